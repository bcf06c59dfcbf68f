package com.raldatia.elitetensura;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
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
        // The connection lists the players online, as the host's player-info packets fill it at join.
        ClientPacketListener connection = new ClientPacketListener();
        for (ServerPlayer online : player.server.getPlayerList().getPlayers()) {
            connection.addPlayerInfo(new PlayerInfo(online.getGameProfile(), false));
        }
        mc.setConnection(connection);
        mc.player = new LocalPlayer(mc, mc.level, connection, new GameProfile(player.getUUID(), name));
        PacketDistributor.setCurrentPlayer(player);
        return player;
    }

    /** Logs the named players out (logout events fire), so later tests meet the server as they left it. */
    public static void leave(String... names) {
        Minecraft.getInstance().setScreen(null);
        for (String name : names) {
            ServerPlayer online = TestServer.server().getPlayerList().getPlayerByName(name);
            if (online != null) net.minecraft.server.Main.leave(TestServer.server(), online);
        }
    }

    /** Copies the player's inventory to the client's player, as the host's container sync does. */
    public static void syncInventory(ServerPlayer player) {
        var mine = Minecraft.getInstance().player.getInventory();
        for (int i = 0; i < mine.getContainerSize(); i++) mine.setItem(i, player.getInventory().getItem(i).copy());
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
