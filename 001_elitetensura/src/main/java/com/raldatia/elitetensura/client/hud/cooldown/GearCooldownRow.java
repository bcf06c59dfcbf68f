package com.raldatia.elitetensura.client.hud.cooldown;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * One line of the gear cooldown HUD: the item, the ability's name, the game tick its cooldown
 * ends at and its full length, whether the item is held, whether the ability is the selected
 * mode, and the accent colour of its family.
 */
public record GearCooldownRow(ItemStack stack, Component name, long cooldownEndTick, int durationTicks,
                              boolean active, boolean selected, int color) {

    /** Ticks until ready; zero or negative once the cooldown has run out. */
    public long remainingTicks(long gameTime) {
        return cooldownEndTick - gameTime;
    }

    /** How far the cooldown has run, 0 at its start to 1 when ready. */
    public float progress(long gameTime) {
        long remaining = remainingTicks(gameTime);
        if (remaining <= 0 || durationTicks <= 0) return 1f;
        return Math.max(0f, 1f - (float) remaining / durationTicks);
    }
}
