/*
 * Routes server game events into the addon's subsystems. It blocks mobs and player-versus-player
 * damage in protected spawn areas, registers commands and data reload listeners, and restores or
 * clears per-player state around login, respawn, logout and server shutdown. Kill, death and
 * damage events feed title progress, and EP from kills is split with a master when their
 * subordinate kills and with nearby hunt party members. Incoming-damage handlers scale damage for
 * marked targets and for full Aetherforged wearers. A per-player tick drains titles queued by
 * addPending and runs biome and structure discovery, Walpurgis effects, nation land restore and
 * the season chronicle; it fills lastBlockPositions, which logout empties per player.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.banking.BankingCompat;
import com.raldatia.elitetensura.commands.ContractCommand;
import com.raldatia.elitetensura.commands.CrateCommand;
import com.raldatia.elitetensura.commands.ETAdminCommands;
import com.raldatia.elitetensura.commands.ETBankCommand;
import com.raldatia.elitetensura.commands.ETLeaderboardCommand;
import com.raldatia.elitetensura.commands.EtTournamentCommand;
import com.raldatia.elitetensura.commands.ForgeCommand;
import com.raldatia.elitetensura.commands.NationCommand;
import com.raldatia.elitetensura.commands.PartyCommand;
import com.raldatia.elitetensura.commands.ProclaimCommand;
import com.raldatia.elitetensura.commands.RecordCommand;
import com.raldatia.elitetensura.commands.SynergyCommand;
import com.raldatia.elitetensura.commands.TitleCommand;
import com.raldatia.elitetensura.commands.WalpurgisCommands;
import com.raldatia.elitetensura.configs.ETEventHandlerConfig;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETWeaponConfig;
import com.raldatia.elitetensura.crate.CratePendingRewards;
import com.raldatia.elitetensura.forge.WeaponLegend;
import com.raldatia.elitetensura.forge.reload.ForgeRecipeReloadListener;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.items.ability.CrateBlock;
import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.achievement.reload.NationAchievementReloadListener;
import com.raldatia.elitetensura.nation.economy.perk.reload.NationPerkReloadListener;
import com.raldatia.elitetensura.nation.mission.reload.NationMissionReloadListener;
import com.raldatia.elitetensura.nation.spawner.reload.NationSpawnerTierReloadListener;
import com.raldatia.elitetensura.nation.wonder.reload.NationWonderReloadListener;
import com.raldatia.elitetensura.network.handler.ChooseEngravingHandler;
import com.raldatia.elitetensura.party.HuntPartyManager;
import com.raldatia.elitetensura.personal.mission.reload.PersonalMissionReloadListener;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.record.manager.RecordSyncHelper;
import com.raldatia.elitetensura.record.reload.RecordReloadListener;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.season.legacy.reload.LegacyCosmeticReloadListener;
import com.raldatia.elitetensura.season.reload.ChronicleReloadListener;
import com.raldatia.elitetensura.storage.AwakenedStorage;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.reload.TitleReloadListener;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;
import com.raldatia.elitetensura.title.synergy.reload.SynergyReloadListener;
import com.raldatia.elitetensura.tournament.TournamentManager;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.utils.donatorUtils.DonorList;
import com.raldatia.elitetensura.utils.donatorUtils.SummoningParticles;
import com.raldatia.elitetensura.utils.location.LocationLoc;
import com.raldatia.elitetensura.voice.milestone.VoiceMilestoneRegistry;
import com.raldatia.elitetensura.voice.tts.TtsManager;
import com.raldatia.elitetensura.walpurgis.PendingSealStorage;
import com.raldatia.elitetensura.walpurgis.TerritoryRegistry;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.entity.template.subclass.IOtherworlder;
import io.github.manasmods.tensura.handler.DeathHandler;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.SharedConstants;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

/**
 * Static methods marked SubscribeEvent are found through this annotation and invoked by the event
 * bus; each handler runs on its own for each event it receives.
 */
@EventBusSubscriber(modid = "elitetensura")
public class EventHandler {


    /**
     * Fetched once when the class loads; handlers read its nested sections (DEBUG, Blacklist,
     * SubordinateEpShare, HuntParty) through this reference each time they run.
     */
    private static ETEventHandlerConfig eventConfig = ConfigRegistry.getConfig(ETEventHandlerConfig.class);

    /**
     * Hex digests compared at login against DonorList.sha256Hex of the player's UUID string; a
     * match grants founders_blessed. Set.of makes the set immutable and throws at class load if an
     * entry is duplicated.
     */
    private static final Set<String> blessedHashes = Set.of(
            "f428a1f20ede0fa54ea0ca19ff840916cf9669b099113174355a4e065fc1be2f",
            "1ce2f1c9038991a4d72890004979a4b6160ef1ef44bbfaf5f2375ed5571fffd7",
            "8c8ba80639284c6674e824912b6adcb6d6bdb66669561d958ecf747b6d3b5c5f",
            "9152acb6d88e214e6d3c0e0ea1dc2957f1d25e69d6b5c76fbd03242e2576b025",
            "13edb3521be6014e6291a4d404e39426ca1a02f574210ca8973d8a5cebb8ec0f",
            "a0a8515b56e8fb12a475928d90311bdbfd4bce82d57428ebc5ec6440293499e5"
    );

    /**
     * Checked the same way as blessedHashes, but a match grants the primordial title; a UUID found
     * in both sets receives both titles.
     */
    private static final Set<String> primordialHashes = Set.of(
            "b49ba44d5b20a3b7c0a2c67e846b65e1f9e2f28e8e0fca2c2d975f48eeb960fe"
    );

    /**
     * Only sends a fixed chat line through Refs.sendChatMessage; it cancels nothing, so a caller
     * must cancel the event itself.
     */
    private static void notifyActionDenied(Player player) {
        Refs.sendChatMessage(player, "You can't do that action here");
    }



    // ═══════════════════════════════════════════════════════════════════════════
    // SAFE ZONE: Pure Entity Blocking
    // Cancels blacklisted entities (and otherworlders) joining the level
    // inside the spawn region.
    // ═══════════════════════════════════════════════════════════════════════════

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void OnSpawn(@NotNull EntityJoinLevelEvent event) {
        // Entity join events fire on both logical sides; returning early keeps the blocking
        // decision on the server.
        if (event.getEntity().level().isClientSide()) return;

        // The zone test comes first, so entities outside spawn protection never reach the tag,
        // registry and config lookups in isBlacklistedSpawn.
        boolean inSafeZone = LocationLoc.isInSpawnProtection(event.getEntity());

        if (!inSafeZone) return;

        Entity entity = event.getEntity();

        if (isBlacklistedSpawn(entity)) {
            if (eventConfig.DEBUG.debug) {
                EliteTensuraAddon.LOGGER.debug("Blocking entity in spawn region: {}", entity.getType());
            }
            // Cancelling the join keeps the entity out of the level; HIGHEST priority makes this
            // decision before normal-priority join listeners run.
            event.setCanceled(true);
        }
    }

    /**
     * Cancels damage that one player deals another while the victim is where LocationLoc reports
     * PvP disabled; the attacker's own position is not checked. getSource().getEntity() is the
     * responsible entity, so an arrow counts as its shooter's hit. Self-damage and attackers that
     * isExemptPlayer accepts pass through.
     */
    @SubscribeEvent
    public static void onSpawnPvp(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player victim)) return;

        if (!LocationLoc.isPvpDisabledFor(victim)) return;

        if (!(event.getSource().getEntity() instanceof Player player)) return;

        if (player == victim) return;

        if (LocationLoc.isExemptPlayer(player)) return;

        event.setCanceled(true);
    }

    /**
     * Returns true when the entity must not join inside the safe zone. The calamity tag is tested
     * first, so a tagged otherworlder still gets through.
     */
    private static boolean isBlacklistedSpawn(@NotNull Entity entity) {
        // Calamity bypass
        if (entity.getTags().contains("elitetensura_calamity")) return false;
        // Otherworlders always blocked - cannot be whitelisted
        if (entity instanceof IOtherworlder) return true;

        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // A type with no registry key is let through rather than blocked.
        if (id == null) return false;

        List<String> blacklist = eventConfig.Blacklist.Blacklist;

        // Entries may be a full id or a bare path: an entry of zombie matches minecraft:zombie and
        // a zombie from any other namespace, while minecraft:zombie matches only that exact id.
        return blacklist.contains(id.toString())
                || blacklist.contains(id.getPath());
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Each command class adds its own tree to the dispatcher; this event fires whenever the
        // server builds a new command tree, so all of these run again on a data reload.
        ETLeaderboardCommand.registerCommands(event.getDispatcher());
        WalpurgisCommands.register(event.getDispatcher());
        TitleCommand.register(event.getDispatcher());
        SynergyCommand.register(event.getDispatcher());
        CrateCommand.registerCommands(event.getDispatcher());
        ETAdminCommands.registerCommands(event.getDispatcher());
        ForgeCommand.register(event.getDispatcher());
        RecordCommand.registerCommand(event.getDispatcher());
        NationCommand.registerCommands(event.getDispatcher());
        ContractCommand.register(event.getDispatcher());
        EtTournamentCommand.register(event.getDispatcher());
        PartyCommand.registerCommand(event.getDispatcher());
        ProclaimCommand.registerCommand(event.getDispatcher());
        // The bank command is registered only when BankingCompat.loaded is true; otherwise no bank
        // command exists on the server.
        if (BankingCompat.loaded) ETBankCommand.register(event.getDispatcher());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Every storage lookup below needs the server, so a player without one is left untouched.
        if (player.getServer() == null) return;

        // Reapply the equipped titles' bonuses and the synergies, then evaluate titles.
        TitleManager.reapplyEquippedBonuses(player);
        SynergyManager.reapplySynergies(player);
        TitleManager.evaluateAllTitles(player);

        // Exclusive title grants - not data-driven
        if (EventHandler.blessedHashes.contains(
                DonorList.sha256Hex(player.getUUID().toString()))) {
            // The UUID is hashed and checked on every login, so grantTitle is called on every
            // matching login, not only the first.
            TitleManager.grantTitle(player, "founders_blessed");
        }
        if (EventHandler.primordialHashes.contains(
                DonorList.sha256Hex(player.getUUID().toString()))) {
            TitleManager.grantTitle(player, "primordial");
        }

        // Voice milestones are also checked on kills, on death and once a minute in onPlayerTick.
        VoiceMilestoneRegistry.checkAll(player);

        // ── Records system init ──
        RecordManager.applyBonuses(player);
        // Record bonuses are applied first, then newly eligible records are awarded, and only
        // after both does the sync run, so it carries any record awarded here.
        RecordManager.awardEligibleRecords(player);
        RecordSyncHelper.syncRecordData(player);

        // ── Walpurgis territory + contract ──
        if (TerritoryRegistry.get(player.getServer())
                .isPublicEnemy(player.getUUID())) {
            // This is only a notice; the glowing effect for public enemies is applied separately
            // by onPlayerTick every 200 ticks.
            player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                    "§c[Walpurgis] The Demon Lord Council has declared you a public enemy.§r"));
        }
        // Deliver a pending seal, dropping it if the inventory is full
        if (PendingSealStorage.get(player.getServer())
                .remove(player.getUUID())) {
            // A seal is built only when remove reports a pending entry for this UUID, and that
            // same call takes the entry out of storage. If add cannot place the stack, it is
            // dropped at the player instead, so the seal is not lost on a full inventory.
            ItemStack seal = WalpurgisSealItem.createSeal(player);
            if (!player.getInventory().add(seal)) {
                player.drop(seal, false);
            }
            player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                    "§6[Walpurgis] The Demon Lord Council has granted you the Walpurgis Seal.§r"));
        }

        // Pending chronicle rewards are redeemed here. LegacyManager then loads this player's
        // legacy data; onPlayerLogout unloads it and onServerStopping saves it.
        com.raldatia.elitetensura.season.ChronicleManager.redeemPendingRewards(player);

        com.raldatia.elitetensura.season.legacy.LegacyManager.loadPlayer(player);

        // ── Season mutators ──
        // Notify player of the current active Season Chronicle mutators.
        com.raldatia.elitetensura.season.storage.ChronicleStorage chronicleStorage =
                com.raldatia.elitetensura.season.storage.ChronicleStorage.get(player.getServer());
        // The notice needs both the season game rule on the player's level and an active chronicle
        // track.
        if (ETGameRules.isSeasonSystem(player.serverLevel()) && chronicleStorage.hasActiveTrack()) {
            String buffId = chronicleStorage.getBuffId();
            String twistId = chronicleStorage.getTwistId();
            // Sent only when at least one id is non-blank. An id that fromId turns into null is
            // shown as the literal none; for example, a set buff with a blank twist shows the
            // buff's translated name and none.
            if (!buffId.isBlank() || !twistId.isBlank()) {
                com.raldatia.elitetensura.season.mutator.SeasonMutator buff =
                        com.raldatia.elitetensura.season.mutator.SeasonMutator.fromId(buffId);
                com.raldatia.elitetensura.season.mutator.SeasonMutator twist =
                        com.raldatia.elitetensura.season.mutator.SeasonMutator.fromId(twistId);
                player.sendSystemMessage(net.minecraft.network.chat.Component
                        .translatable("elitetensura.season.mutators_rolled",
                                buff == null ? net.minecraft.network.chat.Component.literal("none")
                                        : net.minecraft.network.chat.Component.translatable(buff.getTranslationKey()),
                                twist == null ? net.minecraft.network.chat.Component.literal("none")
                                        : net.minecraft.network.chat.Component.translatable(twist.getTranslationKey()))
                        .withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE));
            }
        }

        // refreshPlayer runs before syncPlayer, so the sync sends the count as it stands after the
        // refresh.
        AwakenedStorage.get(player.getServer())
                .onLogin(player);
        ResetCountStorage.get(player.getServer())
                .refreshPlayer(player);
        ResetCountStorage.get(player.getServer())
                .syncPlayer(player);

        // Game rules are read from the overworld, not the player's current level, so a player who
        // logs in inside another dimension still receives the overworld values.
        ServerLevel serverLevel = player.getServer().overworld();
        // The ten flags are positional constructor arguments; adding or moving a rule means
        // keeping this call and the packet constructor in the same order.
        PacketDistributor.sendToPlayer(player,
                new com.raldatia.elitetensura.network.packet.s2c.SyncGameRulesPacket(
                        ETGameRules.isTitleSystem(serverLevel),
                        ETGameRules.isWalpurgisEnabled(serverLevel),
                        ETGameRules.isBlockPlayerToPlayerPlunder(serverLevel),
                        ETGameRules.isOuroborosProvideLoseSkill(serverLevel),
                        ETGameRules.isSynergyRequireActiveTitle(serverLevel),
                        ETGameRules.isRecordsEnabled(serverLevel),
                        ETGameRules.isNationSystem(serverLevel),
                        ETGameRules.isSkillProvideLoseSkill(serverLevel),
                        ETGameRules.isSeasonSystem(serverLevel),
                        ETGameRules.isPartySystem(serverLevel)));
    }

    /**
     * PlayerEvent.Clone fires when a new ServerPlayer replaces the old one, for example on
     * respawn. The handler applies title, synergy, record and nation bonuses to the new entity.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        TitleManager.reapplyEquippedBonuses(player);
        SynergyManager.reapplySynergies(player);
        RecordManager.applyBonuses(player);
        NationManager.applyNationBonuses(player);
    }

    /**
     * Plays only for players that Refs.isDeveloper accepts; the cast requires callers to pass a
     * ServerPlayer.
     */
    private static void showSummoningParticles(Player player) {
        if (!Refs.isDeveloper(player)) return;
        SummoningParticles.playSummoningEffect((ServerPlayer) player);
    }

    /**
     * AddReloadListenerEvent fires each time server data is loaded or reloaded, so fresh listener
     * instances are created for every load. Each instance reloads its own data set.
     */
    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new TitleReloadListener());
        event.addListener(new SynergyReloadListener());
        event.addListener(new ForgeRecipeReloadListener());
        event.addListener(new RecordReloadListener());
        // Season
        event.addListener(new ChronicleReloadListener());
        event.addListener(new LegacyCosmeticReloadListener());
        // Nation system and personal missions
        event.addListener(new NationAchievementReloadListener());
        event.addListener(new NationPerkReloadListener());
        event.addListener(new NationWonderReloadListener());
        event.addListener(new NationMissionReloadListener());
        event.addListener(new PersonalMissionReloadListener());
        event.addListener(new NationSpawnerTierReloadListener());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs after every server tick. Workbench sessions advance first, then this server's
        // tournament manager ticks using the overworld game time as its clock.
        CraftSessionManager.tickSessions(event.getServer());
        TournamentManager.forServer(event.getServer())
                .tick(event.getServer(), event.getServer().overworld().getGameTime());
    }

    /**
     * ServerStartedEvent fires once each time the server finishes starting.
     */
    @SubscribeEvent
    public static void onServerStarted(net.neoforged.neoforge.event.server.ServerStartedEvent event) {
        // A bracket cannot survive a restart; the manager aborts or cancels what was left over.
        TournamentManager.forServer(event.getServer()).recoverOnBoot(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(net.neoforged.neoforge.event.server.ServerStoppingEvent event) {
        // Pending crate rewards are flushed first, before the in-memory session, party, engraving
        // and cooldown state is cleared.
        CratePendingRewards.flushAll(event.getServer());
        // Clear in-flight workbench sessions and hunt parties.
        CraftSessionManager.clearSessions();
        HuntPartyManager.clearAll();
        ChooseEngravingHandler.clearAll();
        EngravingEffectHandler.clearAllKeptDrops();
        TtsManager.clearCooldowns();

        // Legacy data is saved before TitleManager and RecordManager drop their cached state.
        com.raldatia.elitetensura.season.legacy.LegacyManager.saveAll();
        TitleManager.clearAll();
        RecordManager.clearAllPending();
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // This player's crate rewards are flushed before their workbench session and title cache
        // are cleared.
        CratePendingRewards.flush(player);
        // Close any open Forge workbench session.
        CraftSessionManager.closeSessionFor(player);
        TitleManager.clearPlayer(player.getUUID());

        // Cancel any unresolved Choose Engraving reservations.
        com.raldatia.elitetensura.network.handler.ChooseEngravingHandler
        .forget(player.getUUID());

        // Drop any queued kept-drops for this player.
        EngravingEffectHandler.discardKeptDrops(player.getUUID());

        TtsManager.forget(player.getUUID());
        com.raldatia.elitetensura.season.legacy.LegacyManager.unloadPlayer(player.getUUID());
        RecordManager.clearPending(player.getUUID());
        // Lets the tournament manager react to this player leaving.
        TournamentManager.forServer(player.server).onLogout(player);

        // Evict stale block-position tracking for this player.
        lastBlockPositions.remove(player.getUUID());
    }

    // Tracks the last block position of each player so structure checks only run after movement
    private static final Map<UUID, net.minecraft.core.BlockPos> lastBlockPositions = new HashMap<>();

    // ── Block-place Hook ──────────────────────────────────────────────────────

    /**
     * Prevents non-operators from placing Crate blocks manually.
     * Ops bypass this so they can build crate structures if needed.
     */
    @SubscribeEvent
    public static void onBlockPlace(net.neoforged.neoforge.event.level.BlockEvent.EntityPlaceEvent event) {
        // Only placements of a CrateBlock are considered; a player with permission level 2 or
        // higher may place one.
        if (!(event.getPlacedBlock().getBlock() instanceof CrateBlock)) return;
        if (event.getEntity() instanceof Player player && player.hasPermissions(2)) return;
        // A placement with no player entity, or by a non-operator, is cancelled; the chat notice
        // goes only to a player placer.
        event.setCanceled(true);
        if (event.getEntity() instanceof Player p) {
            Refs.sendChatMessage(p, "Only operators can place crate blocks.");
        }
    }

    // ── Entity-kill Hook ──────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        // getSource().getEntity() is the responsible entity, so a bow shooter counts as the
        // killer. When one player kills another, both this block and the victim block below run.
        if (event.getSource().getEntity() instanceof ServerPlayer killer) {
            WeaponLegend.onKill(killer, event.getEntity());
            // Kill - queue a pending title check.
            com.raldatia.elitetensura.title.manager.TitleManager.addPending(killer);
            VoiceMilestoneRegistry.checkAll(killer);
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.server == null) return;

        // The victim's death count is raised and the entry marked dirty; getOrCreate creates the
        // entry if this UUID has none yet.
        PlayerProgressStorage storage = PlayerProgressStorage.get(player.server);
        storage.getOrCreate(player.getUUID()).incrementDeathCount();
        storage.markDirty(player.getUUID());
        // Death - queue a pending title check.
        com.raldatia.elitetensura.title.manager.TitleManager.addPending(player);
        VoiceMilestoneRegistry.checkAll(player);
    }

    // ── Subordinate kill -> EP Share ──────────────────────────────────────────

    @SubscribeEvent
    public static void onSubordinateKillEpShare(LivingDeathEvent event) {
        // Gives a player master a share of the EP from a kill made by one of their subordinates.
        // Each gate returns early, so a kill that fails any check gives the master nothing from
        // this handler.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) return;

        // Only non-player killers are considered here.
        if (attacker instanceof Player) return;

        Level level = attacker.level();
        if (level.isClientSide()) return;

        // Gamerule gate
        if (!ETGameRules.isSubordinateEpShare(level)) return;

        // Config kill-switch
        double share = eventConfig.SubordinateEpShare.sharePercent;
        if (share <= 0D) return;

        // Summoned entities don't share EP.
        if (TensuraStorages.getExistenceFrom(attacker).getSummoner() != null) return;

        // Only ServerPlayer masters count; a subordinate with no owner or a non-player owner fails
        // the pattern match.
        if (!(SubordinateHelper.getSubordinateOwner(attacker) instanceof ServerPlayer master)) return;
        // Master and subordinate must be in the same level before the distance test is applied.
        if (master.level() != level) return;

        // Range gate - subordinate must be within rangeBlocks of the master
        double range = eventConfig.SubordinateEpShare.rangeBlocks;
        // Squared distances avoid a square root: with rangeBlocks 16 the test is distance squared
        // over 256, so a subordinate 15 blocks away (225) still shares.
        if (attacker.distanceToSqr(master) > range * range) return;

        LivingEntity victim = event.getEntity();

        // Skip tag-excluded victims.
        if (victim.getType().is(io.github.manasmods.tensura.data.TensuraEntityTags.EP_DROP_EXCLUDED)) return;
        // Either the entity-type tag or the per-entity skip flag is enough to exclude the victim.
        if (TensuraStorages.getExistenceFrom(victim).isSkippingEPDrop()) return;

        // Nothing to gain from this victim
        if (io.github.manasmods.tensura.util.EnergyHelper.getEPGain(victim, attacker, false) <= 0D) return;

        // Bond of Souls perk - raises the share multiplier for the master's nation.
        Optional<Team> nationOpt = NationManager.findPlayerNation(master);
        // Without a nation, or without the perk, share stays at the configured value.
        if (nationOpt.isPresent()) {
            if (NationManager.getNationData(nationOpt.get()).hasPerk("bond_of_souls")) {
                // Math.max stops the perk from lowering the share: a configured 0.8 is treated as
                // 1.0, while 1.5 turns a share of 0.5 into 0.75.
                share *= Math.max(1.0D, ETNationConfig.perks().epShareMultiplier);
            }
        }
        // Same EP multiplier game rule that Tensura uses for direct kills
        int multiplier = level.getGameRules().getInt(TensuraGameRules.EP_GAIN_MULTIPLIER);
        // The earlier getEPGain call with false only gates the kill; the amount given comes from
        // this call with true.
        double baseEp = EnergyHelper.getEPGain(victim, attacker, true);
        // Example: baseEp 100, game-rule multiplier 2 and share 0.75 give 100 × 2 × 0.75 = 150 EP
        // to the master.
        DeathHandler.gainEPEntity(master, victim, baseEp * multiplier * share);
    }

    // ── Hunt Party kill -> EP Share with in-party players ─────────────────────

    @SubscribeEvent
    public static void onPartyKillEpShare(LivingDeathEvent event) {
        // Splits EP from a player's kill of a non-player among the killer's nearby hunt party
        // members. It gates on the game rule, the config share, party membership and the
        // attacker's EP-share setting.
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;

        Level level = attacker.level();
        if (level.isClientSide()) return;

        // Gamerule gate
        if (!ETGameRules.isPartySystem(level)) return;

        // Config kill-switch
        double share = eventConfig.HuntParty.sharePercent;
        if (share <= 0D) return;

        LivingEntity victim = event.getEntity();

        // Don't share PvP kills with the party.
        if (victim instanceof ServerPlayer) return;

        // If the attacker is not in a party, do nothing.
        List<UUID> others = HuntPartyManager.getPartyMembers(attacker.getUUID());
        // An empty member list means the attacker is in no party, and the handler stops.
        if (others.isEmpty()) return;

        // Party EP sharing must be enabled for the attacker.
        if (!HuntPartyManager.isEpShareEnabled(attacker.getUUID())) return;

        // Skip tag-excluded victims
        if (victim.getType().is(io.github.manasmods.tensura.data.TensuraEntityTags.EP_DROP_EXCLUDED)) return;
        if (TensuraStorages.getExistenceFrom(victim).isSkippingEPDrop()) return;

        // Nothing to gain from this victim
        if (io.github.manasmods.tensura.util.EnergyHelper.getEPGain(victim, attacker, false) <= 0D) return;

        int multiplier = level.getGameRules().getInt(TensuraGameRules.EP_GAIN_MULTIPLIER);
        // The game-rule multiplier is folded into baseEp once before the loop, so every eligible
        // member gets the same amount.
        double baseEp = EnergyHelper.getEPGain(victim, attacker, true) * multiplier;

        double range = eventConfig.HuntParty.rangeBlocks;
        // Distance is measured from the attacker, not the victim: with rangeBlocks 32 the limit is
        // 1024 squared. Members who are offline (null from the player list), dead, spectating or
        // in another level are skipped. Each eligible listed member receives baseEp × share; for
        // example, 200 × 0.25 = 50.
        for (UUID memberUUID : others) {
            ServerPlayer member = attacker.server.getPlayerList().getPlayer(memberUUID);
            if (member == null || !member.isAlive() || member.isSpectator()) continue;
            if (member.level() != level) continue;
            if (attacker.distanceToSqr(member) > range * range) continue;

            DeathHandler.gainEPEntity(member, victim, baseEp * share);
        }
    }

    // ── Max Single Hit Damage hook ────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDamage(net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Post event) {
        // Records each player's largest single hit for title progress.
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        if (attacker.server == null) return;

        // getNewDamage is the amount after the damage pipeline's reductions, so the record holds
        // what actually landed; zero and negative hits are ignored.
        float damage = event.getNewDamage();
        if (damage <= 0) return;

        PlayerProgressStorage storage = PlayerProgressStorage.get(attacker.server);
        // The boolean result of updateMaxSingleHitDamage decides both the dirty mark and the
        // queued title check.
        if (storage.getOrCreate(attacker.getUUID()).updateMaxSingleHitDamage(damage)) {
            storage.markDirty(attacker.getUUID());
            // Only mark pending when an actual new record was set.
            com.raldatia.elitetensura.title.manager.TitleManager.addPending(attacker);
        }
    }

    // ── Fractured Reality Mark - increased damage taken ───────────────────────

    /**
     * While the "Fractured Reality" mob effect is active the entity takes
     * additional damage from all sources, multiplied by the configured
     * Void Edge fracture multiplier.
     */
    @SubscribeEvent
    public static void onFracturedRealityDamage(LivingIncomingDamageEvent event) {
        // The multiplier is read from config on each hit, and values at or below 1.0 are ignored,
        // so the mark can only raise damage. For example, 1.5 turns 10 incoming damage into 15.
        if (!event.getEntity().hasEffect(com.raldatia.elitetensura.registry.effects.ETMobEffects.fracturedReality)) return;
        double mult = ConfigRegistry.getConfig(ETWeaponConfig.class)
                .VoidEdgeWeapon.fractureDamageTakenMultiplier;
        if (mult <= 1.0) return;
        event.setAmount((float)(event.getAmount() * mult));
    }

    // Aetherforged Armor - scaling damage reduction

    /**
     * When an entity wears the full Aetherforged set its incoming damage is
     * reduced by a percentage that scales with its max EP, capped at
     * {@code ETMiscConfig.AETHERFORGED_PLATE.maxReductionPercent}.
     *
     * Reduction formula:
     * reduction% = min(maxEP / 10,000,000, 1) * maxReductionPercent
     *
     * Priority: LOW (runs after normal-priority damage handlers so the
     * reduction applies to their modified amount).
     */
    @SubscribeEvent(priority = EventPriority.LOW)

    public static void onAetherforgedDamageReduction(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();

        // Quick full-set check - bail out immediately if any slot is wrong
        if (entity.getItemBySlot(EquipmentSlot.HEAD).getItem()
                != ETItems.aetherforgedHelmet.get()) return;
        if (entity.getItemBySlot(EquipmentSlot.CHEST).getItem()
                != ETItems.aetherforgedChestplate.get()) return;
        if (entity.getItemBySlot(EquipmentSlot.LEGS).getItem()
                != ETItems.aetherforgedLeggings.get()) return;
        if (entity.getItemBySlot(EquipmentSlot.FEET).getItem()
                != ETItems.aetherforgedBoots.get()) return;

        // A configured maximum of zero or less turns the reduction off entirely.
        double maxRed = ConfigRegistry.getConfig(ETMiscConfig.class).AETHERFORGED_PLATE.maxReductionPercent;
        if (maxRed <= 0D) return;

        // Scale linearly: reaches maxReductionPercent at 10 million EP
        double ep = EnergyHelper.getMaxEP(entity);
        // Example: maxEP 2,500,000 gives epFactor 0.25; with maxReductionPercent 40 the reduction
        // is 10 percent, so 20 incoming damage becomes 18. Any max EP at or above 10,000,000 gives
        // the full maximum.
        double epFactor = Math.min(ep / 10_000_000.0, 1.0); // 0.0 - 1.0
        double reductionPct = Math.min(epFactor * maxRed, maxRed); // capped

        // Because this runs at LOW priority, the Fractured Reality and Starlight Judgment
        // multipliers, which run at default priority, are applied before this reduction.
        event.setAmount((float)(event.getAmount() * (1.0 - reductionPct / 100.0)));
    }

    // ── Starlight Judgment - marked entities take extra damage ────────────────

    /**
     * While the "Starlight Judgment" mob effect is active the entity takes
     * extra damage from all sources, multiplied by the configured
     * Astral Edge judgment multiplier.
     */
    @SubscribeEvent
    public static void onStarlightJudgmentDamage(LivingIncomingDamageEvent event) {
        if (!event.getEntity().hasEffect(com.raldatia.elitetensura.registry.effects.ETMobEffects.starlightJudgment)) return;
        double mult = ConfigRegistry.getConfig(ETWeaponConfig.class)
                .AstralEdgeWeapon.judgmentDamageTakenMultiplier;
        // Follows the same rule as the Fractured Reality handler. If both marks are active, the
        // multipliers compound in either order: 1.5 and 2.0 turn 10 into 30.
        if (mult <= 1.0) return;
        event.setAmount((float)(event.getAmount() * mult));
    }

    // ── Per-player data tick (every player) ─────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server-side players are handled. Each periodic check tests the player's own
        // tickCount against an interval, so checks fire at multiples of that counter and different
        // players fire on different ticks.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Drain pending title checks every 5 seconds
        if (player.tickCount % 100 == 0) {
            // At 20 ticks per second, 100 ticks is the 5-second drain of title checks queued by
            // addPending on kills, deaths and new max-hit records.
            com.raldatia.elitetensura.title.manager.TitleManager.processPending(player);
        }

        // Full periodic title evaluation once every 30 seconds
        if (player.tickCount % 600 == 0) {
            com.raldatia.elitetensura.title.manager.TitleManager.evaluateAllTitles(player);
        }

        // Biome tracking every 2 seconds
        if (player.tickCount % 40 == 0) {
            // unwrapKey is empty for a biome without a registry key, and such a biome is not
            // tracked. Titles are re-evaluated only when addBiome reports a biome new to this
            // player.
            player.level().getBiome(player.blockPosition()).unwrapKey().ifPresent(key -> {
                PlayerProgressStorage biomeStorage = PlayerProgressStorage.get(player.server);
                if (biomeStorage.getOrCreate(player.getUUID()).addBiome(key.location().toString())) {
                    biomeStorage.markDirty(player.getUUID());
                    com.raldatia.elitetensura.title.manager.TitleManager.evaluateAllTitles(player);
                }
            });
        }
        // Voice milestone check every 60 seconds
        if (player.tickCount % SharedConstants.TICKS_PER_MINUTE == 0 && player.server != null) {
            VoiceMilestoneRegistry.checkAll(player);
            AwakenedStorage.get(player.getServer()).onPeriodicUpdate(player);
        }
        // Structure tracking every 2 seconds + title awards
        if (player.tickCount % 40 == 0 && player.server != null) {
            // Only run every 2 seconds AND only if player moved
            if (player.level() instanceof ServerLevel serverLevel) {
                // put stores the current position and returns the previous one. On a player's
                // first check it returns null, equals fails and the scan runs; standing still
                // keeps the two positions equal and skips the scan.
                if (!player.blockPosition().equals(lastBlockPositions.put(player.getUUID(), player.blockPosition()))) {
                    try {
                        boolean changed = false;
                        PlayerProgressStorage structureStorage = PlayerProgressStorage.get(player.server);
                        PlayerProgressData data = structureStorage.getOrCreate(player.getUUID());
                        StructureManager structureManager = serverLevel.structureManager();
                        net.minecraft.core.Registry<Structure> structureRegistry =
                                serverLevel.registryAccess().registryOrThrow(Registries.STRUCTURE);
                        // getAllStructuresAt yields structures whose bounds include the position;
                        // getStructureWithPieceAt then requires the position to be inside an
                        // actual piece, so open space within a structure's outer bounds does not
                        // count.
                        for (Structure structure : structureManager.getAllStructuresAt(player.blockPosition()).keySet()) {
                            if (!structureManager.getStructureWithPieceAt(player.blockPosition(), structure).isValid())
                                continue;
                            ResourceLocation loc = structureRegistry.getKey(structure);
                            // addStructure returns true only for a structure id new to this
                            // player, and changed ensures titles are evaluated at most once per
                            // scan.
                            if (loc != null && data.addStructure(loc.toString())) changed = true;
                        }
                        if (changed) {
                            structureStorage.markDirty(player.getUUID());
                            com.raldatia.elitetensura.title.manager.TitleManager.evaluateAllTitles(player);
                        }
                    } catch (Exception ignored) {
                    }
                } // movement check
            }
        }

        // ── Walpurgis territory tracking (every 200 ticks) ──
        if (player.tickCount % 200 == 0 && player.getServer() != null) {
            TerritoryRegistry tr = TerritoryRegistry.get(
                    player.getServer());
            // Passive status effects
            if (tr.isPublicEnemy(player.getUUID())) {
                // Glowing lasts 220 ticks against this 200-tick interval, so it stays on without
                // gaps while the player remains a public enemy.
                player.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.GLOWING, 220, 0, false, false));
            }
            for (ServerPlayer other : player.getServer().getPlayerList().getPlayers()) {
                // Skipping every other player whose UUID is not greater than this one excludes the
                // player itself and visits each pair once, from the tick of the lower-UUID player,
                // who then gives regeneration to both.
                if (other.getUUID().compareTo(player.getUUID()) <= 0) continue;
                if (tr.areAllied(player.getUUID(), other.getUUID())
                        && player.level() == other.level()
                        && player.distanceTo(other) <= 32) {
                    // Allied players in the same level and within 32 blocks each get 400 ticks of
                    // Regeneration I, twice the check interval.
                    player.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.REGENERATION, 400, 0, false, true));
                    other.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.REGENERATION, 400, 0, false, true));
                }
            }
        }
        // ── Magicule Attunement: passive Magicule+Aura restore while in claimed land ──
        // Requires the nation system game rule and the nation's perk. Fraction is configurable.
        int attunementTicks = Math.max(20,
                com.raldatia.elitetensura.configs.ETNationConfig.perks().attunementIntervalTicks);
        // The interval is clamped to at least 20 ticks, so a configured 10 still runs only once a
        // second.
        if (player.tickCount % attunementTicks == 0 && player.getServer() != null
                && ETGameRules.isNationSystem(player.serverLevel())) {
            java.util.Optional<Team> nOpt =
                    com.raldatia.elitetensura.nation.NationManager.findPlayerNation(player);
            if (nOpt.isPresent() && com.raldatia.elitetensura.nation.NationManager
                    .getNationData(nOpt.get()).hasPerk("magicule_attunement")) {
                // Only restore while standing inside land claimed by this same nation.
                if (com.raldatia.elitetensura.nation.NationAccess
                        .isChunkClaimedBy(player.level(), player.blockPosition(), nOpt.get())) {
                    // Negative fractions are clamped to zero, and a zero fraction skips the
                    // restore.
                    double fraction = Math.max(0.0, com.raldatia.elitetensura.configs.ETNationConfig
                            .perks().attunementRestoreFraction);
                    if (fraction > 0.0) {
                        IExistence existence = TensuraStorages.getExistenceFrom(player);
                        double maxMag = EnergyHelper.getMaxMagicule(player);
                        double maxAura = EnergyHelper.getMaxAura(player);
                        // Each pulse adds that fraction of the maximum, capped at the maximum:
                        // with fraction 0.1, max 1000 and current 950, magicule becomes min(1000,
                        // 1050) = 1000. Aura follows the same rule, and markDirty records the
                        // change.
                        existence.setMagicule(Math.min(maxMag, existence.getMagicule() + maxMag * fraction));
                        existence.setAura(Math.min(maxAura, existence.getAura() + maxAura * fraction));
                        existence.markDirty();
                    }
                }
            }
        }

        // ── Season Chronicle periodic tick (every 200 ticks) ──
        if (player.tickCount % 200 == 0 && player.getServer() != null) {
            // The chronicle tick shares the 200-tick interval with the Walpurgis block above, so
            // both fire on the same player ticks.
            com.raldatia.elitetensura.season.ChronicleManager.tickChronicle(player);
        }
    }
}
