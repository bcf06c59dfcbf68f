/*
 * Binds a single-stack seal item to a player by writing their UUID and profile name into the
 * stack's custom data tag. Seals are minted already bound through createSeal, claimUnownedSeals
 * binds blank seals found in a player's main inventory, and hasSealOf checks that inventory for
 * one of the player's own seals. The tooltip shows the bound name when an owner is set.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.utils.ClientAccess;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.Nullable;

/**
 * Walpurgis Seal — a seal bound to a player by UUID and name.
 */
public class WalpurgisSealItem extends Item {

    /**
     * The UUID key is the one that decides ownership, and the name key only feeds the tooltip.
     */
    private static final String OWNER_KEY = "WalpurgisSealOwner";
    private static final String OWNER_NAME_KEY = "WalpurgisSealOwnerName";

    public WalpurgisSealItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    public static ItemStack createSeal(ServerPlayer player) {
        ItemStack stack = new ItemStack(ETItems.walpurgisSeal.get());
        // The seal is bound at creation, so createSeal never returns a blank seal.
        writeOwner(stack, player.getUUID(), player.getGameProfile().getName());
        return stack;
    }

    @Nullable
    public static UUID getOwner(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Returns null for a seal that has never been bound.
        return tag.hasUUID(OWNER_KEY) ? tag.getUUID(OWNER_KEY) : null;
    }

    @Nullable
    public static String getOwnerName(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains(OWNER_NAME_KEY) ? tag.getString(OWNER_NAME_KEY) : null;
    }

    private static void writeOwner(ItemStack stack, UUID uuid, String name) {
        // Reads a copy of the tag, adds both owner fields, and writes the whole tag back as the
        // new custom data.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putUUID(OWNER_KEY, uuid);
        tag.putString(OWNER_NAME_KEY, name);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** True if the player's main inventory holds a seal bound to them. */
    public static boolean hasSealOf(ServerPlayer player) {
        // Only the main inventory list is scanned.
        for (var container : List.of(player.getInventory().items)) {
            for (ItemStack stack : container) {
                // A seal with no owner never matches, because the player UUID never equals null.
                if (stack.getItem() instanceof WalpurgisSealItem && player.getUUID().equals(getOwner(stack))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Binds unbound seals to the player and fills in a missing owner name on the player's own seals. */
    public static void claimUnownedSeals(ServerPlayer player) {
        for (var container : List.of(player.getInventory().items)) {
            for (ItemStack stack : container) {
                if (!(stack.getItem() instanceof WalpurgisSealItem)) continue;
                UUID owner = getOwner(stack);
                // Unbound seals are claimed, seals owned by someone else are skipped, and the
                // player's own seals are skipped if named or renamed if the name is missing.
                if (owner != null && (!owner.equals(player.getUUID()) || getOwnerName(stack) != null)) {
                    continue;
                }
                writeOwner(stack, player.getUUID(), player.getGameProfile().getName());
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        ClientAccess.addCarryTierLines(tooltip);
        UUID owner = getOwner(stack);
        if (owner != null) {
            String name = getOwnerName(stack);
            // Shows "Unknown" when a seal has an owner UUID but no stored name.
            tooltip.add(Component.literal("§7Soul-bound to: §d" + (name != null ? name : "Unknown")));
        }
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
