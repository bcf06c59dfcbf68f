package com.raldatia.elitetensura.nation.contract;

import com.raldatia.elitetensura.EliteTensuraAddon;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;

/**
 * One contract on the board. Lives only on the server ({@link ContractStorage}); the client
 * sees a flattened {@code ContractEntry} in {@code SyncContractDataPacket} rather than this
 * object.
 */
public final class NationContract {

    private long contractId;
    /** Nation UUID to credit, or null when posted by a solo player. */
    @Nullable
    private UUID posterNation;
    /** Display name for list rendering. */
    private String posterNationName = "";
    /** Authoring player. */
    private UUID posterPlayer;
    private ContractRequirement requirement;
    /**
     * Defaults to EMPTY, so a contract built with the no-arg constructor never holds a null
     * reward.
     */
    private ContractReward reward = ContractReward.EMPTY;
    private long postedEpoch;
    private long expiryEpoch;
    /** When non-null only this player and the poster see the contract; null = open to all. */
    @Nullable
    private UUID visibleTo;
    private String visibleToName = "";

    /** No-arg constructor for {@link #fromTag}. */
    public NationContract() {
    }

    /**
     * visibleTo is left null here, so a new contract is open to all until setVisibleTo is called.
     */
    public NationContract(long contractId, @Nullable UUID posterNation, String posterNationName,
                          UUID posterPlayer, ContractRequirement requirement, ContractReward reward,
                          long postedEpoch, long expiryEpoch) {
        this.contractId = contractId;
        this.posterNation = posterNation;
        this.posterNationName = posterNationName;
        this.posterPlayer = posterPlayer;
        this.requirement = requirement;
        this.reward = reward;
        this.postedEpoch = postedEpoch;
        this.expiryEpoch = expiryEpoch;
    }

    public long getId() {
        return contractId;
    }

    @Nullable
    public UUID getPosterNation() {
        return posterNation;
    }

    public String getPosterNationName() {
        return posterNationName;
    }

    public UUID getPosterPlayer() {
        return posterPlayer;
    }

    public ContractRequirement getRequirement() {
        return requirement;
    }

    public ContractReward getReward() {
        return reward;
    }

    public long getExpiryEpoch() {
        return expiryEpoch;
    }

    /** null = open to all; otherwise the targeted player's UUID. */
    @Nullable
    public UUID getVisibleTo() {
        return visibleTo;
    }

    public String getVisibleToName() {
        return visibleToName;
    }

    public void setVisibleTo(@Nullable UUID visibleTo, @Nullable String name) {
        this.visibleTo = visibleTo;
        // A null name is stored as "", so getVisibleToName and toTag never see null.
        this.visibleToName = name == null ? "" : name;
    }

    /** True when posted by a solo player rather than a nation. */
    public boolean isPlayerPosted() {
        // Solo status depends only on posterNation. Nation contracts also carry a posterPlayer,
        // the member who authored them.
        return posterNation == null;
    }

    // Short names the contract manager uses.
    public UUID getNationId() { return posterNation; }
    public UUID getPosterId() { return posterPlayer; }
    public boolean isPersonal() { return isPlayerPosted(); }
    public boolean isExpired(long nowEpoch) { return isExpiredAt(nowEpoch); }

    public boolean isExpiredAt(long nowEpoch) {
        // Expiry is inclusive. With expiryEpoch 1000, the contract is already expired at 1000.
        return nowEpoch >= expiryEpoch;
    }

    public net.minecraft.nbt.CompoundTag toTag(HolderLookup.Provider registries) {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.putLong("id", contractId);
        // UUIDs are written only when present. fromTag checks them with hasUUID, so an absent key
        // reads back as null.
        if (posterNation != null) tag.putUUID("posterNation", posterNation);
        tag.putString("posterNationName", posterNationName);
        if (posterPlayer != null) tag.putUUID("posterPlayer", posterPlayer);
        tag.put("requirement", requirement.toTag());
        tag.put("reward", reward.toTag(registries));
        tag.putLong("postedEpoch", postedEpoch);
        tag.putLong("expiryEpoch", expiryEpoch);
        if (visibleTo != null) {
            tag.putUUID("visibleTo", visibleTo);
            // The name is saved only together with visibleTo, so a name without a target is not
            // kept.
            tag.putString("visibleToName", visibleToName);
        }
        return tag;
    }

    @Nullable
    public static NationContract fromTag(net.minecraft.nbt.CompoundTag tag, HolderLookup.Provider registries) {
        NationContract contract = new NationContract();
        // getLong returns 0 for a missing key, so a tag without an id or epochs loads with zeros.
        contract.contractId = tag.getLong("id");
        if (tag.hasUUID("posterNation")) contract.posterNation = tag.getUUID("posterNation");
        contract.posterNationName = tag.getString("posterNationName");
        if (tag.hasUUID("posterPlayer")) contract.posterPlayer = tag.getUUID("posterPlayer");
        // getCompound returns an empty tag for a missing key, so the parsers always receive a tag.
        contract.requirement = ContractRequirement.fromTag(tag.getCompound("requirement"));
        contract.reward = ContractReward.fromTag(tag.getCompound("reward"), registries);
        contract.postedEpoch = tag.getLong("postedEpoch");
        contract.expiryEpoch = tag.getLong("expiryEpoch");
        // A contract with neither a nation nor a player poster is dropped.
        if (contract.posterNation == null && contract.posterPlayer == null) {
            EliteTensuraAddon.LOGGER.warn("[Contracts] dropping contract #{} with no poster", contract.contractId);
            return null;
        }
        // A missing visibleTo means open to all.
        if (tag.hasUUID("visibleTo")) {
            contract.visibleTo = tag.getUUID("visibleTo");
            contract.visibleToName = tag.getString("visibleToName");
        }
        return contract;
    }
}
