// Stand-in for NeoForge's PacketDistributor: encodes a payload, decodes it again and runs the other side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    // The stand-in player on whose behalf sendToServer speaks (set by the launcher or a test).
    private static Player currentPlayer;
    // The last client-bound payload of each type that reached each player, as decoded on arrival.
    private static final Map<UUID, Map<ResourceLocation, CustomPacketPayload>> RECEIVED =
            new ConcurrentHashMap<>();

    private PacketDistributor() {
    }

    public static void setCurrentPlayer(Player player) {
        currentPlayer = player;
    }

    /** The last payload of this type sent to the player, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T lastReceived(Player player, CustomPacketPayload.Type<T> type) {
        return (T) RECEIVED.getOrDefault(player.getUUID(), Map.of()).get(type.id());
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player sender = currentPlayer;
        deliver(payload, sender, true);
        for (CustomPacketPayload p : payloads) {
            deliver(p, sender, true);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload, player, false);
        for (CustomPacketPayload p : payloads) {
            deliver(p, player, false);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player player, boolean toServer) {
        PayloadRegistrar.Entry entry = PayloadRegistrar.get(payload.type().id());
        IPayloadHandler handler = entry == null ? null : toServer ? entry.serverHandler() : entry.clientHandler();
        if (handler == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the "
                    + (toServer ? "server" : "client") + " (not registered for that direction)");
        }
        // Client-bound payloads leave a dedicated server and reach no client here.
        boolean receiverPresent = toServer || FMLEnvironment.dist == Dist.CLIENT;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                player == null ? null : player.level().registryAccess());
        StreamCodec codec = entry.codec();
        codec.encode(buf, payload);
        if (toServer && player == null) {
            System.err.println("[network] " + payload.type().id() + " sent to the server with no current player: dropped");
            return;
        }
        CustomPacketPayload received = (CustomPacketPayload) codec.decode(buf);
        if (!toServer && player != null) {
            RECEIVED.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>())
                    .put(received.type().id(), received);
        }
        if (!receiverPresent) {
            return;
        }
        try {
            // The handler runs synchronously inside the send call, on a payload just encoded and
            // decoded in memory, rather than on the receiving side after a real network trip as in
            // NeoForge.
            handler.handle(received, new Context(player, !toServer));
        } catch (RuntimeException e) {
            System.err.println("[network] handler of payload " + payload.type().id() + " failed: " + e);
            e.printStackTrace();
        }
    }

    /** The context a handler sees: the player, with work run at once. */
    private record Context(Player player, boolean clientSide) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            return enqueueWork(() -> {
                task.run();
                return null;
            });
        }

        @Override
        public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) {
            try {
                // The task runs at once on the calling thread, and its result or exception comes
                // back as an already finished future, unlike NeoForge, which hands the work to the
                // receiving side's main thread.
                return CompletableFuture.completedFuture(task.get());
            } catch (RuntimeException e) {
                System.err.println("[network] queued payload work failed: " + e);
                e.printStackTrace();
                return CompletableFuture.failedFuture(e);
            }
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (clientSide) {
                deliver(payload, player, true);
            } else if (player instanceof ServerPlayer serverPlayer) {
                sendToPlayer(serverPlayer, payload);
            }
        }

        @Override
        public void disconnect(Component reason) {
            // This only prints a line, unlike NeoForge, where disconnect closes the player's
            // connection with the given reason.
            System.out.println("[network] " + player.getName().getString() + " disconnected: " + reason.getString());
        }
    }
}
