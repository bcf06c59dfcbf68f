/*
 * Runs doctrine adoption for a nation and reports on it in chat. adopt checks a fixed series of
 * gates: the feature and game-rule switch, a real doctrine, membership, the sovereign role, nation
 * level and a different doctrine, then for a switch the lock and the treasury fee. It returns the
 * first Result that fails; only when every gate passes does it write the doctrine with the current
 * time, record history, sync the snapshot and announce the change. describeResult turns each
 * Result into text, and sendStatus lists the current doctrine, the switch terms and one entry per
 * selectable doctrine. Cost, lock length and unlock level are read from the config on each call
 * rather than cached here.
 */
package com.raldatia.elitetensura.nation.doctrine;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationDoctrine;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class DoctrineManager {
    private DoctrineManager() {
    }

    /**
     * Outcome of adopt; every value except SUCCESS is returned before the doctrine is written, and
     * describeResult has a message for each one.
     */
    public enum Result {
        SUCCESS,
        DISABLED,
        UNKNOWN,
        NO_NATION,
        NOT_SOVEREIGN,
        LEVEL_TOO_LOW,
        SAME_DOCTRINE,
        LOCKED,
        INSUFFICIENT_TREASURY
    }

    /**
     * Formats the adoption date shown by sendStatus; DateTimeFormatter is immutable, so one shared
     * instance serves every call.
     */
    private static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static ETNationConfig.Doctrines config() {
        return ETNationConfig.doctrines();
    }

    public static long switchCost() {
        // A negative configured fee is clamped to zero before conversion, so the fee can never pay
        // the treasury; adopt treats a result of 0 as no charge.
        return NationEconomyManager.toCents((double) Math.max(0L, config().switchCostDollars));
    }

    public static long lockExpiry(NationData n) { //? Epoch millis when the lock on the current doctrine lifts. 0 = not locked.
        // A nation with no doctrine, or one whose since-time is 0 (as setDoctrine writes), has no
        // lock at all.
        if (n.getDoctrine() == NationDoctrine.NONE || n.getDoctrineSince() <= 0L) {
            return 0L;
        }

        // Example: since = 1,000,000 ms and switchLockDays = 7 give 1,000,000 + 7 × 86,400,000 =
        // 605,800,000. Negative days clamp to 0, so the expiry equals the adoption time and has
        // already passed.
        return n.getDoctrineSince() + (long) Math.max(0, config().switchLockDays) * 86_400_000L;
    }

    public static boolean isLocked(NationData n, long nowMillis) {
        // The comparison is strict, so the nation is unlocked at the exact expiry millisecond.
        return lockExpiry(n) > nowMillis;
    }

    public static Result adopt(ServerPlayer player, NationDoctrine doctrine) { //? Adopts (or switches to) a doctrine for the player's nation.
        MinecraftServer server = player.server;

        // This is checked first, so a disabled system reports DISABLED before any player or nation
        // state is looked at.
        if (!config().enabled || !ETGameRules.isNationSystem(server.overworld())) {
            return Result.DISABLED;
        }

        // NONE is rejected here, so players cannot clear a doctrine through adopt; only the admin
        // setDoctrine(Team, …) can set NONE.
        if (doctrine == null || !doctrine.isActive()) {
            return Result.UNKNOWN;
        }

        Team team = NationManager.findPlayerNation(player).orElse(null);

        if (team == null) {
            return Result.NO_NATION;
        }

        if (NationAccess.getNationRole(team, player.getUUID()) != NationRole.SOVEREIGN) {
            return Result.NOT_SOVEREIGN;
        }

        NationData n = NationManager.getNationData(team);

        // The level gate comes before the same-doctrine check, so a nation below the unlock level
        // gets LEVEL_TOO_LOW even if it already holds that doctrine.
        if (n.getLevel() < config().unlockLevel) {
            return Result.LEVEL_TOO_LOW;
        }

        if (n.getDoctrine() == doctrine) {
            return Result.SAME_DOCTRINE;
        }

        long now = System.currentTimeMillis();
        // The first adoption from NONE skips both the lock check and the fee; only moving off an
        // active doctrine is gated.
        boolean switching = n.getDoctrine() != NationDoctrine.NONE;

        if (switching) {
            // The lock is checked before any charge, so a locked nation is never billed for a
            // refused switch.
            if (isLocked(n, now)) {
                return Result.LOCKED;
            }

            if (NationEconomyManager.isEconomyEnabled()) {
                long cost = switchCost();

                // A zero fee skips the charge. When chargeTreasury returns false, adopt stops with
                // INSUFFICIENT_TREASURY and the doctrine is left as it was.
                if (cost > 0L && !NationEconomyManager.chargeTreasury(team, cost, "doctrine_switch", player.getGameProfile().getName())) {
                    return Result.INSUFFICIENT_TREASURY;
                }

                // Re-reads the nation data after the charge, so the doctrine below is written to
                // the record NationManager returns now rather than the one read before the
                // treasury was debited.
                n = NationManager.getNationData(team);
            }
        }

        // Stamping the current time starts the switch lock that lockExpiry measures from.
        n.setDoctrine(doctrine, now);
        NationHistory.record(n, NationHistoryKind.OTHER, "Adopted the " + doctrine.getDisplayName() + " doctrine");
        // Syncs only after the history entry is recorded, so the snapshot that is sent includes
        // it.
        NationAccess.syncNationData(team, n.snapshot());

        // The same text goes to the chronicle feed, the voice broadcast and Discord, and only on
        // success.
        String announcement = "Nation [" + team.getName().getString() + "] has adopted the " + doctrine.getDisplayName() + " doctrine.";
        ChronicleFeedManager.post(server, ChronicleFeedType.NATION, announcement);
        VoiceManager.broadcastAnnouncement(server, "Voice of the World", announcement);
        DiscordManager.nationEvent("Nation", announcement);

        return Result.SUCCESS;
    }

    public static void setDoctrine(Team team, NationDoctrine doctrine) { //? Admin override of a nation's doctrine — no cost, no lock.
        NationData n = NationManager.getNationData(team);
        // A null doctrine becomes NONE, which lets an admin clear a nation's doctrine.
        NationDoctrine target = doctrine == null ? NationDoctrine.NONE : doctrine;
        // A since-time of 0 makes lockExpiry return 0, so the nation may switch again at once. It
        // still pays the fee if it leaves an active doctrine.
        n.setDoctrine(target, 0L);
        NationHistory.record(n, NationHistoryKind.OTHER, "Doctrine set to " + target.getDisplayName() + " (admin)");
        NationAccess.syncNationData(team, n.snapshot());
    }

    public static String describeResult(Result result, NationDoctrine doctrine, @Nullable NationData n) { //? Player-facing message for an adoption attempt.
        return switch (result) {
            case SUCCESS            -> "Doctrine adopted: " + doctrine.getDisplayName() + ".";
            case DISABLED           -> "Doctrines are disabled.";
            case UNKNOWN            -> "Unknown doctrine. Options: militarist, mercantile, arcane, builder.";
            case NO_NATION          -> "You are not in a nation.";
            case NOT_SOVEREIGN      -> "Only the sovereign chooses the doctrine.";
            // Reads the unlock level at message time, so the text follows the current config.
            case LEVEL_TOO_LOW      -> "Doctrines unlock at nation level " + config().unlockLevel + ".";
            case SAME_DOCTRINE      -> "That is already your doctrine.";
            // With nation data, this shows the time remaining until expiry. Without it, it shows
            // the full configured lock length. Example: 90,000,000 ms remaining gives "1d 1h".
            case LOCKED             -> "Doctrine locked — switching reopens in "
                    + formatDuration(n != null ? lockExpiry(n) - System.currentTimeMillis() : lockDuration()) + ".";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford the " + NationEconomyManager.formatMoney(switchCost()) + " switch fee.";
        };
    }

    private static long lockDuration() {
        // Same span that lockExpiry adds to the adoption time.
        return (long) Math.max(0, config().switchLockDays) * 86_400_000L;
    }

    public static void sendStatus(ServerPlayer player, Team nation) { //? Prints a nation's doctrine, its bounds, and adoption options to the player.
        NationData n = NationManager.getNationData(nation);
        NationDoctrine current = n.getDoctrine();

        long now = System.currentTimeMillis();

        MutableComponent header = Component.literal("Doctrine: ").withStyle(ChatFormatting.GOLD);

        if (current == NationDoctrine.NONE) {
            header.append(Component.literal("none — unlocks at level " + config().unlockLevel).withStyle(ChatFormatting.GRAY));
        } else {
            header.append(Component.literal(current.getDisplayName()).withStyle(ChatFormatting.YELLOW));

            // Doctrines set by the admin override store 0 and so show no "since" date.
            if (n.getDoctrineSince() > 0L) {
                // Renders in the server's default time zone, so the date can differ from the
                // player's local date.
                String since = dateFormat.format(Instant.ofEpochMilli(n.getDoctrineSince()).atZone(ZoneId.systemDefault()));
                header.append(Component.literal(" (since " + since + ")").withStyle(ChatFormatting.DARK_GRAY));
            }

            if (Doctrines.isBonusSuspended(n)) {
                header.append(Component.literal(" (bonuses suspended — in debt)").withStyle(ChatFormatting.RED));
            }
        }

        player.sendSystemMessage(header);

        if (current != NationDoctrine.NONE) {
            // Shows "free" when the economy is off, matching adopt, which skips the charge in that
            // case.
            String cost = NationEconomyManager.isEconomyEnabled() ? NationEconomyManager.formatMoney(switchCost()) : "free";
            long expiry = lockExpiry(n);
            // The lock suffix appears only while the lock is still running; otherwise only the fee
            // and the configured lock length are printed.
            String lockStatus = expiry > now ? " · locked " + formatDuration(expiry - now) : "";

            player.sendSystemMessage(Component.literal("Switch: " + cost + " + " + config().switchLockDays + "-day lock" + lockStatus).withStyle(ChatFormatting.GRAY));
        }

        for (NationDoctrine d : NationDoctrine.values()) {
            // NONE has no bonus or penalty to list and is never a choice.
            if (!d.isActive()) {
                continue;
            }

            MutableComponent line;

            if (d == current) {
                // The active doctrine gets a plain label with no click action.
                line = Component.literal("[Active] ").withStyle(ChatFormatting.GREEN);
            } else {
                // Clicking runs the doctrine command for that key, which goes through adopt with
                // all of its gates; the hover text only restates those terms.
                line = Component.literal("[Choose] ").withStyle(style -> style
                        .withColor(ChatFormatting.AQUA)
                        .withBold(true)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/etnation doctrine " + d.getKey()))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Sovereign only · level " + config().unlockLevel + "+ · switching costs the fee and locks for " + config().switchLockDays + " days")))
                );
            }

            line.append(Component.literal(d.getDisplayName() + " — ").withStyle(ChatFormatting.WHITE))
                .append(Component.literal(Doctrines.bonusDescription(d)).withStyle(ChatFormatting.GREEN))
                .append(Component.literal(" · ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(Doctrines.penaltyDescription(d)).withStyle(ChatFormatting.RED));

            player.sendSystemMessage(line);
        }
    }

    private static String formatDuration(long millis) {
        // Negative input clamps to 0 and is truncated to whole hours. Example: 3,599,999 ms gives
        // "0d 0h", and 90,000,000 ms is 25 h, which gives "1d 1h".
        long hours = Math.max(0L, millis) / 3_600_000L;
        return (hours / 24L) + "d " + (hours % 24L) + "h";
    }

    /**
     * Alias of describeResult.
     */
    public static String describe(Result result, NationDoctrine doctrine, @Nullable NationData n) { return describeResult(result, doctrine, n); }

    /**
     * Alias of sendStatus; no separate picker screen is built here.
     */
    public static void openPicker(ServerPlayer player, Team nation) { sendStatus(player, nation); }

    /** The player-facing form of adoption, used by the doctrine command. */
    public static Result setDoctrine(ServerPlayer player, NationDoctrine doctrine) { return adopt(player, doctrine); }
}
