/*
 * Runs wonder builds on top of each nation's NationData. Every change is persisted by rewriting
 * the owning team's tag through save, so a mutation without a save is lost. start puts a
 * WonderBuild on the leader's data. payAmount and deposit fill the current stage through
 * getBuildContext, and checkStageReady flips stageReady and stamps the timer once cash and items
 * are complete. tickWonders then advances stages, clearing per-stage escrow and items, and on the
 * last stage clears the build and awards the leader and partners. Partnership moves from invited
 * to partners through invite and join, and every removal path (kick, leave, broken alliance,
 * collapse) goes through dropPartner.
 */
package com.raldatia.elitetensura.nation.wonder;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Builds of National Wonders. The leading nation keeps the {@link NationData.WonderBuild} in its own
 * data; allied partner nations join by invitation and pay into the same stage. Stage cash is taken
 * from the paying treasury into escrow; once a stage's cash and items are in, its build timer runs
 * and {@link #tickWonders} moves the build on. The finished wonder goes to the leader and every
 * partner.
 */
public final class NationWonderManager {

    private NationWonderManager() {}

    /**
     * Every public action reports one of these. Only SUCCESS means state was changed and saved.
     */
    public enum Result {
        SUCCESS, DISABLED, NO_NATION, NO_PERMISSION, UNKNOWN_WONDER, LEVEL_TOO_LOW, BUILD_IN_PROGRESS,
        ALREADY_BUILT, UNIQUE_TAKEN, NO_BUILD, ALREADY_PAID, INSUFFICIENT_TREASURY, NOTHING_TO_DEPOSIT,
        ECONOMY_INACTIVE, JOINT_DISABLED, NOT_ALLIED, NOT_INVITED, PARTNER_CAP, UNIQUE_NOT_JOINT,
        NOT_PARTNER, ALREADY_PARTNER
    }

    /** A build as seen from one nation: the leading (capital) nation, its data and the build. */
    public record BuildCtx(Team capital, NationData capitalData, NationData.WonderBuild build, boolean isOwnBuild) {
        public NationData.WonderBuild getBuild() { return build; }
        public Team getLeader() { return capital; }
    }

    // ==================== lookup ====================

    /** The build the team leads, or the one it is a partner of; null when it is in none. */
    public static BuildCtx getBuildContext(Team team) {
        if (team == null) return null;
        NationData own = NationManager.getNationData(team);
        // A team's own build takes precedence over any build it is involved in elsewhere.
        if (own.getWonderBuild() != null) return new BuildCtx(team, own, own.getWonderBuild(), true);
        // Linear scan over all teams on every lookup. If more than one foreign build involves the
        // team, iteration order decides which is returned.
        for (Team other : NationAccess.getAllTeams()) {
            if (other.getId().equals(team.getId()) || !NationManager.isNationFounded(other)) continue;
            NationData od = NationManager.getNationData(other);
            if (od.getWonderBuild() != null && od.getWonderBuild().involves(team.getId())) {
                return new BuildCtx(other, od, od.getWonderBuild(), false);
            }
        }
        return null;
    }

    public static BuildCtx findBuild(Team team) {
        return getBuildContext(team);
    }

    public static BuildCtx findBuildFor(ServerPlayer player) {
        return NationManager.findPlayerNation(player).map(NationWonderManager::getBuildContext).orElse(null);
    }

    /** Cash held in escrow for the current stage, summed over every paying nation. */
    public static long getEscrowedCents(NationData.WonderBuild build) {
        // Sums only the current stage's escrow. An empty map gives 0, so a fresh stage reads as
        // nothing paid.
        long sum = 0L;
        for (long v : build.paidThisStage.values()) sum += v;
        return sum;
    }

    public static String itemDisplayName(String itemId) {
        // A malformed id makes tryParse return null, and the raw id string is shown instead.
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        return item == null ? itemId : item.getDescription().getString();
    }

    // ==================== start / cancel ====================

    public static Result startWonder(ServerPlayer player, String wonderId) {
        return start(player, wonderId);
    }

    public static Result start(ServerPlayer player, String wonderId) {
        if (!ETNationConfig.wonders().enabled) return Result.DISABLED;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        if (!isGoverning(team, player)) return Result.NO_PERMISSION;
        NationWonder wonder = NationWonderRegistry.getWonder(wonderId);
        // A wonder with no stages is treated as unknown, since there would be nothing to build.
        if (wonder == null || wonder.getStages().isEmpty()) return Result.UNKNOWN_WONDER;
        NationData data = NationManager.getNationData(team);
        if (data.getLevel() < wonder.getRequiredLevel()) return Result.LEVEL_TOO_LOW;
        // The build check comes before the already-built check. A nation busy with any build, own
        // or partnered, cannot start another.
        if (getBuildContext(team) != null) return Result.BUILD_IN_PROGRESS;
        if (data.hasWonder(wonderId)) return Result.ALREADY_BUILT;
        // Uniqueness is decided by the server-wide holder map, not by this nation's own wonder
        // list.
        if (wonder.isUnique() && NationStorage.get(player.server).getWonderHolder(wonderId) != null) {
            return Result.UNIQUE_TAKEN;
        }
        // The build records its wonder id and the start time. Stage progress then lives in this
        // object on the leader's data.
        data.setWonderBuild(new NationData.WonderBuild(wonderId, System.currentTimeMillis()));
        NationHistory.record(data, NationHistoryKind.WONDER, "Began building " + wonder.getName());
        save(team, data);
        return Result.SUCCESS;
    }

    /** Leader only. Refunds {@code cancelRefundPercent} of the current stage's cash to each payer. */
    public static Result cancel(ServerPlayer player) {
        if (!ETNationConfig.wonders().enabled) return Result.DISABLED;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        BuildCtx ctx = getBuildContext(team);
        if (ctx == null) return Result.NO_BUILD;
        if (!ctx.isOwnBuild() || !isGoverning(team, player)) return Result.NO_PERMISSION;
        // The refund share is clamped to [0,1]. With 0.5, a payer holding 10000 cents in escrow
        // gets Math.round(5000.0) = 5000 back. Partners' escrow is refunded too, and deposited
        // items are not returned.
        double pct = Math.max(0.0, Math.min(1.0, ETNationConfig.wonders().cancelRefundPercent));
        for (Map.Entry<UUID, Long> paid : ctx.build().paidThisStage.entrySet()) {
            refund(paid.getKey(), Math.round(paid.getValue() * pct), "wonder_cancel_refund");
        }
        NationData data = NationManager.getNationData(team);
        // Clearing the leader's build also ends it for partners, since they find it only through
        // the leader's data.
        data.setWonderBuild(null);
        NationHistory.record(data, NationHistoryKind.WONDER, "Abandoned the build of " + wonderName(ctx.build().wonderId));
        save(team, data);
        return Result.SUCCESS;
    }

    // ==================== cash ====================

    public static Result payWonderStage(ServerPlayer player) {
        return pay(player);
    }

    /** Pays what the current stage still lacks from the player's treasury. */
    public static Result pay(ServerPlayer player) {
        // Long.MAX_VALUE makes the charge equal to whatever the stage still lacks.
        return payAmount(player, Long.MAX_VALUE);
    }

    /** Banks up to {@code amount} cents toward the current stage from the player's treasury. */
    public static Result payAmount(ServerPlayer player, long amount) {
        if (!ETNationConfig.wonders().enabled) return Result.DISABLED;
        if (!NationEconomyManager.isEconomyEnabled()) return Result.ECONOMY_INACTIVE;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        BuildCtx ctx = getBuildContext(team);
        if (ctx == null) return Result.NO_BUILD;
        if (!ctx.isOwnBuild() && !ETNationConfig.wonders().jointEnabled) return Result.JOINT_DISABLED;
        if (!NationEconomyManager.canSpendTreasury(team, player)) return Result.NO_PERMISSION;
        NationData.WonderBuild build = ctx.build();
        // Example: stage cost 10000 with a 0.9 doctrine multiplier gives 9000. With 4000 already
        // escrowed, remaining is 5000, and a request of 2000 charges 2000.
        long remaining = stageCost(ctx.capitalData()) - getEscrowedCents(build);
        if (build.stageReady || remaining <= 0L) return Result.ALREADY_PAID;
        // A negative amount clamps to 0 and is then reported as INSUFFICIENT_TREASURY, as is a
        // refused treasury charge.
        long charge = Math.min(remaining, Math.max(0L, amount));
        if (charge <= 0L || !NationEconomyManager.chargeTreasury(team, charge, "wonder", player.getGameProfile().getName())) {
            return Result.INSUFFICIENT_TREASURY;
        }
        UUID payer = team.getId();
        // paidThisStage is cleared at every stage change and is what refunds use. contributions
        // keeps the running total across stages.
        build.paidThisStage.merge(payer, charge, Long::sum);
        build.contributions.merge(payer, charge, Long::sum);
        // Only non-leader payers are listed as contributors, each once.
        if (!ctx.isOwnBuild() && !build.contributors.contains(payer)) build.contributors.add(payer);
        // Re-read the capital after the charge, which rewrote the paying nation's tag.
        NationData capitalData = NationManager.getNationData(ctx.capital());
        // The build object, holding the new escrow, is written into the freshly read capital data
        // so the save below carries both the payment and the treasury change.
        capitalData.setWonderBuild(build);
        checkStageReady(capitalData);
        save(ctx.capital(), capitalData);
        return Result.SUCCESS;
    }

    // ==================== items ====================

    /** Contributes the stack in one inventory slot toward the current stage's items. */
    public static Result contribute(ServerPlayer player, int slot) {
        return deposit(player, slot);
    }

    /** Deposits every needed item the player carries. */
    public static Result depositWonderMaterials(ServerPlayer player) {
        return deposit(player, -1);
    }

    private static Result deposit(ServerPlayer player, int onlySlot) {
        if (!ETNationConfig.wonders().enabled) return Result.DISABLED;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        BuildCtx ctx = getBuildContext(team);
        if (ctx == null) return Result.NO_BUILD;
        if (!ctx.isOwnBuild() && !ETNationConfig.wonders().jointEnabled) return Result.JOINT_DISABLED;
        NationData.WonderBuild build = ctx.build();
        WonderStage stage = currentStage(build);
        if (stage == null || build.stageReady) return Result.NOTHING_TO_DEPOSIT;

        // A negative slot scans the whole inventory. Any other value checks just that one slot.
        int first = onlySlot < 0 ? 0 : onlySlot;
        int last = onlySlot < 0 ? player.getInventory().getContainerSize() - 1 : onlySlot;
        boolean any = false;
        for (int slot = first; slot <= last; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            for (ItemRequirement req : stage.getItems()) {
                if (!req.getItem().toString().equals(itemId)) continue;
                // Example: need 64, 40 already used, stack of 32. take is 24, leaving 8 in the
                // stack. Once a requirement is met, needed is 0 and the stack is skipped.
                int needed = req.getCount() - build.itemsUsed.getOrDefault(itemId, 0);
                int take = Math.min(needed, stack.getCount());
                if (take <= 0) continue;
                // Shrinking the inventory stack consumes the items directly. itemsUsed records
                // them under the same id string.
                stack.shrink(take);
                build.itemsUsed.merge(itemId, take, Integer::sum);
                any = true;
            }
        }
        if (!any) return Result.NOTHING_TO_DEPOSIT;
        // No treasury was charged here, so the capital data from the context is still current and
        // is saved as is.
        checkStageReady(ctx.capitalData());
        save(ctx.capital(), ctx.capitalData());
        return Result.SUCCESS;
    }

    // ==================== partners ====================

    /** Invites every ally that is not yet part of the build, up to the partner cap. */
    public static Result proposeJointWonder(ServerPlayer player) {
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        List<UUID> allies = WarStorage.get(player.server).getAllies(team.getId());
        if (allies.isEmpty()) return Result.NOT_ALLIED;
        // Starts at ALREADY_PARTNER, the result when every ally is already in or has no team. Any
        // successful invite makes the result SUCCESS. Otherwise the last other failure is
        // returned, so allies A → PARTNER_CAP and B → SUCCESS yields SUCCESS.
        Result last = Result.ALREADY_PARTNER;
        for (UUID ally : allies) {
            Optional<Team> allyTeam = NationAccess.getTeamById(ally);
            if (allyTeam.isEmpty()) continue;
            Result r = invite(player, allyTeam.get());
            if (r == Result.SUCCESS) last = r;
            else if (r != Result.ALREADY_PARTNER && last != Result.SUCCESS) last = r;
        }
        return last;
    }

    public static Result invite(ServerPlayer player, Team target) {
        Result gate = jointGate();
        if (gate != null) return gate;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        BuildCtx ctx = getBuildContext(team);
        if (ctx == null) return Result.NO_BUILD;
        if (!ctx.isOwnBuild() || !isGoverning(team, player)) return Result.NO_PERMISSION;
        NationWonder wonder = NationWonderRegistry.getWonder(ctx.build().wonderId);
        // Unique wonders cannot be shared. The check is skipped when the wonder id no longer
        // resolves.
        if (wonder != null && wonder.isUnique()) return Result.UNIQUE_NOT_JOINT;
        UUID targetId = target.getId();
        if (targetId.equals(team.getId()) || !WarStorage.get(player.server).isAllied(team.getId(), targetId)) {
            return Result.NOT_ALLIED;
        }
        NationData.WonderBuild build = ctx.build();
        if (build.partners.contains(targetId) || build.invited.contains(targetId)) return Result.ALREADY_PARTNER;
        // Partners and pending invites both count. With maxPartners 2, one partner plus one open
        // invite already blocks a further invite.
        if (build.partners.size() + build.invited.size() >= ETNationConfig.wonders().maxPartners) return Result.PARTNER_CAP;
        build.invited.add(targetId);
        save(team, ctx.capitalData());
        // Only online members of the invited nation see the message.
        notifyTeam(target, "[Wonder] " + team.getName().getString() + " invites your nation to build "
                + wonderName(build.wonderId) + " together.");
        return Result.SUCCESS;
    }

    /** Joins the build led by {@code leader}, which must have invited the player's nation. */
    public static Result join(ServerPlayer player, Team leader) {
        Result gate = jointGate();
        if (gate != null) return gate;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        if (!isGoverning(team, player)) return Result.NO_PERMISSION;
        NationData leaderData = NationManager.getNationData(leader);
        NationData.WonderBuild build = leaderData.getWonderBuild();
        if (build == null) return Result.NO_BUILD;
        UUID id = team.getId();
        if (build.partners.contains(id)) return Result.ALREADY_PARTNER;
        if (!build.invited.contains(id)) return Result.NOT_INVITED;
        // A nation that getBuildContext already places in a build is refused.
        if (getBuildContext(team) != null) return Result.BUILD_IN_PROGRESS;
        if (!WarStorage.get(player.server).isAllied(leader.getId(), id)) return Result.NOT_ALLIED;
        // Only partners count here, since the joiner's own invite is about to be removed from
        // invited.
        if (build.partners.size() >= ETNationConfig.wonders().maxPartners) return Result.PARTNER_CAP;
        // The invite is consumed before the id enters partners, so the nation is never listed in
        // both.
        build.invited.remove(id);
        build.partners.add(id);
        // Two saves: the leader's data for the partner list, and the joining nation's data for its
        // history entry.
        save(leader, leaderData);
        NationData own = NationManager.getNationData(team);
        NationHistory.record(own, NationHistoryKind.WONDER, "Joined " + leader.getName().getString()
                + " in building " + wonderName(build.wonderId));
        save(team, own);
        return Result.SUCCESS;
    }

    /** Leader only: removes a partner (its current-stage cash is refunded in full) or withdraws an invite. */
    public static Result kick(ServerPlayer player, Team target) {
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        BuildCtx ctx = getBuildContext(team);
        if (ctx == null) return Result.NO_BUILD;
        if (!ctx.isOwnBuild() || !isGoverning(team, player)) return Result.NO_PERMISSION;
        // A kicked partner gets its whole current-stage escrow back. dropPartner returns false
        // only when the target was neither partner nor invitee.
        if (!dropPartner(ctx.capitalData().getWonderBuild(), target.getId(), 1.0)) return Result.NOT_PARTNER;
        save(team, ctx.capitalData());
        return Result.SUCCESS;
    }

    /** A partner leaves; it gets back {@code cancelRefundPercent} of its current-stage cash. */
    public static Result leave(ServerPlayer player) {
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return Result.NO_NATION;
        BuildCtx ctx = getBuildContext(team);
        if (ctx == null) return Result.NO_BUILD;
        if (ctx.isOwnBuild()) return Result.NOT_PARTNER;
        if (!isGoverning(team, player)) return Result.NO_PERMISSION;
        // Leaving refunds the clamped cancel share. The id was found through the build, so
        // dropPartner's result is not needed here.
        double pct = Math.max(0.0, Math.min(1.0, ETNationConfig.wonders().cancelRefundPercent));
        dropPartner(ctx.build(), team.getId(), pct);
        save(ctx.capital(), ctx.capitalData());
        return Result.SUCCESS;
    }

    /** A broken alliance ends any joint build between the two nations. */
    public static void onAllianceBroken(MinecraftServer server, UUID a, UUID b) {
        // Both directions are tried, since either nation may be the leader with the other as
        // partner or invitee.
        dropFromLeader(a, b);
        dropFromLeader(b, a);
    }

    private static void dropFromLeader(UUID leaderId, UUID partnerId) {
        Optional<Team> leader = NationAccess.getTeamById(leaderId);
        if (leader.isEmpty()) return;
        NationData data = NationManager.getNationData(leader.get());
        if (data.getWonderBuild() != null && dropPartner(data.getWonderBuild(), partnerId, 1.0)) {
            save(leader.get(), data);
        }
    }

    /** Removes a partner or invitee; a partner's escrow for the stage is refunded by {@code refundPct}. */
    private static boolean dropPartner(NationData.WonderBuild build, UUID id, double refundPct) {
        // An invitee has paid nothing, so removing an invite only reports true. A partner
        // additionally loses its escrow entry.
        boolean wasInvited = build.invited.remove(id);
        if (!build.partners.remove(id)) return wasInvited;
        Long paid = build.paidThisStage.remove(id);
        // Rounded share, e.g. 3333 × 0.5 = 1666.5 rounds to 1667. Its contributions total is left
        // in place.
        if (paid != null) refund(id, Math.round(paid * refundPct), "wonder_partner_refund");
        return true;
    }

    // ==================== tick / completion ====================

    /** Moves a ready stage on once its build time has passed; the last stage finishes the wonder. */
    public static void tickWonders(MinecraftServer server, Team team) {
        // Called per team. Only the team's own build is advanced here, never one it partners.
        if (!ETNationConfig.wonders().enabled) return;
        NationData data = NationManager.getNationData(team);
        NationData.WonderBuild build = data.getWonderBuild();
        if (build == null) return;
        NationWonder wonder = NationWonderRegistry.getWonder(build.wonderId);
        if (wonder == null) return;
        if (!build.stageReady) {
            // The economy may have been switched off since the last payment.
            if (checkStageReady(data)) save(team, data);
            return;
        }
        // The index is clamped to the last stage so an out-of-range stage counter cannot throw.
        WonderStage stage = wonder.getStages().get(Math.min(build.stage, wonder.getStages().size() - 1));
        // The 1000L makes the multiplication long: 3600 build seconds becomes a 3,600,000 ms wait
        // counted from when the stage became ready.
        if (System.currentTimeMillis() < build.stageStartedAt + stage.getBuildSeconds() * 1000L) return;

        // Advancing resets readiness, restarts the clock and empties per-stage escrow and items.
        // Partners and contributions carry over.
        build.stage++;
        build.stageReady = false;
        build.stageStartedAt = System.currentTimeMillis();
        build.itemsUsed.clear();
        build.paidThisStage.clear();
        if (build.stage < wonder.getStages().size()) {
            // The next stage may be ready at once, for example with no items and the economy off,
            // in which case its timer starts now.
            checkStageReady(data);
            save(team, data);
            return;
        }
        // The build is cleared and saved before awarding, because award fetches the leader's data
        // again and saves that.
        data.setWonderBuild(null);
        save(team, data);
        List<Team> builders = new ArrayList<>();
        builders.add(team);
        // Partners whose team no longer exists are skipped and get nothing.
        for (UUID partner : build.partners) NationAccess.getTeamById(partner).ifPresent(builders::add);
        for (Team t : builders) award(server, t, wonder);
        server.getPlayerList().broadcastSystemMessage(Component.literal("[Wonder] Nation ["
                + team.getName().getString() + "] has completed " + wonder.getName() + "!"), false);
    }

    private static void award(MinecraftServer server, Team team, NationWonder wonder) {
        NationData data = NationManager.getNationData(team);
        // addWonder returning false means the nation already has it. Holder, history, points and
        // bonus refresh are then all skipped.
        if (!data.addWonder(wonder.getId())) return;
        if (wonder.isUnique()) NationStorage.get(server).putWonderHolder(wonder.getId(), team.getId());
        NationHistory.record(data, NationHistoryKind.WONDER, "Completed " + wonder.getName());
        save(team, data);
        // Each builder, leader and partners alike, receives the full season points.
        NationSeasonLedger.addPoints(server, team.getId(), ETNationConfig.wonders().seasonPoints);
        // Bonuses are reapplied only to members currently online.
        team.getOnlineMembers().forEach(NationManager::applyNationBonuses);
    }

    /** Marks the stage ready (and starts its timer) once its cash and items are all in. */
    private static boolean checkStageReady(NationData capitalData) {
        NationData.WonderBuild build = capitalData.getWonderBuild();
        WonderStage stage = currentStage(build);
        if (stage == null || build.stageReady) return false;
        // While the economy is disabled the cash requirement is waived, so items alone complete a
        // stage.
        if (NationEconomyManager.isEconomyEnabled()
                && getEscrowedCents(build) < stageCost(capitalData)) {
            return false;
        }
        // A stage with no item requirements passes this loop immediately.
        for (ItemRequirement req : stage.getItems()) {
            if (build.itemsUsed.getOrDefault(req.getItem().toString(), 0) < req.getCount()) return false;
        }
        build.stageReady = true;
        // The build timer starts when the stage becomes ready, not when the stage began.
        build.stageStartedAt = System.currentTimeMillis();
        return true;
    }

    // ==================== admin / collapse ====================

    /** Admin: gives a wonder outright. False for an unknown id or while the nation has a build running. */
    public static boolean grantWonder(MinecraftServer server, Team team, String wonderId) {
        NationWonder wonder = NationWonderRegistry.getWonder(wonderId);
        // Granting is refused while the nation is in any build, own or partnered.
        if (wonder == null || getBuildContext(team) != null) return false;
        if (wonder.isUnique()) {
            UUID holder = NationStorage.get(server).getWonderHolder(wonderId);
            // A unique wonder changes hands: the former holder loses it.
            if (holder != null && !holder.equals(team.getId())) {
                // The previous holder is revoked first, so its bonuses and holder entry are gone
                // before the new owner is awarded.
                NationAccess.getTeamById(holder).ifPresent(old -> revokeWonder(server, old, wonderId));
            }
        }
        award(server, team, wonder);
        return true;
    }

    /** Admin: takes a completed wonder away. False when the nation does not have it. */
    public static boolean revokeWonder(MinecraftServer server, Team team, String wonderId) {
        NationData data = NationManager.getNationData(team);
        if (!data.hasWonder(wonderId)) return false;
        // Strip every passive while the wonder is still held, then re-apply without it.
        for (ServerPlayer member : team.getOnlineMembers()) NationManager.removeNationBonuses(member, team, data);
        data.removeWonder(wonderId);
        UUID holder = NationStorage.get(server).getWonderHolder(wonderId);
        // The holder entry is cleared only if this team is the one recorded, leaving another
        // holder's entry untouched.
        if (team.getId().equals(holder)) NationStorage.get(server).removeWonderHolder(wonderId);
        save(team, data);
        team.getOnlineMembers().forEach(NationManager::applyNationBonuses);
        return true;
    }

    /**
     * A falling nation: its unique wonders are released, partners of its own build get their stage
     * cash back, and it leaves any build it was a partner of.
     */
    public static void collapseWonders(MinecraftServer server, Team team, NationData data) {
        // Without a server the holder map cannot be reached, so unique wonders are only released
        // when one is given.
        if (server != null) {
            NationStorage storage = NationStorage.get(server);
            for (String wonderId : data.getWonders()) {
                if (team.getId().equals(storage.getWonderHolder(wonderId))) storage.removeWonderHolder(wonderId);
            }
        }
        NationData.WonderBuild own = data.getWonderBuild();
        if (own != null) {
            // Iterates a copy because dropPartner removes from partners. Each partner gets its
            // full current-stage escrow back.
            for (UUID partner : new ArrayList<>(own.partners)) dropPartner(own, partner, 1.0);
            // The collapsing nation's own build is cleared on the passed data object, which is not
            // saved by this method.
            data.setWonderBuild(null);
        }
        BuildCtx ctx = getBuildContext(team);
        if (ctx != null && !ctx.isOwnBuild()) {
            // The collapsing treasury is settled by the disband refund; its escrow stays with the build.
            ctx.build().partners.remove(team.getId());
            save(ctx.capital(), ctx.capitalData());
        }
        // Pending invites to the collapsing nation are withdrawn from every tagged team's build.
        // Teams without a nation tag are not read.
        for (Team other : NationAccess.getAllTeams()) {
            NationData od = NationAccess.hasNationTag(other) ? NationManager.getNationData(other) : null;
            if (od != null && od.getWonderBuild() != null && od.getWonderBuild().invited.remove(team.getId())) {
                save(other, od);
            }
        }
    }

    // ==================== helpers ====================

    private static Result jointGate() {
        // Null means joint building is allowed. Otherwise the result names which switch is off.
        if (!ETNationConfig.wonders().enabled) return Result.DISABLED;
        return ETNationConfig.wonders().jointEnabled ? null : Result.JOINT_DISABLED;
    }

    private static boolean isGoverning(Team team, ServerPlayer player) {
        return NationManager.isGoverningRole(NationAccess.getNationRole(team, player.getUUID()));
    }

    private static WonderStage currentStage(NationData.WonderBuild build) {
        NationWonder wonder = build == null ? null : NationWonderRegistry.getWonder(build.wonderId);
        // A stage counter past the last stage yields null, which callers read as nothing to pay or
        // deposit.
        if (wonder == null || build.stage >= wonder.getStages().size()) return null;
        return wonder.getStages().get(build.stage);
    }

    /** Current stage cash, after the leading nation's doctrine discount. */
    private static long stageCost(NationData capitalData) {
        WonderStage stage = currentStage(capitalData.getWonderBuild());
        // Example: base cost 10000 with a 0.8 multiplier is Math.round(8000.0) = 8000 cents. No
        // current stage costs 0.
        return stage == null ? 0L : Math.round(stage.getCost() * Doctrines.wonderCostMultiplier(capitalData));
    }

    private static void refund(UUID nationId, long cents, String reason) {
        // Zero or negative refunds, and nations that no longer have a team, produce no deposit.
        if (cents <= 0L) return;
        NationAccess.getTeamById(nationId).ifPresent(t -> NationEconomyManager.depositToNationTreasury(t, cents, reason, ""));
    }

    private static String wonderName(String wonderId) {
        NationWonder wonder = NationWonderRegistry.getWonder(wonderId);
        return wonder == null ? wonderId : wonder.getName();
    }

    private static void notifyTeam(Team team, String message) {
        for (ServerPlayer member : team.getOnlineMembers()) member.sendSystemMessage(Component.literal(message));
    }

    /**
     * Serializes the whole NationData back into the team's tag. This is the only persistence step,
     * so the last save of a team wins.
     */
    private static void save(Team team, NationData data) {
        NationAccess.setNationTag(team, data.toTag());
    }
}
