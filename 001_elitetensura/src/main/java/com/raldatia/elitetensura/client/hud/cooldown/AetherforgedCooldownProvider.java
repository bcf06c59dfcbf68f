/*
 * Turns a held or hotbar aetherforged weapon into at most one HUD cooldown row. It adds nothing
 * while the item reports itself disabled. The overlay calls appliesTo before addRows.
 */
package com.raldatia.elitetensura.client.hud.cooldown;

import com.raldatia.elitetensura.items.ability.AetherforgedWeaponItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Adds one cooldown row for an enabled aetherforged weapon.
 */
final class AetherforgedCooldownProvider implements GearCooldownProvider {
    static final int color = 0xFFE0B040;

    @Override
    public boolean appliesTo(ItemStack stack) {
        return stack.getItem() instanceof AetherforgedWeaponItem;
    }

    @Override
    public void addRows(ItemStack stack, boolean active, long gameTime, List<GearCooldownRow> rows) {
        // The unchecked cast relies on callers invoking addRows only after appliesTo returned true
        // for the same stack.
        AetherforgedWeaponItem item = (AetherforgedWeaponItem) stack.getItem();
        if (!item.isEnabled()) return;
        rows.add(new GearCooldownRow(stack, Component.translatable(item.getCooldownHudKey()),
                AetherforgedWeaponItem.getTagLong(stack, item.getCooldownTag()), item.getCooldownTicks(),
                active, false, color));
    }
}
