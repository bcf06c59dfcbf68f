// Stand-in for Minecraft's EndTag: the NBT end marker.
package net.minecraft.nbt;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    @Override
    public byte getId() { return TAG_END; }

    @Override
    public Tag copy() { return this; }

    @Override
    public String toString() { return "END"; }
}
