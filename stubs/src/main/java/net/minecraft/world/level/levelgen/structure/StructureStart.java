// Stand-in for Minecraft's StructureStart: a placed structure (never valid here).
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart();

    public boolean isValid() {
        return false;
    }
}
