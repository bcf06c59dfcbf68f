// Stand-in for Ultimate Banking System's DollarBills: cash denominations (the mod's cash items do not exist here).
package net.austizz.ultimatebankingsystem.item;

import net.minecraft.world.item.Item;

public final class DollarBills {
    /** Denominations in cents, largest first. */
    private static final int[] CASH_DENOMINATIONS_CENTS = {10000, 5000, 2000, 1000, 500, 100, 25, 10, 5, 1};

    private DollarBills() {
    }

    public static int cashDenominationCentsForIndex(int index) {
        return index >= 0 && index < CASH_DENOMINATIONS_CENTS.length ? CASH_DENOMINATIONS_CENTS[index] : 0;
    }

    /** How many of each denomination make up the amount, largest first; null for a non-positive amount. */
    public static int[] buildCashWithdrawPlan(long cents) {
        if (cents <= 0) return null;
        int[] plan = new int[CASH_DENOMINATIONS_CENTS.length];
        long left = cents;
        for (int i = 0; i < plan.length; i++) {
            plan[i] = (int) (left / CASH_DENOMINATIONS_CENTS[i]);
            left -= (long) plan[i] * CASH_DENOMINATIONS_CENTS[i];
        }
        return plan;
    }

    public static Item getCashItemForDenominationCents(int cents) {
        return null;
    }

    public static int cashIndexForItem(Item item) {
        return -1;
    }

    public static int billIndexForMoneyStackItem(Item item) {
        return -1;
    }

    public static long physicalTenderCents(Item item) {
        return 0;
    }

    public static String formatCents(long cents) {
        return String.format(java.util.Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }
}
