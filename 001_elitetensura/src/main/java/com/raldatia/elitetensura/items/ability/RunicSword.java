/*
 * Defines a Tensura sword in three grades, where each grade sets the tool tier and the coloured
 * tooltip lines added above the base tooltip. The grade is fixed in the constructor, each sword
 * stacks to one, and it can be repaired only with stellar gold coins.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.items.ETToolTiers;
import com.raldatia.elitetensura.utils.ClientAccess;

import io.github.manasmods.tensura.item.weapon.TensuraSwordItem;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;

public class RunicSword extends TensuraSwordItem {

    public enum Grade {
        /**
         * Each grade pairs a tier with a `ClientAccess` helper that writes its tooltip lines into
         * the given list.
         */
        UNCOMMON(ETToolTiers.UNCOMMON, ClientAccess::addDarkGrayLines),
        RARE(ETToolTiers.RARE, ClientAccess::addGrayLines),
        EPIC(ETToolTiers.EPIC, ClientAccess::addBlueLines);

        private final Tier tier;
        private final Consumer<List> tooltipAdder;

        Grade(Tier tier, Consumer<List> tooltipAdder) {
            this.tier = tier;
            this.tooltipAdder = tooltipAdder;
        }

        public void appendTooltip(List<?> list) {
            tooltipAdder.accept(list);
        }
    }

    private final Grade grade;

    public RunicSword(Grade grade) {
        // The grade's tier and fixed numeric values go to the Tensura sword constructor, so all
        // three grades differ only by tier and tooltip.
        super(grade.tier, -1, 0.0F, 0.0D, 0.5D, 0.8D, 2.0D, new Properties().stacksTo(1));
        this.grade = grade;
    }

    public boolean isValidRepairItem(ItemStack stack, @NotNull ItemStack repairStack) {
        // The coin is the only accepted repair material, whatever the grade.
        return repairStack.is(TensuraMaterialItems.STELLAR_GOLD_COIN.get());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext tooltipContext, List list, TooltipFlag tooltipFlag) {
        // The grade lines are added before the parent's lines, so they show at the top of the
        // tooltip.
        grade.appendTooltip(list);
        super.appendHoverText(stack, tooltipContext, list, tooltipFlag);
    }
}
