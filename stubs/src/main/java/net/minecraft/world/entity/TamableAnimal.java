// Stand-in for Minecraft's TamableAnimal: a tamable animal with an owner.
package net.minecraft.world.entity;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal implements OwnableEntity {
}
