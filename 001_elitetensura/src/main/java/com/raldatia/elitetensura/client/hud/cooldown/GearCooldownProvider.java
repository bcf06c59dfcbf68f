package com.raldatia.elitetensura.client.hud.cooldown;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Recognises a kind of gear and adds its cooldown rows. */
public interface GearCooldownProvider {

    /** Checked in order; the first matching provider handles the stack. */
    List<GearCooldownProvider> providers = List.of(
            new AetherforgedCooldownProvider(),
            EdgeCooldownProvider.voidProvider(),
            EdgeCooldownProvider.astralProvider());

    /**
     * addRows is called only on stacks for which this returned true, so implementations may cast
     * the item there.
     */
    boolean appliesTo(ItemStack stack);

    /** Adds this stack's rows; {@code active} is true for items held in a hand. */
    void addRows(ItemStack stack, boolean active, long gameTime, List<GearCooldownRow> rows);
}
