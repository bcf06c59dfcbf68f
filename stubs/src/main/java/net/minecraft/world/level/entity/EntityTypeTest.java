// Stand-in for Minecraft's EntityTypeTest: a typed cast test.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    T tryCast(B value);
}
