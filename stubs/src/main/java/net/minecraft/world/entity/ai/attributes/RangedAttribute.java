// Stand-in for Minecraft's RangedAttribute: an attribute with bounds.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
}
