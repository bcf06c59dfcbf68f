// Stand-in for Minecraft's Attribute: an attribute with default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
