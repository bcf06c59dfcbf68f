// Stand-in for Minecraft's ItemStack: a stack keeping its item, count and data components.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeNbt(stack.isEmpty() ? new CompoundTag() : (CompoundTag) stack.save(null)),
            buf -> parseOptional(null, buf.readNbt()));
    /**
     * Also accepts empty stacks, which Minecraft's non-optional STREAM_CODEC rejects, and both
     * codecs carry the NBT from save rather than Minecraft's item and component encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;

    private final Item item;
    private int count;
    private final DataComponentMap components;

    private ItemStack(Void empty) {
        this.item = null;
        this.components = new DataComponentMap();
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count,
                item == null || item.asItem() == null ? new DataComponentMap() : item.asItem().components().copy());
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return getItem().builtInRegistryHolder();
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    public void consume(int n, LivingEntity entity) {
        if (entity == null || !(entity instanceof Player p && p.hasInfiniteMaterials())) {
            shrink(n);
        }
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy());
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(n);
        return copy;
    }

    // item tests
    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItemHolder().is(tag);
    }

    public boolean is(Predicate<Holder<Item>> predicate) {
        return predicate.test(getItemHolder());
    }

    public boolean is(Holder<Item> holder) {
        return getItem() == holder.value();
    }

    public boolean is(net.minecraft.core.HolderSet<Item> set) {
        return set.contains(getItemHolder());
    }

    public java.util.stream.Stream<TagKey<Item>> getTags() {
        return getItemHolder().tags();
    }

    // components
    public <T> T get(DataComponentType<? extends T> type) {
        return components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return components.getOrDefault(type, fallback);
    }

    public boolean has(DataComponentType<?> type) {
        return components.has(type);
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) {
            return null;
        }
        if (value == null) {
            return remove(castType(type));
        }
        return components.set(type, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> DataComponentType<T> castType(DataComponentType<? super T> type) {
        return (DataComponentType<T>) type;
    }

    public <T, U> T update(DataComponentType<T> type, T fallback, U arg, java.util.function.BiFunction<T, U, T> fn) {
        return set(type, fn.apply(getOrDefault(type, fallback), arg));
    }

    public <T> T update(DataComponentType<T> type, T fallback, java.util.function.UnaryOperator<T> fn) {
        return set(type, fn.apply(getOrDefault(type, fallback)));
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        return components.remove(type);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // stacking and damage
    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    /**
     * Minecraft also requires the stack to lack the unbreakable component; that check is absent
     * here.
     */
    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    // names and display
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null) {
            return custom;
        }
        Component itemName = get(DataComponents.ITEM_NAME);
        return itemName != null ? itemName : getItem().getName(this);
    }

    public Component getDisplayName() {
        // Plain brackets only; Minecraft also colours the name by rarity and attaches a hover
        // event showing the item.
        return Component.literal("[").append(getHoverName()).append("]");
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    public Rarity getRarity() {
        Rarity r = getOrDefault(DataComponents.RARITY, Rarity.COMMON);
        // An enchanted stack moves up one step, COMMON to UNCOMMON and UNCOMMON to RARE, with RARE
        // and EPIC unchanged; Minecraft instead raises COMMON and UNCOMMON to RARE and RARE to
        // EPIC.
        return isEnchanted() && r.ordinal() < Rarity.RARE.ordinal() ? Rarity.values()[r.ordinal() + 1] : r;
    }

    // enchantments
    public boolean isEnchanted() {
        ItemEnchantments e = get(DataComponents.ENCHANTMENTS);
        return e != null && !e.isEmpty();
    }

    public boolean isEnchantable() {
        return getItem().isEnchantable(this) && !isEnchanted();
    }

    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public void enchant(Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(getEnchantments());
        m.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, m.toImmutable());
    }

    public int getEnchantmentLevel(Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment) {
        return getEnchantments().getLevel(enchantment);
    }

    // use hooks
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(net.minecraft.world.level.Level level,
            Player player, net.minecraft.world.InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    /**
     * NeoForge's placement hook on the server: a block an item places is reported by BlockEvent.EntityPlaceEvent;
     * a cancelled placement is undone and the item given back.
     */
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        net.minecraft.world.level.Level level = context.getLevel();
        if (level.isClientSide() || !(getItem() instanceof BlockItem)) return getItem().useOn(context);
        net.minecraft.core.BlockPos pos = new net.minecraft.world.item.context.BlockPlaceContext(context).getClickedPos();
        net.minecraft.world.level.block.state.BlockState before = level.getBlockState(pos);
        int count = getCount();
        net.minecraft.world.InteractionResult result = getItem().useOn(context);
        net.minecraft.world.level.block.state.BlockState placed = level.getBlockState(pos);
        if (!result.consumesAction() || placed.equals(before)) return result;
        net.minecraft.core.Direction face = context.getClickedFace();
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.EntityPlaceEvent(
                level, pos, placed, level.getBlockState(pos.relative(face.getOpposite())), context.getPlayer())).isCanceled()) {
            level.setBlock(pos, before, 11);
            setCount(count);
            return net.minecraft.world.InteractionResult.FAIL;
        }
        return result;
    }

    public ItemStack finishUsingItem(net.minecraft.world.level.Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public void inventoryTick(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity,
            int slot, boolean selected) {
        getItem().inventoryTick(this, level, entity, slot, selected);
    }

    public void onCraftedBy(net.minecraft.world.level.Level level, Player player, int amount) {
        getItem().onCraftedBy(this, level, player);
    }

    public net.minecraft.world.entity.EquipmentSlot getEquipmentSlot() {
        return getItem().getEquipmentSlot(this);
    }

    // saving: id, count and the components this stand-in can write
    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        CustomData data = get(DataComponents.CUSTOM_DATA);
        if (data != null) {
            comps.put("minecraft:custom_data", data.copyTag());
        }
        if (isDamageableItem()) {
            comps.putInt("minecraft:damage", getDamageValue());
        }
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name != null) {
            // Only the plain text is kept, so styling is lost across save and parse; Minecraft
            // stores the full component.
            comps.putString("minecraft:custom_name", name.getString());
        }
        if (!comps.isEmpty()) {
            tag.put("components", comps);
        }
        return tag;
    }

    public static java.util.Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        ItemStack stack = parseOptional(registries, tag instanceof CompoundTag c ? c : new CompoundTag());
        return stack.isEmpty() ? java.util.Optional.empty() : java.util.Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag == null || tag.isEmpty() || !tag.contains("id")) {
            return EMPTY;
        }
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) {
            return EMPTY;
        }
        // A tag with neither count nor Count reads as 0 if getByte gives 0 for a missing key, as
        // Minecraft's CompoundTag does, so the stack is empty and parse yields Optional.empty;
        // Minecraft's codec defaults count to 1.
        ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : tag.getByte("Count"));
        CompoundTag comps = tag.getCompound("components");
        if (comps.contains("minecraft:custom_data")) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(comps.getCompound("minecraft:custom_data")));
        }
        if (comps.contains("minecraft:damage")) {
            stack.setDamageValue(comps.getInt("minecraft:damage"));
        }
        if (comps.contains("minecraft:custom_name")) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(comps.getString("minecraft:custom_name")));
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
