package com.raldatia.elitetensura.api.crate;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.crate.CrateRewardHelper;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Public surface for giving out crates. Thin shim over
 * {@link CrateRewardHelper} and {@link CrateRegistry}.
 */
@PublicApi
public final class CrateApi {

    /**
     * Static-only holder; never instantiated.
     */
    private CrateApi() {}

    /** Gives {@code player} the reward for {@code crateId} at {@code tier}. */
    public static void give(net.minecraft.server.level.ServerPlayer player,
            String crateId, int tier) {
        // No checks on crateId or tier here; both go to CrateRewardHelper unchanged.
        com.raldatia.elitetensura.crate.CrateRewardHelper.giveReward(player, crateId, tier);
    }

    /** Builds the key stack for {@code crateId} at {@code tier}. */
    public static net.minecraft.world.item.ItemStack keyStack(String crateId, int tier) {
        return com.raldatia.elitetensura.crate.CrateRewardHelper.createRewardStack(crateId, tier);
    }

    /** All crate ids currently registered. */
    public static java.util.Set<String> crateIds() {
        // Set.copyOf returns an unmodifiable snapshot. Crates registered afterwards do not appear
        // in it, and a null id throws NullPointerException.
        return java.util.Set.copyOf(
                com.raldatia.elitetensura.crate.registry.CrateRegistry.getAllIds());
    }
}
