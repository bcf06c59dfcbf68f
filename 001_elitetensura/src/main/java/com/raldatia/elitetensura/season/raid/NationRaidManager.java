/*
 * Runs one server-wide Leviathan boss raid as a static state machine: IDLE, then ANNOUNCED once a
 * site is picked and a countdown starts, then ACTIVE once the boss spawns, then back to IDLE when
 * the raid is won, lost or abandoned. startRaid and callRaidByPlayer both pass checkCallable and
 * then beginRaid; the player path also charges and, if needed, refunds the nation treasury. An
 * external caller drives tick with overworld game time, and event handlers feed in damage, minions
 * and the killer. finishRaid grants titles, Legacy and ladder points from the damage map, then
 * endRaid posts RaidEndEvent. Every field is shared static state, reset as a whole by clearState.
 */
package com.raldatia.elitetensura.season.raid;

import com.raldatia.elitetensura.api.event.RaidEndEvent;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanHead;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.events.contribution.BossContributionBroadcaster;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.season.SiteEventSupport;
import com.raldatia.elitetensura.season.finale.SiegeManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

public final class NationRaidManager {

    private NationRaidManager() {}

    /**
     * ANNOUNCED covers the countdown before the boss exists; ACTIVE starts when the boss is
     * spawned.
     */
    public enum State { IDLE, ANNOUNCED, ACTIVE }

    public static final String RAID_TAG = "elitetensura_raid";

    private static State state = State.IDLE;
    private static ServerLevel level = null;
    /**
     * Block X/Z of the raid site, used for the particle marker, the spawn point and the status
     * text.
     */
    private static int siteX, siteZ;
    /**
     * Overworld game time at which an ANNOUNCED raid surfaces.
     */
    private static long countdownEndTick;
    /**
     * Overworld game time after which an ACTIVE raid is lost; zero until surface sets it.
     */
    private static long timeoutTick;
    private static long startTick;
    @Nullable private static UUID bossId = null;
    private static final Set<UUID> minionIds = new HashSet<>();
    /**
     * Insertion order is kept, so players with equal damage stay in first-hit order in the stable
     * sort in broadcastSummary.
     */
    private static final Map<UUID, Float> damageByPlayer = new LinkedHashMap<>();
    @Nullable private static UUID killerId = null;
    private static String callerName = "";
    /**
     * Only callRaidByPlayer sets this; it is passed as the winning nation in RaidEndEvent and
     * stays null for server-started raids.
     */
    @Nullable private static UUID nationId = null;


    /**
     * True during both the countdown and the fight.
     */
    public static boolean isActive() { return state != State.IDLE; }
    public static State getState() { return state; }
    @Nullable public static UUID getBossId() { return bossId; }

    public static boolean isRaider(UUID id) {
        // A null bossId during the countdown simply fails the equals check, so only minions can
        // match then.
        return state != State.IDLE && (id.equals(bossId) || minionIds.contains(id));
    }

    public static void addMinion(UUID id) {
        // Ignored when idle, so no stale ids carry into the next raid.
        if (state != State.IDLE) minionIds.add(id);
    }

    public static void addDamage(UUID player, float amount) {
        // Zero and negative hits are dropped; repeat hits by one player are summed.
        if (state == State.IDLE || amount <= 0) return;
        damageByPlayer.merge(player, amount, Float::sum);
    }

    public static void setKillerId(UUID player) { killerId = player; }


    /**
     * Checks run in a fixed order and only the first failing reason is returned; null means a raid
     * may be called.
     */
    @Nullable
    public static String checkCallable(MinecraftServer server) {
        ETSeasonConfig.Raid raidCfg = ETSeasonConfig.raid();
        if (!raidCfg.enabled) return "Nation raids are disabled.";
        if (!ETGameRules.isSeasonSystem(server.overworld()))
            return "The season system is off.";
        ChronicleStorage storage = ChronicleStorage.get(server);
        if (!storage.hasActiveTrack()) return "No season is active.";
        if (isActive()) return "A raid is already underway.";
        if (SiegeManager.isActive()) return "The Final Siege is underway — no raids now.";
        if (storage.getRaidsThisSeason() >= raidCfg.maxRaidsPerSeason)
            return "This season's raid has already been called.";
        if (server.getPlayerList().getPlayerCount() < raidCfg.minOnlinePlayers)
            return "At least " + raidCfg.minOnlinePlayers + " players must be online.";
        return null;
    }

    /**
     * Empty caller name means the announcement credits "The world"; the season counter only rises
     * if beginRaid succeeds.
     */
    @Nullable
    public static String startRaid(MinecraftServer server) {
        String error = checkCallable(server);
        if (error != null) return error;
        String begin = beginRaid(server, "");
        if (begin == null) ChronicleStorage.get(server).incrementRaids();
        return begin;
    }

    /**
     * Adds nation membership, role and payment checks on top of checkCallable before starting the
     * raid.
     */
    @Nullable
    public static String callRaidByPlayer(ServerPlayer player) {
        MinecraftServer server = player.server;
        ETSeasonConfig.Raid raidCfg = ETSeasonConfig.raid();

        String error = checkCallable(server);
        if (error != null) return error;

        ChronicleStorage storage = ChronicleStorage.get(server);
        Optional<Team> teamOpt = NationAccess.getPlayerTeam(player);
        if (teamOpt.isEmpty() || !NationAccess.isPartyTeam(teamOpt.get()))
            return "You are not in a nation.";

        Team team = teamOpt.get();
        NationRole role = NationAccess.getNationRole(team, player.getUUID());
        if (role != NationRole.SOVEREIGN && role != NationRole.OFFICER)
            return "Only the sovereign or an officer may call the raid.";

        // The charge happens before beginRaid, so a failed start has to refund it below.
        if (!NationEconomyManager.chargeTreasury(team, raidCfg.summonCostCents,
                "raid_summon", player.getGameProfile().getName())) {
            return "The treasury cannot afford "
                    + NationEconomyManager.formatMoney(raidCfg.summonCostCents) + ".";
        }

        String begin = beginRaid(server, team.getName().getString());
        if (begin != null) {
            // Raid could not start: give the summon cost back.
            NationEconomyManager.depositToNationTreasury(team, raidCfg.summonCostCents,
                    "raid_refund", player.getGameProfile().getName());
            return begin;
        }
        // Must come after beginRaid, because beginRaid resets nationId to null.
        nationId = team.getId();
        storage.incrementRaids();
        return null;
    }

    @Nullable
    public static String beginRaid(MinecraftServer server, String callerTeamName) {
        if (state != State.IDLE) return "A raid is already running.";
        if (SiegeManager.isActive()) return "The Final Siege is running.";
        ETSeasonConfig.Raid raidCfg = ETSeasonConfig.raid();

        SiteEventSupport.SitePick site = SiteEventSupport.pickSite(server, 12,
                "No valid raid site (no claims and no players online).",
                "No valid raid site outside the protected spawn zone.");
        // A null target means no usable site, and the reason from pickSite is returned unchanged.
        if (site.target() == null) return site.reason();
        CalamityManager.SpawnTarget target = site.target();
        level = target.level();
        siteX = target.x();
        siteZ = target.z();

        // Minutes become ticks at 20 per second, for example 5 minutes gives 6000 ticks; the long
        // literals keep the product in long arithmetic.
        countdownEndTick = server.overworld().getGameTime()
                + raidCfg.countdownMinutes * 60L * 20L;
        // Resets every per-raid field so nothing from an earlier raid leaks into this one.
        timeoutTick = 0;
        startTick = 0;
        bossId = null;
        minionIds.clear();
        damageByPlayer.clear();
        killerId = null;
        callerName = callerTeamName == null ? "" : callerTeamName;
        nationId = null;
        state = State.ANNOUNCED;

        // The public coordinates are rounded to ten, so 1234 is shown as 1230, while getStatusText
        // shows the exact site.
        announce(server, "The Leviathan Stirs",
                (callerName.isBlank() ? "The world" : callerName)
                        + " has called the Leviathan near ["
                        + roundToTen(siteX) + ", " + roundToTen(siteZ)
                        + "] — " + raidCfg.countdownMinutes + " minutes!");
        return null;
    }

    /**
     * Cancels without rewards and without posting RaidEndEvent, unlike failRaid. Entities are
     * discarded first because discardEntities needs level and the ids that clearState wipes.
     */
    public static void abandonRaid(MinecraftServer server) {
        if (state == State.IDLE) return;
        discardEntities();
        clearState();
        broadcast(server, Component.literal(
                "The Leviathan sinks back into the deep.")
                .withStyle(ChatFormatting.GRAY));
    }


    public static void tick(MinecraftServer server, long now) {
        if (state == State.IDLE) return;

        // The marker is drawn only while the site column is loaded: ten END_ROD bursts stacked 2
        // blocks apart above the surface.
        if (level != null && level.isLoaded(new BlockPos(siteX, 64, siteZ))) {
            int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, siteX, siteZ);
            for (int i = 0; i < 10; i++) {
                level.sendParticles(ParticleTypes.END_ROD,
                        siteX + 0.5, top + i * 2.0, siteZ + 0.5,
                        2, 0.1, 0.5, 0.1, 0.0);
            }
        }

        // An empty server loses the raid in either state, countdown included.
        if (server.getPlayerList().getPlayerCount() == 0) {
            failRaid(server, "The world stood empty.");
            return;
        }

        switch (state) {
            case ANNOUNCED -> {
                if (now >= countdownEndTick) surface(server, now);
            }
            case ACTIVE -> {
                // The timeout is checked before the contribution broadcast, so an expired raid
                // sends no last update.
                if (now >= timeoutTick) {
                    failRaid(server, "The Leviathan outlasted its hunters.");
                    return;
                }
                // The broadcast is skipped if the boss is not loaded or already dead.
                if (level != null && bossId != null
                        && level.getEntity(bossId) instanceof LivingEntity boss
                        && boss.isAlive()) {
                    BossContributionBroadcaster.broadcast(server, now, "raid",
                            boss.getDisplayName().getString(), damageByPlayer, 0f);
                }
            }
            default -> {}
        }
    }

    /**
     * Spawns the boss at the site; any failure turns into failRaid so the state never stays
     * ANNOUNCED.
     */
    private static void surface(MinecraftServer server, long now) {
        ETSeasonConfig.Raid raidCfg = ETSeasonConfig.raid();
        if (level == null) { failRaid(server, "The Leviathan never surfaced."); return; }

        LeviathanHead boss = ETEntities.leviathan.get().create(level);
        if (boss == null) {
            failRaid(server, "The Leviathan never surfaced.");
            return;
        }
        // Load the site chunk before reading its height.
        level.getChunk(siteX >> 4, siteZ >> 4);
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, siteX, siteZ);
        boss.moveTo(siteX + 0.5, y, siteZ + 0.5,
                level.random.nextFloat() * 360f, 0);
        boss.setHomePosition(siteX, siteZ);
        boss.setHealth(boss.getMaxHealth());
        // Keeps the boss from despawning; the tag lets RaidLifecycleHandler recognise raid
        // entities.
        boss.setPersistenceRequired();
        boss.addTag(RAID_TAG);
        // bossId and the ACTIVE state are set before addFreshEntity, because the join-level
        // handler discards any tagged entity for which isRaider is still false.
        bossId = boss.getUUID();
        startTick = now;
        // Timeout is minutes times 1200 ticks, for example 30 minutes gives 36000 ticks after now.
        timeoutTick = now + raidCfg.raidTimeoutMinutes * 60L * 20L;
        state = State.ACTIVE;
        level.addFreshEntity(boss);

        announce(server, "The Leviathan Rises",
                "Break its plates. Expose the head. " + raidCfg.raidTimeoutMinutes + " minutes.");
    }


    /**
     * Pays out rewards; it must run before endRaid, because clearState empties damageByPlayer.
     */
    public static void finishRaid(MinecraftServer server) {
        if (state == State.IDLE) return;
        ETSeasonConfig.Raid raidCfg = ETSeasonConfig.raid();

        // Ticks become whole seconds; for example 2460 ticks is 123 s, shown as "2m 3s" in the
        // summary.
        long elapsedSeconds = Math.max(0, (server.overworld().getGameTime() - startTick) / 20L);

        // Null when nobody dealt damage; on a tie the first-inserted player wins.
        UUID topDamager = damageByPlayer.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey).orElse(null);

        // The LinkedHashSet removes the duplicate when the top damager also landed the kill, and
        // nulls are skipped. Offline winners receive no title.
        for (UUID winner : new LinkedHashSet<>(Arrays.asList(topDamager, killerId))) {
            if (winner == null) continue;
            ServerPlayer online = server.getPlayerList().getPlayer(winner);
            if (online != null) {
                TitleManager.grantTitle(online, "tidebreaker");
            }
        }

        double totalContribution = damageByPlayer.values().stream().mapToDouble(Float::doubleValue).sum();
        // Legacy shares come from each player's damage relative to the total.
        SiteEventSupport.awardLegacyBonus(damageByPlayer, totalContribution,
                raidCfg.raidLegacyPool, raidCfg.raidMinLegacy);
        awardLadderLegacy(server, totalContribution);

        broadcastSummary(server, elapsedSeconds, totalContribution);
        // The hunter count is the number of damage entries, read before endRaid clears them.
        announce(server, "The Leviathan Falls!",
                "The tide breaks — Legacy awarded to " + damageByPlayer.size() + " hunters.");

        endRaid(true);
    }

    /**
     * Contributors and nation are copied before clearState wipes them, so the event still carries
     * them.
     */
    private static void endRaid(boolean success) {
        Set<UUID> contributors = Set.copyOf(damageByPlayer.keySet());
        UUID winningNation = nationId;
        discardEntities();
        clearState();
        NeoForge.EVENT_BUS.post(
                new RaidEndEvent(
                        success, winningNation, contributors));
    }

    private static void awardLadderLegacy(MinecraftServer server, double totalContribution) {
        ETSeasonConfig.Raid raidCfg = ETSeasonConfig.raid();
        // Skips when nobody dealt damage, the pool is not positive or the nation ladder is
        // disabled.
        if (totalContribution <= 0
                || damageByPlayer.isEmpty()
                || raidCfg.raidLadderPool <= 0) return;
        if (!ETSeasonConfig.nationLadder().enabled) return;
        SiteEventSupport.awardNationPoints(server,
                SiteEventSupport.nationShares(damageByPlayer), totalContribution,
                raidCfg.raidLadderPool);
    }

    /**
     * Lists up to three top damagers in descending order; offline players are shown by the first 8
     * characters of their UUID.
     */
    private static void broadcastSummary(MinecraftServer server, long elapsedSeconds, double totalContribution) {
        broadcast(server, Component.literal("═══════════ Nation Raid ═══════════")
                .withStyle(ChatFormatting.GOLD));
        broadcast(server, Component.literal("The Leviathan").withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD)
                .append(Component.literal("  slain in " + elapsedSeconds / 60 + "m "
                        + elapsedSeconds % 60 + "s").withStyle(ChatFormatting.AQUA)));
        if (!callerName.isBlank()) {
            broadcast(server, Component.literal("Called by " + callerName)
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }

        List<Map.Entry<UUID, Float>> sorted = new ArrayList<>(damageByPlayer.entrySet());
        sorted.sort(Map.Entry.<UUID, Float>comparingByValue().reversed());
        ChatFormatting[] colors = {ChatFormatting.GOLD, ChatFormatting.WHITE, ChatFormatting.YELLOW};
        for (int i = 0; i < Math.min(3, sorted.size()); i++) {
            var e = sorted.get(i);
            ServerPlayer p = server.getPlayerList().getPlayer(e.getKey());
            broadcast(server, Component.literal("  #" + (i + 1) + " " + (p != null ? p.getGameProfile().getName() : e.getKey().toString().substring(0, 8)))
                    .withStyle(colors[i])
                    .append(Component.literal("  " + Math.round(e.getValue()) + " dmg").withStyle(ChatFormatting.RED)));
        }
        broadcast(server, Component.literal("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                .withStyle(ChatFormatting.GOLD));
    }

    /**
     * Loss path: no rewards, and RaidEndEvent is posted with success false.
     */
    private static void failRaid(MinecraftServer server, String reason) {
        announce(server, "Raid Lost", reason + " The Leviathan returns to the deep.");
        endRaid(false);
    }


    /**
     * Only resets state; tagged boss entities saved in the world are later discarded by the
     * join-level handler, since isRaider is then false.
     */
    public static void shutdown() {
        clearState();
    }

    private static void clearState() {
        state = State.IDLE;
        level = null;
        bossId = null;
        minionIds.clear();
        damageByPlayer.clear();
        killerId = null;
        callerName = "";
        nationId = null;
    }

    /**
     * Only entities that getEntity finds in the raid level are removed; tagged leftovers are
     * caught when they next join a level.
     */
    private static void discardEntities() {
        if (level == null) return;
        if (bossId != null) {
            Entity boss = level.getEntity(bossId);
            if (boss != null) boss.discard();
        }
        for (UUID id : minionIds) {
            Entity e = level.getEntity(id);
            if (e != null) e.discard();
        }
    }


    public static String getStatusText() {
        return switch (state) {
            // Strings use § formatting codes; §7 is gray.
            case IDLE -> "§7No raid running.";
            case ANNOUNCED -> "§7Raid announced at [" + siteX + ", " + siteZ + "], emerging soon.";
            case ACTIVE -> "§7Leviathan active at [" + siteX + ", " + siteZ + "], "
                    + damageByPlayer.size() + " contributors.";
        };
    }


    /**
     * Delegates to the shared site-event announcer with the raid prefix and colours.
     */
    private static void announce(MinecraftServer server, String title, String subtitle) {
        SiteEventSupport.announce(server, title, subtitle, "§3[Raid] §f",
                ChatFormatting.DARK_AQUA, 0xAAAA);
    }

    private static void broadcast(MinecraftServer server, Component message) {
        server.getPlayerList().broadcastSystemMessage(message, false);
    }

    // Rounds a coordinate to the nearest multiple of ten.
    private static int roundToTen(int coord) {
        // Math.round rounds halves upward: 15 becomes 1.5, then 2, then 20, while -15 becomes
        // -1.5, then -1, then -10.
        return Math.round(coord / 10f) * 10;
    }
}
