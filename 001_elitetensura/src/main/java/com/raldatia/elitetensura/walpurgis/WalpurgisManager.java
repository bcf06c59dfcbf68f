/*
 * Runs a council session as a persistent state machine that moves from convening through motion
 * submission, one vote per motion, an optional tie duel, and cooldown. Outside code drives it by
 * calling tick with the overworld game time, and player actions arrive through convene,
 * submitMotion, castVote and resolveDuel. Each phase change records an absolute end tick, marks
 * the data dirty so save writes it, and sends the phase ordinal to online attendees. Every motion
 * is voted on in agenda order through agendaIndex, and its VoteRecord is keyed by the motion's id.
 */
package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.configs.WalpurgisConfig;
import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;
import com.raldatia.elitetensura.network.packet.s2c.DuelTargetPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenAgendaScreenPacket;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisPhasePacket;
import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.voice.council.CouncilVoiceAnnouncer;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisConveneHandler;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisExitHandler;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisPlayerData;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Stored as overworld saved data, so phase, timers, attendees, agenda and votes survive a restart;
 * the boss bar does not.
 */
public class WalpurgisManager extends SavedData {

    /**
     * Clients receive ordinal(), so reordering these constants changes what they see. Saves store
     * name(), so renaming a constant makes old saves load as INACTIVE.
     */
    public enum Phase {
        INACTIVE,
        CONVENING,
        AGENDA,
        DELIBERATION,
        DUEL,
        COOLDOWN
    }

    /**
     * Read once when the class loads, so the derived tick constants below only change after a
     * restart.
     */
    private static final WalpurgisConfig.WalpurgisCore coreConfig =
            ConfigRegistry.getConfig(WalpurgisConfig.class).WalpurgisCore;
    public static final String dataName = "walpurgis_manager";

    public static final int  minConveners          = coreConfig.MIN_CONVENERS;
    /**
     * Minutes become ticks at 20 ticks per second; for example, a 5-minute window gives 20 × 60 ×
     * 5 = 6000 ticks.
     */
    public static final long conveneWindowTicks    = 20L * 60 * coreConfig.CONVENE_WINDOW_MINS;
    public static final long agendaPhaseTicks      = 20L * 60 * coreConfig.AGENDA_PHASE_MINS;
    public static final long votePhaseTicks        = 20L * 60 * coreConfig.VOTE_PHASE_MINS;
    public static final long voteExtensionTicks    = 20L * 60 * coreConfig.VOTE_EXTENSION_MINS;
    public static final long voteHardCapTicks      = 20L * 60 * coreConfig.VOTE_HARD_CAP_MINS;
    public static final long cooldownTicks         = 20L * 60 * coreConfig.COOLDOWN_MINS;
    /**
     * Given in seconds, so only one factor of 20 applies; 60 seconds gives 1200 ticks.
     */
    public static final long duelInviteTicks       = 20L * coreConfig.DUEL_INVITE_SECONDS;

    private Phase      phase          = Phase.INACTIVE;
    /**
     * Absolute game tick at which the current timed phase expires. tick compares it against the
     * current tick, and the boss bar shows the difference.
     */
    private long       phaseEndTick   = 0;
    /**
     * Kept apart from phaseEndTick because the COOLDOWN branch of tick checks only this value.
     */
    private long       cooldownEndTick = 0;

    /**
     * Insertion order is kept, so saved lists and duel target lists follow the order in which
     * players joined.
     */
    private final Set<UUID>      conveners = new LinkedHashSet<>();
    private final Set<UUID>      attendees = new LinkedHashSet<>();

    private final List<AgendaItem>          agenda = new ArrayList<>();
    /**
     * Keyed by agenda item id. startDeliberation creates one record per motion.
     */
    private final Map<UUID, VoteRecord>     voteRecords = new LinkedHashMap<>();
    /**
     * Index of the motion being voted on. A value equal to agenda.size() means every motion is
     * done, and each method that reads agenda first guards against it.
     */
    private int agendaIndex = 0;

    /**
     * Tick at which voting on the current motion began, used as the base of the hard cap in
     * extendDeliberation.
     */
    private long motionVoteStartTick = 0;

    /**
     * Not written by save and rebuilt lazily by getBossBar, so viewers must be added again after a
     * reload.
     */
    private transient WalpurgisBossBar bossBar = null;

    private WalpurgisBossBar getBossBar() {
        if (bossBar == null) bossBar = new WalpurgisBossBar();
        return bossBar;
    }

    /**
     * Returns the overworld's stored instance, built by load when saved data exists and by the
     * constructor otherwise.
     */
    public static WalpurgisManager get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(
                server, dataName, WalpurgisManager::new, WalpurgisManager::load);
    }

    @Override
    public @Nonnull CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putString("phase",              phase.name());
        tag.putLong("phaseEndTick",         phaseEndTick);
        tag.putLong("cooldownEndTick",      cooldownEndTick);
        tag.putInt("currentAgendaIndex",    agendaIndex);
        tag.putLong("motionVoteStartTick",  motionVoteStartTick);

        ListTag conveners_tag = new ListTag();
        for (UUID id : conveners) conveners_tag.add(StringTag.valueOf(id.toString()));
        tag.put("conveners", conveners_tag);

        ListTag attendees_tag = new ListTag();
        for (UUID id : attendees) attendees_tag.add(StringTag.valueOf(id.toString()));
        tag.put("attendees", attendees_tag);

        ListTag agenda_tag = new ListTag();
        for (AgendaItem item : agenda) agenda_tag.add(item.writeToTag(new CompoundTag()));
        tag.put("agenda", agenda_tag);

        ListTag votes_tag = new ListTag();
        for (VoteRecord record : voteRecords.values()) votes_tag.add(record.toTag(new CompoundTag()));
        tag.put("voteRecords", votes_tag);

        return tag;
    }

    public static WalpurgisManager load(CompoundTag tag, HolderLookup.Provider registries) {
        WalpurgisManager m = new WalpurgisManager();
        // A missing or unrecognised phase name makes valueOf throw, and the session then starts as
        // INACTIVE.
        try { m.phase = Phase.valueOf(tag.getString("phase")); } catch (IllegalArgumentException ignored) { m.phase = Phase.INACTIVE; }
        m.phaseEndTick       = tag.getLong("phaseEndTick");
        m.cooldownEndTick    = tag.getLong("cooldownEndTick");
        m.agendaIndex        = tag.getInt("currentAgendaIndex");
        m.motionVoteStartTick = tag.getLong("motionVoteStartTick");

        for (Tag t : tag.getList("conveners", Tag.TAG_STRING)) m.conveners.add(UUID.fromString(t.getAsString()));
        for (Tag t : tag.getList("attendees",  Tag.TAG_STRING)) m.attendees.add(UUID.fromString(t.getAsString()));
        for (Tag t : tag.getList("agenda",     Tag.TAG_COMPOUND)) m.agenda.add(AgendaItem.fromTag((CompoundTag) t));
        for (Tag t : tag.getList("voteRecords", Tag.TAG_COMPOUND)) {
            VoteRecord vr = VoteRecord.fromTag((CompoundTag) t);
            m.voteRecords.put(vr.getAgendaItemId(), vr);
        }
        return m;
    }

    /**
     * The first call in INACTIVE opens the convening window and wipes leftovers from the last
     * session. Later calls during CONVENING only add the caller. Returns true when the caller was
     * counted.
     */
    public boolean convene(ServerPlayer player, long currentTick) {
        if (!ETGameRules.isWalpurgisEnabled(player.getServer().overworld())) {
            player.sendSystemMessage(Component.literal("[Walpurgis] The Walpurgis system is currently disabled on this server."));
            return false;
        }
        if (phase == Phase.COOLDOWN) {
            // Ticks are turned into whole seconds by integer division; 1250 ticks left shows as
            // 62s.
            long remaining = (cooldownEndTick - currentTick) / 20L;
            player.sendSystemMessage(Component.literal("[Walpurgis] The council is in cooldown. " + remaining + "s remaining."));
            return false;
        }
        if (phase != Phase.INACTIVE && phase != Phase.CONVENING) {
            player.sendSystemMessage(Component.literal("[Walpurgis] A banquet is already in session."));
            return false;
        }
        if (phase == Phase.INACTIVE) {
            phase        = Phase.CONVENING;
            phaseEndTick = currentTick + conveneWindowTicks;
            conveners.clear();
            attendees.clear();
            agenda.clear();
            voteRecords.clear();
            agendaIndex = 0;
            WalpurgisConveneHandler.convene(player);
        }

        // The set ignores a repeat convener, but the broadcast still goes out with the unchanged
        // count.
        conveners.add(player.getUUID());
        setDirty();
        broadcast(player.getServer(), "[Walpurgis] " + player.getName().getString()
            + " has called for a Walpurgis! (" + conveners.size() + "/" + minConveners
            + " required). Right-click the Walpurgis Orb to join.");

        // The agenda starts as soon as the threshold is met, without waiting for the window to
        // close; with a minimum of 3, the third distinct convener triggers it.
        if (conveners.size() >= minConveners)
            beginAgenda(player.getServer(), currentTick);

        return true;
    }

    /**
     * Every convener becomes an attendee. Invites go to all online Demon Lords, and only online
     * attendees get the agenda screen opened.
     */
    private void beginAgenda(MinecraftServer server, long currentTick) {
        phase        = Phase.AGENDA;
        phaseEndTick = currentTick + agendaPhaseTicks;
        attendees.addAll(conveners);
        setDirty();

        for (ServerPlayer online : server.getPlayerList().getPlayers())
            if (Refs.isDemonLord(online))
                PacketDistributor.sendToPlayer(online, new WalpurgisInvitePacket(true));

        broadcast(server, "[Walpurgis] The banquet has been convened! "
            + "Demon Lords may now submit motions. ("
            + (agendaPhaseTicks / 20) + "s)");

        CouncilVoiceAnnouncer.announceBanquet(server, conveners.size());

        // The onboarding prompt reads attendees from this manager, so they must be added above
        // before it runs.
        WalpurgisOnboarding.sendSubmitPrompt(server, this);
        syncPhase(server);
        for (UUID id : attendees) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null) PacketDistributor.sendToPlayer(p, new OpenAgendaScreenPacket());
        }
    }

    /**
     * An empty agenda goes straight to cooldown. Otherwise each motion gets a record whose
     * eligible voters are a copy of the current attendees, so players added later cannot vote on
     * these motions.
     */
    public void startDeliberation(MinecraftServer server, long currentTick) {
        if (agenda.isEmpty()) {
            endBanquet(server, currentTick, "No motions were submitted. Banquet dissolved.");
            return;
        }

        phase              = Phase.DELIBERATION;
        phaseEndTick       = currentTick + votePhaseTicks;
        motionVoteStartTick = currentTick;
        agendaIndex        = 0;
        setDirty();

        // Weights are computed once here and shared by every motion, so a seal gained or lost
        // later does not change them.
        Map<UUID, Integer> weights = computeVoteWeights(server, attendees);
        for (AgendaItem item : agenda)
            voteRecords.put(item.getId(), new VoteRecord(item.getId(), new HashSet<>(attendees), weights));

        announceCurrentMotion(server);
        syncPhase(server);
    }

    /**
     * Must be called with increasing game ticks. Each timed phase acts only once its end tick is
     * reached.
     */
    public void tick(MinecraftServer server, long currentTick) {
        if (phase == Phase.CONVENING || phase == Phase.AGENDA
                || phase == Phase.DELIBERATION || phase == Phase.DUEL)
            getBossBar().update(phase, phaseEndTick - currentTick, phaseDuration(phase));

        switch (phase) {
            case CONVENING -> {
                if (currentTick >= phaseEndTick) {
                    if (conveners.size() < minConveners)
                        endBanquet(server, currentTick, "[Walpurgis] Not enough Demon Lords responded. Banquet cancelled.");
                    else
                        beginAgenda(server, currentTick);
                }
            }
            case AGENDA -> {
                if (currentTick >= phaseEndTick)
                    startDeliberation(server, currentTick);
            }
            case DELIBERATION -> {
                if (currentTick >= phaseEndTick) {
                    // An extension moves phaseEndTick forward, so the motion is not resolved on
                    // this tick.
                    if (extendDeliberation(server, currentTick)) return;
                    resolveMotion(server, currentTick);
                }
            }
            case DUEL -> {
                // While a duel is under way, the phase stays DUEL past its end tick until
                // resolveDuel advances the agenda.
                if (currentTick >= phaseEndTick) {
                    // No invocation in time — motion FAILS by default.
                    if (CouncilDuelManager.getOrCreate(server).getState()
                            == CouncilDuelManager.DuelState.IDLE) {
                        broadcast(server, "[Walpurgis] No Combat Clause was invoked."
                                + " Motion FAILED by default.");
                        advanceMotion(server, currentTick);
                    }
                }
            }
            case COOLDOWN -> {
                if (currentTick >= cooldownEndTick) {
                    phase = Phase.INACTIVE;
                    setDirty();
                    syncPhase(server);
                    broadcast(server, "[Walpurgis] The council may now be convened again.");
                }
            }
            default -> {
            }
        }
    }

    /**
     * Accepts votes only on the current motion, and VoteRecord.castVote decides whether this voter
     * counts. Once every eligible voter has voted, the motion resolves at once without waiting for
     * the timer.
     */
    public boolean castVote(UUID voter, VoteRecord.Choice choice, MinecraftServer server) {
        if (phase != Phase.DELIBERATION) return false;
        if (agendaIndex >= agenda.size()) return false;

        AgendaItem item     = agenda.get(agendaIndex);
        VoteRecord record   = voteRecords.get(item.getId());
        if (record == null) return false;

        boolean accepted = record.castVote(voter, choice);
        if (accepted) setDirty();
        if (accepted && record.allVoted())
            resolveMotion(server, server.overworld().getGameTime());
        return accepted;
    }

    /**
     * Extends the voting time if not every eligible Demon Lord has voted.
     * Returns {@code true} when the phase was extended (caller must stop resolving
     * the motion this tick); {@code false} means fall through to {@link #resolveMotion}.
     * The extension is capped so total voting never exceeds {@link #voteHardCapTicks}.
     */
    private boolean extendDeliberation(MinecraftServer server, long currentTick) {
        // A configured extension of zero or less turns extensions off, so the motion resolves on
        // expiry.
        if (voteExtensionTicks <= 0) return false;
        if (agendaIndex >= agenda.size()) return false;

        VoteRecord record = voteRecords.get(agenda.get(agendaIndex).getId());
        if (record == null || record.allVoted()) return false;

        // Example: with vote 6000, extension 2400 and cap 12000 ticks from a start at 0, expiry at
        // 6000 extends to 8400 and then to 10800. The next extension is clipped to 12000, and at
        // 12000 the motion resolves.
        long cap = motionVoteStartTick + voteHardCapTicks;
        if (currentTick >= cap) return false;                         // hard cap reached -> resolve now

        phaseEndTick = Math.min(currentTick + voteExtensionTicks, cap);
        setDirty();
        // Counts missing voters as eligible minus votes cast.
        long missing = record.getEligible().size() - record.getVotes().size();
        broadcast(server, "[Walpurgis] " + missing + " Demon Lord(s) have not voted."
                + " Deliberation extended by " + (phaseEndTick - currentTick) / 20L
                + "s. Cast your vote: /etwalpurgis vote aye|nay|abstain");
        syncPhase(server);
        return true;
    }

    /**
     * A tie hands the motion to a duel and returns without advancing. With no server, nothing is
     * announced, no result is applied, and the agenda still advances.
     */
    private void resolveMotion(MinecraftServer server, long currentTick) {
        if (agendaIndex >= agenda.size()) return;
        AgendaItem item = agenda.get(agendaIndex);
        VoteRecord record = voteRecords.get(item.getId());

        if (server != null) {
            if (record != null && isTied(record)) {
                startDuel(server, currentTick);
                return;
            }

            // A motion with no vote record counts as FAILED.
            boolean passed = record != null && record.ayeWins();
            String outcome = passed ? "§aPASSED§r" : "§cFAILED§r";
            broadcast(server, "[Walpurgis] Motion \"" + item.getTitle()
                    + "\" has " + outcome + ".");

            CouncilVoiceAnnouncer.announceMotion(server, item.getTitle(), passed, false);

            if (passed) VoteResolutionHelper.resolve(server, item);
        }

        advanceMotion(server, currentTick);
    }

    /**
     * Offline players get weight 1, since their seal cannot be checked.
     */
    private Map<UUID, Integer> computeVoteWeights(MinecraftServer server, Set<UUID> ids) {
        int sealWeight = ConfigRegistry.getConfig(WalpurgisConfig.class).Seal.voteWeight;

        Map<UUID, Integer> weights = new LinkedHashMap<>();
        for (UUID id : ids) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            weights.put(id, (p != null && WalpurgisSealItem.hasSealOf(p)) ? sealWeight : 1);
        }
        return weights;
    }

    private boolean isTied(VoteRecord record) {
        long aye = record.weightFor(VoteRecord.Choice.AYE);
        long nay = record.weightFor(VoteRecord.Choice.NAY);
        // Equal weights of 3 and 3 count as a tie. Equal weights of 0, when nobody voted aye or
        // nay, do not, and ayeWins then decides.
        return aye == nay && aye > 0;
    }

    /**
     * True once every attendee has proposed at least one motion. Several motions from one proposer
     * count once, and an empty attendee set never counts as complete.
     */
    private boolean allMotionsSubmitted() {
        if (attendees.isEmpty()) return false;
        Set<UUID> proposers = new java.util.HashSet<>();
        for (AgendaItem item : agenda) proposers.add(item.getProposerId());
        return proposers.containsAll(attendees);
    }

    /**
     * Gives the tie a window for a Combat Clause challenge. Each online attendee is sent the other
     * attendees as duel targets.
     */
    public void startDuel(MinecraftServer server, long currentTick) {
        phase        = Phase.DUEL;
        phaseEndTick = currentTick + duelInviteTicks;
        setDirty();

        broadcast(server, "[Walpurgis] The vote is §eTIED§r! A Combat Clause duel may be invoked."
            + " Use §f/etwalpurgis challenge <player>§r within 60s to resolve by combat.");
        WalpurgisOnboarding.sendTiePrompt(server, this);
        syncPhase(server);

        // Names are built once in the same order as the UUIDs, so index i pairs each option with
        // its name. An offline attendee appears by UUID string.
        List<UUID> allUuids = new ArrayList<>(attendees);
        List<String> allNames = new ArrayList<>();
        for (UUID id : allUuids) {
            ServerPlayer pl = server.getPlayerList().getPlayer(id);
            allNames.add(pl != null ? pl.getName().getString() : id.toString());
        }
        for (UUID attendeeId : allUuids) {
            ServerPlayer p = server.getPlayerList().getPlayer(attendeeId);
            if (p == null) continue;
            List<UUID> options = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < allUuids.size(); i++) {
                if (!allUuids.get(i).equals(attendeeId)) {
                    options.add(allUuids.get(i));
                    names.add(allNames.get(i));
                }
            }
            PacketDistributor.sendToPlayer(p, new DuelTargetPacket(options, names));
        }
    }

    /**
     * A result whose motionId is not the current motion is ignored, so a late or stale duel cannot
     * settle a different motion.
     */
    public void resolveDuel(MinecraftServer server, UUID motionId, boolean challengerWins, long currentTick) {
        if (agendaIndex >= agenda.size()) return;
        AgendaItem item = agenda.get(agendaIndex);
        if (!item.getId().equals(motionId)) return;

        if (challengerWins) {
            VoteResolutionHelper.resolve(server, item);
            broadcast(server, "[Walpurgis] Motion \"" + item.getTitle() + "\" §aPASSED§r via Combat Clause.");
        } else {
            broadcast(server, "[Walpurgis] Motion \"" + item.getTitle() + "\" §cFAILED§r via Combat Clause.");
        }

        CouncilVoiceAnnouncer.announceMotion(server, item.getTitle(), challengerWins, true);
        advanceMotion(server, currentTick);
    }

    /**
     * The next motion gets a fresh vote timer and a new hard-cap base. Passing the last motion
     * ends the banquet.
     */
    private void advanceMotion(MinecraftServer server, long currentTick) {
        agendaIndex++;
        setDirty();

        if (agendaIndex >= agenda.size())
            endBanquet(server, currentTick, "[Walpurgis] All motions resolved. Banquet concluded.");
        else {
            phase              = Phase.DELIBERATION;
            phaseEndTick       = currentTick + votePhaseTicks;
            motionVoteStartTick = currentTick;
            setDirty();
            announceCurrentMotion(server);
            syncPhase(server);
        }
    }

    /**
     * Sends the vote to all players and the prompt to attendees, then refreshes the council board.
     */
    private void announceCurrentMotion(MinecraftServer server) {
        if (agendaIndex >= agenda.size()) return;
        AgendaItem item = agenda.get(agendaIndex);
        broadcast(server, "[Walpurgis] Now voting: [" + item.getType().label + "] " + item.getTitle()
            + " — proposed by " + item.getProposerName());
        broadcast(server, "Cast your vote: /etwalpurgis vote aye|nay|abstain");
        WalpurgisOnboarding.sendVotePrompt(server, this, item.getTitle());

        com.raldatia.elitetensura.walpurgis.CouncilBoardBroadcaster.broadcast(server);
    }

    /**
     * Only attendees may submit, only during AGENDA, and with no limit per proposer. Once every
     * attendee has a motion, deliberation starts early at the overworld's current game time.
     */
    public boolean submitMotion(ServerPlayer proposer, AgendaItem item) {
        if (phase != Phase.AGENDA) {
            proposer.sendSystemMessage(Component.literal("[Walpurgis] Motions can only be submitted during the Agenda phase."));
            return false;
        }
        if (!attendees.contains(proposer.getUUID())) {
            proposer.sendSystemMessage(Component.literal("[Walpurgis] Only recognised Demon Lords may submit motions."));
            return false;
        }
        agenda.add(item);
        setDirty();
        broadcast(proposer.getServer(), "[Walpurgis] Motion submitted by "
            + proposer.getName().getString() + ": [" + item.getType().label + "] " + item.getTitle());

        if (allMotionsSubmitted()) {
            broadcast(proposer.getServer(), "[Walpurgis] All Demon Lords have submitted their motions. Proceeding to deliberation...");
            startDeliberation(proposer.getServer(), proposer.getServer().overworld().getGameTime());
        }
        return true;
    }

    /**
     * Enters cooldown, but agenda, attendees and votes stay until the next convene or reset clears
     * them. A null server skips the announcements and the player exit.
     */
    private void endBanquet(MinecraftServer server, long currentTick, String message) {
        broadcast(server, message);
        if (server != null) CouncilVoiceAnnouncer.announceDissolved(server, message);
        phase           = Phase.COOLDOWN;
        getBossBar().clearViewers();
        syncPhase(server);
        cooldownEndTick = currentTick + cooldownTicks;
        setDirty();
        if (server != null) WalpurgisExitHandler.exit(server);
    }

    /**
     * Sends to every online player, not only attendees; a null server is a no-op.
     */
    private static void broadcast(MinecraftServer server, String message) {
        if (server == null) return;
        server.getPlayerList().broadcastSystemMessage(Component.literal(message), false);
    }

    /**
     * Only online attendees receive the phase. Players who are offline or not attending keep
     * whatever phase they last had.
     */
    private void syncPhase(MinecraftServer server) {
        if (server == null) return;
        for (UUID id : attendees) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null)
                PacketDistributor.sendToPlayer(p, new WalpurgisPhasePacket(phase.ordinal()));
        }
    }

    public Phase                         getPhase()                     { return phase; }
    /**
     * The getters return read-only views of the live collections, not copies.
     */
    public Set<UUID>                     getAttendees()                 { return Collections.unmodifiableSet(attendees); }
    public Set<UUID>                     getConveners()                 { return Collections.unmodifiableSet(conveners); }
    public List<AgendaItem>              getAgenda()                    { return Collections.unmodifiableList(agenda); }
    public int                           getAgendaIndex()               { return agendaIndex; }
    public boolean                       isAttendee(UUID id)            { return attendees.contains(id); }
    public VoteRecord                    getVoteRecord(UUID motionId)   { return voteRecords.get(motionId); }
    public long                          getPhaseEndTick()              { return phaseEndTick; }

    /**
     * Adds a player to the session. Vote records that already exist keep their eligible sets, so
     * this player cannot vote on those motions.
     */
    public void addAttendee(UUID id) {
        attendees.add(id);
        setDirty();
    }

    public void showBossBar(ServerPlayer player) { getBossBar().addViewer(player); }
    public void hideBossBar(ServerPlayer player) { getBossBar().removeViewer(player); }

    public void clearBossBar() { getBossBar().clearViewers(); }

    /**
     * Full length of a timed phase, used by the boss bar for its progress. Untimed phases return
     * 0.
     */
    public long phaseDuration(Phase p) {
        return switch (p) {
            case CONVENING   -> conveneWindowTicks;
            case AGENDA      -> agendaPhaseTicks;
            case DELIBERATION -> votePhaseTicks;
            case DUEL        -> duelInviteTicks;
            default          -> 0L;
        };
    }

    /**
     * No server is passed in, so the phase sync uses the server from ServerLifecycleHooks.
     */
    public boolean cancelCooldown() {
        if (phase != Phase.COOLDOWN) return false;
        phase           = Phase.INACTIVE;
        cooldownEndTick = 0;
        setDirty();
        syncPhase(ServerLifecycleHooks.getCurrentServer());
        return true;
    }

    /**
     * Resets the per-player data of online attendees and clears all session state. It then enters
     * AGENDA directly with no conveners, so the attendee set stays empty until addAttendee is
     * called.
     */
    public void reset(MinecraftServer server, long currentTick) {
        // Iterates over a copy because the set is cleared afterwards.
        for (UUID id : new java.util.HashSet<>(attendees)) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null) WalpurgisPlayerData.reset(p);
        }
        phase           = Phase.INACTIVE;
        cooldownEndTick = 0;
        conveners.clear();
        attendees.clear();
        agenda.clear();
        voteRecords.clear();
        agendaIndex     = 0;
        beginAgenda(server, currentTick);
    }
}
