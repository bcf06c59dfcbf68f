package com.raldatia.elitetensura.season.finale;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.SiegeEndEvent;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.events.contribution.BossContributionBroadcaster;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.season.ChronicleManager;
import com.raldatia.elitetensura.season.SiteEventSupport;
import com.raldatia.elitetensura.title.manager.TitleManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

/**
 * The capstone live event of the finale.
 *
 * <p>A picked site holds a series of waves and then the siege lord.
 * Countdowns, wave clocks and the timeout run on the overworld game-time
 * clock; contribution weights feed the leaderboard and the bonus split;
 * {@link SiegeEndEvent} is posted when the siege ends.
 */
public final class SiegeManager {

    private SiegeManager() {}

    /** Tag carried by every siege mob, wave attackers and the lord alike. */
    public static final String SIEGE_TAG = "elitetensura_siege";

    private static final ResourceLocation HP_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "siege_hp");
    private static final ResourceLocation DAMAGE_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "siege_damage");

    public enum State { IDLE, ANNOUNCED, WAVE, BOSS }

    private static State state = State.IDLE;

    /** Whether a siege is in progress. */
    public static boolean isActive() { return state != State.IDLE; }

    /** True for the current wave's mobs and the lord while a siege runs. */
    public static boolean isParticipant(java.util.UUID id) {
        return state != State.IDLE
                && (id.equals(bossId) || waveMobIds.contains(id));
    }

    /**
     * Adds a player's contribution weight while a siege runs. Feeds the
     * leaderboard and the bonus split; non-positive weights are ignored.
     */
    public static void addContribution(java.util.UUID playerId, float weight) {
        // Weight arriving while idle is dropped, so late hits never carry into the next siege.
        if (state == State.IDLE || weight <= 0f) return;
        contributions.merge(playerId, weight, Float::sum);
    }

    /** Records the player who landed the final blow on the lord. */
    public static void setFinisher(java.util.UUID playerId) { siegeFinisher = playerId; }

    /** The siege lord's id, or null before the boss phase. */
    @org.jetbrains.annotations.Nullable
    public static java.util.UUID getBossId() { return bossId; }

    // --- runtime state -----------------------------------------------------

    private static ServerLevel level = null;
    private static int centerX;
    private static int centerZ;
    /** Overworld game time the current countdown ends, at which the next wave spawns. */
    private static long phaseDeadline;
    /** Absolute overworld timeout, after which the siege is lost. */
    private static long timeoutTick;
    private static int waveNumber;

    /** UUIDs of the current wave's mobs. */
    private static final List<UUID> waveMobIds = new ArrayList<>();
    private static UUID bossId = null;

    private static final Map<UUID, Float> contributions = new LinkedHashMap<>();

    /** The lord's final-blow attacker, set through {@link #setFinisher}; every cleanup resets it. */
    private static java.util.UUID siegeFinisher = null;

    // --- lifecycle ----------------------------------------------------------

    /**
     * Begins a siege. Returns null on success, or the reason it could not start.
     * The countdown to the first wave begins immediately.
     */
    @Nullable
    public static String start(MinecraftServer server) {
        if (state != State.IDLE) return "A siege is already running.";

        ETSeasonConfig.Finale cfg = ETSeasonConfig.finale();
        SiteEventSupport.SitePick site = SiteEventSupport.pickSite(server, 12,
                "No valid siege site (no claims and no players online).",
                "No valid siege site outside the protected spawn zone.");
        // Nothing has been changed yet when no site is found, so the state stays IDLE.
        if (site.target() == null) return site.reason();
        CalamityManager.SpawnTarget spot = site.target();
        level = spot.level();
        centerX = spot.x();
        centerZ = spot.z();

        long now = server.overworld().getGameTime();
        // Minutes become ticks at 20 per second, so 5 minutes is 6000 ticks. The long literals
        // keep the product in long arithmetic.
        phaseDeadline = now + cfg.countdownMinutes * 60L * 20L;
        // The timeout runs from the start, so it includes the countdown and every wave.
        timeoutTick = now + cfg.siegeTimeoutMinutes * 60L * 20L;
        waveNumber = 0;
        waveMobIds.clear();
        contributions.clear();
        bossId = null;
        siegeFinisher = null;
        state = State.ANNOUNCED;

        broadcastAnnouncement(server, "The Final Siege",
                "The season ends in battle near [" + roundToTen(centerX) + ", " + roundToTen(centerZ)
                        + "] — " + cfg.countdownMinutes + " minutes!");
        return null;
    }

    /** Force-clears a running siege. */
    public static void stop(MinecraftServer server) {
        if (state == State.IDLE) return;
        clearWaveAndBoss();
        // Unlike end, stopping neither ends the season nor posts SiegeEndEvent.
        resetState();
        broadcast(server, Component.literal("The siege disperses.").withStyle(ChatFormatting.GRAY));
    }

    /**
     * Ends the siege as a win: grants titles, runs the Legacy bonus split and
     * the nation rewards, then tears the siege down.
     */
    public static void finish(MinecraftServer server) {
        if (state == State.IDLE) return;
        ETSeasonConfig.Finale cfg = ETSeasonConfig.finale();

        // The top fighter and the finisher earn the title.
        java.util.UUID topFighter = contributions.entrySet().stream()
                .max(java.util.Map.Entry.comparingByValue())
                .map(java.util.Map.Entry::getKey).orElse(null);
        // The set drops the duplicate when the top fighter is also the finisher, so the title is
        // granted once. Either id may be null, with no contributions or no recorded finisher.
        for (java.util.UUID id : new LinkedHashSet<>(java.util.Arrays.asList(topFighter, siegeFinisher))) {
            if (id == null) continue;
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null) TitleManager.grantTitle(p, "siegebreaker");
        }

        double totalWeight = contributions.values().stream().mapToDouble(Float::doubleValue).sum();
        SiteEventSupport.awardLegacyBonus(contributions, totalWeight,
                cfg.siegeBonusPool, cfg.siegeMinBonus);
        distributeNationRewards(server, totalWeight);

        broadcastAnnouncement(server, "Siege Broken!",
                "The defenders prevail — bonus Legacy awarded to " + contributions.size() + " fighters.");
        end(server, true);
    }

    /**
     * The nation ladder and spoils: splits {@code siegePointPool} by the nation
     * contribution shares, and pays the top-N nation treasuries
     * {@code siegeSpoilsCents} split by the same shares. Gated by
     * {@code ladder.enabled}. Runs only at the win end. {@code totalWeight} is
     * the already-summed contribution total.
     */
    private static void distributeNationRewards(MinecraftServer server, double totalWeight) {
        // No contributors means no ladder points and no spoils.
        if (totalWeight <= 0.0 || contributions.isEmpty()) return;
        ETSeasonConfig.NationLadder ladder = ETSeasonConfig.nationLadder();
        if (!ladder.enabled) return;

        Map<UUID, Double> shares = SiteEventSupport.nationShares(contributions);
        if (shares.isEmpty()) return;

        SiteEventSupport.awardNationPoints(server, shares, totalWeight, ladder.siegePointPool);

        // Spoils: top-N nations by share split siegeSpoilsCents by the same shares.
        if (ladder.siegeSpoilsCents > 0L && NationEconomyManager.isEconomyEnabled()) {
            List<Map.Entry<UUID, Double>> ranked = new ArrayList<>(shares.entrySet());
            // Largest share first, so the top N are the leading entries.
            ranked.sort(Map.Entry.<UUID, Double>comparingByValue().reversed());
            // Clamped to at least one nation and at most the number of ranked nations.
            int topN = Math.min(Math.max(1, ladder.topN), ranked.size());
            double topShare = 0.0;
            for (int i = 0; i < topN; i++) topShare += ranked.get(i).getValue();
            // Skips only the spoils; ladder points were already awarded above.
            if (topShare <= 0.0) return;
            for (int i = 0; i < topN; i++) {
                Map.Entry<UUID, Double> entry = ranked.get(i);
                // Example: shares 0.5, 0.3 and 0.2 with topN 2 give topShare 0.8, so 1000 cents
                // pays 625 and 375. Rounding each payout can make the total differ from
                // siegeSpoilsCents by a cent or so.
                long spoils = Math.round(ladder.siegeSpoilsCents * (entry.getValue() / topShare));
                if (spoils <= 0L) continue;
                NationAccess.getTeamById(entry.getKey()).ifPresent(team ->
                        NationEconomyManager.depositToNationTreasury(team, spoils, "siege_spoils", ""));
            }
        }
    }

    /** The siege is lost: reason announced, survivors torn down, no bonus. */
    private static void fail(MinecraftServer server, String reason) {
        broadcastAnnouncement(server, "Siege Lost", reason + " The season closes without spoils.");
        clearWaveAndBoss();
        end(server, false);
    }

    private static void end(MinecraftServer server, boolean won) {
        // Copy the participants and the wave count first, because resetState below clears
        // contributions and zeroes waveNumber before the event is posted.
        Set<UUID> participants = Set.copyOf(contributions.keySet());
        int waves = waveNumber;
        clearWaveAndBoss();
        resetState();
        // Called on both win and loss.
        ChronicleManager.endSeason(server);
        // Posted after resetState, so listeners already see isActive() as false.
        NeoForge.EVENT_BUS.post(new SiegeEndEvent(won, waves, participants));
    }

    /** Wipes all siege state without touching the world. */
    public static void reset() {
        // Leaves any tagged siege mobs in the world; only the bookkeeping is cleared.
        resetState();
    }

    private static void resetState() {
        state = State.IDLE;
        level = null;
        waveNumber = 0;
        waveMobIds.clear();
        contributions.clear();
        bossId = null;
        siegeFinisher = null;
    }

    // --- per-server-tick driver ---------------------------------------------

    public static void tick(MinecraftServer server, long now) {
        if (state == State.IDLE) return;

        // Particle column over the site through the whole siege. No chunk
        // loading: skip the column unless its chunk is already loaded.
        if (level != null && level.isLoaded(new BlockPos(centerX, 64, centerZ))) {
        int groundY = level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, centerX, centerZ);
        for (int i = 0; i < 10; i++) {
            level.sendParticles(net.minecraft.core.particles.ParticleTypes.END_ROD,
                    centerX + 0.5, groundY + (i * 2.0), centerZ + 0.5,
                    2, 0.1, 0.5, 0.1, 0.0);
        }
        }

        // Absolute timeout supersedes everything below.
        if (now >= timeoutTick) {
            fail(server, "The siege outlasted its defenders.");
            return;
        }
        // An empty server loses the siege at once, even during the countdown.
        if (server.getPlayerList().getPlayerCount() == 0) {
            fail(server, "The world stood empty.");
            return;
        }

        switch (state) {
            case ANNOUNCED -> { if (now >= phaseDeadline) spawnWave(server, now); }
            case WAVE -> {
                // Advance once enough of the wave is dead or the wave timer runs out.
                int alive = countAlive(waveMobIds);
                int spawned = waveMobIds.size();
                // Example: 10 spawned with waveAdvanceFraction 0.7 advances once 3 or fewer remain
                // alive. The spawned > 0 guard keeps a wave that produced no mobs from counting as
                // cleared, so it waits for the wave timer.
                boolean cleared = spawned > 0
                        && alive <= spawned * (1.0 - ETSeasonConfig.finale().waveAdvanceFraction);
                if (cleared || now >= phaseDeadline) spawnWave(server, now);
            }
            case BOSS -> {
                // Broadcast the contribution leaderboard while the lord lives.
                if (level != null && bossId != null
                        && level.getEntity(bossId) instanceof net.minecraft.world.entity.LivingEntity boss
                        && boss.isAlive()) {
                    BossContributionBroadcaster.broadcast(server, now, "siege",
                            boss.getDisplayName().getString(), contributions, 0.0F);
                }
            }
            default -> { }
        }
    }

    // --- spawning -----------------------------------------------------------

    /** Spawns the next wave, or the lord once all waves are exhausted. */
    private static void spawnWave(MinecraftServer server, long now) {
        ETSeasonConfig.Finale cfg = ETSeasonConfig.finale();

        // Remove whatever is left of the previous wave.
        discardMobs(waveMobIds);

        // waveNumber counts waves already spawned, so the call after the last wave brings the
        // lord. With waveCount 0 the lord comes straight after the countdown.
        if (waveNumber >= cfg.waveCount) {
            spawnBoss(server);
            return;
        }

        waveNumber++;
        waveMobIds.clear();
        // Example: base 8 and 2 per wave give 12 mobs on wave 3. With waveHpPerWave 0.25, wave 3
        // gets 1.5 times health.
        int count = cfg.waveSizeBase + (waveNumber - 1) * cfg.waveSizePerWave;
        double hpMultiplier = 1.0 + (waveNumber - 1) * cfg.waveHpPerWave;
        List<EntityType<?>> pool = parseMobIds(cfg.waveMobIds);
        if (pool.isEmpty() || level == null) {
            fail(server, "The siege failed to muster.");
            return;
        }

        ServerLevel lvl = level;
        Random rng = new Random();
        // Load the site chunk so the height lookup is valid.
        lvl.getChunk(centerX >> 4, centerZ >> 4);
        int groundY = lvl.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, centerX, centerZ);
        for (int i = 0; i < count; i++) {
            // A null or non-Mob result is skipped, so a wave can hold fewer mobs than count while
            // the announcement still names count.
            Entity entity = pool.get(rng.nextInt(pool.size())).create(lvl);
            if (!(entity instanceof Mob mob)) {
                if (entity != null) entity.discard();
                continue;
            }
            // Scatter on a 6-12 block ring around the site.
            double angle = (Math.PI * 2.0 / count) * i;
            // Angles are spread evenly over the count. The radius lies between 6 and 12 blocks.
            double dist = 6.0 + rng.nextDouble() * 6.0;
            mob.setPos(centerX + 0.5 + Math.cos(angle) * dist,
                    groundY,
                    centerZ + 0.5 + Math.sin(angle) * dist);
            mob.finalizeSpawn(lvl, lvl.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
            // Applied after finalizeSpawn, so scaling acts on the attributes the spawn logic set.
            applyHealthScale(mob, HP_MODIFIER_ID, hpMultiplier);
            // The HP modifier raises max health but not current health, so top it up.
            mob.setHealth(mob.getMaxHealth());
            mob.setPersistenceRequired();
            mob.addTag(SIEGE_TAG);
            Player nearest = lvl.getNearestPlayer(mob, 64.0);
            if (nearest != null) mob.setTarget(nearest);
            // Recorded so countAlive, discardMobs and isParticipant can find the mob.
            waveMobIds.add(mob.getUUID());
            lvl.addFreshEntity(mob);
        }

        // The wave timer is measured from this spawn, not from the previous deadline.
        phaseDeadline = now + cfg.waveTimerMinutes * 60L * 20L;
        state = State.WAVE;
        broadcastAnnouncement(server, "Siege — Wave " + waveNumber + "/" + cfg.waveCount,
                count + " attackers descend on [" + roundToTen(centerX) + ", " + roundToTen(centerZ) + "]!");
    }

    private static void spawnBoss(MinecraftServer server) {
        ETSeasonConfig.Finale cfg = ETSeasonConfig.finale();
        List<EntityType<?>> pool = parseMobIds(cfg.bossIds);
        if (pool.isEmpty() || level == null) {
            fail(server, "The siege lord never came.");
            return;
        }

        // The lord must be a Mob; any other entity is discarded and the siege fails.
        Entity bossEntity = pool.get(new Random().nextInt(pool.size())).create(level);
        if (!(bossEntity instanceof Mob boss)) {
            if (bossEntity != null) bossEntity.discard();
            fail(server, "The siege lord never came.");
            return;
        }

        {
            // Load the site chunk so the height lookup is valid.
            level.getChunk(centerX >> 4, centerZ >> 4);
            int groundY = level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, centerX, centerZ);
            boss.moveTo(centerX + 0.5, groundY, centerZ + 0.5, level.random.nextFloat() * 360f, 0f);
            applyHealthScale(boss, HP_MODIFIER_ID, cfg.bossHpMultiplier);
            applyDamageScale(boss, cfg.bossDamageMultiplier);
            boss.setHealth(boss.getMaxHealth());
            boss.setCustomName(Component.literal("Siege Lord: " + boss.getType().getDescription().getString()));
            boss.setCustomNameVisible(true);
            boss.setGlowingTag(true);
            boss.setPersistenceRequired();
            boss.addTag(SIEGE_TAG);

            // The id and state are set before the lord enters the world, so isParticipant already
            // covers it.
            bossId = boss.getUUID();
            state = State.BOSS;
            level.addFreshEntity(boss);
        }

        broadcastAnnouncement(server, "Siege — The Siege Lord",
                boss.getType().getDescription().getString() + " leads the final assault!");
    }

    // --- helpers ------------------------------------------------------------

    /** Adds a scaling HP modifier unless one with this id is already present. */
    private static void applyHealthScale(Mob mob, ResourceLocation id, double multiplier) {
        // Amount is multiplier - 1 on ADD_MULTIPLIED_TOTAL, so 1.5 adds 0.5 and gives 1.5 times
        // max health. A multiplier below 1 shrinks it.
        if (multiplier == 1.0) return;
        AttributeInstance attr = mob.getAttribute(Attributes.MAX_HEALTH);
        // The id check stops a second call on the same mob from stacking another modifier.
        if (attr == null || attr.hasModifier(id)) return;
        attr.addPermanentModifier(new AttributeModifier(id, multiplier - 1.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    /** Scales attack damage by the given multiplier, re-apply-safe like the HP one. */
    private static void applyDamageScale(Mob mob, double bonus) {
        // Same scheme as the HP scale: 2.0 doubles attack damage. Mobs without an attack damage
        // attribute are left alone.
        if (bonus == 1.0) return;
        AttributeInstance attr = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attr == null || attr.hasModifier(DAMAGE_MODIFIER_ID)) return;
        attr.addPermanentModifier(new AttributeModifier(DAMAGE_MODIFIER_ID, bonus - 1.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    /** Discards every still-alive wave mob and the lord. */
    private static void clearWaveAndBoss() {
        discardMobs(waveMobIds);
        if (bossId != null && level != null) {
            // The lord is discarded whether or not it is still alive.
            Entity lord = level.getEntity(bossId);
            if (lord != null) lord.discard();
        }
    }

    private static void discardMobs(List<UUID> ids) {
        if (level == null) return;
        for (UUID id : ids) {
            Entity e = level.getEntity(id);
            // Dead or unloaded entities are skipped.
            if (e != null && e.isAlive()) e.discard();
        }
    }

    private static int countAlive(List<UUID> ids) {
        if (level == null) return 0;
        int alive = 0;
        for (UUID id : ids) {
            Entity e = level.getEntity(id);
            if (e != null && e.isAlive()) alive++;
        }
        return alive;
    }

    /**
     * Parses comma-separated entity ids into entity types, skipping unknown ids
     * with a warning.
     */
    private static List<EntityType<?>> parseMobIds(String csv) {
        List<EntityType<?>> types = new ArrayList<>();
        for (String raw : csv.split(",")) {
            String id = raw.trim();
            // Blank entries, as from a trailing comma, are ignored.
            if (id.isEmpty()) continue;
            ResourceLocation rl = ResourceLocation.tryParse(id);
            Optional<EntityType<?>> type = rl == null ? Optional.empty() : BuiltInRegistries.ENTITY_TYPE.getOptional(rl);
            if (type.isPresent()) {
                types.add(type.get());
            } else {
                EliteTensuraAddon.LOGGER.warn("[Siege] unknown entity id '{}' — skipped", id);
            }
        }
        return types;
    }

    private static void broadcastAnnouncement(MinecraftServer server, String title, String message) {
        SiteEventSupport.announce(server, title, message, "§d[Siege] §f", ChatFormatting.LIGHT_PURPLE, 0xFF55FF);
    }

    private static void broadcast(MinecraftServer server, Component message) {
        server.getPlayerList().broadcastSystemMessage(message, false);
    }

    private static int roundToTen(int value) {
        // Example: 1234 becomes 1230 and 1235 becomes 1240. Math.round rounds halves up, so -1235
        // becomes -1230.
        return Math.round(value / 10f) * 10;
    }
}
