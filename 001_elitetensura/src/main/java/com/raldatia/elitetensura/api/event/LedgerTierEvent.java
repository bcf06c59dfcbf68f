package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.api.ledger.LedgerCounter;

import net.neoforged.bus.api.Event;

/**
 * The Ledger has crossed a tier threshold on one of its counters.
 */
@PublicApi
public final class LedgerTierEvent extends Event {

	private final LedgerCounter counter;
	private final int tierIndex;
	private final long threshold;
	private final long total;

/**
 * Stored as given: nothing here checks that total is at least threshold or that tierIndex is in
 * range.
 */
public LedgerTierEvent(LedgerCounter counter, int tierIndex, long threshold, long total) {
	this.counter = counter;
	this.tierIndex = tierIndex;
	this.threshold = threshold;
	this.total = total;
}

public LedgerCounter getCounter() {
	return counter;
}

/** Index of the crossed tier. */
public int getTierIndex() {
	return tierIndex;
}

/** The exact threshold crossed. */
public long getThreshold() {
	return threshold;
}

/** The total at the moment of crossing. */
public long getTotal() {
	return total;
}
}
