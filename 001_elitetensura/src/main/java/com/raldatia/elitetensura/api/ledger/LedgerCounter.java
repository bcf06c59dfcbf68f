package com.raldatia.elitetensura.api.ledger;

import com.raldatia.elitetensura.api.PublicApi;

/**
 * Public counter kinds exposed by the ledger pillar. Mapped by name onto the internal
 * {@code WorldLedgerCounter} enum.
 */
@PublicApi
public enum LedgerCounter {
    /**
     * Renaming or adding a constant here breaks the by-name mapping in LedgerApi.
     */
    KILLS,
    CALAMITIES_SLAIN,
    FORGE_CRAFTS,
    TITLES_UNLOCKED
}
