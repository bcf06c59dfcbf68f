/*
 * Runs one world calamity at a time from the server tick. While idle it schedules a random
 * interval and, when that time comes, checks how many players qualify and calls start. start
 * validates the boss type, picks a place, scales the boss and records the state before the boss is
 * added. While active it ends the event at its deadline, refreshes the boss position and shield
 * decay every second, and keeps the boss bar in sync. onBossDeath pays out and stop removes the
 * boss without pay; both call clear, which schedules the next event. Only the boss, time, nation
 * and damage ledger fields are saved; shield, notices and bar start empty after a load.
 */
package com.raldatia.elitetensura.events;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.crate.CrateApi;
import com.raldatia.elitetensura.api.event.CalamityDefeatedEvent;
import com.raldatia.elitetensura.api.event.CalamityStartEvent;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.season.ChronicleManager;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.mutator.SeasonMutator;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;
import com.raldatia.elitetensura.utils.location.LocationLoc;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.voice.world.WorldEventAnnouncer;
import com.raldatia.elitetensura.walpurgis.TerritoryRegistry;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The world calamity: schedules and spawns a scaled boss tagged {@code elitetensura_calamity},
 * keeps the per-player damage ledger, runs the resonance shield (distinct players must all hit
 * within a window to shatter it), shows the boss bar, and pays contributors when the boss dies.
 * Kept in the overworld's saved data; a calamity still active at server start is cleared.
 */
public class CalamityManager extends SavedData {
    /**
     * Name of the saved-data entry.
     */
    private static final String DATA_NAME = "elitetensura_calamity";
    /**
     * Entity tag added to each spawned boss.
     */
    private static final String TAG = "elitetensura_calamity";
    /**
     * 20 ticks × 3600 seconds.
     */
    private static final long TICKS_PER_HOUR = 72_000L;
    /**
     * One generator shared by scheduling, roster choice and placement.
     */
    private static final Random RNG = new Random();

    /** Where a boss (or a season site event) is placed: a level and a block column. */
    public record SpawnTarget(ServerLevel level, int x, int z) {}

    private boolean active;
    /**
     * Empty while idle.
     */
    private String bossId = "";
    @Nullable private UUID bossUuid;
    /**
     * Last known boss block, refreshed every 20 ticks while loaded and on revive; it centres the
     * boss bar.
     */
    private BlockPos bossPos = BlockPos.ZERO;
    private String bossDimension = "minecraft:overworld";
    /**
     * Scaled max HP captured at start; the base of the reward threshold and the bar.
     */
    private float bossMaxHp;
    /**
     * HP computed from the ledger. It is lowered by addDamage, raised by onBossHealed and set by
     * reviveBoss; the bar shows this, not the entity's health.
     */
    private float trackedHp;
    /**
     * Overworld game time at which an unbeaten calamity ends.
     */
    private long endTime;
    /**
     * 0 means unscheduled, and the next tick schedules one.
     */
    private long nextEventTime;
    @Nullable private UUID nationId;
    private String nationName = "";
    /**
     * Total damage per player UUID for the current calamity, saved with the data.
     */
    private final Map<UUID, Float> damage = new HashMap<>();

    // Transient per-run state: share-cap notices, shield and boss bar.
    private final Set<UUID> shareCapNotified = new HashSet<>();
    /**
     * Last hit time per player within the shield window.
     */
    private final Map<UUID, Long> shieldHits = new HashMap<>();
    /**
     * Number of distinct players needed; below 2 the shield is off.
     */
    private int shieldRequired;
    /**
     * Start of the current decay period.
     */
    private long shieldSince;
    /**
     * Game time until which the shield stays down after shattering.
     */
    private long vulnerableUntil;
    /**
     * Latest time seen, so isShieldUp can work without a server reference.
     */
    private long lastGameTime;
    @Nullable private ServerBossEvent bossBar;

    public static CalamityManager get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, CalamityManager::new, CalamityManager::load);
    }

    /**
     * Read afresh on each call, so config changes apply to the next check.
     */
    private static ETCalamityConfig.CalamityCore config() {
        return ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    /** Runs every server tick: schedules and starts automatic events, ends overdue ones, updates the bar. */
    public void tick(MinecraftServer server, long gameTime) {
        // Stored first so shield checks this tick use the current time.
        lastGameTime = gameTime;
        ETCalamityConfig.CalamityCore cfg = config();
        if (!active) {
            // A fresh or cleared schedule is set up instead of starting at once.
            if (nextEventTime == 0) {
                scheduleNext(server, gameTime);
            } else if (gameTime >= nextEventTime) {
                // Age of Calamity lowers the gate, not below 1; a gate of 0 stays off.
                int minQualified = cfg.minQualifiedPlayers > 0
                        ? Math.max(1, cfg.minQualifiedPlayers - MutatorManager.getMinQualifiedReduction(server)) : cfg.minQualifiedPlayers;
                // Qualification is checked before start; start returns null on success.
                String error = countQualified(server) < minQualified ? "not enough qualified players" : start(server, randomRosterId(), false);
                // Any failure waits a full new interval rather than retrying next tick.
                if (error != null) {
                    EliteTensuraAddon.LOGGER.info("[Calamity] Automatic event skipped: {}", error);
                    scheduleNext(server, gameTime);
                }
            }
            return;
        }
        // Timeout: ends with no rewards.
        if (gameTime >= endTime) {
            VoiceManager.broadcastNotice(server, "Notice.", "The calamity recedes, undefeated.");
            stop(server);
            return;
        }
        // Once a second.
        if (gameTime % 20 == 0) {
            Entity boss = findBoss(server);
            if (boss != null) bossPos = boss.blockPosition();
            // Decays only while the shield is up and above 2 breakers, so decay never takes it
            // below 2. With 5 breakers and a 10-minute period (12000 ticks), it reaches 2 after 30
            // unbroken minutes.
            if (isShieldUp() && shieldRequired > 2 && cfg.shieldDecayMinutes > 0
                    && gameTime - shieldSince >= cfg.shieldDecayMinutes * 1200L) {
                // An unbroken shield weakens: one breaker fewer per decay period.
                shieldRequired--;
                // Each step starts a new period.
                shieldSince = gameTime;
            }
            updateBossBar(server);
        }
    }

    /**
     * Spawns {@code bossEntityId} as the calamity boss. Returns null on success, or why nothing
     * started. {@code forced} (admin) starts skip nothing but the schedule.
     */
    @Nullable
    public String start(MinecraftServer server, String bossEntityId, boolean forced) {
        if (active) return "A calamity is already active.";
        ResourceLocation id = ResourceLocation.tryParse(bossEntityId.trim());
        // An unparsable id or unregistered type ends here with a message.
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
        if (type == null) return "Unknown boss entity '" + bossEntityId + "'.";
        // pickTarget also sets nationId and nationName.
        SpawnTarget target = pickTarget(server);
        if (target == null) return "No valid spawn location (mode " + config().spawnMode + ").";
        // The created entity is not added to the level unless every check passes.
        if (!(type.create(target.level()) instanceof LivingEntity boss)) return "'" + bossEntityId + "' is not a living entity.";

        ETCalamityConfig.CalamityCore cfg = config();
        // Top surface height ignoring leaves, centred on the block with +0.5.
        int y = target.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target.x(), target.z());
        boss.moveTo(target.x() + 0.5, y, target.z() + 0.5);
        // Multiplies the base value: 500 HP × hpMultiplier 4 × mutator 1.5 gives 3000.
        scale(boss.getAttribute(Attributes.MAX_HEALTH), cfg.hpMultiplier * MutatorManager.getCalamityHpMultiplier(server));
        scale(boss.getAttribute(Attributes.ATTACK_DAMAGE), cfg.damageMultiplier * MutatorManager.getCalamityDamageMultiplier(server));
        // Raising max health does not raise current health, so it is set to the new max.
        boss.setHealth(boss.getMaxHealth());
        boss.addTag(TAG);

        // Overworld time is used for the deadline and the shield clocks.
        long now = server.overworld().getGameTime();
        // Recorded before the boss joins the level, or the join handler would discard it as an orphan.
        active = true;
        bossId = id.toString();
        bossUuid = boss.getUUID();
        bossPos = boss.blockPosition();
        bossDimension = target.level().dimension().location().toString();
        bossMaxHp = boss.getMaxHealth();
        trackedHp = bossMaxHp;
        // Duration in minutes times 1200 ticks, at least one minute: 30 minutes gives 36000 ticks.
        endTime = now + Math.max(1L, cfg.maxDurationMinutes) * SharedConstants.TICKS_PER_MINUTE;
        damage.clear();
        shareCapNotified.clear();
        // New shield with the breaker count for the players online now.
        resetShield(server, now);
        setDirty();
        target.level().addFreshEntity(boss);
        // Posted after the boss is in the level.
        NeoForge.EVENT_BUS.post(new CalamityStartEvent(bossId, bossPos));

        WorldEventAnnouncer.announceCalamity(server);
        EliteTensuraAddon.LOGGER.info("[Calamity] {} started {} at {}, {} ({}), {} HP",
                forced ? "Admin" : "Scheduler", bossId, target.x(), target.z(), bossDimension, bossMaxHp);
        // Shows the bar to nearby players right away instead of at the next second.
        updateBossBar(server);
        return null;
    }

    /** Ends the calamity without rewards: the boss (if loaded) is removed and the next event scheduled. */
    public void stop(MinecraftServer server) {
        // The boss is discarded only if it is loaded in some level; the state is cleared either
        // way.
        Entity boss = findBoss(server);
        if (boss != null) boss.discard();
        clear(server);
    }

    private void clear(MinecraftServer server) {
        // bossPos, bossMaxHp, trackedHp and endTime keep their values until the next start
        // overwrites them.
        active = false;
        bossUuid = null;
        bossId = "";
        nationId = null;
        nationName = "";
        damage.clear();
        shareCapNotified.clear();
        shieldHits.clear();
        // Removes viewers first so their clients drop the bar.
        if (bossBar != null) bossBar.removeAllPlayers();
        bossBar = null;
        // The next event is timed from now.
        scheduleNext(server, server.overworld().getGameTime());
        setDirty();
    }

    private void scheduleNext(MinecraftServer server, long gameTime) {
        ETCalamityConfig.CalamityCore cfg = config();
        // Negative hours count as 0.
        double min = Math.max(0.0, cfg.minIntervalHours);
        // Uniform between min and max hours, times the mutator factor. With 2 to 6 hours and a
        // roll of 0.5, it is 4 hours. If max is below min, it is exactly min.
        double hours = (min + RNG.nextDouble() * Math.max(0.0, cfg.maxIntervalHours - min)) * MutatorManager.getCalamityIntervalFactor(server);
        // Hours to ticks (4 h is 288000), at least one tick ahead.
        nextEventTime = gameTime + Math.max(1L, (long) (hours * TICKS_PER_HOUR));
        setDirty();
    }

    // ── Boss tracking and damage ledger ──────────────────────────────────────

    public boolean isActive() { return active; }

    /** Whether the entity is the boss of the running calamity. */
    public boolean isCalamityEntity(UUID entityUuid) {
        // False while idle even if a stale UUID matches.
        return active && entityUuid.equals(bossUuid);
    }

    public void addDamage(UUID player, float amount) {
        // Ignored while idle and for non-positive amounts.
        if (!active || amount <= 0) return;
        damage.merge(player, amount, Float::sum);
        // Tracked HP never goes below 0.
        trackedHp = Math.max(0f, trackedHp - amount);
        setDirty();
    }

    public float getDamage(UUID player) { return damage.getOrDefault(player, 0f); }

    /** True the first time a player hits the share cap, so the notice is sent once per calamity. */
    public boolean markShareCapNotified(UUID player) { return shareCapNotified.add(player); }

    /** A heal already scaled by bossHealMultiplier. */
    public void onBossHealed(Entity boss, float amount) {
        // Negative heals count as 0, and tracked HP is capped at the scaled max.
        trackedHp = Math.min(bossMaxHp, trackedHp + Math.max(0f, amount));
    }

    /** The Lich's Last Rites: the boss stands again at {@code health}. */
    public void reviveBoss(LivingEntity boss, float health) {
        // Set directly, with no cap against max HP.
        trackedHp = health;
        bossPos = boss.blockPosition();
        setDirty();
    }

    /** The boss died: every damager is paid by share, the top damager gets the elite keys. */
    public void onBossDeath(MinecraftServer server, Entity boss) {
        ETCalamityConfig.CalamityCore cfg = config();
        // Threshold for a full reward: 10000 HP at 5% is 500 damage.
        double qualifying = bossMaxHp * cfg.rewardContributionPercent / 100.0;
        // Highest ledger entry; with ties, any of the tied players may be chosen.
        UUID top = damage.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        int qualified = 0;
        Set<UUID> nations = new HashSet<>();
        ETSeasonConfig.SeasonTitles titles = ETSeasonConfig.seasonTitles();
        for (Map.Entry<UUID, Float> entry : damage.entrySet()) {
            UUID uuid = entry.getKey();
            // Counted for every damager, online or not.
            RecordApi.increment(server, uuid, RecordStat.CALAMITIES_DAMAGED);
            ServerPlayer player = server.getPlayerList().getPlayer(uuid);
            // Offline damagers get no items, titles or nation credit.
            if (player == null) continue;
            // Every online damager gets catalysts whatever their share, dropped at their feet if
            // the inventory is full.
            if (cfg.damagerPotentialCatalysts > 0) {
                ItemStack catalyst = new ItemStack(ETItems.potentialCatalyst.get(), cfg.damagerPotentialCatalysts);
                if (!player.getInventory().add(catalyst)) player.drop(catalyst, false);
            }
            // Only damage at or above the threshold earns what follows.
            if (entry.getValue() < qualifying) continue;
            qualified++;
            PlayerProgressStorage progress = PlayerProgressStorage.get(server);
            progress.getOrCreate(uuid).incrementCalamitiesSlain();
            progress.markDirty(uuid);
            if (cfg.crateRewardsEnabled) CrateApi.give(player, cfg.contributorCrateId, cfg.contributorRareKeys);
            if (!cfg.eventTitleId.isBlank()) TitleManager.grantTitle(player, cfg.eventTitleId);
            // A set, so each nation gains reputation once however many members qualified.
            NationManager.findPlayerNation(player).ifPresent(team -> nations.add(team.getId()));
            // Trial: Calamity's Bane — qualified boss kills under Age of Calamity
            if (titles.enabled && MutatorManager.isActiveTwist(server, SeasonMutator.AGE_OF_CALAMITY)) {
                ChronicleStorage chronicles = ChronicleStorage.get(server);
                ChronicleStorage.PlayerChronicle chronicle = chronicles.getOrCreatePlayer(uuid);
                // Called before the counter is raised.
                ChronicleManager.resetOnNewSeason(server, player, chronicles, chronicle);
                chronicle.twistBossKills++;
                chronicles.setDirty();
                // The title is granted at baneBossKills and again on later qualifying kills.
                if (chronicle.twistBossKills >= titles.baneBossKills) TitleManager.grantTitle(player, "calamitys_bane");
            }
        }
        for (UUID nation : nations) {
            ReputationManager.addReputation(server, nation, ETNationConfig.reputation().calamityDefenseRep, "calamity defense");
        }
        // The top damager gets elite keys even below the threshold, on top of any contributor
        // crate.
        if (top != null && cfg.crateRewardsEnabled) {
            ServerPlayer topPlayer = server.getPlayerList().getPlayer(top);
            if (topPlayer != null) CrateApi.give(topPlayer, cfg.topContributorCrateId, cfg.topContributorEliteKeys);
        }
        // Name taken from the entity passed in.
        String name = boss.getName().getString();
        VoiceManager.broadcastAnnouncement(server, "Announcement.",
                "The calamity [" + name + "] has fallen. " + qualified + " contributor(s) share the glory.");
        EliteTensuraAddon.LOGGER.info("[Calamity] {} defeated; {} damager(s), {} qualified", bossId, damage.size(), qualified);
        NeoForge.EVENT_BUS.post(new CalamityDefeatedEvent(bossId, top));
        // Clears and schedules the next event.
        clear(server);
    }

    // ── Resonance shield ─────────────────────────────────────────────────────

    /** The shield is up unless it is off, needs fewer than two breakers, or was just shattered. */
    public boolean isShieldUp() {
        // Also down while idle or disabled.
        return active && config().shieldEnabled && shieldRequired >= 2 && lastGameTime >= vulnerableUntil;
    }

    /** A hit on the shield: once enough distinct players hit within the window, it shatters. */
    public void onShieldHit(ServerPlayer attacker, Entity boss, MinecraftServer server) {
        ETCalamityConfig.CalamityCore cfg = config();
        long now = server.overworld().getGameTime();
        // Window in ticks, at least 1 second: 10 seconds is 200 ticks.
        long window = Math.max(1, cfg.shieldBreakWindowSeconds) * 20L;
        // Drops stale hits before counting, so only distinct players within the window count. A
        // repeat hit only refreshes that player's time.
        shieldHits.values().removeIf(t -> now - t > window);
        shieldHits.put(attacker.getUUID(), now);
        // Not enough yet: the attacker sees the current count and the number needed.
        if (shieldHits.size() < shieldRequired) {
            attacker.displayClientMessage(Component.translatable("elitetensura.calamity.shield_resonance",
                    shieldHits.size(), shieldRequired), true);
            return;
        }
        // Vulnerable for at least one second.
        vulnerableUntil = now + Math.max(1, cfg.vulnerabilitySeconds) * 20L;
        // Syncs the cached time so isShieldUp turns false immediately.
        lastGameTime = now;
        shieldHits.clear();
        // The decay period starts when the shield comes back.
        shieldSince = vulnerableUntil;
        VoiceManager.broadcastWarning(server, "Warning.", "The calamity's resonance shield has shattered!");
    }

    /** Online players changed: the shield's breaker count and the bar's viewers follow. */
    public void refreshPlayers(MinecraftServer server) {
        if (!active) return;
        // Recomputed from the players online now, replacing any decayed value.
        shieldRequired = requiredBreakers(server);
        updateBossBar(server);
    }

    private void resetShield(MinecraftServer server, long now) {
        shieldHits.clear();
        shieldRequired = requiredBreakers(server);
        shieldSince = now;
        // 0 means no vulnerable window is running.
        vulnerableUntil = 0;
        lastGameTime = now;
    }

    private static int requiredBreakers(MinecraftServer server) {
        ETCalamityConfig.CalamityCore cfg = config();
        int online = server.getPlayerList().getPlayerCount();
        // ceil(online / divisor), clamped to shieldMaxPlayers.
        int needed = (online + Math.max(1, cfg.shieldPlayerDivisor) - 1) / Math.max(1, cfg.shieldPlayerDivisor);
        return Math.min(needed, cfg.shieldMaxPlayers);
    }

    // ── Boss bar ─────────────────────────────────────────────────────────────

    private void updateBossBar(MinecraftServer server) {
        if (!active) return;
        // Created lazily on first use in a calamity and dropped by clear.
        if (bossBar == null) {
            bossBar = new ServerBossEvent(Component.literal("Calamity"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        }
        Entity boss = findBoss(server);
        String name = boss != null ? boss.getName().getString() : bossId;
        bossBar.setName(Component.literal("Calamity — " + name + (isShieldUp() ? " (shielded)" : "")));
        // Purple while shielded, red otherwise.
        bossBar.setColor(isShieldUp() ? BossEvent.BossBarColor.PURPLE : BossEvent.BossBarColor.RED);
        // Clamped to 0..1 from tracked HP.
        bossBar.setProgress(bossMaxHp > 0 ? Math.max(0f, Math.min(1f, trackedHp / bossMaxHp)) : 0f);
        // Cast to double before multiplying so a large radius cannot overflow an int.
        double radiusSq = (double) config().bossBarRadius * config().bossBarRadius;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Same dimension id and within the radius of the boss's last known block.
            boolean near = player.level().dimension().location().toString().equals(bossDimension)
                    && player.distanceToSqr(bossPos.getX(), bossPos.getY(), bossPos.getZ()) <= radiusSq;
            // Adds only players not already shown; players out of range are removed.
            if (near && !bossBar.getPlayers().contains(player)) bossBar.addPlayer(player);
            else if (!near) bossBar.removePlayer(player);
        }
    }

    // ── Spawn placement ──────────────────────────────────────────────────────

    @Nullable
    private SpawnTarget pickTarget(MinecraftServer server) {
        ETCalamityConfig.CalamityCore cfg = config();
        // Reset so only TEAM_BASE and TERRITORY record a nation.
        nationId = null;
        nationName = "";
        // Copied because the lists are shuffled.
        List<ServerPlayer> players = new ArrayList<>(server.getPlayerList().getPlayers());
        // Mode is matched case-insensitively; unknown modes use the random-player placement.
        switch (cfg.spawnMode.toUpperCase(java.util.Locale.ROOT)) {
            case "FIXED" -> {
                ResourceLocation dim = ResourceLocation.tryParse(cfg.spawnDimension);
                ServerLevel level = dim == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, dim));
                // Null if the dimension is unknown or the point is excluded.
                return level == null || isExcluded(level, cfg.spawnX, cfg.spawnZ) ? null : new SpawnTarget(level, cfg.spawnX, cfg.spawnZ);
            }
            case "TEAM_BASE" -> {
                // The first player in random order standing in a team-owned, non-excluded chunk;
                // the boss spawns on that player. There is no fallback.
                java.util.Collections.shuffle(players, RNG);
                for (ServerPlayer player : players) {
                    Team team = NationAccess.getChunkOwnerTeam(player.level(), player.blockPosition());
                    if (team == null || isExcluded(player.serverLevel(), player.getBlockX(), player.getBlockZ())) continue;
                    nationId = team.getId();
                    nationName = team.getShortName();
                    return new SpawnTarget(player.serverLevel(), player.getBlockX(), player.getBlockZ());
                }
                return null;
            }
            case "TERRITORY" -> {
                List<TerritoryRegistry.Claim> claims = new ArrayList<>(TerritoryRegistry.get(server).getClaims());
                java.util.Collections.shuffle(claims, RNG);
                for (TerritoryRegistry.Claim claim : claims) {
                    ResourceLocation dim = ResourceLocation.tryParse(claim.dimension());
                    ServerLevel level = dim == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, dim));
                    // Claim centre, by integer division.
                    int x = (claim.minX() + claim.maxX()) / 2, z = (claim.minZ() + claim.maxZ()) / 2;
                    if (level == null || isExcluded(level, x, z)) continue;
                    nationId = claim.owner();
                    nationName = claim.ownerName();
                    return new SpawnTarget(level, x, z);
                }
                // With no usable claim, it falls back to a random player.
                return nearRandomPlayer(players);
            }
            default -> {
                return nearRandomPlayer(players);
            }
        }
    }

    /** 32 to 64 blocks from a random online player, outside the exclusion zones. */
    @Nullable
    private SpawnTarget nearRandomPlayer(List<ServerPlayer> players) {
        java.util.Collections.shuffle(players, RNG);
        for (ServerPlayer player : players) {
            // Uniform angle and a distance from 32 to 64 blocks; the cast truncates toward zero.
            // Angle 0 at distance 40 gives x + 40.
            double angle = RNG.nextDouble() * Math.PI * 2;
            double dist = 32 + RNG.nextDouble() * 32;
            int x = player.getBlockX() + (int) (Math.cos(angle) * dist);
            int z = player.getBlockZ() + (int) (Math.sin(angle) * dist);
            // Tries each shuffled player once and returns null if every roll is excluded.
            if (!isExcluded(player.serverLevel(), x, z)) return new SpawnTarget(player.serverLevel(), x, z);
        }
        return null;
    }

    private static boolean isExcluded(ServerLevel level, int x, int z) {
        int half = config().spawnExclusionHalfExtent;
        // A square centred on world 0,0: with half 500, any |x| and |z| both ≤ 500 is excluded.
        if (half > 0 && Math.abs(x) <= half && Math.abs(z) <= half) return true;
        // Block coordinates are shifted to chunk coordinates.
        return LocationLoc.isChunkCoordsInSpawnProtection(level, x >> 4, z >> 4);
    }

    public static String randomRosterId() {
        String[] ids = config().bossEntityIds.split(",");
        // The config holds a comma-separated list; each entry is trimmed, so "a, b" can yield "b".
        return ids[RNG.nextInt(ids.length)].trim();
    }

    private static int countQualified(MinecraftServer server) {
        double gate = config().qualifyingPlayerEP;
        int count = 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Counts online players whose max EP meets the gate.
            if (EnergyHelper.getMaxEP(player) >= gate) count++;
        }
        return count;
    }

    // ── Reads ────────────────────────────────────────────────────────────────

    @Nullable
    private Entity findBoss(MinecraftServer server) {
        if (bossUuid == null) return null;
        // Searches every level, since the boss may be in any dimension.
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(bossUuid);
            if (entity != null) return entity;
        }
        return null;
    }

    /** The boss entity's type id, e.g. {@code elitetensura:lich_boss}; empty while idle. */
    public String getBossId() { return bossId; }

    @Nullable
    public UUID getBossUuid() { return bossUuid; }

    /** The boss's scaled max HP, the base of the share cap and the reward threshold. */
    public float getBossMaxHp() { return bossMaxHp; }

    /** Live health fraction of the boss, or -1 while it is not loaded. */
    public double getBossHealthFraction(MinecraftServer server) {
        // Uses the entity's real health, unlike the bar.
        return findBoss(server) instanceof LivingEntity boss && boss.getMaxHealth() > 0
                ? boss.getHealth() / boss.getMaxHealth() : -1.0;
    }

    public BlockPos getBossPos() { return bossPos; }

    public long getEndTime() { return endTime; }

    /** Game time of the next automatic event, 0 while unscheduled. */
    public long getNextEventTime() { return nextEventTime; }

    public int getContributorCount() { return damage.size(); }

    /** The nation (Walpurgis claim holder or FTB team) whose land the boss rose in, if any. */
    @Nullable
    public UUID getNationId() { return nationId; }

    public String getNationName() { return nationName; }

    // ── Persistence ──────────────────────────────────────────────────────────

    public static CalamityManager load(CompoundTag tag, HolderLookup.Provider registries) {
        // Shield, notices and bar are not stored. shieldRequired is 0 after a load, so the shield
        // stays down until refreshPlayers or a new start.
        CalamityManager m = new CalamityManager();
        m.active = tag.getBoolean("Active");
        m.bossId = tag.getString("BossId");
        if (tag.hasUUID("BossUuid")) m.bossUuid = tag.getUUID("BossUuid");
        m.bossPos = BlockPos.of(tag.getLong("BossPos"));
        m.bossDimension = tag.getString("BossDimension");
        m.bossMaxHp = tag.getFloat("BossMaxHp");
        m.trackedHp = tag.getFloat("TrackedHp");
        m.endTime = tag.getLong("EndTime");
        m.nextEventTime = tag.getLong("NextEventTime");
        if (tag.hasUUID("NationId")) m.nationId = tag.getUUID("NationId");
        m.nationName = tag.getString("NationName");
        for (Tag t : tag.getList("Damage", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            // Entries without a player UUID are skipped.
            if (c.hasUUID("Player")) m.damage.put(c.getUUID("Player"), c.getFloat("Amount"));
        }
        return m;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("Active", active);
        tag.putString("BossId", bossId);
        if (bossUuid != null) tag.putUUID("BossUuid", bossUuid);
        // Position packed into one long, read back by BlockPos.of.
        tag.putLong("BossPos", bossPos.asLong());
        tag.putString("BossDimension", bossDimension);
        tag.putFloat("BossMaxHp", bossMaxHp);
        tag.putFloat("TrackedHp", trackedHp);
        tag.putLong("EndTime", endTime);
        tag.putLong("NextEventTime", nextEventTime);
        if (nationId != null) tag.putUUID("NationId", nationId);
        tag.putString("NationName", nationName);
        ListTag list = new ListTag();
        damage.forEach((uuid, amount) -> {
            CompoundTag c = new CompoundTag();
            c.putUUID("Player", uuid);
            c.putFloat("Amount", amount);
            list.add(c);
        });
        tag.put("Damage", list);
        return tag;
    }

    private static void scale(@Nullable AttributeInstance attribute, double multiplier) {
        // A missing attribute or a non-positive multiplier leaves the value unchanged.
        if (attribute != null && multiplier > 0) attribute.setBaseValue(attribute.getBaseValue() * multiplier);
    }
}
