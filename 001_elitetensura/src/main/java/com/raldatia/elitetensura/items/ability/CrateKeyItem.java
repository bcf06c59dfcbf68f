/*
 * Defines a key item whose tooltip depends on its Grade: each grade holds a ClientAccess method
 * that adds its lines, and appendHoverText runs that method before the default text.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.utils.ClientAccess;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class CrateKeyItem extends Item {

    /**
     * COMMON, RARE and ELITE use the same three ClientAccess methods that CrateBlock picks for the
     * crate ids "common", "rare" and "elite".
     */
    public enum Grade {
        COMMON(ClientAccess::addGrayLines),
        RARE(ClientAccess::addBlueLines),
        ELITE(ClientAccess::addTierLines);

        private final Consumer<List<Component>> handler;
        Grade(Consumer<List<Component>> handler) { this.handler = handler; }
        public void appendTooltip(List<Component> tooltip) { handler.accept(tooltip); }
    }

    private final Grade grade;

    public CrateKeyItem(Grade grade, Item.Properties properties) {
        super(properties);
        this.grade = grade;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        grade.appendTooltip(tooltip);
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
