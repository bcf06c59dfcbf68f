package com.raldatia.elitetensura.api.ledger;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.ledger.WorldLedgerCounter;
import com.raldatia.elitetensura.ledger.WorldLedgerStorage;

import net.minecraft.server.MinecraftServer;

/** World pillar: ledger totals / tier reached per counter. */
@PublicApi
public final class LedgerApi {

    private LedgerApi() {}

    /** World-wide total for a ledger counter. */
    public static long total(MinecraftServer server, LedgerCounter counter) {
        return WorldLedgerStorage.get(server).getTotal(toWorldCounter(counter));
    }

    /** Highest tier reached for the counter. */
    public static int tierReached(MinecraftServer server, LedgerCounter counter) {
        return WorldLedgerStorage.get(server).getLastCompleted(toWorldCounter(counter));
    }

    private static WorldLedgerCounter toWorldCounter(LedgerCounter counter) {
        // Mapping is by constant name, so each LedgerCounter needs a WorldLedgerCounter of the
        // same name, or valueOf throws IllegalArgumentException.
        return WorldLedgerCounter.valueOf(counter.name());
    }
}
