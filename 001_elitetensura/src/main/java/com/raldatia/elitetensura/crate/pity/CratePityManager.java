package com.raldatia.elitetensura.crate.pity;

import com.raldatia.elitetensura.crate.CrateSettings;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.data.CrateReward;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.Nullable;

/**
 * Hard pity for crates: every open without a reward at or above the pity floor counts one dry
 * open; once a player's dry opens reach the crate's threshold minus one, the next open draws only
 * from the rewards at or above the floor. A hit resets the count.
 */
public final class CratePityManager {

    private CratePityManager() {}

    /** The outcome of one open: the reward, the dry count before it, and whether pity forced it. */
    public static final class PityResult {
        @Nullable private final CrateReward reward;
        private final int countBefore;
        private final boolean pityTriggered;

        PityResult(@Nullable CrateReward reward, int countBefore, boolean pityTriggered) {
            this.reward = reward;
            this.countBefore = countBefore;
            this.pityTriggered = pityTriggered;
        }

        @Nullable public CrateReward getReward() { return reward; }
        public int getCountBefore() { return countBefore; }
        public boolean isPityTriggered() { return pityTriggered; }
    }

    /**
     * The pity threshold that applies to this player and crate; 0 when pity is off, the crate is
     * unknown or it has no reward that could satisfy the floor.
     */
    public static int pityThreshold(ServerPlayer player, String crateId) {
        if (!CrateSettings.isPityEnabled()) return 0;
        CrateData crate = CrateRegistry.get(crateId);
        if (crate == null || eligible(crate.rewards()).isEmpty()) return 0;
        return CrateSettings.getPityThreshold(crateId);
    }

    /** The number of opens the player is guaranteed a floor reward within (the threshold). */
    public static int getPityTarget(ServerPlayer player, String crateId) {
        return pityThreshold(player, crateId);
    }

    /** The player's current dry-open count for the crate. */
    public static int getPityCount(ServerPlayer player, String crateId) {
        return CratePityStorage.get(player.server).getCount(player.getUUID(), crateId);
    }

    /** Draws a reward for one open, applying and updating the player's pity count. */
    public static PityResult rollPity(ServerPlayer player, String crateId, RandomSource random) {
        CrateData crate = CrateRegistry.get(crateId);
        if (crate == null) return new PityResult(null, 0, false);
        CratePityStorage storage = CratePityStorage.get(player.server);
        int before = storage.getCount(player.getUUID(), crateId);
        int threshold = pityThreshold(player, crateId);

        boolean forced = threshold > 0 && before + 1 >= threshold;
        CrateReward reward = CrateRegistry.pickWeighted(forced ? eligible(crate.rewards()) : crate.rewards(), random);
        if (reward == null && forced) {
            forced = false;
            reward = CrateRegistry.pickWeighted(crate.rewards(), random);
        }
        if (reward == null) return new PityResult(null, before, false);

        if (threshold > 0) {
            boolean hit = reward.rarity().isAtLeast(CrateSettings.getPityFloorRarity());
            storage.setCount(player.getUUID(), crateId, hit ? 0 : before + 1);
        }
        return new PityResult(reward, before, forced);
    }

    private static List<CrateReward> eligible(List<CrateReward> rewards) {
        CrateRarity floor = CrateSettings.getPityFloorRarity();
        return rewards.stream().filter(r -> r.rarity().isAtLeast(floor) && r.weight() > 0).toList();
    }
}
