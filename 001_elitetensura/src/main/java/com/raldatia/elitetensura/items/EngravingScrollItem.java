package com.raldatia.elitetensura.items;

import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.handler.ConjuredItemHandler;
import com.raldatia.elitetensura.items.ability.AetherforgedWeaponItem;
import com.raldatia.elitetensura.items.armor.AetherforgedArmorItem;
import com.raldatia.elitetensura.network.handler.ChooseEngravingHandler;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Engraving Scrolls hold an enchantment id and a level. Using a scroll
 * (right-click with it in the main hand) applies the enchantment to the
 * forged item in the OFF-HAND.
 * <p>
 * Scroll NBT shape (under {@code minecraft:custom_data}):
 * <pre>
 *   ETScroll: { Engraving: "elitetensura:&lt;name&gt;", Level: &lt;int&gt; }
 * </pre>
 * <p>
 * Routing gates:
 * <ul>
 *   <li>Off-hand must be a forged item that is neither conjured nor an
 *       Aetherforged weapon or armor item.</li>
 *   <li>The scroll's enchantment must be on the scroll-only list in
 *       {@link ETEnchantments}.</li>
 *   <li>The item must have remaining engraving capacity (per
 *       {@link ChooseEngravingHandler#getEngravingCost}).</li>
 *   <li>The enchantment must accept the item and not already be on it.</li>
 * </ul>
 */
public class EngravingScrollItem extends Item {
    /**
     * Public so other code can look for the same compound key.
     */
    public static final String SCROLL_TAG = "ETScroll";
    private static final String ENGRAVING_KEY = "Engraving";
    private static final String LEVEL_KEY = "Level";

    public EngravingScrollItem(Properties properties) {
        super(properties);
    }

    /** Build an engraved scroll ItemStack with engraving id + level baked in. */
    public static ItemStack createScroll(Item baseItem, ResourceLocation engravingId, int level) {
        ItemStack stack = new ItemStack(baseItem);
        CompoundTag root = new CompoundTag();
        CompoundTag inner = new CompoundTag();
        inner.putString(ENGRAVING_KEY, engravingId.toString());
        // The level is stored as at least 1.
        inner.putInt(LEVEL_KEY, Math.max(1, level));
        root.put(SCROLL_TAG, inner);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
        return stack;
    }

    @Nullable
    public static ResourceLocation getEngraving(ItemStack scroll) {
        // copyTag returns a copy, so reading never changes the stack.
        CompoundTag root = scroll.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!root.contains(SCROLL_TAG)) return null;
        CompoundTag inner = root.getCompound(SCROLL_TAG);
        // tryParse returns null for a malformed id, which is then treated like a blank scroll.
        return ResourceLocation.tryParse(inner.getString(ENGRAVING_KEY));
    }

    public static int getScrollLevel(ItemStack scroll) {
        CompoundTag root = scroll.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!root.contains(SCROLL_TAG)) return 0;
        // No scroll tag reads as 0; a tag with a missing or non-positive level reads as 1.
        return Math.max(1, root.getCompound(SCROLL_TAG).getInt(LEVEL_KEY));
    }

    @Override
    public void appendHoverText(ItemStack scroll, TooltipContext context,
                                List<Component> lines, TooltipFlag flag) {
        ResourceLocation engravingId = getEngraving(scroll);
        if (engravingId == null) {
            lines.add(Component.translatable("item.elitetensura.engraving_scroll.blank")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }
        int level = getScrollLevel(scroll);
        // Try to resolve the human-readable enchantment name via registry access.
        // Falls back to the raw registry id if the enchantment can't be found.
        Component name = Component.literal(engravingId.toString());
        HolderLookup.Provider registries = context.registries();
        // Without registry access the raw id stays as the name.
        if (registries != null) {
            var lookup = registries.lookup(Registries.ENCHANTMENT);
            if (lookup.isPresent()) {
                var holderOpt = lookup.get().get(
                        ResourceKey.create(Registries.ENCHANTMENT, engravingId));
                if (holderOpt.isPresent()) {
                    var holder = holderOpt.get();
                    // The displayed level is capped like the applied level: a level 5 scroll for a
                    // max-3 enchantment shows III.
                    name = Enchantment.getFullname(
                            holder,
                            Math.min(level, holder.value().getMaxLevel()));
                }
            }
        }
        lines.add(name);
        lines.add(Component.translatable("item.elitetensura.engraving_scroll.hint")
                .withStyle(ChatFormatting.GRAY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack scroll = player.getItemInHand(hand);
        // Only the main hand applies the scroll; the off-hand holds the target.
        if (hand != InteractionHand.MAIN_HAND) {
            // Off-hand use passes, so the forged item held there is never treated as the scroll.
            return InteractionResultHolder.pass(scroll);
        }
        // The client never changes anything; the server applies the enchantment and consumes the
        // scroll.
        if (level.isClientSide()) {
            // Client-side is a no-op; the server runs the mutation.
            return InteractionResultHolder.pass(scroll);
        }

        ResourceLocation engravingId = getEngraving(scroll);
        if (engravingId == null) {
            sendScrollMessage(player, "elitetensura.scroll.blank");
            return InteractionResultHolder.fail(scroll);
        }

        ItemStack target = player.getOffhandItem();
        // The gates run in order, and the first one that fails picks the message the player sees.
        if (!ForgedItemData.isForged(target)
                || ConjuredItemHandler.isConjured(target)
                || target.getItem() instanceof AetherforgedWeaponItem
                || target.getItem() instanceof AetherforgedArmorItem) {
            sendScrollMessage(player, "elitetensura.scroll.not_forged");
            return InteractionResultHolder.fail(scroll);
        }

        Optional<Holder.Reference<Enchantment>> holderOpt = level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, engravingId));
        // An id the registry doesn't know gets the same blank-scroll message as a missing tag.
        if (holderOpt.isEmpty()) {
            sendScrollMessage(player, "elitetensura.scroll.blank");
            return InteractionResultHolder.fail(scroll);
        }
        Holder.Reference<Enchantment> enchantmentRef = holderOpt.get();

        // Scroll-only allowlist gate: only enchantments on the scroll list
        // may be applied by a scroll.
        ResourceKey<Enchantment> scrollKey = ResourceKey.create(Registries.ENCHANTMENT, engravingId);
        if (!ETEnchantments.primaryEnchantmentKeys.contains(scrollKey)) {
            sendScrollMessage(player, "elitetensura.scroll.wrong_type");
            return InteractionResultHolder.fail(scroll);
        }

        // Engraving-capacity gate. The target needs at least one free
        // engraving slot.
        int currentCost = ChooseEngravingHandler.getEngravingCost(target);
        // A cost of zero or less counts as no free slot.
        if (currentCost <= 0) {
            sendScrollMessage(player, "elitetensura.scroll.no_slot");
            return InteractionResultHolder.fail(scroll);
        }

        // Type-compatibility gate: the enchantment must accept the target item.
        if (!enchantmentRef.value().canEnchant(target)) {
            sendScrollMessage(player, "elitetensura.scroll.wrong_type");
            return InteractionResultHolder.fail(scroll);
        }
        // Don't apply duplicates.
        int existing = EnchantmentHelper.getItemEnchantmentLevel(enchantmentRef, target);
        // Any existing level, even a lower one, blocks the scroll.
        if (existing > 0) {
            sendScrollMessage(player, "elitetensura.scroll.duplicate");
            return InteractionResultHolder.fail(scroll);
        }

        // Apply at the scroll's level, capped to the enchantment's max level.
        int applyLevel = Math.min(getScrollLevel(scroll),
                enchantmentRef.value().getMaxLevel());
        // Enchants the off-hand stack in place.
        target.enchant(enchantmentRef, applyLevel);

        // Consume the scroll.
        scroll.shrink(1);
        player.displayClientMessage(
                Component.translatable(
                        "elitetensura.scroll.applied",
                        enchantmentRef.value().description(),
                        Component.translatable("enchantment.level." + applyLevel)
                ).withStyle(ChatFormatting.LIGHT_PURPLE),
                true);
        // Returns the scroll stack after it has shrunk.
        return InteractionResultHolder.success(scroll);
    }

    /**
     * Shown on the action bar, not in chat.
     */
    private static void sendScrollMessage(Player player, String langKey) {
        player.displayClientMessage(
                Component.translatable(langKey).withStyle(ChatFormatting.RED),
                true);
    }
}
