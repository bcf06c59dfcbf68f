package com.raldatia.elitetensura;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The client end of a joined test player: the stand-in Minecraft client holds a local player
 * and level, payloads it sends reach the server as that player, and client-bound payloads are
 * handed to their client handlers with {@link #CONTEXT}.
 */
public final class ClientSide {

    /** The client's side of the connection: work runs at once, replies go to the server. */
    public static final IPayloadContext CONTEXT = new IPayloadContext() {
        @Override public Player player() { return Minecraft.getInstance().player; }
        @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
        @Override public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) {
            return CompletableFuture.completedFuture(task.get());
        }
        @Override public void reply(CustomPacketPayload payload) { PacketDistributor.sendToServer(payload); }
        @Override public void disconnect(Component reason) {}
    };

    private ClientSide() {}

    /** Makes the stand-in client the named player's: joins them and points the client at them. */
    public static ServerPlayer logIn(String name) {
        ServerPlayer player = TestServer.player(name);
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.player = new LocalPlayer(mc, mc.level, new ClientPacketListener(), new GameProfile(player.getUUID(), name));
        PacketDistributor.setCurrentPlayer(player);
        return player;
    }

    /** The payload as the client decodes it from the registered codec. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T overWire(T payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, T>) PayloadRegistrar.get(payload.type().id()).codec();
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), TestServer.server().registryAccess());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    /** The open screen's button with this label. */
    public static AbstractButton button(String label) {
        return Minecraft.getInstance().screen.children().stream()
                .filter(w -> w instanceof AbstractButton b && b.getMessage().getString().equals(label))
                .map(AbstractButton.class::cast).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + label));
    }
}
