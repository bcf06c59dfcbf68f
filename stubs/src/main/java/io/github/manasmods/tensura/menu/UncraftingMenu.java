// Stand-in for Tensura's UncraftingMenu: the uncrafting menu of a skill.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class UncraftingMenu extends AbstractContainerMenu {
    private final ManasSkill skill;

    public UncraftingMenu(int containerId, Inventory inventory, ManasSkill skill) {
        // Null menu type here, so getType() throws; Tensura's menu is registered.
        super(null, containerId);
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
