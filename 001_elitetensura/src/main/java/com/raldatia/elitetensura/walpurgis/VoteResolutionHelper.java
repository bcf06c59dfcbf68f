/*
 * Carries out a passed agenda motion by first offering it to NationCouncilBridge; the switch on
 * the motion type runs only when that call returns false. Each branch reads the target or proposer
 * stored in the item, then changes the territory registry, the player's inventory or effects, or
 * the pending-seal store, and broadcasts a [Walpurgis] chat line. A target that is offline when a
 * new-lord motion passes is queued in PendingSealStorage so the seal can be given at a later
 * login.
 */
package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Applies a granted AgendaItem to the real game world after a vote passes.
 * Handles seal delivery, expulsion, enemy set/clear, territorial claims,
 * treaties, and informational motions.
 */
public final class VoteResolutionHelper {

    private VoteResolutionHelper() {}

    /**
     * A false return can still follow work done by the bridge: a neutral motion whose bridge
     * action is a rescission adds council reputation and returns false, so the DECLARE_NEUTRAL
     * branch below also runs and clears the enemy entry.
     */
    public static void resolve(MinecraftServer server, AgendaItem item) {
        // When nation servers are enabled, eligible motions are translated
        // into real backend actions (wars, treaties, claims) instead of
        // per-player narrative handling. A false return falls through below.
        if (NationCouncilBridge.applyMotion(server, item)) return;

        switch (item.getType()) {

            case NEW_DEMON_LORD -> {
                UUID targetId = item.getTargetId();
                // A null target leaves the switch with no effect and no message.
                if (targetId == null) break;
                ServerPlayer player = server.getPlayerList().getPlayer(targetId);
                if (player != null) {
                    ItemStack seal = WalpurgisSealItem.createSeal(player);
                    // Inventory.add returns false when the seal does not fit, and the stack is
                    // then dropped into the world instead of being lost.
                    if (!player.getInventory().add(seal))
                        player.drop(seal, false);
                    server.getPlayerList().broadcastSystemMessage(
                        Component.literal("[Walpurgis] " + player.getName().getString()
                            + " has been granted the Walpurgis Seal!"), false);
                } else {
                    // Player is offline — persist so they get the seal on next login
                    PendingSealStorage.get(server).add(targetId);
                    // This message names the motion title instead of the player, as no player
                    // object is available while they are offline.
                    announcePassed(server, item.getTitle(),
                        "They will receive the Walpurgis Seal upon next login.");
                }
            }

            case EXPEL_MEMBER -> {
                UUID targetId = item.getTargetId();
                if (targetId == null) break;
                ServerPlayer player = server.getPlayerList().getPlayer(targetId);
                // An offline target is left unchanged and no message is sent.
                if (player != null) {
                    // Seals are removed from all three inventory sections: main slots, armour and
                    // offhand.
                    clearSeals(player.getInventory().items);
                    clearSeals(player.getInventory().armor);
                    clearSeals(player.getInventory().offhand);
                    server.getPlayerList().broadcastSystemMessage(
                        Component.literal("[Walpurgis] " + player.getName().getString()
                            + " has been expelled from the Demon Lord council!"), false);
                }
            }

            case DECLARE_ENEMY -> {
                UUID targetId = item.getTargetId();
                if (targetId == null) break;
                TerritoryRegistry.get(server).declareEnemy(targetId, item.getTargetName());
                // The broadcast substitutes "an unknown player" when the item carries no target
                // name; the registry call still receives the null name.
                server.getPlayerList().broadcastSystemMessage(
                    Component.literal("[Walpurgis] The council has declared "
                        + (item.getTargetName() != null ? item.getTargetName() : "an unknown player")
                        + " a public enemy!"), false);
            }

            case DECLARE_NEUTRAL -> {
                UUID targetId = item.getTargetId();
                if (targetId == null) break;
                // removeEnemy reports whether the target was listed; only in that case is Glowing
                // removed from an online target and the personal notice sent.
                boolean removed = TerritoryRegistry.get(server).removeEnemy(targetId);
                if (removed) {
                    ServerPlayer player = server.getPlayerList().getPlayer(targetId);
                    if (player != null) {
                        player.removeEffect(MobEffects.GLOWING);
                        player.sendSystemMessage(Component.literal(
                            "§a[Walpurgis] The Demon Lord Council has lifted your enemy status.§r"));
                    }
                    server.getPlayerList().broadcastSystemMessage(
                        Component.literal("[Walpurgis] "
                            + (item.getTargetName() != null ? item.getTargetName() : "Unknown")
                            + " has been declared neutral by the council."), false);
                } else {
                    server.getPlayerList().broadcastSystemMessage(
                        Component.literal("[Walpurgis] "
                            + (item.getTargetName() != null ? item.getTargetName() : "Unknown")
                            + " was not a declared enemy."), false);
                }
            }

            case TERRITORIAL_CLAIM -> {
                // Description format: two comma-separated coordinate pairs separated by whitespace
                try {
                    // Example: the description "100,200 -50,75" splits into two parts, giving
                    // {100,200} and {-50,75}, which become the claim's two corner pairs in the
                    // overworld. Any other part count registers nothing and sends no message.
                    String[] parts = item.getDescription().trim().split("\\s+");
                    if (parts.length == 2) {
                        int[] p1 = parseCoordinates(parts[0]);
                        int[] p2 = parseCoordinates(parts[1]);
                        TerritoryRegistry.get(server).registerClaim(server,
                            item.getProposerId(), item.getProposerName(),
                            Level.OVERWORLD,
                            item.getTitle(),
                            p1[0], p1[1], p2[0], p2[1]);
                        server.getPlayerList().broadcastSystemMessage(
                            Component.literal("[Walpurgis] Territorial claim registered: "
                                + item.getTitle()), false);
                    }
                } catch (Exception e) {
                    // A non-numeric value or a part without a comma throws from parseCoordinates
                    // and ends up here.
                    server.getPlayerList().broadcastSystemMessage(
                        Component.literal("[Walpurgis] Could not parse coordinates for territorial claim."), false);
                }
            }

            case TREATY -> {
                // The treaty is registered even when the target id is null; only the broadcast
                // replaces a missing target name with "Unknown".
                TerritoryRegistry.get(server).registerTreaty(
                    item.getProposerId(), item.getProposerName(),
                    item.getTargetId(), item.getTargetName());
                server.getPlayerList().broadcastSystemMessage(
                    Component.literal("[Walpurgis] Treaty between "
                        + item.getProposerName() + " and "
                        + (item.getTargetName() != null ? item.getTargetName() : "Unknown")
                        + " is now in effect!"), false);
            }

            case FREE_TOPIC -> {
                // A free topic only broadcasts its title; nothing in the world changes.
                server.getPlayerList().broadcastSystemMessage(
                    Component.literal("[Walpurgis] Council acknowledges: " + item.getTitle()), false);
            }
        }
    }

    // ------------------------------------------------------------------

    private static void clearSeals(List<ItemStack> list) {
        // replaceAll swaps each seal stack for ItemStack.EMPTY in place, so slot positions and the
        // list size stay the same.
        list.replaceAll(s ->
                s.getItem() instanceof WalpurgisSealItem ? ItemStack.EMPTY : s);
    }

    private static void announcePassed(MinecraftServer server, String title, String detail) {
        server.getPlayerList().broadcastSystemMessage(
            Component.literal("[Walpurgis] Motion \"" + title + "\" passed. " + detail), false);
    }

    private static int[] parseCoordinates(String coord) {
        String[] nums = coord.split(",");
        // Example: "12, -4" splits on the comma and each piece is trimmed, giving {12, -4}; fields
        // after the second are ignored, and with fewer than two fields the index throws.
        return new int[]{ Integer.parseInt(nums[0].trim()), Integer.parseInt(nums[1].trim()) };
    }
}
