// Stand-in for Minecraft's NbtAccounter: a size quota for NBT reads (unlimited here).
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }

    public static NbtAccounter create(long quota) { return new NbtAccounter(); }
}
