// Stand-in for Minecraft's Direction: the six block faces with their steps, axes and rotations.
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/**
 * Each face stores its opposite's ordinal, a horizontal index, its axis, sign and unit step;
 * getOpposite indexes values() with that ordinal, so DOWN's 1 gives UP.
 */
public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, Axis.Y, AxisDirection.NEGATIVE, 0, -1, 0),
    UP(1, 0, -1, Axis.Y, AxisDirection.POSITIVE, 0, 1, 0),
    NORTH(2, 3, 2, Axis.Z, AxisDirection.NEGATIVE, 0, 0, -1),
    SOUTH(3, 2, 0, Axis.Z, AxisDirection.POSITIVE, 0, 0, 1),
    WEST(4, 5, 1, Axis.X, AxisDirection.NEGATIVE, -1, 0, 0),
    EAST(5, 4, 3, Axis.X, AxisDirection.POSITIVE, 1, 0, 0);

    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final Axis axis;
    private final AxisDirection axisDirection;
    private final Vec3i normal;

    Direction(int data3d, int opposite, int data2d, Axis axis, AxisDirection dir, int x, int y, int z) {
        this.data3d = data3d;
        this.oppositeIndex = opposite;
        this.data2d = data2d;
        this.axis = axis;
        this.axisDirection = dir;
        this.normal = new Vec3i(x, y, z);
    }

    public static final Direction[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    public Direction getOpposite() { return values()[oppositeIndex]; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public static Direction byName(String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }

    public static Direction getRandom(RandomSource r) { return values()[r.nextInt(6)]; }

    @Override
    public String getSerializedName() { return getName(); }

    @Override
    public String toString() { return getName(); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        public String getName() { return name().toLowerCase(Locale.ROOT); }
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }

        @Override
        public String getSerializedName() { return getName(); }
    }

    public enum AxisDirection {
        POSITIVE(1), NEGATIVE(-1);

        private final int step;

        AxisDirection(int step) { this.step = step; }

        public AxisDirection opposite() { return this == POSITIVE ? NEGATIVE : POSITIVE; }
    }

    public enum Plane {
        HORIZONTAL, VERTICAL;

        public java.util.stream.Stream<Direction> stream() {
            // Horizontal faces stream here as SOUTH, WEST, NORTH, EAST, unlike Minecraft, whose
            // horizontal plane yields NORTH, EAST, SOUTH, WEST.
            return this == HORIZONTAL ? java.util.Arrays.stream(HORIZONTALS) : java.util.stream.Stream.of(UP, DOWN);
        }
    }
}
