/*
 * Builds HUD cooldown rows for one edge-sword family. The family's item class and its mode,
 * cooldown, duration and name lookups are passed in as functions, so one class serves both the
 * void and astral swords. addRows adds the stack's selected mode first, then walks modes 1 to 3.
 * It adds each other mode when the item is in a hand, and on the hotbar only while that mode still
 * cools down.
 */
package com.raldatia.elitetensura.client.hud.cooldown;

import com.raldatia.elitetensura.items.ability.AstralEdgeSwordItem;
import com.raldatia.elitetensura.items.ability.VoidEdgeSwordItem;

import java.util.List;
import java.util.function.IntFunction;
import java.util.function.IntUnaryOperator;
import java.util.function.ToIntFunction;
import java.util.function.ToLongBiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Cooldown rows for one family (void or astral) of the three-mode edge swords.
 */
final class EdgeCooldownProvider implements GearCooldownProvider {
    /** Both edge families have exactly three modes. */
    private static final int MAX_LEVEL = 3;

    static final int voidColor = 0xFF9A4DFF;
    static final int astralColor = 0xFFE6B92E;

    private final Class<?> itemClass;
    private final ToIntFunction<ItemStack> levelFunction;
    /**
     * Maps a stack and a 1-based mode to a tick value that addRows compares against gameTime, so
     * it is an absolute game tick rather than a count.
     */
    private final ToLongBiFunction<ItemStack, Integer> cooldownFunction;
    /**
     * Maps a mode to its full cooldown length, which each row receives as its total.
     */
    private final IntUnaryOperator durationFunction;
    private final IntFunction<String> nameFunction;
    private final int color;

    /**
     * Private so that voidProvider and astralProvider are the only ways to build one. Each factory
     * supplies its own family's lookups and color.
     */
    private EdgeCooldownProvider(Class<?> itemClass, ToIntFunction<ItemStack> levelFunction,
                                 ToLongBiFunction<ItemStack, Integer> cooldownFunction,
                                 IntUnaryOperator durationFunction, IntFunction<String> nameFunction, int color) {
        this.itemClass = itemClass;
        this.levelFunction = levelFunction;
        this.cooldownFunction = cooldownFunction;
        this.durationFunction = durationFunction;
        this.nameFunction = nameFunction;
        this.color = color;
    }

    static EdgeCooldownProvider voidProvider() {
        return new EdgeCooldownProvider(VoidEdgeSwordItem.class, VoidEdgeSwordItem::getMode,
                VoidEdgeSwordItem::getCooldownEnd, VoidEdgeSwordItem::getCooldownTicks,
                VoidEdgeSwordItem::getModeName, voidColor);
    }

    static EdgeCooldownProvider astralProvider() {
        return new EdgeCooldownProvider(AstralEdgeSwordItem.class, AstralEdgeSwordItem::getMode,
                AstralEdgeSwordItem::getCooldownEnd, AstralEdgeSwordItem::getCooldownDuration,
                AstralEdgeSwordItem::getModeName, astralColor);
    }

    @Override
    public boolean appliesTo(ItemStack stack) {
        return itemClass.isInstance(stack.getItem());
    }

    @Override
    public void addRows(ItemStack stack, boolean active, long gameTime, List<GearCooldownRow> rows) {
        int selectedLevel = levelFunction.applyAsInt(stack);
        // The selected mode's row is always shown, ready or not.
        addRow(stack, selectedLevel, cooldownFunction.applyAsLong(stack, selectedLevel), true, active, rows);
        // Example: selected mode 2 on a hotbar slot at gameTime 1000, with mode 1 ending at 1200
        // and mode 3 at 900. This gives row 2 and then row 1; mode 3 is dropped as ready. A
        // selected mode outside 1 to 3 skips nothing here.
        for (int level = 1; level <= MAX_LEVEL; level++) {
            if (level == selectedLevel) continue;
            long remaining = cooldownFunction.applyAsLong(stack, level);
            // Other modes show on held items, elsewhere only while still cooling down.
            if (active || remaining > gameTime) addRow(stack, level, remaining, false, active, rows);
        }
    }

    private void addRow(ItemStack stack, int level, long remaining, boolean selected, boolean active,
                        List<GearCooldownRow> rows) {
        rows.add(new GearCooldownRow(stack, Component.translatable(nameFunction.apply(level)), remaining,
                durationFunction.applyAsInt(level), active, selected, color));
    }
}
