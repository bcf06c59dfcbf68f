package com.raldatia.elitetensura.events.starfall;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.entity.MeteorEntity;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.voice.world.StarfallAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Re-entrant starfall state machine stored on the Overworld. State is
 * advanced via {@link #tick}; the {@link #beginForeshadow},
 * {@link #abort} and {@link #hurryImpact} entry points drive it from
 * outside.
 *
 * <p>Persisted fields cover the phase, site, timers, placed blocks and
 * witnesses so a cycle survives a server restart.</p>
 */
public class StarfallManager extends SavedData {

    public static final String SAVED_DATA_ID = "elitetensura_starfall";

    /**
     * The cycle always runs IDLE → FORESHADOW → FALLING → LANDED → IDLE. abort returns to IDLE
     * from any phase.
     */
    public enum Phase { IDLE, FORESHADOW, FALLING, LANDED }

    /**
     * 72,000 ticks per hour and 1,200 per minute. The retry delay is 6,000 ticks.
     */
    private static final long TICKS_PER_HOUR = 20L * 60L * 60L;
    private static final long TICKS_PER_MINUTE = 20L * 60L;
    private static final long RETRY_DELAY_TICKS = 5L * TICKS_PER_MINUTE;

    private Phase phase = Phase.IDLE;
    /** Game-tick when the next random roll should fire. 0 = not yet scheduled. */
    private long nextEventTick = 0L;

    /** Chosen site (set on FORESHADOW). INT 0s when IDLE. */
    private int siteX, siteY, siteZ;
    private String direction = "";
    /** Game-tick when the meteor should impact (set on FORESHADOW). */
    private long impactTick = 0L;
    /** Game-tick at which {@link #clearPlacedBlocks} runs automatically. */
    private long expireTick = 0L;

    /** BlockPos.asLong() of every ore block placed at impact. */
    private final List placedBlocks = new ArrayList();
    /** Players who've been credited with {@code STARFALL_WITNESSED}. */
    private final Set witnesses = new HashSet();

    /** Live meteor entity tracking during FALLING, used by abort. */
    private java.util.UUID meteorId = null;

    public static StarfallManager getOrCreate(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, SAVED_DATA_ID,
                StarfallManager::new, StarfallManager::load);
    }

    public static ETCalamityConfig.Starfall getStarfallConfig() {
        return ConfigRegistry.getConfig(ETCalamityConfig.class).Starfall;
    }

    /* ============ Read-only accessors ============ */
    public Phase getPhase() { return phase; }
    public int getSiteX() { return siteX; }
    public int getSiteY() { return siteY; }
    public int getSiteZ() { return siteZ; }
    public String getDirection() { return direction; }
    public long getNextEventTick() { return nextEventTick; }
    public long getImpactTick() { return impactTick; }
    public long getExpireTick() { return expireTick; }
    public int getPlacedCount() { return placedBlocks.size(); }

    /* ==================== Tick ==================== */

    public void tick(MinecraftServer server, long gameTime) {
        ETCalamityConfig.Starfall cfg = getStarfallConfig();
        if (!cfg.enabled) {
            // Reset an in-flight cycle when the feature is switched off,
            // but don't roll new events.
            if (phase != Phase.IDLE) abort(server);
            return;
        }

        switch (phase) {
            case IDLE -> {
                // Zero means unscheduled. The first enabled tick only schedules and never fires a
                // starfall on that same tick.
                if (nextEventTick <= 0L) {
                    scheduleNextEvent(gameTime);
                    return;
                }
                if (gameTime < nextEventTick) return;

                String err = beginForeshadow(server, false);
                if (err != null) {
                    // On success beginForeshadow has already moved the phase on. Only a failure
                    // pushes the next roll back.
                    nextEventTick = gameTime + RETRY_DELAY_TICKS;
                    setDirty();
                    EliteTensuraAddon.LOGGER.info(
                            "[Starfall] skipped ({}) — retry in 5 min", err);
                }
            }
            case FORESHADOW -> {
                // The meteor spawns this many ticks before impact. For example, descentSeconds 10
                // gives 200 ticks, with a minimum of 20.
                long descentTicks = Math.max(1, cfg.descentSeconds) * 20L;
                if (gameTime >= impactTick - descentTicks) {
                    spawnMeteor(server);
                }
            }
            case FALLING -> {
                // Impact is timed by impactTick, not by the meteor entity reaching the ground.
                if (gameTime >= impactTick) {
                    onImpact(server, gameTime);
                }
            }
            case LANDED -> {
                if (gameTime >= expireTick) {
                    clearPlacedBlocks(server);
                    scheduleNextEvent(gameTime);
                    phase = Phase.IDLE;
                    setDirty();
                }
            }
        }
    }

    /* ==================== User-facing entry points ==================== */

    /**
     * Pick a site + enter FORESHADOW. Returns {@code null} on success
     * or a diagnostic string explaining why the roll was skipped.
     *
     * @param bypassPlayerFloor when true, ignores
     *        {@code Starfall.minOnlinePlayers}.
     */
    @org.jetbrains.annotations.Nullable
    public String beginForeshadow(MinecraftServer server, boolean bypassPlayerFloor) {
        ETCalamityConfig.Starfall cfg = getStarfallConfig();
        if (!cfg.enabled) return "Starfall is disabled (CalamityConfig → Starfall.enabled).";
        // Only one cycle runs at a time. Rolls are refused unless the phase is IDLE.
        if (phase != Phase.IDLE) return "A starfall is already underway (" + phase + ").";

        int players = server.getPlayerList().getPlayerCount();
        if (!bypassPlayerFloor && players < cfg.minOnlinePlayers) {
            return "Only " + players + "/" + cfg.minOnlinePlayers + " players online.";
        }

        StarfallSite.Pick site = StarfallSite.pick(server);
        if (site == null) return "No valid site found (mode " + cfg.siteMode + ").";

        this.siteX = site.x();
        this.siteY = site.y();
        this.siteZ = site.z();
        this.direction = site.direction();
        // Example: foreshadowMinutes 5 puts impact 6,000 ticks after now, with a minimum of one
        // minute.
        this.impactTick = server.overworld().getGameTime()
                + (long) Math.max(1, cfg.foreshadowMinutes) * TICKS_PER_MINUTE;
        // Each cycle starts with empty block and witness lists.
        this.placedBlocks.clear();
        this.witnesses.clear();
        this.phase = Phase.FORESHADOW;
        setDirty();

        StarfallAnnouncer.announceStarfall(server, site.direction(), site.label());

        EliteTensuraAddon.LOGGER.info(
                "[Starfall] foreshadow — site {}, {}, {} ({}), impact in {} min",
                siteX, siteY, siteZ, direction, cfg.foreshadowMinutes);
        return null;
    }

    private void spawnMeteor(MinecraftServer server) {
        ServerLevel level = server.overworld();
        // Loads the site chunk so the meteor can be added there even when no player is nearby.
        level.getChunk(siteX >> 4, siteZ >> 4);
        // Example: descentSeconds 10 gives 200 descent ticks and a 250-tick trail.
        int descentTicks = Math.max(20, getStarfallConfig().descentSeconds * 20);
        int trailDuration = descentTicks + 20 + 30;
        MeteorEntity meteor = new MeteorEntity(level,
                siteX + 0.5, siteY + 120.0, siteZ + 0.5,
                siteY, descentTicks, trailDuration);
        level.addFreshEntity(meteor);
        this.meteorId = meteor.getUUID();
        // meteorId is held in memory only, because save does not write it.
        this.phase = Phase.FALLING;
        setDirty();
    }

    private void onImpact(MinecraftServer server, long now) {
        ETCalamityConfig.Starfall cfg = getStarfallConfig();
        ServerLevel level = server.overworld();
        level.getChunk(siteX >> 4, siteZ >> 4);

        // Re-derive Y from the current terrain.
        siteY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, siteX, siteZ);

        // Visual splash + sound at the impact point for nearby players.
        double cx = siteX + 0.5;
        double cy = siteY + 0.5;
        double cz = siteZ + 0.5;
        // The splash radius is at least 96 blocks, even when witnessRadius is smaller.
        double splashRadius = Math.max(cfg.witnessRadius, 96);
        double splashRadSq = splashRadius * splashRadius;
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(cx, cy, cz) > splashRadSq) continue;
            // The long-distance flag lets players far from the site still receive these particles.
            level.sendParticles(player, ParticleTypes.EXPLOSION_EMITTER, true,
                    cx, cy, cz, 3, 0.5, 0.5, 0.5, 0.0);
            level.sendParticles(player, ParticleTypes.LAVA, true,
                    cx, cy, cz, 40, 1.5, 0.5, 1.5, 0.0);
            level.sendParticles(player, ParticleTypes.FLAME, true,
                    cx, cy, cz, 80, 4.0, 0.5, 4.0, 0.02);
            level.sendParticles(player, ParticleTypes.LARGE_SMOKE, true,
                    cx, cy + 1.0, cz, 60, 2.0, 1.0, 2.0, 0.01);
        }
        // Radius-scaled explosion paired with a thunder layer.
        float boomVolume = (float) (splashRadius / 16.0);
        level.playSound(null, cx, cy, cz, SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.AMBIENT, boomVolume, 0.7f);
        level.playSound(null, cx, cy, cz, TensuraSoundEvents.CAST_LIGHTNING.get(),
                TensuraSkill.ABILITY_SOUND, boomVolume, 0.6f);

        // Place the cluster + record the positions for cleanup.
        placedBlocks.clear();
        List placed = StarfallCluster.placeCluster(level, new BlockPos(siteX, siteY, siteZ), cfg.clusterSize);
        placedBlocks.addAll(placed);

        // Witness tracking: any player currently inside the radius gets the stat once.
        double witnessRadSq = (double) cfg.witnessRadius * cfg.witnessRadius;
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(cx, cy, cz) > witnessRadSq) continue;
            // The set add succeeds only once per player per cycle, and witnesses are persisted, so
            // a reload cannot credit the stat twice.
            if (witnesses.add(player.getUUID())) {
                RecordApi.increment(player, RecordStat.STARFALL_WITNESSED);
            }
        }

        // Example: oreDespawnMinutes 30 expires the cluster 36,000 ticks after impact.
        this.expireTick = now + Math.max(1, cfg.oreDespawnMinutes) * TICKS_PER_MINUTE;
        this.phase = Phase.LANDED;
        setDirty();

        StarfallAnnouncer.announceImpact(server, siteX, siteY, siteZ, placedBlocks.size());
        EliteTensuraAddon.LOGGER.info(
                "[Starfall] impact at {}, {}, {} — {} ore placed, {} witness(es)",
                siteX, siteY, siteZ, placedBlocks.size(), witnesses.size());
    }

    /**
     * Wipe the tracked cluster blocks. Idempotent — safe to call when
     * the list is empty.
     */
    public void clearPlacedBlocks(MinecraftServer server) {
        ServerLevel level = server.overworld();
        int cleared = 0;
        // Load the chunks we'll touch so removal works even if the
        // site has been unloaded since impact.
        for (Iterator it = placedBlocks.iterator(); it.hasNext(); ) {
            Long packed = (Long) it.next();
            BlockPos pos = BlockPos.of(packed);
            // Loads each chunk so removal also works after the site has unloaded.
            level.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
            BlockState state = level.getBlockState(pos);
            // Only remove blocks that are still the ore.
            if (state.is(ETBlocks.starfallOre.get())) {
                level.removeBlock(pos, false);
                level.sendParticles(ParticleTypes.CLOUD,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        6, 0.3, 0.3, 0.3, 0.02);
                cleared++;
            }
        }
        // The lists are cleared even if nothing was removed, which also resets witness credit for
        // the next cycle.
        placedBlocks.clear();
        witnesses.clear();
        setDirty();
        if (cleared > 0) {
            StarfallAnnouncer.announceRemains(server);
            EliteTensuraAddon.LOGGER.info("[Starfall] swept {} leftover ore block(s)", cleared);
        }
    }

    /* ==================== Admin / item entry points ==================== */

    /**
     * Force-clear the current cycle (any phase → IDLE). Removes any
     * tracked meteor and clears the placed cluster.
     */
    public void abort(MinecraftServer server) {
        ServerLevel level = server.overworld();
        if (!placedBlocks.isEmpty()) {
            clearPlacedBlocks(server);
        }
        discardMeteor(level);
        this.phase = Phase.IDLE;
        // Aborting starts a full new interval from the current time.
        scheduleNextEvent(level.getGameTime());
        setDirty();
    }

    /**
     * Force impact to fire ~1 second from now. FORESHADOW and FALLING
     * both jump straight to FALLING with the new impact tick. While
     * IDLE, only schedules the next roll if none is set yet. No-op
     * once LANDED. Always drops the tracked meteor id.
     */
    public void hurryImpact(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        meteorId = null;
        switch (phase) {
            case FORESHADOW, FALLING -> {
                // Gives 20 ticks (one second). Hurrying from FORESHADOW skips spawnMeteor, so no
                // meteor entity is spawned for that impact.
                impactTick = now + 20L;
                phase = Phase.FALLING;
                setDirty();
            }
            case IDLE -> {
                // An existing schedule is left unchanged. Only an unscheduled IDLE gets a roll
                // time.
                if (nextEventTick <= 0L) scheduleNextEvent(now);
            }
            case LANDED -> {
                // Already landed; nothing to hurry.
            }
        }
    }

    private void discardMeteor(ServerLevel level) {
        if (meteorId == null) return;
        Entity e = level.getEntity(meteorId);
        if (e != null) e.discard();
        meteorId = null;
    }

    private void scheduleNextEvent(long now) {
        ETCalamityConfig.Starfall cfg = getStarfallConfig();
        // The minimum is at least 0.1 h (7,200 ticks), and a maximum below the minimum is raised
        // to it. Example: 2 h to 6 h gives a uniform delay in [144,000, 432,000) ticks.
        long minTicks = (long) (Math.max(0.1, cfg.minIntervalHours) * TICKS_PER_HOUR);
        long maxTicks = (long) (Math.max(cfg.maxIntervalHours, cfg.minIntervalHours) * TICKS_PER_HOUR);
        long delay = minTicks + (maxTicks > minTicks
                ? new Random().nextLong(maxTicks - minTicks) : 0L);
        this.nextEventTick = now + delay;
        setDirty();
    }

    /* ==================== Persistence ==================== */

    @Override
    @Nonnull
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        nbt.putString("Phase", phase.name());
        nbt.putLong("NextEventTick", nextEventTick);
        nbt.putInt("SiteX", siteX);
        nbt.putInt("SiteY", siteY);
        nbt.putInt("SiteZ", siteZ);
        nbt.putString("Direction", direction);
        nbt.putLong("ImpactAt", impactTick);
        nbt.putLong("ExpireAt", expireTick);

        // Placed positions are saved as packed longs so cleanup can still find the blocks after a
        // restart.
        long[] placed = new long[placedBlocks.size()];
        for (int i = 0; i < placed.length; i++) {
            placed[i] = ((Long) placedBlocks.get(i));
        }
        nbt.putLongArray("Placed", placed);

        ListTag witnessList = new ListTag();
        for (Iterator it = witnesses.iterator(); it.hasNext(); ) {
            java.util.UUID id = (java.util.UUID) it.next();
            CompoundTag tag = new CompoundTag();
            tag.putUUID("Id", id);
            witnessList.add(tag);
        }
        nbt.put("Witnessed", witnessList);
        return nbt;
    }

    public static StarfallManager load(CompoundTag nbt, HolderLookup.Provider registries) {
        StarfallManager data = new StarfallManager();
        try {
            // A missing key reads as an empty string, which valueOf rejects, so fresh or unknown
            // data starts IDLE.
            data.phase = Phase.valueOf(nbt.getString("Phase"));
        } catch (IllegalArgumentException ignored) {
            data.phase = Phase.IDLE;
        }
        // Missing numbers read as 0, and a zero nextEventTick is rescheduled on the first tick.
        data.nextEventTick = nbt.getLong("NextEventTick");
        data.siteX = nbt.getInt("SiteX");
        data.siteY = nbt.getInt("SiteY");
        data.siteZ = nbt.getInt("SiteZ");
        data.direction = nbt.getString("Direction");
        data.impactTick = nbt.getLong("ImpactAt");
        data.expireTick = nbt.getLong("ExpireAt");

        long[] placed = nbt.getLongArray("Placed");
        for (int i = 0; i < placed.length; i++) {
            data.placedBlocks.add(Long.valueOf(placed[i]));
        }
        ListTag witnessList = nbt.getList("Witnessed", Tag.TAG_COMPOUND);
        for (Iterator it = witnessList.iterator(); it.hasNext(); ) {
            Tag tag = (Tag) it.next();
            // Entries without an Id are skipped rather than failing the load.
            if (tag instanceof CompoundTag ct && ct.hasUUID("Id")) {
                data.witnesses.add(ct.getUUID("Id"));
            }
        }
        return data;
    }
}
