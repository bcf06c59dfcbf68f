// Stand-in for Minecraft's LongArrayTag: an NBT long array.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    private long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    public long[] getAsArray() { return data; }

    public int size() { return data.length; }

    @Override
    public byte getId() { return TAG_LONG_ARRAY; }

    @Override
    public Tag copy() { return new LongArrayTag(data.clone()); }

    @Override
    public boolean equals(Object o) { return o instanceof LongArrayTag a && Arrays.equals(a.data, data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }

    /**
     * Prints plain numbers; Minecraft's form also suffixes each element with L.
     */
    @Override
    public String toString() { return "[L;" + Arrays.toString(data).replaceAll("[\\[\\] ]", "") + "]"; }
}
