package com.raldatia.elitetensura.nation.economy;

import com.raldatia.elitetensura.configs.ETNationConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * A nation's treasury: a balance in cents and a bounded ledger of the movements that made it.
 * The balance may go negative (debt) through upkeep; spending paths check {@link #canAfford} first.
 */
public final class NationTreasury {

    /** Lines shown as "recent" in the nation screen. */
    private static final int recentCount = 10;

    /** One movement: positive amounts are income, negative ones spending. */
    public record LedgerEntry(long timestamp, String reason, long amount, String note) {
        public long getAmount() { return amount; }
        public String getReason() { return reason; }
        public String getNote() { return note; }
    }

    private long balance;
    private final List<LedgerEntry> ledger = new ArrayList<>();

    public long getBalance() {
        return balance;
    }

    public boolean canAfford(long amountCents) {
        return amountCents >= 0 && balance >= amountCents;
    }

    public boolean isInDebt() {
        return balance < 0;
    }

    /** What a conqueror can take: the positive part of the balance. */
    public long getRecoverable() {
        return Math.max(0L, balance);
    }

    /** Applies a signed amount and writes a ledger line for it. */
    public void record(String reason, long amountCents, String note) {
        balance += amountCents;
        ledger.add(new LedgerEntry(System.currentTimeMillis(), reason, amountCents, note == null ? "" : note));
        // Ledger lines kept: ledgerCap; the oldest are dropped first.
        while (ledger.size() > ETNationConfig.economy().ledgerCap) {
            ledger.removeFirst();
        }
    }

    /** The whole kept ledger, newest first. */
    public List<LedgerEntry> getLedger() {
        return ledger.reversed();
    }

    /** The newest few ledger lines, newest first. */
    public List<LedgerEntry> getRecentEntries() {
        List<LedgerEntry> all = getLedger();
        return all.subList(0, Math.min(recentCount, all.size()));
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("balance", balance);
        ListTag list = new ListTag();
        for (LedgerEntry e : ledger) {
            CompoundTag line = new CompoundTag();
            line.putLong("t", e.timestamp());
            line.putString("reason", e.reason());
            line.putLong("amount", e.amount());
            line.putString("note", e.note());
            list.add(line);
        }
        tag.put("ledger", list);
        return tag;
    }

    public static NationTreasury fromTag(CompoundTag tag) {
        NationTreasury t = new NationTreasury();
        t.balance = tag.getLong("balance");
        for (Tag el : tag.getList("ledger", Tag.TAG_COMPOUND)) {
            CompoundTag line = (CompoundTag) el;
            t.ledger.add(new LedgerEntry(line.getLong("t"), line.getString("reason"),
                    line.getLong("amount"), line.getString("note")));
        }
        return t;
    }
}
