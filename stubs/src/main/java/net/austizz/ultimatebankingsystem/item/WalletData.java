// Stand-in for Ultimate Banking System's WalletData: there are no wallet items here.
package net.austizz.ultimatebankingsystem.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class WalletData {
    private WalletData() {
    }

    public static boolean isWallet(ItemStack stack) {
        return false;
    }

    public static boolean isOwner(ItemStack stack, Player player) {
        return false;
    }

    public static int addCash(ItemStack wallet, int denominationIndex, int bills) {
        return 0;
    }

    public static int removeCash(ItemStack wallet, int denominationIndex, int bills) {
        return 0;
    }
}
