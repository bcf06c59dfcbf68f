// Stand-in for Minecraft's Entity: an entity with id, position, level and tags.
package net.minecraft.world.entity;

public abstract class Entity {
}
