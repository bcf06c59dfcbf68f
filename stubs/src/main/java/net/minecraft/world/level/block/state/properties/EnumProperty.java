// Stand-in for Minecraft's EnumProperty: an enum block state property.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
}
