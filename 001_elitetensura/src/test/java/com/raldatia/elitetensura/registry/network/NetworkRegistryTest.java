/*
 * Checks every registered network payload against its stream codec. payloadClasses maps each
 * payload type id to its class by scanning the c2s and s2c packet packages. sample builds an
 * instance with every field filled, and the test encodes it, decodes it and compares the two
 * through plain. Failures, including exceptions while building or coding a payload, are gathered
 * into one list so a single run reports every broken payload. The static counter is shared by all
 * sample calls, so no two leaves in one run get the same number.
 */
package com.raldatia.elitetensura.registry.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.RecordComponent;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.packet.c2s.WalpurgisTeleportRequestPacket;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class NetworkRegistryTest {

    /** Every registered payload, filled with a value in each field, comes out of its codec unchanged. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyRegisteredPayloadSurvivesItsCodec() throws Exception {
        var registries = TestServer.server().registryAccess();
        // Guards against an empty registry, where the loop below would find nothing broken.
        assertNotNull(PayloadRegistrar.get(WalpurgisTeleportRequestPacket.packetType.id()));
        Map<ResourceLocation, Class<?>> classes = payloadClasses();
        List<String> broken = new ArrayList<>();
        for (PayloadRegistrar.Entry<?> entry : PayloadRegistrar.all().values()) {
            try {
                // A type id with no matching class hands sample a null type, which throws and is
                // recorded in the catch below.
                Object sent = sample(classes.get(entry.type().id()));
                // The buffer is registry-aware because item stack codecs need registry access.
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
                ((StreamCodec) entry.codec()).encode(buf, sent);
                Object received = ((StreamCodec) entry.codec()).decode(buf);
                // Left-over bytes mean the codec wrote more than it read, which counts as broken
                // even when the values match.
                if (!plain(sent).equals(plain(received)) || buf.readableBytes() != 0) {
                    broken.add(entry.type().id() + ": sent " + plain(sent) + " got " + plain(received));
                }
            } catch (Exception e) {
                broken.add(entry.type().id() + ": " + e);
            }
        }
        // Comparing with an empty list makes the failure message print every broken entry.
        assertEquals(List.of(), broken);
    }

    /** The payload classes of network/packet/*, by the id of the type each holds. */
    private static Map<ResourceLocation, Class<?>> payloadClasses() throws Exception {
        Map<ResourceLocation, Class<?>> out = new HashMap<>();
        for (String side : List.of("c2s", "s2c")) {
            String pkg = "com.raldatia.elitetensura.network.packet." + side;
            // The package is resolved to a directory on the class path, so the classes must be
            // plain files there for Files.list to see them.
            Path dir = Path.of(NetworkRegistryTest.class.getClassLoader().getResource(pkg.replace('.', '/')).toURI());
            try (var files = Files.list(dir)) {
                for (Path f : files.toList()) {
                    String name = f.getFileName().toString();
                    // Names with $ are nested or anonymous classes, which are skipped.
                    if (name.contains("$")) continue;
                    Class<?> c = Class.forName(pkg + "." + name.replace(".class", ""));
                    // getFields returns public fields; a static one of type
                    // CustomPacketPayload.Type supplies the id, read with get(null).
                    for (Field field : c.getFields()) {
                        if (field.getType() == CustomPacketPayload.Type.class) {
                            out.put(((CustomPacketPayload.Type<?>) field.get(null)).id(), c);
                        }
                    }
                }
            }
        }
        return out;
    }

    private static int counter;

    /** A value of the given type with every field set, each leaf a different value. */
    private static Object sample(Type type) throws Exception {
        // Of the generic types, only List, Optional and Map are supported, each built from samples
        // of its type arguments.
        if (type instanceof ParameterizedType p) {
            Class<?> raw = (Class<?>) p.getRawType();
            Type arg = p.getActualTypeArguments()[0];
            // Two elements, so a codec that drops or reorders items gives a different result.
            if (raw == List.class) return List.of(sample(arg), sample(arg));
            if (raw == Optional.class) return Optional.of(sample(arg));
            // A one-entry map, with key and value sampled from the two type arguments.
            if (raw == Map.class) return Map.of(sample(arg), sample(p.getActualTypeArguments()[1]));
            throw new IllegalArgumentException("no sample for " + type);
        }
        Class<?> c = (Class<?>) type;
        // Each leaf takes the next counter value: for example an int field gets 5, the next long
        // 6000 and the next String "elitetensura:v7".
        int n = ++counter;
        if (c == int.class || c == Integer.class) return n;
        if (c == long.class || c == Long.class) return (long) n * 1000;
        if (c == float.class || c == Float.class) return n + 0.5f;
        if (c == double.class || c == Double.class) return n + 0.25;
        // Booleans follow the parity of the counter.
        if (c == boolean.class || c == Boolean.class) return n % 2 == 0;
        if (c == byte.class) return (byte) n;
        // The namespace:path shape also parses as a resource location.
        if (c == String.class) return "elitetensura:v" + n;
        if (c == UUID.class) return new UUID(n, n);
        if (c == BlockPos.class) return new BlockPos(n, n + 1, n + 2);
        if (c == ItemStack.class) return new ItemStack(Items.DIAMOND, n);
        // Enum constants are picked by the counter modulo their count, so the choice varies from
        // field to field.
        if (c.isEnum()) return c.getEnumConstants()[n % c.getEnumConstants().length];
        if (c.isArray()) {
            Object a = Array.newInstance(c.getComponentType(), 2);
            for (int i = 0; i < 2; i++) Array.set(a, i, sample(c.getComponentType()));
            return a;
        }
        // Records are built through the canonical constructor, found from the component types in
        // declaration order; setAccessible allows non-public records.
        if (c.isRecord()) {
            RecordComponent[] parts = c.getRecordComponents();
            Object[] args = new Object[parts.length];
            Class<?>[] types = new Class<?>[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // getGenericType keeps type arguments, so a List component is sampled as a list of
                // its element type.
                args[i] = sample(parts[i].getGenericType());
                types[i] = parts[i].getType();
            }
            var ctor = c.getDeclaredConstructor(types);
            ctor.setAccessible(true);
            return ctor.newInstance(args);
        }
        // Any other class is unsupported and throws, which ends up as a broken entry.
        throw new IllegalArgumentException("no sample for " + c);
    }

    /** The value as lists and leaves, so arrays and item stacks compare by content. */
    private static Object plain(Object o) throws Exception {
        // Null becomes the text "null" so the structures can still be compared with equals.
        if (o == null) return "null";
        // ItemStack does not compare by content with equals, so it is reduced to its item and
        // count.
        if (o instanceof ItemStack s) return s.getItem() + "x" + s.getCount();
        // An Optional becomes a list of zero or one elements.
        if (o instanceof Optional<?> opt) return opt.isPresent() ? List.of(plain(opt.get())) : List.of();
        if (o instanceof Iterable<?> it) {
            List<Object> out = new ArrayList<>();
            for (Object e : it) out.add(plain(e));
            return out;
        }
        if (o instanceof Map<?, ?> m) {
            List<Object> out = new ArrayList<>();
            // Each map entry becomes a key/value pair in iteration order.
            for (var e : m.entrySet()) out.add(List.of(plain(e.getKey()), plain(e.getValue())));
            return out;
        }
        if (o.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Array.getLength(o); i++) out.add(plain(Array.get(o, i)));
            return out;
        }
        // Records are flattened to the plain forms of their components through the accessors, so
        // nested stacks and arrays also compare by content.
        if (o.getClass().isRecord()) {
            List<Object> out = new ArrayList<>();
            for (RecordComponent part : o.getClass().getRecordComponents()) {
                var get = part.getAccessor();
                get.setAccessible(true);
                out.add(plain(get.invoke(o)));
            }
            return out;
        }
        // Other values, such as numbers, strings, enums, UUIDs and block positions, are compared
        // with their own equals.
        return o;
    }
}
