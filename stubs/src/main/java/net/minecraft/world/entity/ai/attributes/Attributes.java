// Stand-in for Minecraft's Attributes: vanilla attribute holders.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
