// Stand-in for Minecraft's NbtIo: writes and reads a CompoundTag in the binary NBT layout (optionally gzipped).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            write(tag, out);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        if (!Files.exists(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            return read(in);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        try (OutputStream os = Files.newOutputStream(file)) {
            writeCompressed(tag, os);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream os) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(os)));
        write(tag, out);
        out.flush();
        out.close();
    }

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (InputStream is = Files.newInputStream(file)) {
            return readCompressed(is, accounter);
        }
    }

    public static CompoundTag readCompressed(InputStream is, NbtAccounter accounter) throws IOException {
        // The NbtAccounter argument is ignored, so no size quota applies, unlike Minecraft, which
        // throws once a read exceeds the accounter's quota.
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(is))));
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(id, in, 0);
    }

    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) writePayload(tag, out);
    }

    public static Tag readAnyTag(DataInput in, NbtAccounter accounter) throws IOException {
        byte id = in.readByte();
        // The accounter is ignored here as well, so only the MAX_DEPTH nesting check in
        // readPayload limits the read, whereas Minecraft also enforces the byte quota.
        return id == Tag.TAG_END ? EndTag.INSTANCE : readPayload(id, in, 0);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        switch (tag) {
            case ByteTag t -> out.writeByte(t.getAsByte());
            case ShortTag t -> out.writeShort(t.getAsShort());
            case IntTag t -> out.writeInt(t.getAsInt());
            case LongTag t -> out.writeLong(t.getAsLong());
            case FloatTag t -> out.writeFloat(t.getAsFloat());
            case DoubleTag t -> out.writeDouble(t.getAsDouble());
            case StringTag t -> out.writeUTF(t.getAsString());
            case ByteArrayTag t -> {
                out.writeInt(t.size());
                out.write(t.getAsArray());
            }
            case IntArrayTag t -> {
                out.writeInt(t.size());
                for (int v : t.getAsArray()) out.writeInt(v);
            }
            case LongArrayTag t -> {
                out.writeInt(t.size());
                for (long v : t.getAsArray()) out.writeLong(v);
            }
            case ListTag t -> {
                out.writeByte(t.isEmpty() ? Tag.TAG_END : t.getElementType());
                out.writeInt(t.size());
                for (Tag e : t) writePayload(e, out);
            }
            case CompoundTag t -> {
                for (String k : t.getAllKeys()) {
                    Tag e = t.get(k);
                    out.writeByte(e.getId());
                    out.writeUTF(k);
                    writePayload(e, out);
                }
                out.writeByte(Tag.TAG_END);
            }
            default -> { }
        }
    }

    private static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > Tag.MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity");
        switch (id) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new ByteArrayTag(a);
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                int n = in.readInt();
                List<Tag> l = new ArrayList<>(n);
                for (int i = 0; i < n; i++) l.add(readPayload(type, in, depth + 1));
                return new ListTag(l, type);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String k = in.readUTF();
                    c.put(k, readPayload(t, in, depth + 1));
                }
                return c;
            }
            default: throw new IOException("Invalid tag id: " + id);
        }
    }
}
