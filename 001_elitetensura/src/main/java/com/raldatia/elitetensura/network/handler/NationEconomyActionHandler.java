/*
 * Dispatches nation-economy action codes 0 to 9 from a server player to the matching manager and
 * reports each result as a chat message. A packet whose key is longer than 64 characters is
 * dropped before any dispatch. Deposit and withdraw packets with a non-positive amount are also
 * dropped, and neither case produces a reply. Every handled action ends with
 * NationSyncHelper.sendNationData, so the client's nation screen is refreshed after both success
 * and failure. Each manager result enum is turned into plain English text, not a translation key,
 * through an exhaustive switch.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.NationSyncHelper;
import com.raldatia.elitetensura.nation.core.NationCoreManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.network.packet.c2s.NationEconomyActionPacket;
import com.raldatia.elitetensura.personal.perk.PersonalPerkManager;
import com.raldatia.elitetensura.season.raid.NationRaidManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Routes player nation-economy intents (NationEconomyActionPacket) to the server
 * managers, tells the player the outcome and resends the nation data snapshot.
 *
 * <p>The public result-message mappers ({@code describePersonalPerkResult},
 * {@code describeCoreUpgradeResult}, {@code describeWonderResult}) are shared
 * so the mapping isn't duplicated.</p>
 */
public final class NationEconomyActionHandler {

    private NationEconomyActionHandler() {}

    public static void handleEconomyAction(NationEconomyActionPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Everything after this runs only for a real server player; other contexts do nothing.
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // Bound the perk-string payload.
            if (pkt.key() != null && pkt.key().length() > 64) return;
            // A switch over the raw integer action code; the comment on each case names the intent
            // that the code stands for.
            switch (pkt.action()) {
                case 0 -> { // deposit
                    // A zero or negative amount returns before the manager is called, so no
                    // message is shown and no resync is sent for it.
                    if (pkt.amount() <= 0) return;
                    sendEcoResultMessage(player,
                            NationEconomyManager.depositToTreasury(player, pkt.amount()));
                    // The refresh follows the result message, so the player sees the outcome and
                    // the updated balance together.
                    NationSyncHelper.sendNationData(player); // balance changed: refresh
                }
                case 1 -> { // withdraw
                    if (pkt.amount() <= 0) return;
                    sendEcoResultMessage(player,
                            NationEconomyManager.withdrawFromTreasury(player, pkt.amount()));
                    NationSyncHelper.sendNationData(player);
                }
                case 2 -> { // level up
                    // Level-up success depends on the manager's checks, such as score, max level
                    // and treasury; each failure reason has its own message in sendLevelUpMessage.
                    sendLevelUpMessage(player, NationManager.levelUpNation(player));
                    NationSyncHelper.sendNationData(player);
                }
                case 3 -> { // purchase perk
                    // "raid_summon" is a military action riding the perk-purchase intent;
                    // it is intercepted here by its id.
                    if ("raid_summon".equals(pkt.key())) {
                        // A null return means the raid was called. Any other string is the reason
                        // it failed, shown in red.
                        String err = NationRaidManager.callRaidByPlayer(player);
                        player.sendSystemMessage(
                                net.minecraft.network.chat.Component.literal(
                                        err != null ? "§c" + err : "§aThe Leviathan has been called. Prepare."));
                        NationSyncHelper.sendNationData(player);
                        // Here break leaves the whole switch, so a raid_summon key never reaches
                        // the perk-purchase logic below.
                        break;
                    }
                    // No nation -> personal perks, else the nation treasury perk purchase.
                    if (NationManager.findPlayerNation(player).isEmpty()) {
                        // A player without a nation buys personal perks from their own funds; a
                        // nation member buys from the nation treasury.
                        sendPersonalPerkMessage(player, PersonalPerkManager.purchase(player, pkt.key()));
                    } else {
                        sendPerkResultMessage(player,
                                NationEconomyManager.purchasePerk(player, pkt.key()));
                    }
                    // This resync runs for both perk paths but not for raid_summon, which already
                    // synced before its break.
                    NationSyncHelper.sendNationData(player);
                }
                case 4 -> { // start wonder
                    // The packet key names the wonder to start; the other wonder actions use no
                    // key and act on the nation's current build.
                    sendWonderResultMessage(player, NationWonderManager.startWonder(player, pkt.key()));
                    NationSyncHelper.sendNationData(player);
                }
                case 5 -> { // deposit wonder materials
                    sendWonderResultMessage(player, NationWonderManager.depositWonderMaterials(player));
                    NationSyncHelper.sendNationData(player);
                }
                case 6 -> { // pay wonder stage
                    sendWonderResultMessage(player, NationWonderManager.payWonderStage(player));
                    NationSyncHelper.sendNationData(player);
                }
                case 7 -> { // upgrade core
                    sendCoreUpgradeMessage(player, NationCoreManager.upgradeCore(player));
                    NationSyncHelper.sendNationData(player);
                }
                case 8 -> { // adopt doctrine
                    // The key is turned into a NationDoctrine, and both the adopt call and the
                    // message builder get that value.
                    com.raldatia.elitetensura.nation.data.NationDoctrine target =
                            com.raldatia.elitetensura.nation.data.NationDoctrine.byKey(pkt.key());
                    com.raldatia.elitetensura.nation.doctrine.DoctrineManager.Result dr =
                            com.raldatia.elitetensura.nation.doctrine.DoctrineManager.adopt(player, target);
                    // describeResult receives the player's nation data, or null when the player
                    // has no nation, so its text can reflect that nation's state.
                    player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                            com.raldatia.elitetensura.nation.doctrine.DoctrineManager.describeResult(dr, target,
                                    NationManager.findPlayerNation(player)
                                            .map(NationManager::getNationData).orElse(null))));
                    NationSyncHelper.sendNationData(player);
                }
                case 9 -> { // propose joint wonder
                    sendWonderResultMessage(player, NationWonderManager.proposeJointWonder(player));
                    NationSyncHelper.sendNationData(player);
                }
                // Codes outside 0 to 9 are ignored, and no resync is sent.
                default -> { }
            }
        });
    }

    /**
     * Turns a deposit or withdraw result into text. The switch expression has no default, so a new
     * EcoResult constant must be given a message here before the code compiles.
     */
    private static void sendEcoResultMessage(ServerPlayer player, NationEconomyManager.EcoResult r) {
        String msg = switch (r) {
            case SUCCESS -> "Treasury updated.";
            case INACTIVE -> "Economy is not active.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to spend the treasury.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford that.";
            case BANK_FAILED -> "Bank transaction failed.";
            case BAD_AMOUNT -> "Invalid amount.";
            case AT_WAR -> "Treasury is locked while your nation is at war.";
        };
        player.sendSystemMessage(Component.literal(msg));
    }

    /**
     * Used only for nation-treasury perk purchases; personal purchases use
     * describePersonalPerkResult.
     */
    private static void sendPerkResultMessage(ServerPlayer player, NationEconomyManager.PerkResult r) {
        String msg = switch (r) {
            case SUCCESS -> "Perk purchased.";
            case INACTIVE -> "Economy is not active.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to spend the treasury.";
            case UNKNOWN_PERK -> "Unknown perk.";
            case ALREADY_ACTIVE -> "That perk is already active.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford that.";
        };
        player.sendSystemMessage(Component.literal(msg));
    }

    /** Maps a personal (treasury-less) perk purchase result to a message. */
    public static String describePersonalPerkResult(PersonalPerkManager.Result r) {
        // Exhaustive over PersonalPerkManager.Result. A new constant forces a message to be added
        // here, which then applies to every caller of this public mapper.
        return switch (r) {
            case SUCCESS -> "Perk purchased.";
            case DISABLED -> "Personal perks are disabled.";
            case IN_NATION -> "Nation members use nation perks.";
            case UNKNOWN_PERK -> "Unknown perk.";
            case NO_BANK -> "No bank available.";
            case INSUFFICIENT_FUNDS -> "You cannot afford that.";
        };
    }

    /**
     * A thin wrapper, so that the economy handler and any other callers share the one mapping.
     */
    private static void sendPersonalPerkMessage(ServerPlayer player, PersonalPerkManager.Result r) {
        player.sendSystemMessage(Component.literal(describePersonalPerkResult(r)));
    }

    /**
     * The NO_PERMISSION text speaks of the treasury because levelling up is paid for from it.
     */
    private static void sendLevelUpMessage(ServerPlayer player, NationManager.LevelUpResult r) {
        String msg = switch (r) {
            case SUCCESS -> "Nation leveled up!";
            case INACTIVE -> "Economy is not active.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to spend the treasury.";
            case MAX_LEVEL -> "Your nation is at max level.";
            case SCORE_NOT_MET -> "Your nation's score is not high enough yet.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford that.";
        };
        player.sendSystemMessage(Component.literal(msg));
    }

    /** Maps a Nation Core upgrade result to a message. */
    public static String describeCoreUpgradeResult(NationCoreManager.UpgradeResult r) {
        // Exhaustive over UpgradeResult, so every outcome of NationCoreManager.upgradeCore has
        // player-facing text.
        return switch (r) {
            case SUCCESS -> "Core upgraded.";
            case DISABLED -> "Nation Cores are disabled.";
            case NO_NATION -> "You are not in a nation.";
            case NO_CORE -> "Your nation has no core.";
            case SHATTERED -> "The core is shattered \u2014 it mends when the war ends.";
            case NO_PERMISSION -> "Only a sovereign or officer may upgrade the core.";
            case AT_WAR -> "The core cannot be upgraded during a war.";
            case MAX_TIER -> "The core is already at its highest tier.";
            case INACTIVE_ECONOMY -> "Core upgrades require the nation economy.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford the upgrade.";
        };
    }

    private static void sendCoreUpgradeMessage(ServerPlayer player, NationCoreManager.UpgradeResult r) {
        player.sendSystemMessage(Component.literal(describeCoreUpgradeResult(r)));
    }

    /** Maps a wonder result to a message. */
    public static String describeWonderResult(NationWonderManager.Result r) {
        // A single message table covers starting, depositing, paying and joint-proposal results.
        // So the text for a code, such as NO_BUILD, is the same whichever wonder action returned
        // it.
        return switch (r) {
            case SUCCESS -> "Wonder updated.";
            case DISABLED -> "Wonders are disabled.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission for that.";
            case UNKNOWN_WONDER -> "Unknown wonder.";
            case LEVEL_TOO_LOW -> "Your nation's level is too low for that wonder.";
            case BUILD_IN_PROGRESS -> "Your nation is already building a wonder.";
            case ALREADY_BUILT -> "Your nation already has that wonder.";
            case UNIQUE_TAKEN -> "That wonder already stands in another nation.";
            case NO_BUILD -> "No wonder is being built.";
            case ALREADY_PAID -> "This stage is already paid.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford this stage.";
            case NOTHING_TO_DEPOSIT -> "That item is not needed for this stage.";
            case ECONOMY_INACTIVE -> "The nation economy is not active.";
            case JOINT_DISABLED -> "Joint wonders are disabled.";
            case NOT_ALLIED -> "That nation is not your ally.";
            case NOT_INVITED -> "Your nation has not been invited to that build.";
            case PARTNER_CAP -> "That build already has the maximum number of partners.";
            case UNIQUE_NOT_JOINT -> "Server-unique wonders cannot be built jointly.";
            case NOT_PARTNER -> "That nation is not part of this build.";
            case ALREADY_PARTNER -> "That nation is already invited or a partner.";
        };
    }

    /**
     * It has no access modifier, so other handlers in this package can reuse it, unlike the
     * private send helpers.
     */
    static void sendWonderResultMessage(ServerPlayer player, NationWonderManager.Result r) {
        player.sendSystemMessage(Component.literal(describeWonderResult(r)));
    }
}
