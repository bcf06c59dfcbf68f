// Stand-in for Minecraft's AbstractContainerMenu: a plain container menu with an id.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(Object menuType, int containerId) {
        this.containerId = containerId;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {
    }

    /**
     * Empty here. Minecraft's version sends changed slots to listeners.
     */
    public void broadcastChanges() {
    }
}
