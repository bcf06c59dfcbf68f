package com.raldatia.elitetensura.nation.war;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * A pending alliance proposal from one nation ({@link #proposer}) to another
 * ({@link #target}).
 */
public final class AllianceProposal {

    public final UUID proposer;
    public final UUID target;
    public final long createdAt;

    public AllianceProposal(UUID proposer, UUID target, long createdAt) {
        this.proposer = proposer;
        this.target = target;
        this.createdAt = createdAt;
    }

    /** {@code true} when this entry names the same (proposer, target) pair. */
    public boolean matches(UUID proposer, UUID target) {
        // Unlike AllianceEntry.linksPair, this is directional: a proposal from A to B does not
        // match (B, A).
        return this.proposer.equals(proposer) && this.target.equals(target);
    }

    /** Either direction: a proposal from a to b or from b to a. */
    public boolean isBetween(UUID a, UUID b) {
        return matches(a, b) || matches(b, a);
    }

    /** {@code true} when {@code nationId} sits on either side of this proposal. */
    public boolean involves(UUID nationId) {
        return proposer.equals(nationId) || target.equals(nationId);
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("proposer", proposer);
        tag.putUUID("target", target);
        tag.putLong("created", createdAt);
        return tag;
    }

    /**
     * The keys must stay in step with toTag.
     */
    public static AllianceProposal fromTag(CompoundTag tag) {
        return new AllianceProposal(
                tag.getUUID("proposer"),
                tag.getUUID("target"),
                tag.getLong("created"));
    }
}
