/*
 * Opens and updates the forge screens on the client in response to server packets. Each handler
 * queues its work with enqueueWork, so screens are built on the game thread and not on the network
 * thread. Most handlers open one screen built from the packet. The salvage handler keeps the
 * player's current selection when it refreshes. The minigame handler picks a screen subclass from
 * the packet's type index. The cancel handler only closes a screen if a minigame screen is
 * showing.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.forge.ForgeMenuScreen;
import com.raldatia.elitetensura.client.screen.forge.ForgeResultScreen;
import com.raldatia.elitetensura.client.screen.forge.ForgeSalvageScreen;
import com.raldatia.elitetensura.client.screen.forge.HammerMinigameScreen;
import com.raldatia.elitetensura.client.screen.forge.MagiculeFlowMinigameScreen;
import com.raldatia.elitetensura.client.screen.forge.RuneAlignmentMinigameScreen;
import com.raldatia.elitetensura.client.screen.forge.TemperatureForgeMinigameScreen;
import com.raldatia.elitetensura.forge.minigame.MinigameType;
import com.raldatia.elitetensura.network.packet.s2c.CraftResultPacket;
import com.raldatia.elitetensura.network.packet.s2c.ForgeCancelPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenSalvageMenuPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-side handlers that open / update forge screens. They reference the Screen classes,
 *  so they must only be class-loaded on the client. */
public final class ForgeScreenPacketHandler {

    private ForgeScreenPacketHandler() {}

    public static void handleOpenForgeMenu(OpenForgeMenuPacket pkt, IPayloadContext ctx) {
        // The whole packet goes to the screen's constructor, so the menu renders from the server's
        // snapshot at the moment the packet was sent.
        ctx.enqueueWork(() -> WalpurgisClientState.openScreen(new ForgeMenuScreen(pkt)));
    }

    public static void handleOpenSalvageMenu(OpenSalvageMenuPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
            // If a salvage screen is already open, it is rebuilt from the new packet with the old
            // screen's getSelectedId. A refresh therefore keeps the player's selection, where a
            // fresh screen would start with none.
            if (mc.screen instanceof com.raldatia.elitetensura.client.screen.forge.ForgeSalvageScreen s) {
                mc.setScreen(new com.raldatia.elitetensura.client.screen.forge.ForgeSalvageScreen(
                        pkt, s.getSelectedId()));
            } else {
                WalpurgisClientState.openScreen(new ForgeSalvageScreen(pkt));
            }
        });
    }

    public static void handleOpenMinigame(OpenMinigamePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // typeIndex is an ordinal into MinigameType.values(), so the constants must be
            // declared in the same order the sender uses: index 0 picks the first declared
            // constant.
            MinigameType type = MinigameType.values()[pkt.typeIndex()];
            // The switch expression has no default, so the compiler requires every MinigameType
            // constant to be listed. Adding a constant will not compile until a screen is mapped
            // for it here.
            com.raldatia.elitetensura.client.screen.forge.ForgeMinigameScreen screen = switch (type) {
                case HAMMER_TIMING     -> new HammerMinigameScreen(pkt);
                case RUNE_ALIGNMENT    -> new RuneAlignmentMinigameScreen(pkt);
                case MAGICULE_FLOW     -> new MagiculeFlowMinigameScreen(pkt);
                case TEMPERATURE_HAMMER -> new TemperatureForgeMinigameScreen(pkt);
            };
            WalpurgisClientState.openScreen(screen);
        });
    }

    public static void handleCraftResult(CraftResultPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> WalpurgisClientState.openScreen(new ForgeResultScreen(pkt)));
    }

    public static void handleForgeCancel(ForgeCancelPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
            // Other screens are left open, so a cancel that arrives after the player has already
            // moved on to another screen does not close it.
            if (mc.screen instanceof com.raldatia.elitetensura.client.screen.forge.ForgeMinigameScreen) {
                mc.setScreen(null);
            }
        });
    }
}
