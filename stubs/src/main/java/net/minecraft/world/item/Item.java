// Stand-in for Minecraft's Item: an item type with default data components and overridable behaviour.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;

    private final DataComponentMap components;
    private final Item craftingRemainingItem;
    private String descriptionId;

    public Item(Properties properties) {
        this.components = properties.buildComponents();
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public static int getId(Item item) {
        return item == null ? 0 : BuiltInRegistries.ITEM.getId(item);
    }

    public static Item byId(int id) {
        return BuiltInRegistries.ITEM.byId(id);
    }

    @Override
    public Item asItem() {
        return this;
    }

    @SuppressWarnings("deprecation")
    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    public DataComponentMap components() {
        return components;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = key == null ? "item.unregistered." + getClass().getSimpleName()
                    : "item." + key.getNamespace() + "." + key.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    public boolean isEnchantable(ItemStack stack) {
        return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE);
    }

    public int getEnchantmentValue() {
        return 0;
    }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) {
        return false;
    }

    // behaviour hooks
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Unlike Minecraft, food items are not started eating here. This always passes.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target,
            InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Unlike Minecraft, a food item is not eaten here. The stack comes back unchanged.
        return stack;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /**
     * Zero even for food, where Minecraft returns the eating time in ticks.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        // NONE even for food, where Minecraft gives EAT.
        return UseAnim.NONE;
    }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Always 1.0 here. Minecraft asks the stack's tool component for its mining speed on that
        // block.
        return 1.0F;
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void onCraftedBy(ItemStack stack, Level level, Player player) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    public float getAttackDamageBonus(Entity target, float damage, net.minecraft.world.damagesource.DamageSource source) {
        return 0.0F;
    }

    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return null;
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? getClass().getSimpleName() : key.toString();
    }

    /** Settings an item is built from; they become the item's default data components. */
    public static class Properties {
        private final DataComponentMap components = new DataComponentMap();
        Item craftingRemainingItem;

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties durability(int max) {
            component(DataComponents.MAX_DAMAGE, max);
            component(DataComponents.MAX_STACK_SIZE, 1);
            return component(DataComponents.DAMAGE, 0);
        }

        public Properties defaultDurability(int max) {
            return components.has(DataComponents.MAX_DAMAGE) ? this : durability(max);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties food(net.minecraft.world.food.FoodProperties food) {
            return component(DataComponents.FOOD, food);
        }

        /**
         * Ignored here. Minecraft marks the item fire resistant.
         */
        public Properties fireResistant() {
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }

        DataComponentMap buildComponents() {
            // Only stack size and rarity get defaults here. Minecraft also gives every item empty
            // lore, enchantment and attribute-modifier components and a repair cost of zero.
            DataComponentMap map = components.copy();
            if (!map.has(DataComponents.MAX_STACK_SIZE)) {
                map.set(DataComponents.MAX_STACK_SIZE, DEFAULT_MAX_STACK_SIZE);
            }
            if (!map.has(DataComponents.RARITY)) {
                map.set(DataComponents.RARITY, Rarity.COMMON);
            }
            return map;
        }
    }

    /** What a tooltip may look up. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };

        default net.minecraft.core.HolderLookup.Provider registries() {
            return null;
        }

        static TooltipContext of(Level level) {
            return level == null ? EMPTY : new TooltipContext() {
                @Override
                public net.minecraft.core.HolderLookup.Provider registries() {
                    return level.registryAccess();
                }
            };
        }

        static TooltipContext of(net.minecraft.core.HolderLookup.Provider provider) {
            return new TooltipContext() {
                @Override
                public net.minecraft.core.HolderLookup.Provider registries() {
                    return provider;
                }
            };
        }
    }
}
