// Stand-in for Minecraft's Container: a slotted container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int count);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() {
        return 99;
    }

    default void setChanged() {
    }

    /**
     * Defaults to true here; Minecraft's Container leaves this abstract.
     */
    default boolean stillValid(net.minecraft.world.entity.player.Player player) {
        return true;
    }

    void clearContent();

    default int countItem(net.minecraft.world.item.Item item) {
        int n = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack s = getItem(i);
            if (s.getItem() == item) {
                n += s.getCount();
            }
        }
        return n;
    }
}
