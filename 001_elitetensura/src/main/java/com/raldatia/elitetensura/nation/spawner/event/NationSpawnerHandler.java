package com.raldatia.elitetensura.nation.spawner.event;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.nation.spawner.NationSpawnerData;
import com.raldatia.elitetensura.nation.spawner.NationSpawnerTracker;
import com.raldatia.elitetensura.nation.spawner.registry.NationSpawnerTierRegistry;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Per-block stamping and spawn gating for the nation-spawner system.
 *
 * <ul>
 *   <li>{@link #onPlaceSpawner} — when a nation member places a spawner, store
 *       its position with their nation.</li>
 *   <li>{@link #onBreakSpawner} — remove the tracked entry on block break.</li>
 *   <li>{@link #onFinalizeSpawn} — enforce tier-unlock and active-mob caps
 *       using the spawner-bearing block's nearest tracked entry.</li>
 *   <li>{@link #onEntityJoin} / {@link #onEntityLeave} — bookkeeping for the
 *       {@link NationSpawnerTracker} reverse map.</li>
 * </ul>
 */
public final class NationSpawnerHandler {

    private NationSpawnerHandler() {}

    @SubscribeEvent
    public static void onPlaceSpawner(BlockEvent.EntityPlaceEvent event) {
        // Only vanilla spawner blocks are stamped, and only by a server-side player whose team is
        // a founded nation while the nation-spawner gamerule is on.
        if (!event.getPlacedBlock().is(Blocks.SPAWNER)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!ETGameRules.isNationSpawnerSystem(level)) return;

        NationAccess.getPlayerTeam(player).filter(NationManager::isNationFounded).ifPresent(team -> {
            NationSpawnerData data = NationSpawnerData.get(level);
            // The key includes the dimension, so the same coordinates in two dimensions are
            // separate entries.
            data.addSpawner(GlobalPos.of(level.dimension(), event.getPos()), team.getId());
            if (ETNationConfig.settings().spawnerDebug) {
                EliteTensuraAddon.LOGGER.info("[NationSpawner] {} stamped spawner at {} for nation {}",
                        player.getGameProfile().getName(), event.getPos(), team.getId());
            }
        });
    }

    @SubscribeEvent
    public static void onBreakSpawner(BlockEvent.BreakEvent event) {
        // There is no gamerule or player check here, so a break by anyone drops the entry, whether
        // the system is on or off.
        if (!event.getState().is(Blocks.SPAWNER)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        NationSpawnerData data = NationSpawnerData.get(level);
        data.removeSpawner(GlobalPos.of(level.dimension(), event.getPos()));
    }

    /**
     * Per-spawn-attempt gate. The spawn position is resolved to the nearest
     * tracked nation spawner; when no tracked nation spawner is found, the
     * event passes through untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // Registered at HIGH priority so cancellation is decided before NORMAL listeners run. Only
        // mob-spawner and trial-spawner spawns are gated, and other spawn types pass.
        if (event.getSpawnType() != MobSpawnType.SPAWNER && event.getSpawnType() != MobSpawnType.TRIAL_SPAWNER) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!ETGameRules.isNationSpawnerSystem(level)) return;

        // BlockPos.containing floors each coordinate, so x = -0.5 maps to block -1.
        BlockPos pos = BlockPos.containing(event.getX(), event.getY(), event.getZ());
        NationSpawnerData data = NationSpawnerData.get(level);
        UUID teamId = data.findNearestSpawner(level, pos);
        // If no tracked spawner is found, vanilla behaviour applies.
        if (teamId == null) return;

        Team team = NationAccess.getTeamById(teamId).orElse(null);
        // An owner team that is gone or not founded also lets the spawn through ungated.
        if (team == null || !NationManager.isNationFounded(team)) return;

        NationData nation = NationManager.getNationData(team);
        int effectiveLevel = nation.getLevel();

        // The overclock perk raises the effective level by the configured bonus.
        if (nation.hasPerk("spawner_overclock")) {
            effectiveLevel += ETNationConfig.perks().spawnerLevelBonus;
        }

        // 1) Tier unlock check: is this entity type in any tier ≤ effectiveLevel?
        EntityType<?> type = event.getEntity().getType();
        // Tiers are cumulative. Below the lowest tier level no type is unlocked, and every gated
        // spawn is cancelled.
        if (!NationSpawnerTierRegistry.isUnlocked(effectiveLevel, type)) {
            event.setSpawnCancelled(true);
            if (ETNationConfig.settings().spawnerDebug) {
                EliteTensuraAddon.LOGGER.info("[NationSpawner] blocked {} (not unlocked at level {}) for nation {}",
                        type, effectiveLevel, teamId);
            }
            return;
        }

        // 2) Cap check: count active tagged mobs for this nation.
        int cap = (int) Math.floor(
                NationSpawnerTierRegistry.getMaxActiveMobs(effectiveLevel)
                        * Doctrines.spawnerCapMultiplier(nation));
        // With a tier cap of 12 and a multiplier of 1.5, the cap is 18. With 0.9 it is floor(10.8)
        // = 10. A cap of 0 cancels every spawn.
        int active = NationSpawnerTracker.countTrackedSpawners(teamId);
        // The count comes from join/leave bookkeeping, so only loaded tagged entities count. Mobs
        // unloaded with their chunk stop counting until they load again.
        if (active >= cap) {
            event.setSpawnCancelled(true);
            return;
        }

        // 3) Allow the spawn; tag the mob so the join/leave handlers can track it.
        event.getEntity().getPersistentData().putUUID("EliteTensuraSpawnerTeam", teamId);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Tracking is kept on the server only.
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        CompoundTag data = entity.getPersistentData();
        // Untagged entities are ignored. The tag is persistent data, so a mob reloaded from disk
        // is tracked again under the same team.
        if (!data.hasUUID("EliteTensuraSpawnerTeam")) return;
        UUID teamId = data.getUUID("EliteTensuraSpawnerTeam");
        NationSpawnerTracker.trackSpawner(teamId, entity.getUUID());
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        // Leave also fires when an entity is unloaded, not only on death. It pairs with the join
        // above by entity UUID.
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        CompoundTag data = entity.getPersistentData();
        if (!data.hasUUID("EliteTensuraSpawnerTeam")) return;
        UUID teamId = data.getUUID("EliteTensuraSpawnerTeam");
        NationSpawnerTracker.untrackSpawner(teamId, entity.getUUID());
    }

    /**
     * Holds the same key the handlers above write and read as a literal. Saved entities keep this
     * key, so changing the string leaves existing tags unread.
     */
    private static final String TEAM_KEY = "EliteTensuraSpawnerTeam";
}
