// Stand-in for Minecraft's WorldBorder: a square border around the centre.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public boolean isWithinBounds(net.minecraft.core.BlockPos pos) {
        return Math.abs(pos.getX() - centerX) <= size / 2 && Math.abs(pos.getZ() - centerZ) <= size / 2;
    }

    public boolean isWithinBounds(double x, double z) {
        return Math.abs(x - centerX) <= size / 2 && Math.abs(z - centerZ) <= size / 2;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        // Only stores the size; Minecraft's setSize also notifies the border's listeners.
        this.size = size;
    }
}
