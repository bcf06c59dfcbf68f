// Stand-in for Minecraft's Packet: a network packet (never actually sent).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
