// Stand-in for Minecraft's FluidState: a plain (always empty) fluid state.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean isEmpty() {
        return true;
    }

    public int getAmount() {
        return 0;
    }

    public boolean is(net.minecraft.tags.TagKey<?> tag) {
        return false;
    }
}
