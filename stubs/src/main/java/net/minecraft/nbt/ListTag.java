// Stand-in for Minecraft's ListTag: an NBT list of same-typed tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), TAG_END); }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public byte getId() { return TAG_LIST; }

    public int getElementType() { return type; }

    private boolean accept(Tag t) {
        if (t.getId() == TAG_END) return false;
        if (type == TAG_END || list.isEmpty()) {
            type = t.getId();
            return true;
        }
        return type == t.getId();
    }

    @Override
    public Tag get(int i) { return list.get(i); }

    @Override
    public int size() { return list.size(); }

    @Override
    public Tag set(int i, Tag t) {
        if (!accept(t)) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        return list.set(i, t);
    }

    @Override
    public void add(int i, Tag t) {
        if (!accept(t)) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        list.add(i, t);
    }

    @Override
    public Tag remove(int i) { return list.remove(i); }

    public boolean addTag(int i, Tag t) {
        if (!accept(t)) return false;
        list.add(i, t);
        return true;
    }

    public CompoundTag getCompound(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof ListTag l ? l : new ListTag(); }
    public String getString(int i) {
        if (i < 0 || i >= list.size()) return "";
        Tag t = list.get(i);
        return t instanceof StringTag ? t.getAsString() : t.toString();
    }
    private NumericTag num(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n : null; }
    /**
     * Converts any numeric element, where Minecraft's ListTag returns 0 unless the element is of
     * the exact type asked for, such as an IntTag for getInt.
     */
    public int getInt(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsInt(); }
    public short getShort(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsShort(); }
    public long getLong(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsLong(); }
    public double getDouble(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsDouble(); }
    public float getFloat(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsFloat(); }
    public int[] getIntArray(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof IntArrayTag a ? a.getAsArray() : new int[0]; }

    @Override
    public ListTag copy() {
        List<Tag> l = new ArrayList<>();
        for (Tag t : list) l.add(t.copy());
        return new ListTag(l, type);
    }

    @Override
    public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }

    @Override
    public int hashCode() { return list.hashCode(); }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (Tag t : list) {
            if (sb.length() > 1) sb.append(',');
            sb.append(t);
        }
        return sb.append(']').toString();
    }
}
