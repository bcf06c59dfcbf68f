/*
 * Keeps every board contract, keyed by id in insertion order, plus per-player lists of item stacks
 * owed back. It persists both, along with the next-id counter, in one overworld saved-data record.
 * forServer gets the instance. Callers allocate an id, add the contract and later remove it, and
 * each change marks the data dirty so it is written out. The lookup helpers scan all contracts
 * linearly to count or select by poster or bounty target, and owed items are stored as copies and
 * handed out all at once.
 */
package com.raldatia.elitetensura.nation.contract;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side store for nation contracts plus the box of items waiting to be returned to
 * players. Persisted as one overworld {@link SavedData}.
 */
public class ContractStorage extends SavedData {

    /**
     * Saved-data name used by forServer; a different name would read and write a different record,
     * leaving existing contracts behind.
     */
    public static final String DATA_NAME = "elitetensura_contracts";

    /** contractId -> contract */
    private final Map<Long, NationContract> contracts = new LinkedHashMap<>();
    /** playerUUID -> items owed back */
    private final Map<UUID, List<ItemStack>> pendingReturns = new HashMap<>();
    /**
     * Starts at 1 and only counts up; load clamps a stored value below 1 back to 1, so 0 is never
     * handed out.
     */
    private long nextId = 1L;

    public static ContractStorage forServer(MinecraftServer server) {
        // Passes the no-arg constructor and load as the two suppliers to the shared overworld
        // helper.
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, ContractStorage::new, ContractStorage::load);
    }

    // ── contract CRUD ────────────────────────────────────────────────────────

    public long allocateId() {
        // Post-increment: with nextId 5 this returns 5 and leaves 6. The store is marked dirty
        // even if the id is never used, so the counter is saved and the id is not reused.
        long id = nextId++;
        setDirty();
        return id;
    }

    @Nullable
    public NationContract getContract(long id) {
        return contracts.get(id);
    }

    public Collection<NationContract> getContracts() {
        // Read-only view backed by the live map, so it shows later adds and removes; removing a
        // contract while looping over this view fails with ConcurrentModificationException.
        return Collections.unmodifiableCollection(contracts.values());
    }

    public void addContract(NationContract contract) {
        // put replaces any contract already stored under the same id.
        contracts.put(contract.getId(), contract);
        setDirty();
    }

    @Nullable
    public NationContract removeContract(long id) {
        NationContract removed = contracts.remove(id);
        // Only an actual removal marks the store dirty; an unknown id returns null and changes
        // nothing.
        if (removed != null) setDirty();
        return removed;
    }

    /** Number of contracts a given nation has posted. */
    public int countPostedBy(UUID nationId) {
        int count = 0;
        for (NationContract contract : contracts.values()) {
            // equals is called on the argument, so a null nationId throws, while player-posted
            // contracts (null poster nation) simply don't match.
            if (nationId.equals(contract.getPosterNation())) count++;
        }
        return count;
    }

    /** All contracts a given nation has posted. */
    public List<NationContract> getContractsPostedBy(UUID nationId) {
        List<NationContract> out = new ArrayList<>();
        for (NationContract c : contracts.values()) {
            if (nationId.equals(c.getPosterNation())) out.add(c);
        }
        return out;
    }

    /** Every bounty whose target is the given player (regardless of poster type). */
    public List<NationContract> getBountiesFor(UUID targetPlayerUUID) {
        List<NationContract> out = new ArrayList<>();
        // Unlike the other scans, a null target returns an empty list instead of throwing.
        if (targetPlayerUUID == null) return out;
        for (NationContract c : contracts.values()) {
            ContractRequirement r = c.getRequirement();
            if (r.isBounty() && targetPlayerUUID.equals(r.getTargetPlayer())) out.add(c);
        }
        return out;
    }

    /**
     * The first bounty on the target that matches the killer: when the killer has a nation, one
     * posted by that nation; otherwise a player-posted one whose poster is the killer. Returns
     * null when nothing matches.
     */
    @Nullable
    public NationContract findFulfillable(UUID targetPlayerUUID, @Nullable UUID killerNation, @Nullable UUID killerUUID) {
        // Bounties are checked in insertion order, so the earliest-added match wins. Once the
        // killer has a nation, player-posted bounties never match, because their poster nation is
        // null.
        for (NationContract c : getBountiesFor(targetPlayerUUID)) {
            if (killerNation != null) {
                if (killerNation.equals(c.getPosterNation())) return c;
            } else if (c.isPlayerPosted() && killerUUID != null && killerUUID.equals(c.getPosterPlayer())) {
                return c;
            }
        }
        return null;
    }

    /** Player-posted contracts by a given player. */
    public int countPersonalContractsBy(UUID posterPlayerUUID) {
        int count = 0;
        for (NationContract c : contracts.values()) {
            if (c.isPlayerPosted() && posterPlayerUUID.equals(c.getPosterPlayer())) count++;
        }
        return count;
    }

    // ── pending-return box ───────────────────────────────────────────────────

    public void addPendingReturns(UUID playerUUID, List<ItemStack> items) {
        // A null player or an empty list returns early without marking the store dirty.
        if (playerUUID == null || items.isEmpty()) return;
        List<ItemStack> slot = pendingReturns.computeIfAbsent(playerUUID, k -> new ArrayList<>());
        for (ItemStack stack : items) {
            // Empty stacks are skipped and the rest stored as copies, so later changes to the
            // caller's stacks don't change what is owed.
            if (!stack.isEmpty()) slot.add(stack.copy());
        }
        setDirty();
    }

    public List<ItemStack> takePendingReturns(UUID playerUUID) {
        // The whole list is removed at once, so a second call returns nothing until more items are
        // added; the caller receives the stored list itself.
        List<ItemStack> held = pendingReturns.remove(playerUUID);
        // An absent or empty entry yields an immutable empty list and does not mark the store
        // dirty.
        if (held == null || held.isEmpty()) return List.of();
        setDirty();
        return held;
    }

    // ── persistence ──────────────────────────────────────────────────────────

    @Nonnull
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag contractList = new ListTag();
        contracts.values().forEach(c -> contractList.add(c.toTag(registries)));
        tag.put("contracts", contractList);

        ListTag returns = new ListTag();
        pendingReturns.forEach((uuid, stacks) -> {
            // Players whose list is empty are left out of the saved tag.
            if (stacks.isEmpty()) return;
            CompoundTag entry = new CompoundTag();
            entry.putUUID("player", uuid);
            ListTag stackList = new ListTag();
            for (ItemStack stack : stacks) {
                if (!stack.isEmpty()) stackList.add(stack.save(registries));
            }
            entry.put("stacks", stackList);
            returns.add(entry);
        });
        tag.put("pendingReturns", returns);

        // Saved so ids keep counting up across restarts instead of starting again at 1.
        tag.putLong("nextId", nextId);
        return tag;
    }

    public static ContractStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        ContractStorage storage = new ContractStorage();
        ListTag contractList = tag.getList("contracts", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (net.minecraft.nbt.Tag raw : contractList) {
            // Entries that NationContract.fromTag rejects by returning null are dropped from the
            // loaded store.
            NationContract contract = NationContract.fromTag((CompoundTag) raw, registries);
            if (contract != null) storage.contracts.put(contract.getId(), contract);
        }
        ListTag returns = tag.getList("pendingReturns", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (net.minecraft.nbt.Tag raw : returns) {
            CompoundTag entry = (CompoundTag) raw;
            List<ItemStack> stacks = new ArrayList<>();
            for (net.minecraft.nbt.Tag s : entry.getList("stacks", net.minecraft.nbt.Tag.TAG_COMPOUND)) {
                ItemStack stack = ItemStack.parseOptional(registries, (CompoundTag) s);
                if (!stack.isEmpty()) stacks.add(stack);
            }
            // A player entry whose stacks all parse as empty is not restored.
            if (!stacks.isEmpty()) storage.pendingReturns.put(entry.getUUID("player"), stacks);
        }
        // A missing nextId reads as 0 and becomes 1. The counter is taken as saved and is not
        // compared with the ids of the loaded contracts.
        storage.nextId = Math.max(1L, tag.getLong("nextId"));
        return storage;
    }
}
