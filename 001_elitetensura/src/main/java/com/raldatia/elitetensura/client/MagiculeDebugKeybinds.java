/*
 * Defines the F8 key that toggles the magicule debug HUD and keeps the server informed of its
 * state. registerKeyMappings is attached to the mod bus from EliteTensuraClient, while the tick
 * and login handlers here are subscribed on the client game bus by the annotation. hudEnabled is
 * not reset by the logout handlers, so it carries over to the next server.
 */
package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.network.packet.c2s.MagiculeHudTogglePacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class MagiculeDebugKeybinds {

    private MagiculeDebugKeybinds() {}

    // Uses the mod's shared key category.
    public static final KeyMapping debugHudKey = new KeyMapping(
            "key.elitetensura.debug_hud",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F8,
            "key.categories.elitetensura");

    // Client-side state of the debug HUD toggle.
    public static boolean hudEnabled = false;

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(debugHudKey);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The loop drains every click queued since the last tick and sends one packet per toggle,
        // so two presses in one tick flip the flag twice and leave it unchanged.
        while (debugHudKey.consumeClick()) {
            hudEnabled = !hudEnabled;
            PacketDistributor.sendToServer(new MagiculeHudTogglePacket(hudEnabled));
        }
    }

    // On login, re-sends the enabled state to the server if the HUD was toggled on.
    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Only an enabled state is re-sent; when the flag is off, no packet goes out.
        if (hudEnabled) {
            PacketDistributor.sendToServer(new MagiculeHudTogglePacket(true));
        }
    }
}
