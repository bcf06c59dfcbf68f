// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf view with Minecraft's read/write helpers (varints, UTF, UUID, NBT, ids, positions...).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.IOException;
import java.util.*;
import java.util.function.IntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;

/**
 * Built on netty's DuplicatedByteBuf, which keeps its own reader and writer indexes, so reads and
 * writes here do not move the source buffer's indexes, unlike Minecraft, whose FriendlyByteBuf
 * delegates every call to the source.
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public static final int DEFAULT_NBT_QUOTA = 2097152;
    public static final int MAX_STRING_LENGTH = 32767;

    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public static CompoundTag readCompound(ByteBuf buf) {
        Tag t = readNbt(buf, NbtAccounter.create(DEFAULT_NBT_QUOTA));
        // A tag that is not a compound gives null here, where Minecraft throws a DecoderException
        // instead.
        return t instanceof CompoundTag c ? c : null;
    }

    public static Tag readNbt(ByteBuf buf, NbtAccounter accounter) {
        try {
            // The accounter goes to NbtIo, which ignores it in this stub, so no size quota is
            // enforced, unlike Minecraft.
            Tag t = NbtIo.readAnyTag(new ByteBufInputStream(buf), accounter);
            return t instanceof EndTag ? null : t;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeAnyNbt(ByteBuf buf, Tag tag) {
        try {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- instance helpers ----
    public int readVarInt() { return VarInt.read(this); }

    public FriendlyByteBuf writeVarInt(int v) { VarInt.write(this, v); return this; }

    public String readUtf() { return readUtf(MAX_STRING_LENGTH); }

    public String readUtf(int max) { return Utf8String.read(this, max); }

    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, MAX_STRING_LENGTH); }

    public FriendlyByteBuf writeUtf(String s, int max) { Utf8String.write(this, s, max); return this; }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeUUID(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }

    public CompoundTag readNbt() { return readCompound(this); }

    public Tag readNbt(NbtAccounter accounter) { return readNbt(this, accounter); }

    public FriendlyByteBuf writeNbt(Tag tag) { writeAnyNbt(this, tag); return this; }

    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }

    public byte[] readByteArray() { return readByteArray(readableBytes()); }

    public byte[] readByteArray(int max) {
        int n = readVarInt();
        if (n > max) throw new IllegalStateException("ByteArray with size " + n + " is bigger than allowed " + max);
        byte[] a = new byte[n];
        readBytes(a);
        return a;
    }

    public FriendlyByteBuf writeByteArray(byte[] a) {
        writeVarInt(a.length);
        writeBytes(a);
        return this;
    }

    public int[] readVarIntArray() { return readVarIntArray(readableBytes()); }

    public int[] readVarIntArray(int max) {
        int n = readVarInt();
        if (n > max) throw new IllegalStateException("VarIntArray with size " + n + " is bigger than allowed " + max);
        int[] a = new int[n];
        for (int i = 0; i < n; i++) a[i] = readVarInt();
        return a;
    }

    public FriendlyByteBuf writeVarIntArray(int[] a) {
        writeVarInt(a.length);
        for (int v : a) writeVarInt(v);
        return this;
    }

    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, StreamDecoder<? super FriendlyByteBuf, T> decoder) {
        int n = readVarInt();
        C c = factory.apply(n);
        for (int i = 0; i < n; i++) c.add(decoder.decode(this));
        return c;
    }

    public <T> void writeCollection(Collection<T> c, StreamEncoder<? super FriendlyByteBuf, T> encoder) {
        writeVarInt(c.size());
        for (T t : c) encoder.encode(this, t);
    }

    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> decoder) { return readCollection(ArrayList::new, decoder); }

    public <K, V, M extends Map<K, V>> M readMap(IntFunction<M> factory, StreamDecoder<? super FriendlyByteBuf, K> kd, StreamDecoder<? super FriendlyByteBuf, V> vd) {
        int n = readVarInt();
        M m = factory.apply(n);
        for (int i = 0; i < n; i++) {
            K k = kd.decode(this);
            m.put(k, vd.decode(this));
        }
        return m;
    }

    public <K, V> Map<K, V> readMap(StreamDecoder<? super FriendlyByteBuf, K> kd, StreamDecoder<? super FriendlyByteBuf, V> vd) {
        return readMap(HashMap::new, kd, vd);
    }

    public <T> Optional<T> readOptional(StreamDecoder<? super FriendlyByteBuf, T> decoder) {
        return readBoolean() ? Optional.of(decoder.decode(this)) : Optional.empty();
    }

    public <T> void writeOptional(Optional<T> o, StreamEncoder<? super FriendlyByteBuf, T> encoder) {
        writeBoolean(o.isPresent());
        o.ifPresent(v -> encoder.encode(this, v));
    }
}
