// Stand-in for Minecraft's HolderOwner: who owns a set of holders.
package net.minecraft.core;

public interface HolderOwner<T> {
    default boolean canSerializeIn(HolderOwner<T> owner) { return owner == this; }
}
