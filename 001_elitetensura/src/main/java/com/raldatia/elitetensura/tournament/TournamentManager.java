/*
 * Runs one server-wide elimination tournament stored as saved world data. Commands call start,
 * signUp, requestPartner and withdraw to fill a sign-up roster, and the per-tick loop counts down,
 * forms teams, builds a bracket padded with byes, and plays its pairings one at a time. The
 * bracket list holds pairs that are read through matchIndex. Each resolved pairing appends its
 * winner, or null, to advanced, and when the pairs run out advanced becomes the next round's
 * bracket until one or no entry remains. Only sign-up state survives a restart through save and
 * load, so recoverOnBoot has to run before ticking resumes. Each path shown back to idle refunds
 * or pays out wagers and then calls reset.
 */
package com.raldatia.elitetensura.tournament;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.TournamentEndEvent;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETTournamentConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.network.packet.s2c.ServerAnnouncementPacket;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;
import com.raldatia.elitetensura.voice.VoiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Tournament state: {@link Phase#IDLE} → {@link Phase#SIGNUP} → {@link Phase#RUNNING} → back to
 * {@code IDLE}. {@link #tick} runs every server tick; a finished match is resolved right away,
 * everything else runs once per second.
 *
 * <p>Sign-up state is persisted through {@link SavedData} under {@value #DATA_KEY}. The running
 * bracket is not persisted, so {@link #recoverOnBoot} aborts a bracket that was running when the
 * server stopped.
 *
 * <p>An event can be SOLO, DUO (chosen partners via {@code /ettournament partner}, everyone else
 * auto-paired) or NATION (one squad per nation; the winning nation gets {@code nationLadderPoints}).
 */
public class TournamentManager extends SavedData {

    /**
     * Key that forServer passes to the overworld data storage, so there is one shared instance per
     * server.
     */
    public static final String DATA_KEY = "tournament_manager";
    /** Upper bound on sign-up slots. */
    public static final int MAX_SLOTS = 32;
    public static final int MAX_TEAM_SIZE = 16;

    /**
     * 20 ticks a second times 60 gives 1200 ticks. start uses it to turn a delay in minutes into a
     * game-tick deadline, for example 5 minutes becomes 6000 ticks.
     */
    private static final long TICKS_PER_MINUTE = 20L * 60L;
    /**
     * RGB color sent with every announcement banner packet.
     */
    private static final int ANNOUNCE_COLOR = 0xFFAA00;

    /**
     * save stores the constant's name, and load falls back to IDLE for any name that valueOf
     * rejects.
     */
    public enum Phase {
        /**
         * No event is active. This is the only phase from which start opens sign-ups, and reset
         * always returns here.
         */
        IDLE,
        /** Sign-up open, countdown running. */
        SIGNUP,
        /** Bracket fighting in progress. */
        RUNNING
    }

    // --- persisted state ---
    private Phase phase = Phase.IDLE;
    /**
     * Dimension id kept as a string and parsed back by getArenaLevel. clearAnchor leaves it in
     * place and only drops the position.
     */
    private String anchorDimension = "minecraft:overworld";
    /**
     * Null means unbound. start refuses to open an event without it, and start clears it when the
     * block at that position is no longer an ArenaAnchorBlock.
     */
    private @Nullable BlockPos anchorPos = null;
    /**
     * Overworld game time at which the countdown ends. tickSignup compares it with the tick passed
     * to tick.
     */
    private long startTick = 0L;
    /**
     * Roster cap, counted in fighters rather than teams. start clamps it to 2..MAX_SLOTS, and it
     * is zero while idle.
     */
    private int maxPlayers = 0;
    /**
     * Insertion order matters: it fixes SOLO team order, which leftovers DUO auto-pairs together,
     * and which nation members make the squad when it is trimmed. The stored value is the player's
     * name at sign-up.
     */
    private final Map<UUID, String> signups = new LinkedHashMap<>();
    /**
     * One-shot flags, so each countdown warning is sent once even though the check repeats every
     * second and the flags survive a restart.
     */
    private boolean announcedT10 = false;
    private boolean announcedT1 = false;
    private TournamentFormat format = TournamentFormat.SOLO;
    /**
     * Per-nation cap, clamped to 1..8 by start. In this class only the NATION paths read it: the
     * sign-up check, squad trimming and the headline.
     */
    private int squadSize = 0;
    /** Duo partner picks: requester → chosen partner. */
    private final Map<UUID, UUID> partnerIntents = new LinkedHashMap<>();
    /** Wagers for the active event. */
    private final TournamentWagerPool wagerPool = new TournamentWagerPool();

    // --- bracket ---
    /**
     * Pairs of team ids for the current round, two entries per pairing. An entry may be
     * {@code null}: a bye, or a slot whose team dropped out.
     */
    private final List<UUID> bracket = new ArrayList<>();
    /**
     * Winners of the current round, in pairing order. A null entry marks a void match or a winner
     * that dropped out afterwards. advanceRound turns this list into the next bracket.
     */
    private final List<UUID> advanced = new ArrayList<>();
    /**
     * Bracket entries before matchIndex * 2 are already resolved, so getOpponent, isActive and
     * eliminate scan only from that position onward.
     */
    private int matchIndex = 0; // pair index into bracket
    /**
     * Counts from 1 once the bracket starts and is 0 while idle. getRoundName shows it only when
     * more than two pairings remain.
     */
    private int round = 0;

    // --- runtime only (RUNNING never survives a restart) ---
    private @Nullable TournamentMatch currentMatch = null;
    /**
     * Earliest tick at which the next pairing may start. It is set to the bracket start tick, and
     * after each match it is set to the current time plus betweenMatchSeconds.
     */
    private long nextMatchTick = 0L;
    /** Team composition for the current event — rebuilt at bracket start, gone on reset. */
    private final Map<UUID, TournamentTeam> teams = new LinkedHashMap<>();

    /**
     * Returns the stored instance. On first use it builds an empty one, and otherwise it restores
     * one through load.
     */
    public static TournamentManager forServer(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(TournamentManager::new, TournamentManager::load), DATA_KEY);
    }

    // --- persistence ---

    @Override
    public @Nonnull CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Enums are written by name so load can parse them back with valueOf and fromName.
        tag.putString("phase", phase.name());
        tag.putString("anchorDimension", anchorDimension);
        // The position is packed into a long and left out when unbound. load sets it only when the
        // key is present, so null survives a round trip.
        if (anchorPos != null) tag.putLong("anchorPos", anchorPos.asLong());
        tag.putLong("startTick", startTick);
        tag.putInt("eventMaxPlayers", maxPlayers);
        tag.putBoolean("announcedT10", announcedT10);
        tag.putBoolean("announcedT1", announcedT1);

        // The roster is written in map iteration order, so the puts in load rebuild the same
        // sign-up order.
        ListTag signupList = new ListTag();
        for (Map.Entry<UUID, String> entry : signups.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.putUUID("player", entry.getKey());
            t.putString("name", entry.getValue());
            signupList.add(t);
        }
        tag.put("signups", signupList);

        tag.putString("format", format.name());
        tag.putInt("squadSize", squadSize);
        ListTag intentList = new ListTag();
        // Partner picks are saved as requester/partner pairs so DUO picks made during sign-up
        // survive a restart.
        for (Map.Entry<UUID, UUID> entry : partnerIntents.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.putUUID("player", entry.getKey());
            t.putUUID("partner", entry.getValue());
            intentList.add(t);
        }
        tag.put("partnerIntents", intentList);
        tag.put("wagerPool", wagerPool.save());
        return tag;
    }

    /**
     * Builds a fresh manager. The bracket, teams and current match are never stored, so they start
     * empty, and a restored RUNNING phase is left for recoverOnBoot to abort.
     */
    public static TournamentManager load(CompoundTag tag, HolderLookup.Provider provider) {
        TournamentManager mgr = new TournamentManager();
        try {
            // A missing or unknown phase name falls back to IDLE instead of failing the whole
            // load.
            mgr.phase = Phase.valueOf(tag.getString("phase"));
        } catch (IllegalArgumentException e) {
            mgr.phase = Phase.IDLE;
        }
        mgr.anchorDimension = tag.getString("anchorDimension");
        if (tag.contains("anchorPos")) mgr.anchorPos = BlockPos.of(tag.getLong("anchorPos"));
        mgr.startTick = tag.getLong("startTick");
        mgr.maxPlayers = tag.getInt("eventMaxPlayers");
        mgr.announcedT10 = tag.getBoolean("announcedT10");
        mgr.announcedT1 = tag.getBoolean("announcedT1");

        // 10 is the NBT compound tag type, so getList yields only compound entries. Entries
        // without a player UUID are skipped rather than stored under a bad key.
        ListTag signupList = tag.getList("signups", 10);
        for (Tag raw : signupList) {
            if (raw instanceof CompoundTag t && t.hasUUID("player")) {
                mgr.signups.put(t.getUUID("player"), t.getString("name"));
            }
        }
        mgr.format = TournamentFormat.fromName(tag.getString("format"));
        mgr.squadSize = tag.getInt("squadSize");
        ListTag intentList = tag.getList("partnerIntents", 10);
        for (Tag raw : intentList) {
            // A pick is restored only when both UUIDs are present.
            if (raw instanceof CompoundTag t && t.hasUUID("player") && t.hasUUID("partner")) {
                mgr.partnerIntents.put(t.getUUID("player"), t.getUUID("partner"));
            }
        }
        mgr.wagerPool.load(tag.getCompound("wagerPool"));
        return mgr;
    }

    // --- read accessors ---

    public Phase getPhase() {
        return phase;
    }

    public boolean hasAnchor() {
        return anchorPos != null;
    }

    public @Nullable BlockPos getAnchorPos() {
        return anchorPos;
    }

    public String getAnchorDimension() {
        return anchorDimension;
    }

    public long getStartTick() {
        return startTick;
    }

    public int getSignupCount() {
        return signups.size();
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getRound() {
        return round;
    }

    public boolean isSignedUp(UUID player) {
        return signups.containsKey(player);
    }

    public @Nullable TournamentMatch getCurrentMatch() {
        return currentMatch;
    }

    public TournamentFormat getFormat() {
        return format;
    }

    public int getSquadSize() {
        return squadSize;
    }

    /** The running/forming team of fighter {@code player}, or {@code null} outside an event. */
    public @Nullable TournamentTeam getTeamOf(UUID player) {
        // Linear scan of the current event's teams. teams is filled only when the bracket starts,
        // so this also returns null during sign-up.
        for (TournamentTeam team : teams.values()) {
            if (team.hasMember(player)) return team;
        }
        return null;
    }

    /** Display name of a team root. */
    public String getTeamName(@Nullable UUID teamRoot) {
        // Byes, void matches and dropped slots carry a null root, which is shown as "?". A root
        // missing from teams is shown the same way.
        if (teamRoot == null) return "?";
        TournamentTeam team = teams.get(teamRoot);
        return team != null ? team.getName() : "?";
    }

    /** True when {@code pos} in {@code level} is the bound anchor block. */
    public boolean isAnchor(ServerLevel level, BlockPos pos) {
        // Both the coordinates and the dimension id must match, so the same position in another
        // dimension does not count.
        return anchorPos != null && anchorPos.equals(pos)
                && level.dimension().location().toString().equals(anchorDimension);
    }

    public @Nullable ServerLevel getArenaLevel(MinecraftServer server) {
        // Returns null when no loaded level has this id. start reports that case as an error.
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(anchorDimension)));
    }

    /** Best available display name for a fighter (stored sign-up name, else a profile lookup, else "?"). */
    public String getPlayerName(MinecraftServer server, @Nullable UUID player) {
        // Tries the name stored at sign-up first, then a profile lookup, and finally "?".
        if (player == null) return "?";
        String stored = signups.get(player);
        if (stored != null && !stored.isBlank()) return stored;
        return PlayerNames.name(server, player, "?");
    }

    /** The opponent-team root of {@code player}'s team in the current/next pairing, or {@code null}. */
    public @Nullable UUID getOpponent(UUID player) {
        // A live match answers for its own participants. Otherwise the unresolved pairings are
        // searched.
        if (currentMatch != null && currentMatch.isParticipant(player)) {
            return currentMatch.getOpponent(player);
        }
        TournamentTeam team = getTeamOf(player);
        if (team == null) return null;
        // Steps through pairs starting at the current pairing and returns the other slot, which
        // may be null. For example, with bracket [A, B, C, null], matchIndex 1 and the player in
        // C, i starts at 2 and null is returned.
        for (int i = matchIndex * 2; i + 1 < bracket.size(); i += 2) {
            UUID a = bracket.get(i);
            UUID b = bracket.get(i + 1);
            if (team.getId().equals(a)) return b;
            if (team.getId().equals(b)) return a;
        }
        return null;
    }

    /** Whether {@code player}'s team still has a spot in the running event (a live chance). */
    public boolean isActive(UUID player) {
        TournamentTeam team = getTeamOf(player);
        // A fighter already marked out counts as inactive even while the rest of their team fights
        // on.
        if (team == null || team.isOut(player)) return false;
        if (currentMatch != null && currentMatch.isParticipant(player)) return true;
        // Checks every unresolved slot one by one, so either side of any remaining pairing
        // matches.
        for (int i = matchIndex * 2; i < bracket.size(); i++) {
            if (team.getId().equals(bracket.get(i))) return true;
        }
        // Covers teams that have already won their pairing this round and are waiting for the next
        // round.
        return advanced.contains(team.getId());
    }

    // --- anchor binding (called from the anchor block) ---

    public void setAnchor(ServerLevel level, BlockPos pos) {
        this.anchorDimension = level.dimension().location().toString();
        // Stores an immutable copy so later changes to the caller's position object cannot move
        // the anchor.
        this.anchorPos = pos.immutable();
        setDirty();
    }

    public void clearAnchor() {
        EliteTensuraAddon.LOGGER.info("[Tournament] Arena anchor at {} ({}) unbound (block broken).",
                anchorPos, anchorDimension);
        // Only the position is cleared, which makes hasAnchor false. The old dimension id stays
        // until the next setAnchor.
        this.anchorPos = null;
        setDirty();
    }

    // --- lifecycle (called from the command) ---

    /**
     * Opens a new event's sign-up window.
     *
     * @return an error message, or {@code null} on success.
     */
    public @Nullable String start(MinecraftServer server, int minutesUntilStart, int slots,
                                  TournamentFormat eventFormat, int squadSize) {
        // The checks run in order: config, phase, binding, dimension, then the block itself. Each
        // failure returns a message and leaves the phase unchanged.
        if (!ETTournamentConfig.settings().enabled) {
            return "Tournaments are disabled in the config.";
        }
        if (phase != Phase.IDLE) {
            return "A tournament is already " + phase.name().toLowerCase() + ".";
        }
        if (anchorPos == null) {
            return "No arena anchor bound. Place one and run /etadmin tournament setanchor.";
        }
        ServerLevel level = getArenaLevel(server);
        if (level == null) {
            return "The bound arena dimension '" + anchorDimension + "' does not exist.";
        }
        // Loads the chunk holding the anchor. Block coordinates shifted right by 4 give chunk
        // coordinates, for example x = 100 gives chunk 6, so the block check reads the real block.
        level.getChunk(anchorPos.getX() >> 4, anchorPos.getZ() >> 4);
        if (!(level.getBlockState(anchorPos).getBlock() instanceof ArenaAnchorBlock)) {
            // A stale binding is cleared and saved, so the next start reports "No arena anchor"
            // until setanchor runs again.
            this.anchorPos = null;
            setDirty();
            return "The bound anchor block is gone — binding cleared. Re-run setanchor.";
        }

        // Refund any wagers left over from a previous event before the fresh one opens.
        if (!wagerPool.isEmpty()) {
            wagerPool.refundAll(server, "stale pool from a previous tournament");
        }

        // Deadlines use overworld game time, which is the same clock tickSignup and recoverOnBoot
        // compare against.
        long now = server.overworld().getGameTime();
        this.phase = Phase.SIGNUP;
        // For example, a delay of 5 minutes at game time 1000 gives startTick 7000.
        this.startTick = now + (long) minutesUntilStart * TICKS_PER_MINUTE;
        // Clamps the cap to 2..32. A request for 1 slot becomes 2, and a request for 50 becomes
        // 32.
        this.maxPlayers = Math.min(MAX_SLOTS, Math.max(2, slots));
        this.format = eventFormat;
        // A value of zero or less takes the config default, and the result is clamped to 1..8. For
        // example, a request for 12 becomes 8.
        this.squadSize = Math.max(1, Math.min(8,
                squadSize > 0 ? squadSize : ETTournamentConfig.settings().squadSizeDefault));
        this.signups.clear();
        this.partnerIntents.clear();
        // Skip countdown warnings whose time the requested delay already falls within.
        this.announcedT10 = minutesUntilStart <= 10;
        this.announcedT1 = minutesUntilStart <= 1;
        setDirty();

        // Adds the plural "s" for every count except exactly 1.
        String duration = minutesUntilStart + " minute" + (minutesUntilStart == 1 ? "" : "s");
        String headline = switch (this.format) {
            case SOLO -> "A tournament begins in " + duration + "!";
            case DUO -> "A duo tournament (2v2) begins in " + duration
                    + "! Pick a partner with /ettournament partner — everyone else is auto-paired.";
            case NATION -> "A nation tournament begins in " + duration + "! Squads of up to "
                    + this.squadSize + " per nation.";
        };
        announce(server, "Tournament!",
                headline + " Sign up at the arena anchor or with /ettournament join. (" + maxPlayers + " slots)");
        // Discord mirror.
        if (ETTournamentConfig.settings().announceDiscord) {
            // The Discord line is sent only when the config enables it.
            DiscordManager.worldEvent("Tournament",
                    headline + " " + maxPlayers + " slots — sign up in game with `/ettournament join`.");
        }
        return null;
    }

    /** Ends the countdown so the bracket starts on the next check. Returns an error message or null. */
    public @Nullable String startNow(MinecraftServer server) {
        if (phase != Phase.SIGNUP) {
            return "No tournament is in signup.";
        }
        // Moves the deadline to now. The next whole-second check then ends sign-ups, which also
        // cancels the event if fewer than two fighters are signed up.
        this.startTick = server.overworld().getGameTime();
        setDirty();
        return null;
    }

    /** Cancels whatever is happening and reverts to IDLE. Returns an error message or null. */
    public @Nullable String cancel(MinecraftServer server) {
        if (phase == Phase.IDLE) {
            return "No tournament is active.";
        }
        // Restores the fighters of a live match before reset drops the match.
        if (currentMatch != null) {
            healParticipants(server, currentMatch);
        }
        // The format name is captured before reset sets the format back to SOLO, so the end event
        // reports the real format.
        String format = this.format.name();
        announce(server, "Tournament Cancelled", "The tournament has been cancelled.");
        wagerPool.refundAll(server, "the tournament was cancelled");
        reset();
        // The event is posted after reset with no champion and the cancelled flag set.
        NeoForge.EVENT_BUS.post(new TournamentEndEvent(
                null, Set.of(), format, true));
        return null;
    }

    // --- player actions (called from the command) ---

    /** Queues {@code player} up. Returns an error message or null. */
    public @Nullable String signUp(ServerPlayer player) {
        // RUNNING is checked first so that a closed roster gets its own message rather than the
        // generic one.
        if (phase == Phase.RUNNING) {
            return "Signups are closed — the bracket is already running.";
        }
        if (phase != Phase.SIGNUP) {
            return "No tournament signup is open.";
        }
        if (signups.containsKey(player.getUUID())) {
            return "You are already signed up.";
        }
        if (signups.size() >= maxPlayers) {
            return "The tournament is full (" + maxPlayers + " fighters).";
        }
        if (format == TournamentFormat.NATION) {
            // Only nation members can enter, and each nation's squad is capped.
            UUID nation = NationSeasonLedger.nationOf(player.getUUID());
            if (nation == null) {
                return "This is a nation tournament — you must belong to a nation to enter.";
            }
            int inNation = 0;
            for (UUID signed : signups.keySet()) {
                if (nation.equals(NationSeasonLedger.nationOf(signed))) inNation++;
            }
            // For example, with a squad size of 3 and three members of the same nation already
            // signed up, a fourth is refused.
            if (inNation >= squadSize) {
                return "Your nation's squad is already full (" + squadSize + " fighters).";
            }
        }
        // The display name is captured here and used later for team names and announcements.
        signups.put(player.getUUID(), player.getName().getString());
        setDirty();
        announce(player.server, Component.literal(
                "\u00A76[Tournament] \u00A7e" + player.getName().getString() + " joined the roster ("
                        + signups.size() + "/" + maxPlayers + ")."));
        return null;
    }

    /** Remember {@code partner} as {@code player}'s duo pick. Returns an error message or null. */
    public @Nullable String requestPartner(ServerPlayer player, UUID partner, String partnerName) {
        if (phase != Phase.SIGNUP) {
            return "Partner picks are only open during signups.";
        }
        if (format != TournamentFormat.DUO) {
            return "This is not a duo tournament.";
        }
        if (!signups.containsKey(player.getUUID())) {
            return "Sign up first (/ettournament join).";
        }
        if (player.getUUID().equals(partner)) {
            return "You cannot partner with yourself.";
        }
        if (!signups.containsKey(partner)) {
            return partnerName + " is not signed up.";
        }
        // Each requester keeps one pick, and a new pick replaces the old one. Picks do not need to
        // be mutual to be stored.
        partnerIntents.put(player.getUUID(), partner);
        setDirty();
        // Mutual when the partner has already picked this player. Only mutual picks become teams
        // in buildDuoTeams.
        boolean mutual = player.getUUID().equals(partnerIntents.get(partner));
        announce(player.server, Component.literal(mutual
                ? "\u00A76[Tournament] \u00A7e" + player.getName().getString() + " and " + partnerName + " locked in as duo partners!"
                : "\u00A76[Tournament] \u00A7e" + player.getName().getString() + " wants to duo with " + partnerName + " (/ettournament partner to accept)."));
        return null;
    }

    public TournamentWagerPool getWagerPool() {
        return wagerPool;
    }

    /** Wager through {@link TournamentWagerPool#placeWager}, then marks the state dirty. */
    public @Nullable String placeWager(ServerPlayer player, UUID target,
                                       String displayLabel, long whole) {
        // Marks the data dirty even when the pool returns an error message.
        @Nullable String result = wagerPool.placeWager(this, player, target, displayLabel, whole);
        setDirty();
        return result;
    }

    /**
     * Leave the event: during sign-up the player is taken off the roster; during the bracket they
     * forfeit. Returns an error message or null.
     */
    public @Nullable String withdraw(ServerPlayer player) {
        UUID id = player.getUUID();
        if (phase == Phase.SIGNUP) {
            // remove returns null for a player who was never signed up, which gives the error
            // message.
            if (signups.remove(id) == null) {
                return "You are not signed up.";
            }
            setDirty();
            partnerIntents.remove(id);
            // Any pick aimed at the withdrawn player is stale too.
            partnerIntents.values().removeIf(id::equals);
            announce(player.server, Component.literal(
                    "\u00A76[Tournament] \u00A7e" + player.getName().getString()
                    + " withdrew (" + signups.size() + "/" + maxPlayers + ")."));
            return null;
        }
        if (phase == Phase.RUNNING) {
            // Mid-fight withdrawal forfeits the match; otherwise the fighter drops out of the bracket.
            if (currentMatch != null && currentMatch.isParticipant(id)) {
                // A fighter in the live match forfeits through the match, and then they are marked
                // out of their team.
                currentMatch.forfeit(player.server, this, id, TournamentMatch.EndReason.LEAVE);
                // The withdrawn fighter is out of their team for good.
                TournamentTeam team = getTeamOf(id);
                if (team != null) team.markOut(id);
                return null;
            }
            // Outside a live match, eliminate reports whether the fighter's team was still in the
            // running.
            if (eliminate(player.server, id, " withdrew from the bracket.")) return null;
            return "You are not in the bracket.";
        }
        return "No tournament is active.";
    }

    /** Forfeits a fighter whose client disconnected mid-event. Called from the logout event. */
    public void onLogout(ServerPlayer player) {
        // Outside the bracket a logout changes nothing, so a sign-up stays on the roster.
        if (phase != Phase.RUNNING) return;
        UUID id = player.getUUID();
        if (currentMatch != null && currentMatch.isParticipant(id)) {
            // Unlike withdraw, a disconnected fighter is not marked out here; only the match is
            // told.
            currentMatch.forfeitDisconnected(player.server, id, TournamentMatch.EndReason.LOGOUT);
            return;
        }
        eliminate(player.server, id, " left the bracket — their next opponent advances.");
    }

    /**
     * Takes a fighter out of the bracket outside a live match. If they were their team's last
     * fighter, the team's slot is forfeited. Returns true if the fighter's team was still in the
     * bracket.
     */
    private boolean eliminate(MinecraftServer server, UUID fighter, String arenaMessage) {
        TournamentTeam team = getTeamOf(fighter);
        // Unknown fighters and fighters already marked out are ignored and return false.
        if (team == null || team.isOut(fighter)) return false;

        // The team is still alive if it is waiting in advanced or holds any unresolved bracket
        // slot.
        boolean alive = advanced.contains(team.getId());
        for (int i = matchIndex * 2; !alive && i < bracket.size(); i++) {
            alive = team.getId().equals(bracket.get(i));
        }
        if (!alive) return false;

        team.markOut(fighter);
        String name = getPlayerName(server, fighter);
        // While teammates remain, the team keeps its slot and only the fighter is out.
        if (team.hasFightersLeft()) {
            announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + name
                    + " is out — " + team.getName() + " fights on (" + team.getRemaining().size() + " left)."));
            return true;
        }

        for (int i = matchIndex * 2; i < bracket.size(); i++) {
            if (team.getId().equals(bracket.get(i))) {
                // The slot becomes null, and tickRunning then gives the opposing team a bye.
                bracket.set(i, null); // a forfeited slot — that team's opponent gets a bye
                announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + name + arenaMessage));
                return true;
            }
        }
        // A team that had already advanced this round has its advanced entry nulled, so the next
        // round treats it as a dropped slot.
        int pending = advanced.indexOf(team.getId());
        if (pending >= 0) {
            advanced.set(pending, null);
            announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + name + arenaMessage));
        }
        return true;
    }

    // --- tick ---

    public void tick(MinecraftServer server, long gameTick) {
        // A finished match is resolved on the tick it ends.
        if (phase == Phase.RUNNING && currentMatch != null && currentMatch.getResult() != null) {
            // Runs on every tick rather than once a second, so a result is announced and healed
            // without waiting up to 19 ticks.
            finishMatch(server, currentMatch);
        }
        // For example, tick 41 returns here and tick 60 goes on.
        if (gameTick % 20L != 0) return; // the rest is second-granular
        switch (phase) {
            case IDLE -> { /* nothing scheduled */ }
            case SIGNUP -> tickSignup(server, gameTick);
            case RUNNING -> tickRunning(server, gameTick);
        }
    }

    private void tickSignup(MinecraftServer server, long gameTick) {
        // Countdown warnings fire only while time remains; once ticksLeft reaches zero or less,
        // the event either starts or is called off.
        long ticksLeft = startTick - gameTick;
        if (ticksLeft > 0) {
            if (!announcedT10 && ticksLeft <= 10L * TICKS_PER_MINUTE) {
                announcedT10 = true;
                setDirty();
                announce(server, "Tournament!",
                        "The tournament starts in 10 minutes — " + signups.size() + " signed up. /ettournament join");
            }
            if (!announcedT1 && ticksLeft <= TICKS_PER_MINUTE) {
                announcedT1 = true;
                setDirty();
                announce(server, "Tournament!",
                        "The tournament starts in 1 minute — " + signups.size() + " signed up. Last call!");
            }
            return;
        }
        // Countdown over.
        if (signups.size() < 2) {
            announce(server, "Tournament Cancelled", "Not enough fighters signed up — the tournament is called off.");
            wagerPool.refundAll(server, "the tournament was called off");
            reset();
            return;
        }
        startBracket(server, gameTick);
    }

    /** Forms teams, builds the first-round pairings (byes for odd counts) and schedules fight 1. */
    private void startBracket(MinecraftServer server, long gameTick) {
        List<TournamentTeam> formed = buildTeams(server);
        // For example, a DUO event with 3 fighters and no picks forms one pair and drops the third
        // fighter, so it is cancelled here.
        if (formed.size() < 2) {
            announce(server, "Tournament Cancelled", "Not enough teams could form — the tournament is called off.");
            wagerPool.refundAll(server, "the tournament was called off");
            reset();
            return;
        }
        teams.clear();
        // teams keeps formation order, and only the list used to seed the bracket is shuffled.
        for (TournamentTeam t : formed) teams.put(t.getId(), t);
        Collections.shuffle(formed);

        // Pad the field up to the next power of two; the first teams after the shuffle get the byes.
        int n = formed.size();
        // Pads the field to the next power of two. For 5 teams, highestOneBit gives 4, which is
        // less than 5, so p becomes 8 and there are 3 byes. For 4 teams, p stays 4 and there are
        // none.
        int p = Integer.highestOneBit(n);
        if (p < n) p <<= 1;
        int byes = p - n;
        bracket.clear();
        advanced.clear();
        int idx = 0;
        // Each bye pairs a team with null. After the byes, 2n - p teams remain, which is always an
        // even number, so the pairing loop below never reads past the end.
        for (int i = 0; i < byes; i++) { bracket.add(formed.get(idx++).getId()); bracket.add(null); }
        while (idx < n) {
            bracket.add(formed.get(idx++).getId());
            bracket.add(formed.get(idx++).getId());
        }
        matchIndex = 0;
        round = 1;
        currentMatch = null;
        // Setting the next match tick to now lets the first pairing start on the next whole-second
        // check.
        nextMatchTick = gameTick;
        phase = Phase.RUNNING;
        setDirty();

        // One entry stat per fighter.
        for (TournamentTeam t : formed) {
            // Every team member gets one entry stat, including DUO and NATION teammates.
            for (UUID u : t.getMembers()) {
                RecordApi.increment(server, u, RecordStat.TOURNAMENT_ENTRIES);
            }
        }

        String noun = format == TournamentFormat.SOLO ? "fighters" : "teams";
        ChronicleFeedManager.post(server, ChronicleFeedType.TOURNAMENT,
                "A tournament begins — " + n + " " + noun + " enter the arena.");
        announce(server, "Tournament!", "The bracket is set — " + n + " " + noun + " enter!");
        // Betting closes only after the teams and bracket exist, so the pool can read them through
        // this manager.
        wagerPool.closeBetting(server, this); // close the book
        setDirty();
        announcePairings(server);
    }

    /** SOLO: one team per fighter. DUO: chosen pairs + auto-paired leftovers. NATION: per-nation squads. */
    private List<TournamentTeam> buildTeams(MinecraftServer server) {
        List<TournamentTeam> out = new ArrayList<>();
        switch (format) {
            case SOLO -> {
                for (Map.Entry<UUID, String> e : signups.entrySet()) {
                    // A SOLO team is a single fighter named by their sign-up name, with no nation
                    // id.
                    out.add(new TournamentTeam(List.of(e.getKey()), e.getValue(), null));
                }
            }
            case DUO -> out.addAll(buildDuoTeams(server));
            case NATION -> out.addAll(buildNationTeams(server));
        }
        return out;
    }

    private List<TournamentTeam> buildDuoTeams(MinecraftServer server) {
        List<TournamentTeam> out = new ArrayList<>();
        Set<UUID> grouped = new HashSet<>();
        // Picks are checked in insertion order, and the first mutual pair found for a player wins.
        for (Map.Entry<UUID, UUID> e : partnerIntents.entrySet()) {
            UUID a = e.getKey();
            UUID b = e.getValue();
            if (grouped.contains(a) || grouped.contains(b)) continue;
            // One-sided picks are ignored, so both players fall through to auto-pairing.
            if (!a.equals(partnerIntents.get(b))) continue; // partner must pick back
            // Both partners must still be signed up and online. Otherwise they are not grouped and
            // join the auto-pair pool, where online status is not checked.
            if (!signups.containsKey(a) || !signups.containsKey(b)
                    || server.getPlayerList().getPlayer(a) == null || server.getPlayerList().getPlayer(b) == null) {
                continue;
            }
            grouped.add(a);
            grouped.add(b);
            out.add(new TournamentTeam(List.of(a, b), signups.get(a) + " & " + signups.get(b), null));
        }
        // Auto-pair everyone else.
        List<UUID> rest = new ArrayList<>();
        for (UUID id : signups.keySet()) if (!grouped.contains(id)) rest.add(id);
        // Leftovers are paired two at a time in sign-up order. For example, leftovers [C, D, E]
        // give team C & D and drop E.
        for (int i = 0; i + 1 < rest.size(); i += 2) {
            UUID a = rest.get(i);
            UUID b = rest.get(i + 1);
            out.add(new TournamentTeam(List.of(a, b), signups.get(a) + " & " + signups.get(b), null));
        }
        if (rest.size() % 2 == 1) {
            UUID odd = rest.get(rest.size() - 1);
            announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + signups.get(odd)
                    + " had no partner — dropped from the bracket."));
        }
        return out;
    }

    private List<TournamentTeam> buildNationTeams(MinecraftServer server) {
        List<TournamentTeam> out = new ArrayList<>();
        Map<UUID, List<UUID>> byNation = new LinkedHashMap<>();
        for (UUID fighter : signups.keySet()) {
            // Nation membership is read again at bracket start, so a fighter who left their nation
            // during sign-up is dropped.
            UUID nation = NationSeasonLedger.nationOf(fighter);
            if (nation == null) {
                // Left the nation mid-signup — cannot field a squad.
                announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + signups.get(fighter)
                        + " no longer belongs to a nation — dropped from the bracket."));
                continue;
            }
            byNation.computeIfAbsent(nation, k -> new ArrayList<>()).add(fighter);
        }
        for (Map.Entry<UUID, List<UUID>> e : byNation.entrySet()) {
            List<UUID> members = e.getValue();
            // Only the first squadSize fighters of each nation, in sign-up order, make the squad.
            // For example, with a squad size of 3 and 5 members, the first 3 are taken.
            if (members.size() > squadSize) members = members.subList(0, squadSize);
            // The team is named after the nation, or "Nation" when no name is available.
            String nationName = NationAccess.getTeamNameOr(e.getKey(), "Nation");
            out.add(new TournamentTeam(members, nationName, e.getKey()));
        }
        return out;
    }

    private void tickRunning(MinecraftServer server, long gameTick) {
        if (currentMatch != null) {
            // While a match is live, it ticks itself once a second and no new pairing starts.
            currentMatch.tick(server, this, gameTick);
            return;
        }
        if (gameTick < nextMatchTick) return;

        // Round boundary: bracket exhausted.
        if (matchIndex * 2 >= bracket.size()) {
            advanceRound(server, gameTick);
            return;
        }

        UUID a = bracket.get(matchIndex * 2);
        UUID b = bracket.get(matchIndex * 2 + 1);

        if (a == null && b == null) {
            // A null is still added so the next round keeps its pairs aligned.
            advanced.add(null); // both eliminated mid-round
            matchIndex++;
            return;
        }
        if (a == null || b == null) {
            // A bye or a forfeited slot: the remaining team advances without a match.
            UUID winner = a != null ? a : b;
            advanced.add(winner);
            announce(server, Component.literal("\u00A76[Tournament] \u00A7e"
                    + getTeamName(winner) + " advances unopposed."));
            matchIndex++;
            return;
        }

        TournamentTeam ta = teams.get(a);
        TournamentTeam tb = teams.get(b);
        // A team can fight only if it has a fighter who is not out and at least one of those
        // fighters is online.
        boolean aGo = ta != null && ta.hasFightersLeft() && isTeamOnline(server, ta);
        boolean bGo = tb != null && tb.hasFightersLeft() && isTeamOnline(server, tb);
        if (!aGo && !bGo) {
            advanced.add(null);
            announce(server, Component.literal("\u00A76[Tournament] \u00A7eMatch void — both fighters are offline."));
            matchIndex++;
            return;
        }
        if (!(aGo && bGo)) {
            // Only one side can fight — walkover.
            UUID winner = aGo ? a : b;
            UUID loser = aGo ? b : a;
            advanced.add(winner);
            announce(server, Component.literal("\u00A76[Tournament] \u00A7e"
                    + getTeamName(loser) + " is offline — " + getTeamName(winner) + " wins by walkover."));
            matchIndex++;
            return;
        }

        // The match starts after the respawn grace period. For example, 10 seconds gives gameTick
        // + 200.
        long graceTicks = (long) ETTournamentConfig.settings().respawnGraceSeconds * 20L;
        currentMatch = new TournamentMatch(ta, tb, gameTick + graceTicks);
        announce(server, getRoundName(), ta.getName() + " vs " + tb.getName() + " — to the arena!");
    }

    private boolean isTeamOnline(MinecraftServer server, TournamentTeam team) {
        // Only members not marked out count toward being online.
        for (UUID member : team.getRemaining()) {
            if (server.getPlayerList().getPlayer(member) != null) return true;
        }
        return false;
    }

    private void advanceRound(MinecraftServer server, long gameTick) {
        // One entry is the champion. An empty list, or a single null entry, leads to the
        // no-champion path in finishTournament.
        if (advanced.size() <= 1) {
            finishTournament(server, advanced.isEmpty() ? null : advanced.get(0));
            return;
        }
        bracket.clear();
        // Winners keep their order, so adjacent winners meet next round. For example, advanced [A,
        // null, C, D] pairs A with a bye and C with D.
        bracket.addAll(advanced);
        advanced.clear();
        matchIndex = 0;
        round++;
        announcePairings(server);
    }

    private void finishTournament(MinecraftServer server, @Nullable UUID championTeam) {
        TournamentTeam champion = championTeam == null ? null : teams.get(championTeam);
        String format = this.format.name();
        if (champion == null) {
            announce(server, "Tournament Over", "No champion — every fighter withdrew.");
            wagerPool.refundAll(server, "no champion was crowned");
            reset();
            NeoForge.EVENT_BUS.post(new TournamentEndEvent(
                    null, Set.of(), format, true));
            return;
        }
        // The field counts every sign-up, including fighters dropped during team formation.
        int field = signups.size();
        String champName = champion.getName();
        // Teams of more than one fighter list their members.
        StringBuilder roster = new StringBuilder();
        // Only multi-fighter teams get a member list appended to their name.
        if (champion.getMembers().size() > 1) {
            List<String> names = new ArrayList<>();
            for (UUID m : champion.getMembers()) names.add(getPlayerName(server, m));
            roster.append(" (").append(String.join(", ", names)).append(")");
        }
        // Only members not marked out receive a win.
        for (UUID member : champion.getRemaining()) {
            RecordApi.increment(server, member, RecordStat.TOURNAMENT_WINS);
        }
        // The champion's nation — nation events carry it directly; in a duo, it only
        // counts when both partners share it; solo wins pay their fighter's own nation.
        @Nullable UUID championNation = switch (this.format) {
            case SOLO -> NationSeasonLedger.nationOf(champion.getMembers().get(0));
            case DUO -> {
                UUID x = NationSeasonLedger.nationOf(champion.getMembers().get(0));
                // A one-member DUO team compares its nation with itself. Mixed or missing nations
                // give null, so no ladder points are awarded.
                UUID y = champion.getMembers().size() > 1 ? NationSeasonLedger.nationOf(champion.getMembers().get(1)) : x;
                yield x != null && x.equals(y) ? x : null;
            }
            case NATION -> champion.getNationId();
        };
        if (championNation != null) {
            NationSeasonLedger.awardPoints(server, championNation,
                    ETTournamentConfig.settings().nationLadderPoints);
        } else if (this.format == TournamentFormat.DUO) {
            announce(server, Component.literal("\u00A76[Tournament] \u00A77Mixed banner — no nation ladder points."));
        }
        ChronicleFeedManager.post(server, ChronicleFeedType.TOURNAMENT,
                champName + roster + " conquered the tournament, victorious over " + field + " fighters.");
        announce(server, "CHAMPION!",
                champName + roster + " conquers the tournament — " + field + " fighters entered!");
        if (ETTournamentConfig.settings().announceDiscord) {
            DiscordManager.worldEvent("Tournament",
                    "**" + champName + "** is the tournament champion, victorious over **" + field
                    + "** fighters!");
        }
        // The payout runs before reset so the pool can still read the event state.
        wagerPool.payOut(server, this, champion);
        // Capture before reset() — the event carries the final roster.
        Set<UUID> championMembers = Set.copyOf(champion.getMembers());
        reset();
        NeoForge.EVENT_BUS.post(
                new TournamentEndEvent(championTeam, championMembers, format, false));
    }

    private void finishMatch(MinecraftServer server, TournamentMatch match) {
        TournamentMatch.Result result = match.getResult();
        if (result == null) return;
        // Cleared first so tickRunning can schedule the next pairing once the delay passes.
        currentMatch = null;

        healParticipants(server, match);

        String winner = getTeamName(result.winner());
        String loser = getTeamName(result.loser());
        String message = switch (result.reason()) {
            case KO -> winner + " defeats " + loser + "!";
            case TIME_CAP -> winner + " outlasts " + loser + " on damage dealt!";
            case BOUNDARY -> loser + " fled the arena — " + winner + " wins by forfeit!";
            case LOGOUT -> loser + " disconnected — " + winner + " wins by walkover!";
            case LEAVE -> loser + " withdrew — " + winner + " wins by forfeit!";
            case DEATH -> loser + " has fallen — " + winner + " takes the match!";
            // A walkover with no winner is reported as a void match instead of printing "?".
            case WALKOVER -> result.winner() == null
                    ? "Match void — both fighters were absent."
                    : winner + " wins by walkover.";
        };
        announce(server, "Match Result", message);

        // The winner may be null after a void walkover. It is kept so pairs stay aligned.
        advanced.add(result.winner());
        matchIndex++;
        // The break between matches is measured from the current overworld time, for example 15
        // seconds gives 300 ticks.
        nextMatchTick = server.overworld().getGameTime()
                + (long) ETTournamentConfig.settings().betweenMatchSeconds * 20L;
    }

    /** Heals every living participant of the match and lets the match restore them. */
    private void healParticipants(MinecraftServer server, TournamentMatch match) {
        for (UUID id : match.getParticipants()) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            // Offline and dead participants are skipped.
            if (p == null || !p.isAlive()) continue;
            p.setHealth(p.getMaxHealth());
            match.restore(p);
        }
    }

    // --- crash recovery ---

    /**
     * Called once at server start. Clears all state when tournaments are disabled, aborts a
     * RUNNING bracket, and cancels a SIGNUP whose start passed during downtime; wagers are
     * refunded in each case.
     */
    public void recoverOnBoot(MinecraftServer server) {
        // With tournaments disabled, any non-idle state is refunded and cleared without an in-game
        // announcement.
        if (!ETTournamentConfig.settings().enabled) {
            if (phase != Phase.IDLE) {
                EliteTensuraAddon.LOGGER.info("[Tournament] Config disabled — clearing {} state on boot.", phase);
                wagerPool.refundAll(server, "tournaments were disabled");
                reset();
            }
            return;
        }
        if (phase == Phase.RUNNING) {
            EliteTensuraAddon.LOGGER.info("[Tournament] RUNNING bracket cannot survive a restart — aborted, no payouts.");
            announce(server, "Tournament Aborted", "The server restarted mid-bracket — the tournament is void.");
            wagerPool.refundAll(server, "the server restarted mid-bracket");
            reset();
            return;
        }
        // A sign-up whose deadline passed while the server was down is refunded and cleared
        // without an announcement.
        if (phase == Phase.SIGNUP && startTick <= server.overworld().getGameTime()) {
            EliteTensuraAddon.LOGGER.info("[Tournament] Scheduled start passed during downtime — cancelled quietly.");
            wagerPool.refundAll(server, "the scheduled start passed during downtime");
            reset();
        }
    }

    /**
     * Clears all event state and persists it. The anchor binding and the wager pool are not
     * touched, so callers refund or pay out wagers first.
     */
    private void reset() {
        phase = Phase.IDLE;
        startTick = 0L;
        maxPlayers = 0;
        signups.clear();
        announcedT10 = false;
        announcedT1 = false;
        bracket.clear();
        advanced.clear();
        matchIndex = 0;
        round = 0;
        currentMatch = null;
        nextMatchTick = 0L;
        format = TournamentFormat.SOLO;
        squadSize = 0;
        partnerIntents.clear();
        teams.clear();
        setDirty();
    }

    // --- announcements ---

    /**
     * Chat line plus an announcement banner for every online player, and a voice line when world
     * events are enabled.
     */
    private void announce(MinecraftServer server, String heading, String text) {
        // Sends a chat line, a banner packet to each online player, and, when the voice settings
        // allow world events, a spoken notice.
        announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + text));
        ServerAnnouncementPacket packet = new ServerAnnouncementPacket(heading, text, ANNOUNCE_COLOR);
        for (ServerPlayer target : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(target, packet);
        }
        if (VoiceManager.getVoiceSettings().enableWorldEvents) {
            VoiceManager.broadcastAnnouncement(server, "Notice.", text);
        }
    }

    private void announcePairings(MinecraftServer server) {
        announce(server, Component.literal("\u00A76[Tournament] \u00A7e" + getRoundName() + " pairings:"));
        for (int i = 0; i + 1 < bracket.size(); i += 2) {
            UUID a = bracket.get(i);
            UUID b = bracket.get(i + 1);
            // A null second slot is shown as a bye line. Any other pair is shown as "A vs B",
            // where a null team shows as "?".
            announce(server, Component.literal("\u00A77" + (b == null
                    ? "  \u2022 " + getTeamName(a) + " \u2014 bye"
                    : "  \u2022 " + getTeamName(a) + " vs " + getTeamName(b))));
        }
    }

    public String getRoundName() {
        // Counts pairings, not fighters: 1 gives the Final, 2 gives the Semifinals, and more falls
        // back to the round number. For example, 8 teams make a bracket of size 8 with 4 pairings,
        // shown as "Round 1".
        int fighters = bracket.size() / 2;
        if (fighters == 1) return "The Final";
        if (fighters == 2) return "Semifinals";
        return "Round " + round;
    }

    private void announce(MinecraftServer server, Component message) {
        // Plain chat to every player; false sends it to chat rather than the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(message, false);
    }
}
