// Stand-in for Minecraft's AttributeInstance: an attribute value with modifiers that add up.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
