// Stand-in for Minecraft's EntityType: an entity type with its factory.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
