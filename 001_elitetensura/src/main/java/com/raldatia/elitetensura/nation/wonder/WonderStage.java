package com.raldatia.elitetensura.nation.wonder;

import java.util.List;

/**
 * One stage of a wonder: its treasury cost in cents, the items to deposit and, once both are in,
 * the build time in seconds before the next stage opens.
 */
public final class WonderStage {

    private final long cost;
    private final List<ItemRequirement> items;
    private final long buildSeconds;

    public WonderStage(long costCents, List<ItemRequirement> items, long buildSeconds) {
        this.cost = costCents;
        this.items = items;
        this.buildSeconds = buildSeconds;
    }

    /** Cost in cents, before doctrine multipliers. */
    public long getCost() { return cost; }
    public List<ItemRequirement> getItems() { return items; }
    public long getBuildSeconds() { return buildSeconds; }
}
