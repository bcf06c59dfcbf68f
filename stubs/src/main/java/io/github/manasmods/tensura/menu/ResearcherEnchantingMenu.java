// Stand-in for Tensura's ResearcherEnchantingMenu: the enchanting menu of researcher skills.
package io.github.manasmods.tensura.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ResearcherEnchantingMenu extends AbstractContainerMenu {
    public ResearcherEnchantingMenu(int containerId, Inventory inventory) {
        // Null menu type here, so getType() throws; Tensura's menu is registered.
        super(null, containerId);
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
