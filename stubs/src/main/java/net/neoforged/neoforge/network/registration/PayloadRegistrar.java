// Stand-in for NeoForge's PayloadRegistrar: records each payload's type, codec and handlers in a static table.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** A registered payload: codec plus the handler run on each side (null = not accepted there). */
    public record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> clientHandler, IPayloadHandler<T> serverHandler) {
    }

    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new LinkedHashMap<>();

    /**
     * The version is ignored in this stub, unlike NeoForge, which uses it to check that both sides
     * of a connection agree.
     */
    public PayloadRegistrar(String version) {
    }

    public static Entry<?> get(ResourceLocation id) {
        return PAYLOADS.get(id);
    }

    public static Map<ResourceLocation, Entry<?>> all() {
        return java.util.Collections.unmodifiableMap(PAYLOADS);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, null);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, null, handler);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> client, IPayloadHandler<T> server) {
        if (PAYLOADS.containsKey(type.id())) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        PAYLOADS.put(type.id(), new Entry<>(type, codec, client, server));
        return this;
    }
}
