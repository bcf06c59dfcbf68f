/*
 * Holds all crate definitions in a static insertion-ordered map keyed by id and draws weighted
 * random rewards from them. The expected sequence is clear, then register for each crate, then
 * freeze. Once frozen, register refuses entries until clear resets the flag. freeze also logs each
 * crate that has no positive-weight reward at or above the configured pity floor rarity.
 */
package com.raldatia.elitetensura.crate.registry;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.crate.CrateSettings;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.data.CrateReward;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.Nullable;

/**
 * Registry of loot crates. Holds parsed {@link CrateData} keyed by crate id.
 */
@PublicApi
public final class CrateRegistry {

    private CrateRegistry() {}

    /**
     * Registering an existing id again replaces its data but keeps its original position in
     * iteration order.
     */
    private static final Map<String, CrateData> crates = new LinkedHashMap<>();
    private static boolean frozen = false;

    // =========================================================================
    // REGISTER
    // =========================================================================

    public static void register(CrateData data) {
        if (frozen) {
            // A rejected registration is only logged, and the map keeps its previous contents.
            EliteTensuraAddon.LOGGER.error(
                    "[CrateRegistry] Cannot register '{}' — registry is frozen.", data.id());
            return;
        }
        crates.put(data.id(), data);
    }

    // =========================================================================
    // QUERY
    // =========================================================================

    @Nullable
    public static CrateData get(String id) {
        return crates.get(id);
    }

    public static boolean contains(String id) {
        return crates.containsKey(id);
    }

    public static Collection<CrateData> getAll() {
        // Both getAll and getAllIds return views backed by the map, so they reflect later register
        // and clear calls.
        return crates.values();
    }

    public static Set<String> getAllIds() {
        return crates.keySet();
    }

    public static int size() {
        return crates.size();
    }

    // =========================================================================
    // LIFECYCLE
    // =========================================================================

    public static void clear() {
        // Unfreezes as well as emptying, so a reload can register again.
        frozen = false;
        crates.clear();
    }

    public static void freeze() {
        frozen = true;
        EliteTensuraAddon.LOGGER.info("[CrateRegistry] Frozen with {} crates.", crates.size());
        CrateRarity pityFloor = CrateSettings.getPityFloorRarity();
        for (CrateData crate : crates.values()) {
            // A reward counts only if its rarity reaches the floor and its weight is positive. The
            // check only logs and does not change the crate.
            boolean hasPityEligible = crate.rewards().stream()
                    .anyMatch(r -> r.rarity().isAtLeast(pityFloor) && r.weight() > 0);
            if (!hasPityEligible) {
                EliteTensuraAddon.LOGGER.info(
                        "[CratePity] crate '{}' has no rewards >= {} — pity disabled for it",
                        crate.id(), pityFloor);
            }
        }
    }

    public static boolean isFrozen() {
        return frozen;
    }

    // =========================================================================
    // WEIGHTED ROLL
    // =========================================================================

    /**
     * Weighted random pick from a crate's rewards. Returns null if the crate is unknown
     * or has nothing to pick.
     */
    @Nullable
    public static CrateReward pickReward(String crateId, RandomSource random) {
        CrateData crate = get(crateId);
        if (crate == null) return null;
        return pickWeighted(crate.rewards(), random);
    }

    /**
     * Weighted pick over a reward list. Returns null if the list is empty or the total
     * weight is not positive.
     */
    @Nullable
    public static CrateReward pickWeighted(List<CrateReward> rewards, RandomSource random) {
        if (rewards.isEmpty()) return null;
        // The total is the plain sum of all weights. A total of zero, for example when every
        // weight is 0, yields null.
        int total = rewards.stream().mapToInt(CrateReward::weight).sum();
        if (total <= 0) return null;
        // Example: weights 5, 3 and 2 give a total of 10. Rolls 0–4 return the first reward, 5–7
        // the second and 8–9 the third.
        int roll = random.nextInt(total);
        int cumulative = 0;
        for (CrateReward r : rewards) {
            cumulative += r.weight();
            if (roll < cumulative) return r;
        }
        return rewards.get(rewards.size() - 1);
    }
}
