/*
 * Runs the life of a nation's core block on the server: placing it, routing a right-click or an
 * attack to info, repair or damage, paid tier upgrades and sovereign take-down, the fall during a
 * war, and the mend once peace comes. Lasting state lives in NationData, which each path writes
 * back with NationAccess.setNationTag after changing it. The block's TIER and SHATTERED properties
 * are then pushed to match that data. Static maps keyed by team id hold per-nation runtime state:
 * hit cooldowns, per-tick damage windows, boss bars, last-hit ticks and the last announced siege
 * quarter. forgetNation drops all of that state whenever the core's HP or tier is reset or the
 * nation goes away.
 */
package com.raldatia.elitetensura.nation.core;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarManager;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Nation Cores — raising, damaging, falling, repairing, upgrading and taking
 * down a nation's core all live here; the breakable block itself is
 * {@link NationCoreBlock}.
 */
public final class NationCoreManager {

    /**
     * Static-only holder; the runtime maps declared below are shared by every caller on the server
     * thread and must be cleared with clearAll or forgetNation rather than by creating an
     * instance.
     */
    private NationCoreManager() {
    }

    // teamId -> (playerUUID -> last damageable hit tick) — the hit cooldown
    private static final Map<UUID, Map<UUID, Long>> playerHitTicks = new HashMap<>();
    // teamId -> {windowTick, damageUnits*1000} — per-core damage cap per tick
    private static final Map<UUID, long[]> damageWindows = new HashMap<>();
    // shared boss bars, per nation whose core is being attacked
    private static final Map<UUID, ServerBossEvent> bossBars = new HashMap<>();
    // teamId -> tick of the last effective hit (boss bar visibility)
    private static final Map<UUID, Long> lastDamageTicks = new HashMap<>();
    // teamId -> last announced siege quarter
    private static final Map<UUID, Integer> lastSiegeStage = new HashMap<>();

    /**
     * Every rule (hit cooldown, damage scale, per-tick cap, repair price, spoils share, boss bar
     * radius) is read through this accessor at the moment it is used.
     */
    private static ETNationConfig.Core config() {
        return ETNationConfig.core();
    }

    /** The nation's max HP — depends on the core tier alone. */
    public static double maxHp(NationData nd) {
        // Repair, the upgrade heal, the per-tick damage cap, the siege quarters and the boss bar
        // progress all scale from this one value. This means a tier change moves all of them
        // together.
        return CoreTiers.maxHpForTier(nd.getCoreTier());
    }

    /**
     * Keeps the core block's tier state (capped at 4) in sync with the nation's
     * tier. Call after anything that changes the tier.
     */
    public static void syncCoreBlockTier(MinecraftServer server, NationData nd) {
        // Returns without effect when the nation has no core, its dimension id matches no loaded
        // level, or the chunk is not loaded. syncCoreState or a later tier change has to bring the
        // block up to date afterwards.
        if (!nd.hasCore())
            return;
        ServerLevel level = findLevel(server, nd.getCoreDimension());
        if (level == null)
            return;
        BlockPos pos = new BlockPos(nd.getCoreX(), nd.getCoreY(), nd.getCoreZ());
        if (!level.isLoaded(pos))
            return;
        BlockState state = level.getBlockState(pos);
        // The block property only goes up to 4, so every tier above 4 shows the tier-4 look. For
        // example, tier 6 gives stage 4.
        int stage = Math.min(4, nd.getCoreTier());
        if (state.getBlock() instanceof NationCoreBlock
                && state.getValue(NationCoreBlock.TIER) != stage) {
            // Writes only when the stored stage differs, which avoids a needless block update.
            // Flag 3 notifies neighbours and sends the change to clients.
            level.setBlock(pos, state.setValue(NationCoreBlock.TIER, stage), 3);
        }
    }

    // ==================== world checks ====================

    public static boolean isEnabled(ServerLevel level) {
        // Both switches must be on: the config flag and the nation-system game rule of that level.
        return config().enabled && ETGameRules.isNationSystem(level);
    }

    /** The core block's owning nation, if that nation still has a live team. */
    public static java.util.Optional<Team> findCoreOwner(ServerLevel level, BlockPos pos) {
        // The block entity must be a NationCoreBlockEntity that already carries a nation id. A
        // bare block, or one whose id was never set, counts as ownerless.
        if (level.getBlockEntity(pos) instanceof NationCoreBlockEntity nbe
                && nbe.getNationId() != null) {
            return NationAccess.getTeamById(nbe.getNationId())
                    // a disbanded nation leaves a dead team behind — treat it as unowned
                    .filter(NationManager::isNationFounded);
        }
        return java.util.Optional.empty();
    }

    // ==================== raising ====================

    /** Runs right after a core block was placed; refuses and removes it when it may not stand. */
    public static void raiseCore(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // The checks run in order and the first failure wins. A player without a nation therefore
        // hears "not in a nation" even when they also stand outside any claim.
        String refusal = null;
        Team nation = null;
        if (!isEnabled(level)) {
            refusal = "Nation Cores are disabled.";
        } else {
            nation = NationManager.findPlayerNation(player).orElse(null);
            if (nation == null) {
                refusal = "You are not in a nation.";
            } else if (!NationEconomyManager.canSpendTreasury(nation, player)) {
                refusal = "Only a sovereign or officer may raise the core.";
            } else if (!NationAccess.isChunkClaimedBy(level, pos, nation)) {
                refusal = "The core must stand inside your nation's claims.";
            } else if (NationManager.getNationData(nation).hasCore()) {
                refusal = "Your nation already has a core.";
            }
        }

        // The block is already in the world when this runs, so a refusal has to remove it. Only
        // non-creative players get the item back, because creative placement did not use one up.
        if (refusal != null) {
            // remove the placed block and give the item back / drop it
            level.removeBlock(pos, false);
            if (!player.getAbilities().instabuild) {
                giveOrDrop(player, new ItemStack(ETBlocks.nationCore.get()));
            }
            player.displayClientMessage(Component.literal(refusal).withStyle(ChatFormatting.RED), true);
            return;
        }

        // Binding the block entity to the team id is what lets findCoreOwner resolve this block to
        // the nation later.
        if (level.getBlockEntity(pos) instanceof NationCoreBlockEntity nbe) {
            nbe.setNationId(nation.getId());
        }
        NationData nd = NationManager.getNationData(nation);
        // The dimension is stored as its resource location string, the same form findLevel
        // compares against. HP starts at the tier-1 maximum.
        nd.setCore(level.dimension().location().toString(), pos.getX(), pos.getY(), pos.getZ(),
                CoreTiers.maxHpForTier(1));
        NationHistory.record(nd, NationHistoryKind.CORE, "Raised the Core");

        // The history entry is recorded into nd before this write, so the single tag update saves
        // both the core and its history.
        NationAccess.setNationTag(nation, nd.toTag());
        String tag = nation.getName().getString();
        ChronicleFeedManager.post(level.getServer(), ChronicleFeedType.NATION,
                "Nation [" + tag + "] has raised its Core.");
        VoiceManager.broadcastAnnouncement(level.getServer(), "Voice of the World",
                "Nation [" + tag + "] has raised its Core.");
        DiscordManager.nationEvent("Nation", "Nation [" + tag + "] has raised its Core.");
    }

    // ==================== interaction: repair / info / damage ====================

    public static void useCore(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // When the system is off, right-clicking a core does nothing at all, not even the orphan
        // cleanup below.
        if (!isEnabled(level))
            return;
        java.util.Optional<Team> owner = findCoreOwner(level, pos);
        if (owner.isEmpty()) {
            // orphan core — remove it and hand the block back
            removeOrphanCore(level, pos, player);
            return;
        }
        Team nation = owner.get();
        Team playerNation = NationManager.findPlayerNation(player).orElse(null);
        // Anyone who is not in the owning nation, including players with no nation, goes to
        // damageCore. For them it only says the core is warded unless an opposing war is active.
        if (playerNation != null && playerNation.getId().equals(nation.getId())) {
            // empty hand + shift = info, otherwise repair
            if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
                sendCoreInfo(player, nation);
            } else {
                repairCore(level, player, nation);
            }
        } else {
            damageCore(level, pos, player, nation);
        }
    }

    /** Attack variant: only damages, never repairs. */
    public static void attackCore(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // Same gate and orphan handling as useCore. A member of the owning nation gets no message
        // here and nothing happens.
        if (!isEnabled(level))
            return;
        java.util.Optional<Team> owner = findCoreOwner(level, pos);
        if (owner.isEmpty()) {
            removeOrphanCore(level, pos, player);
            return;
        }
        Team nation = owner.get();
        Team playerNation = NationManager.findPlayerNation(player).orElse(null);
        if (playerNation != null && playerNation.getId().equals(nation.getId()))
            return; // own core: no damage
        damageCore(level, pos, player, nation);
    }

    /** The core block is gone — detach it from the nation. */
    public static void breakCore(ServerLevel level, BlockPos pos) {
        // The core is detached only when the stored coordinates equal this position. Breaking some
        // other block that points at the nation leaves the recorded core in place.
        findCoreOwner(level, pos).ifPresent(team -> {
            NationData nd = NationManager.getNationData(team);
            if (nd.hasCore() && nd.getCoreX() == pos.getX() && nd.getCoreY() == pos.getY()
                    && nd.getCoreZ() == pos.getZ()) {
                nd.clearCore();
                // the nation LIVES — only the physical core is gone
                NationAccess.setNationTag(team, nd.toTag());
                // The core is gone, so the cooldowns, damage window, boss bar and siege stage for
                // this nation are dropped too.
                forgetNation(team.getId());
            }
        });
    }

    /**
     * The block is removed and the item returned in every case, with a grey action-bar message
     * instead of a refusal.
     */
    private static void removeOrphanCore(ServerLevel level, BlockPos pos, ServerPlayer player) {
        level.removeBlock(pos, false);
        giveOrDrop(player, new ItemStack(ETBlocks.nationCore.get()));
        player.displayClientMessage(Component.literal("The ownerless core crumbles.")
                .withStyle(ChatFormatting.GRAY), true);
    }

    // ==================== take down ====================

    /** Sovereign-only take down of your own core — peace times only. */
    public enum TakeDownResult {
        /**
         * There is one value per refusal check in takeDown, plus SUCCESS.
         */
        SUCCESS, NO_NATION, NO_CORE, NOT_SOVEREIGN, AT_WAR, CHUNK_UNLOADED
    }

    /**
     * Takes your own nation's core down. Sovereign, peace, loaded chunk only —
     * the rules are enforced HERE, from whatever trigger. The tier is not
     * refunded.
     */
    public static TakeDownResult takeDown(ServerPlayer player) {
        // The checks run in this order: nation, core, sovereign role, war, loaded chunk. Each
        // failure returns before anything is changed.
        MinecraftServer server = player.server;
        Team nation = NationManager.findPlayerNation(player).orElse(null);
        if (nation == null)
            return TakeDownResult.NO_NATION;
        NationData nd = NationManager.getNationData(nation);
        if (!nd.hasCore())
            return TakeDownResult.NO_CORE;
        if (NationAccess.getNationRole(nation, player.getUUID()) != NationRole.SOVEREIGN)
            return TakeDownResult.NOT_SOVEREIGN;
        // A nation in any active war cannot take its core down, so a core under threat cannot be
        // pulled out of the fight.
        if (WarStorage.get(server).isInActiveWar(nation.getId()))
            return TakeDownResult.AT_WAR;

        ServerLevel level = findLevel(server, nd.getCoreDimension());
        BlockPos pos = new BlockPos(nd.getCoreX(), nd.getCoreY(), nd.getCoreZ());
        // The chunk must be loaded so the block is removed in the same step as the data. Otherwise
        // the nation would lose its record while the block stayed standing.
        if (level == null || !level.isLoaded(pos))
            return TakeDownResult.CHUNK_UNLOADED;

        // The data is cleared and saved before the block is touched. The block is removed only if
        // it is still a core block, but the sovereign gets the item in either case.
        nd.clearCore();
        NationAccess.setNationTag(nation, nd.toTag());

        // remove the block, then land the item in the sovereign's inventory
        if (level.getBlockState(pos).getBlock() instanceof NationCoreBlock) {
            level.removeBlock(pos, false);
        }
        giveOrDrop(player, new ItemStack(ETBlocks.nationCore.get()));
        forgetNation(nation.getId());
        return TakeDownResult.SUCCESS;
    }

    // ==================== tier upgrades ====================

    public enum UpgradeResult {
        /**
         * There is one value per gate in upgradeCore, plus SUCCESS. The order of the checks
         * decides which one a caller sees.
         */
        SUCCESS, DISABLED, NO_NATION, NO_CORE, SHATTERED, NO_PERMISSION, AT_WAR, MAX_TIER, INACTIVE_ECONOMY, INSUFFICIENT_TREASURY
    }

    /**
     * Raises the core one tier. Sovereign or officer, peace time, paid FROM THE
     * TREASURY.
     */
    public static UpgradeResult upgradeCore(ServerPlayer player) {
        // The enable check uses the overworld's game rule, since an upgrade is not tied to the
        // level the core stands in.
        MinecraftServer server = player.server;
        if (!isEnabled(server.overworld()))
            return UpgradeResult.DISABLED;
        Team nation = NationManager.findPlayerNation(player).orElse(null);
        if (nation == null)
            return UpgradeResult.NO_NATION;
        NationData nd = NationManager.getNationData(nation);
        if (!nd.hasCore())
            return UpgradeResult.NO_CORE;
        if (nd.isCoreShattered())
            return UpgradeResult.SHATTERED;
        if (!NationEconomyManager.canSpendTreasury(nation, player))
            return UpgradeResult.NO_PERMISSION;
        if (WarStorage.get(server).isInActiveWar(nation.getId()))
            return UpgradeResult.AT_WAR;

        // costForTier(tier) is the price to go from this tier to the next. A negative value means
        // no further tier exists. For example, a nation at the top tier gets MAX_TIER before the
        // economy is even checked.
        int tier = nd.getCoreTier();
        long cost = CoreTiers.costForTier(tier);
        if (cost < 0L)
            return UpgradeResult.MAX_TIER;
        // Upgrades have no free path: without the nation economy they are refused outright, unlike
        // repairs.
        if (!NationEconomyManager.isEconomyEnabled())
            return UpgradeResult.INACTIVE_ECONOMY;
        // The charge is the last gate. Only when it succeeds is the tier raised, so a failed
        // payment leaves the tier and HP as they were.
        if (!NationEconomyManager.chargeTreasury(nation, cost, "core_upgrade",
                player.getGameProfile().getName())) {
            return UpgradeResult.INSUFFICIENT_TREASURY;
        }

        // re-fetch after the charge
        nd = NationManager.getNationData(nation);
        // The tier is raised by exactly one, and the HP is then set to the new maximum. An
        // upgraded core is therefore always at full health.
        nd.setCoreTier(tier + 1);
        nd.setCoreHp(maxHp(nd)); // the upgrade also raises the HP ceiling — and heals up to it
        NationHistory.record(nd, NationHistoryKind.CORE, "Core raised to tier " + nd.getCoreTier());
        NationAccess.setNationTag(nation, nd.toTag());
        // Clearing the siege stage matters here. With a new HP ceiling, quarter announcements have
        // to start over from full.
        forgetNation(nation.getId()); // drops the runtime state, boss bar included
        // The block's TIER property is pushed only when its chunk is loaded. Otherwise it is left
        // for a later sync.
        syncCoreBlockTier(server, nd); // the block's state follows the tier

        String msg = "Nation [" + nation.getName().getString()
                + "] has raised its Core to tier " + nd.getCoreTier() + ".";
        ChronicleFeedManager.post(server, ChronicleFeedType.NATION, msg);
        VoiceManager.broadcastAnnouncement(server, "Voice of the World", msg);
        DiscordManager.nationEvent("Nation", msg);
        return UpgradeResult.SUCCESS;
    }

    // ==================== core info ====================

    public static void sendCoreInfo(ServerPlayer player, Team nation) {
        // Members reach this by shift-using the core with an empty hand. It sends up to three
        // lines: status, next tier, and the action buttons.
        NationData nd = NationManager.getNationData(nation);
        int tier = nd.getCoreTier();
        // Values are rounded and grouped. For example, HP 1234.4 with a maximum of 5000 shows
        // "1,234 / 5,000 HP". A shattered core shows only the word.
        String hpText = nd.isCoreShattered() ? "SHATTERED"
                : String.format("%,d / %,d HP", Math.round(nd.getCoreHp()), Math.round(maxHp(nd)));

        player.sendSystemMessage(Component.literal("Core · Tier " + tier + " · ")
                .withStyle(ChatFormatting.GOLD)
                .append(Component.literal(hpText)
                        .withStyle(nd.isCoreShattered() ? ChatFormatting.DARK_RED : ChatFormatting.GREEN)));

        // The same negative-cost rule as upgradeCore decides between "Max tier reached" and the
        // price and description of the next tier.
        long cost = CoreTiers.costForTier(tier);
        if (cost < 0L) {
            player.sendSystemMessage(Component.literal("Max tier reached.")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            player.sendSystemMessage(Component.literal("Next: Tier " + (tier + 1) + " — "
                    + NationEconomyManager.formatMoney(cost) + " → "
                    + CoreTiers.describeTier(tier + 1)).withStyle(ChatFormatting.GRAY));
        }

        // clickable actions — the commands re-check permission AND peace time,
        // the buttons only guide
        net.minecraft.network.chat.MutableComponent buttons = net.minecraft.network.chat.Component.empty();
        // The upgrade button appears only when upgradeCore could get past its max-tier and economy
        // gates. Permission and war are still checked by the command itself.
        if (cost >= 0L && NationEconomyManager.isEconomyEnabled()) {
            buttons.append(net.minecraft.network.chat.Component.literal("[Upgrade]").withStyle(style -> style
                    .withColor(net.minecraft.ChatFormatting.GREEN).withBold(true)
                    .withClickEvent(new net.minecraft.network.chat.ClickEvent(
                            net.minecraft.network.chat.ClickEvent.Action.RUN_COMMAND, "/etnation core upgrade"))
                    .withHoverEvent(new net.minecraft.network.chat.HoverEvent(
                            net.minecraft.network.chat.HoverEvent.Action.SHOW_TEXT,
                            net.minecraft.network.chat.Component.literal(
                                    "Sovereign or officer · not at war · paid from the treasury")))));
            // This spacer is added only after the upgrade button, so a lone take-down button
            // starts flush left.
            buttons.append(net.minecraft.network.chat.Component.literal("   "));
        }
        // the take-down button exists for the sovereign alone — the gate on the
        // server is the same, the button just does not even render for others
        if (NationAccess.getNationRole(nation, player.getUUID()) == NationRole.SOVEREIGN) {
            buttons.append(net.minecraft.network.chat.Component.literal("[Take down]").withStyle(style -> style
                    .withColor(net.minecraft.ChatFormatting.RED).withBold(true)
                    .withClickEvent(new net.minecraft.network.chat.ClickEvent(
                            net.minecraft.network.chat.ClickEvent.Action.RUN_COMMAND, "/etnation core remove"))
                    .withHoverEvent(new net.minecraft.network.chat.HoverEvent(
                            net.minecraft.network.chat.HoverEvent.Action.SHOW_TEXT,
                            net.minecraft.network.chat.Component.literal(
                                    "Sovereign only · not at war · returns the block · tier resets to 1")))));
        }
        // A plain member at max tier, or with the economy off, gets no button line at all instead
        // of an empty one.
        if (!buttons.getSiblings().isEmpty()) {
            player.sendSystemMessage(buttons);
        }
    }

    /**
     * The order of the gates is shattered, intact, permission, war. A member without rights
     * therefore still learns that the core is intact or shattered.
     */
    private static void repairCore(ServerLevel level, ServerPlayer player, Team nation) {
        NationData nd = NationManager.getNationData(nation);
        double missing = maxHp(nd) - nd.getCoreHp();
        if (nd.isCoreShattered()) {
            sendActionBar(player, "The core is shattered — it mends when the war ends.", ChatFormatting.RED);
            return;
        }
        // A gap of half an HP or less counts as full. The display rounds, so such a core would
        // already show full and charging for it would look wrong.
        if (missing <= 0.5) {
            sendActionBar(player, "The core is intact.", ChatFormatting.GRAY);
            return;
        }
        if (!NationEconomyManager.canSpendTreasury(nation, player)) {
            sendActionBar(player, "Only a sovereign or officer may repair the core.", ChatFormatting.RED);
            return;
        }
        if (WarStorage.get(level.getServer()).isInActiveWar(nation.getId())) {
            sendActionBar(player, "The core cannot be repaired during a war.", ChatFormatting.RED);
            return;
        }

        // With the economy on, the treasury pays. Without it, the repair is free only if the
        // config allows it, and refused otherwise.
        if (NationEconomyManager.isEconomyEnabled()) {
            // Missing HP is rounded up to a whole point before pricing. For example, 10.2 missing
            // HP at 50 cents per HP becomes 11 × 50 = 550.
            long cost = (long) Math.ceil(missing) * config().repairCentsPerHp;
            if (!NationEconomyManager.chargeTreasury(nation, cost, "core_repair",
                    player.getGameProfile().getName())) {
                sendActionBar(player, "The treasury cannot afford the repair (" + NationEconomyManager.formatMoney(cost)
                        + ").", ChatFormatting.RED);
                return;
            }
            // re-fetch after the charge
            nd = NationManager.getNationData(nation);
        } else if (!config().repairFreeWithoutEconomy) {
            sendActionBar(player, "Repair requires the nation economy.", ChatFormatting.RED);
            return;
        }

        // A repair always restores the full maximum; there is no partial repair.
        nd.setCoreHp(maxHp(nd));
        NationAccess.setNationTag(nation, nd.toTag());
        // Dropping the runtime state resets the siege quarters and hides the boss bar, so a
        // repaired core announces from the top again.
        forgetNation(nation.getId());
        sendActionBar(player, "Core repaired.", ChatFormatting.GREEN);
    }

    // ==================== damage ====================

    /** The active war in which the attacker fights the core's nation on the other side, if any. */
    @javax.annotation.Nullable
    private static WarEntry findActiveWar(MinecraftServer server, Team nation, @javax.annotation.Nullable Team attackerNation) {
        // Damage is allowed only through an active war in which the attacker is on the other side.
        // Without a nation the attacker has no such war.
        if (attackerNation == null)
            return null;
        WarEntry war = WarStorage.get(server).getPrimaryWarOf(nation.getId());
        // Only the defender's primary war is examined. An attacker who opposes the nation in some
        // other war gets no result from this call.
        if (war == null || war.phase != WarPhase.ACTIVE)
            return null;
        if (!war.involves(attackerNation.getId()))
            return null;
        // both sides must actually be opposed
        if (war.sideOf(nation.getId()) == war.sideOf(attackerNation.getId()))
            return null;
        // Allies on the same side fail the side comparison above. Only a nation on the opposite
        // side reaches this return.
        return war;
    }

    /**
     * This path writes nothing unless an opposing war is active, the core is intact, the player's
     * cooldown has passed and the per-tick cap still has room.
     */
    private static void damageCore(ServerLevel level, BlockPos pos, ServerPlayer player, Team nation) {
        MinecraftServer server = level.getServer();
        Team attacker = NationManager.findPlayerNation(player).orElse(null);
        WarEntry war = findActiveWar(server, nation, attacker);
        // With no opposing active war, every would-be attacker just sees the ward message,
        // whatever their nation.
        if (war == null) {
            sendActionBar(player, "The core is warded.", ChatFormatting.AQUA);
            return;
        }
        NationData nd = NationManager.getNationData(nation);
        if (nd.isCoreShattered() || nd.getCoreHp() <= 0.0) {
            sendActionBar(player, "The core is already shattered.", ChatFormatting.GRAY);
            return;
        }

        // The server tick count is the clock for both the cooldown and the per-tick damage window.
        long now = server.getTickCount();

        // personal hit cooldown
        Map<UUID, Long> hits = playerHitTicks.computeIfAbsent(nation.getId(), k -> new HashMap<>());
        // Cooldowns are tracked per core and per player. One player hitting two different nations'
        // cores has a separate timer for each.
        Long last = hits.get(player.getUUID());
        // With a cooldown of 10 ticks and the last hit at tick 100, a hit at tick 105 is ignored
        // silently. A hit at tick 110 goes through.
        if (last != null && now - last < config().hitCooldownTicks) {
            return;
        }
        // The hit time is stored before the cap check. A hit that the cap turns to zero still
        // starts the player's cooldown.
        hits.put(player.getUUID(), now);

        // base damage from the attack attribute, scaled by the config
        double raw = player.getAttributeValue(Attributes.ATTACK_DAMAGE) * config().damageScale;

        // hard cap per core per tick — applies to EVERY hit, always
        long[] window = damageWindows.computeIfAbsent(nation.getId(), k -> new long[] { -1L, 0L });
        // The window belongs to one tick. The first hit in a new tick resets the running total,
        // which is kept in thousandths of an HP point so it fits in a long.
        if (window[0] != now) {
            window[0] = now;
            window[1] = 0L;
        }
        // The cap is shared by all attackers of this core. With a maximum of 10,000 HP and a 2%
        // cap, a tick allows 200 HP. Hits of 150, 150 and 150 in that tick deal 150, 50, then
        // nothing.
        double maxThisTick = maxHp(nd) * config().maxDamagePerTickPct;
        double remaining = maxThisTick - (window[1] / 1000.0);
        double damage = Math.min(raw, Math.max(0.0, remaining));
        // A capped hit gives no message, no animation and no write.
        if (damage <= 0.0) {
            return; // capped — no damage, nothing
        }

        // Only the damage actually dealt is added to the window, not the raw value.
        window[1] += Math.round(damage * 1000.0);

        // The HP before the hit is kept so notifySiege can tell whether a quarter boundary was
        // crossed.
        double old = nd.getCoreHp();
        nd.setCoreHp(old - damage);
        // This timestamp is what keeps the boss bar shown for the next 200 ticks in tickBossBars.
        lastDamageTicks.put(nation.getId(), now);

        // the block reacts to the hit
        if (level.getBlockEntity(pos) instanceof NationCoreBlockEntity nbe) {
            nbe.triggerHitAnim();
        }

        // Runs before the fall check. A hit that drops HP to zero or below gives a zero quarter,
        // so notifySiege says nothing and the fall announcement takes over.
        notifySiege(server, nation, old, nd.getCoreHp(), maxHp(nd));

        // A fall saves the data inside coreFall. Otherwise the reduced HP is saved here.
        if (nd.getCoreHp() <= 0.0) {
            coreFall(server, level, pos, nation, attacker, war, nd);
        } else {
            NationAccess.setNationTag(nation, nd.toTag());
        }
    }

    // ==================== siege feedback (chat + community feeds) ====================

    private static void notifySiege(MinecraftServer server, Team nation, double before, double after, double maxHp) {
        // Quarters are the rounded-up share of HP in fourths. With a maximum of 1000, 760 HP gives
        // ceil(3.04) = 4 and 740 HP gives ceil(2.96) = 3, so this hit crosses into the 75%
        // quarter.
        int quartersBefore = (int) Math.ceil(before / maxHp * 4.0);
        int quartersAfter = (int) Math.ceil(after / maxHp * 4.0);
        // It announces only when a lower quarter is reached and the core still has HP left.
        if (quartersAfter >= quartersBefore || quartersAfter <= 0)
            return; // no new quarter reached
        Integer announced = lastSiegeStage.get(nation.getId());
        // Skips any quarter at or above the one last announced, so the same stage is not repeated
        // until forgetNation clears the record.
        if (announced != null && announced <= quartersAfter)
            return;
        lastSiegeStage.put(nation.getId(), quartersAfter);

        // The percentage is the quarter times 25. For example, quarter 3 reads "75% remains".
        String msg = "The Core of [" + nation.getName().getString() + "] is under siege — "
                + quartersAfter * 25 + "% remains!";
        ChronicleFeedManager.post(server, ChronicleFeedType.WAR, msg);
        VoiceManager.broadcastAnnouncement(server, "Voice of the World", msg);
        DiscordManager.nationEvent("War", msg);
    }

    // ==================== fall ====================

    private static void coreFall(MinecraftServer server, ServerLevel level, BlockPos pos,
                                 Team defender, Team attacker, WarEntry war, NationData nd) {
        // The tier is captured before any drop, so the war points below are paid for the tier the
        // core had when it fell.
        int tierAtFall = nd.getCoreTier();

        // HP is forced to exactly zero, since the last hit may have pushed it below zero.
        nd.setCoreHp(0.0);
        nd.setCoreShattered(true);
        NationHistory.record(nd, NationHistoryKind.CORE, "Core fell to " + attacker.getName().getString());
        // A tier-1 core never drops further. For example, with the drop enabled, a tier-3 core
        // falls to tier 2.
        if (config().fallDropsTier && tierAtFall > 1) {
            nd.setCoreTier(tierAtFall - 1);
            NationHistory.record(nd, NationHistoryKind.CORE, "Core dropped to tier " + nd.getCoreTier());
        }
        // The data is saved before the block changes, so the shattered state and reduced tier
        // persist even if the block is not a core block.
        NationAccess.setNationTag(defender, nd.toTag());

        // the block turns shattered and follows the tier
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof NationCoreBlock) {
            // One block update sets both SHATTERED and the tier, capped at 4 as in
            // syncCoreBlockTier.
            level.setBlock(pos, state
                    .setValue(NationCoreBlock.SHATTERED, true)
                    .setValue(NationCoreBlock.TIER, Math.min(4, nd.getCoreTier())), 3);
        }

        // war points for the core fall
        WarManager.awardWarPoints(server, war, attacker.getId(), CoreTiers.fallWarPointsForTier(tierAtFall));
        // Marks the defender as the nation whose core fell. applyWarSpoils checks exactly this
        // field. The war is also flagged decisive.
        war.fallenCoreNation = defender.getId();
        war.decisive = true;
        // The war entry was changed in place, so it is handed back to WarStorage to be stored.
        WarStorage.get(server).addWar(war);

        // The attacking nation also gains the configured season points on top of the war points.
        NationSeasonLedger.addPoints(server, attacker.getId(), config().fallSeasonPoints);

        String msg = "The Core of [" + defender.getName().getString() + "] has fallen to [" + attacker.getName().getString() + "]!";
        ChronicleFeedManager.post(server, ChronicleFeedType.WAR, msg);
        VoiceManager.broadcastAnnouncement(server, "Voice of the World", msg);
        DiscordManager.nationEvent("War", msg);

        // The boss bar is removed at once. tickBossBars would also stop it, because a shattered
        // core is never active.
        removeBossBar(defender.getId());
    }

    // ==================== war spoils ====================

    /**
     * When the loser's core fell in this war, a share of its recoverable
     * treasury goes to the winner.
     */
    public static void applyWarSpoils(MinecraftServer server, WarEntry war, UUID winnerId,
                                      UUID loserId) {
        // Spoils are paid only when the loser is the nation whose core fell in this very war.
        if (war.fallenCoreNation == null || !war.fallenCoreNation.equals(loserId))
            return; // only on a core fall
        if (!NationEconomyManager.isEconomyEnabled())
            return;
        java.util.Optional<Team> winner = NationAccess.getTeamById(winnerId);
        java.util.Optional<Team> loser = NationAccess.getTeamById(loserId);
        if (winner.isEmpty() || loser.isEmpty())
            return;
        var nd = NationManager.getNationData(loser.get());
        long recoverable = nd.getTreasury().getRecoverable();
        // The share is floored to whole cents. For example, a recoverable 12,345 cents at 10%
        // gives floor(1234.5) = 1234, and a result of zero pays nothing.
        long spoils = (long) Math.floor(recoverable * config().spoilsPercent / 100.0);
        if (spoils <= 0)
            return;
        // The winner is paid only if the loser's treasury was actually charged, so a failed charge
        // moves no money.
        if (NationEconomyManager.chargeTreasury(loser.get(), spoils, "core_spoils_lost", "")) {
            NationEconomyManager.depositToNationTreasury(winner.get(), spoils, "core_spoils", "");
        }
    }

    // ==================== peace cleanup ====================

    /** Restores every participant's core to full HP, no longer shattered. */
    public static void restoreWarCores(MinecraftServer server, WarEntry war) {
        // The set merges duplicate ids, so a nation listed twice is restored only once.
        Set<UUID> teams = new HashSet<>();
        teams.add(war.attackerId);
        teams.add(war.defenderId);
        teams.addAll(war.attackerAllies);
        teams.addAll(war.defenderAllies);
        for (UUID teamId : teams) {
            java.util.Optional<Team> teamOpt = NationAccess.getTeamById(teamId);
            if (teamOpt.isEmpty())
                continue;
            NationData nd = NationManager.getNationData(teamOpt.get());
            // Nations without a core, or whose core is already intact and full, are skipped and
            // keep their runtime state.
            if (!nd.hasCore() || (!nd.isCoreShattered() && nd.getCoreHp() >= maxHp(nd)))
                continue;
            // The data is healed and un-shattered first. The block is updated only if its chunk is
            // loaded. Otherwise syncCoreState has to reconcile it later.
            nd.setCoreHp(maxHp(nd));
            nd.setCoreShattered(false);
            NationAccess.setNationTag(teamOpt.get(), nd.toTag());

            ServerLevel level = findLevel(server, nd.getCoreDimension());
            if (level != null) {
                BlockPos pos = new BlockPos(nd.getCoreX(), nd.getCoreY(), nd.getCoreZ());
                if (level.isLoaded(pos)) {
                    BlockState state = level.getBlockState(pos);
                    if (state.getBlock() instanceof NationCoreBlock
                            && state.getValue(NationCoreBlock.SHATTERED)) {
                        level.setBlock(pos, state.setValue(NationCoreBlock.SHATTERED, false), 3);
                    }
                }
            }
            // the block mends along with the HP — tier state included
            syncCoreBlockTier(server, nd);
            // Dropping the runtime state resets cooldowns and siege quarters for the next war.
            forgetNation(teamId);
        }
    }

    // ==================== nation lifecycle ====================

    /** Only the runtime state is dropped. */
    public static void onNationDisbanded(UUID teamId) {
        // The nation data and the block are left as they are. Only the maps held here are cleared.
        forgetNation(teamId);
    }

    /**
     * Does the same runtime cleanup when the team itself is gone.
     */
    public static void onTeamRemoved(UUID teamId) {
        forgetNation(teamId);
    }

    // ==================== startup sync ====================

    /** Brings the core block's shattered and tier state in line with the nation data. */
    public static void syncCoreState(MinecraftServer server, Team nation, NationData nd) {
        // Brings the block's SHATTERED property in line with the data, then its tier. It has the
        // same loaded-chunk and level conditions as syncCoreBlockTier.
        if (!nd.hasCore())
            return;
        ServerLevel level = findLevel(server, nd.getCoreDimension());
        if (level == null)
            return;
        BlockPos pos = new BlockPos(nd.getCoreX(), nd.getCoreY(), nd.getCoreZ());
        if (!level.isLoaded(pos))
            return;
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof NationCoreBlock
                && state.getValue(NationCoreBlock.SHATTERED) != nd.isCoreShattered()) {
            level.setBlock(pos, state.setValue(NationCoreBlock.SHATTERED, nd.isCoreShattered()), 3);
        }
        // the tier state too
        syncCoreBlockTier(server, nd);
    }

    // ==================== boss bar ====================

    public static void tickBossBars(MinecraftServer server) {
        // Works only on nations in lastDamageTicks, which damageCore fills. A core that was never
        // hit costs nothing here.
        long now = server.getTickCount();
        // iterate over active fights only
        for (UUID nationId : java.util.List.copyOf(lastDamageTicks.keySet())) {
            // A team that no longer exists or is not a founded nation loses its bar and its entry
            // for good.
            java.util.Optional<Team> teamOpt = NationAccess.getTeamById(nationId)
                    // a disbanded nation's team is a ghost — no core, no boss bar
                    .filter(NationManager::isNationFounded);
            if (teamOpt.isEmpty()) {
                removeBossBar(nationId);
                lastDamageTicks.remove(nationId);
                continue;
            }
            NationData nd = NationManager.getNationData(teamOpt.get());
            Long lastHit = lastDamageTicks.get(nationId);
            // A bar is shown while the core exists, is not shattered, and was hit within the last
            // 200 ticks.
            boolean active = nd.hasCore() && !nd.isCoreShattered() && lastHit != null
                    && now - lastHit < 200L;
            if (!active) {
                removeBossBar(nationId);
                lastDamageTicks.remove(nationId);
                continue;
            }

            ServerLevel level = findLevel(server, nd.getCoreDimension());
            // A missing level removes the bar but keeps the hit record, so it is tried again on
            // the next call until the 200 ticks run out.
            if (level == null) {
                removeBossBar(nationId);
                continue;
            }
            // The bar is created once per nation and reused. Its title is fixed at creation, so a
            // renamed nation keeps the old title until the bar is removed.
            ServerBossEvent bar = bossBars.computeIfAbsent(nationId,
                    k -> new ServerBossEvent(Component.literal(teamOpt.get().getName().getString() + " Core"),
                            BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10));
            // The progress value is the HP fraction clamped to the range 0 to 1.
            bar.setProgress((float) Math.max(0.0, Math.min(1.0, nd.getCoreHp() / maxHp(nd))));

            double radius = config().bossBarRadius;
            BlockPos corePos = new BlockPos(nd.getCoreX(), nd.getCoreY(), nd.getCoreZ());
            Set<ServerPlayer> nearby = new HashSet<>();
            for (ServerPlayer p : level.players()) {
                // Squared distances avoid a square root. For example, a radius of 32 admits
                // players within 1024 squared blocks of the core's block.
                if (p.blockPosition().distSqr(corePos) <= radius * radius) {
                    nearby.add(p);
                }
            }
            // Removes players who walked out of range. It iterates over a copy because
            // removePlayer changes the bar's player set.
            for (ServerPlayer p : new java.util.ArrayList<>(bar.getPlayers())) {
                if (!nearby.contains(p))
                    bar.removePlayer(p);
            }
            // Adds players newly in range. Those already watching are skipped.
            for (ServerPlayer p : nearby) {
                if (!bar.getPlayers().contains(p))
                    bar.addPlayer(p);
            }
        }
    }

    /**
     * Removing the bar from the map and detaching every viewer keeps clients from holding on to a
     * stale bar.
     */
    private static void removeBossBar(UUID nationId) {
        ServerBossEvent bar = bossBars.remove(nationId);
        if (bar != null)
            bar.removeAllPlayers();
    }

    // ==================== misc helpers ====================

    private static void forgetNation(UUID nationId) {
        // Clears every per-nation map at once. Callers use it after any change that resets HP or
        // ends the core.
        removeBossBar(nationId);
        playerHitTicks.remove(nationId);
        damageWindows.remove(nationId);
        lastDamageTicks.remove(nationId);
        lastSiegeStage.remove(nationId);
    }

    /**
     * Detaches every viewer before clearing the maps, so no client keeps a bar that is no longer
     * tracked.
     */
    public static void clearAll() {
        for (ServerBossEvent bar : bossBars.values())
            bar.removeAllPlayers();
        bossBars.clear();
        playerHitTicks.clear();
        damageWindows.clear();
        lastDamageTicks.clear();
        lastSiegeStage.clear();
    }

    @Nullable
    public static ServerLevel findLevel(MinecraftServer server, String dimId) {
        // A null or blank id gives null. Otherwise it scans the loaded levels for a matching
        // resource location string such as "minecraft:overworld".
        if (dimId == null || dimId.isBlank())
            return null;
        for (ServerLevel level : server.getAllLevels()) {
            if (level.dimension().location().toString().equals(dimId)) {
                return level;
            }
        }
        return null;
    }

    private static void sendActionBar(ServerPlayer player, String msg, ChatFormatting color) {
        // The true flag shows the message in the action bar rather than in chat.
        player.displayClientMessage(Component.literal(msg).withStyle(color), true);
    }

    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        // If the inventory cannot take the stack, it is dropped into the world, so the item is
        // never simply lost.
        if (!player.addItem(stack)) {
            player.drop(stack, false);
        }
    }

    // Short names used by the commands.
    public static double getMaxHealth(NationData nd) { return maxHp(nd); }
    /**
     * Every alias below only forwards to the full method with the same arguments.
     */
    public static void updateCoreBlock(MinecraftServer server, NationData nd) { syncCoreBlockTier(server, nd); }
    public static void clearCoreState(UUID teamId) { forgetNation(teamId); }
    public static void showStatus(ServerPlayer player, Team nation) { sendCoreInfo(player, nation); }
    public static UpgradeResult upgrade(ServerPlayer player) { return upgradeCore(player); }
}
