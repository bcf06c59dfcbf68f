// Stand-in for Minecraft's LookControl: plain look control.
package net.minecraft.world.entity.ai.control;

public class LookControl {
    public void setLookAt(net.minecraft.world.entity.Entity entity, float yMax, float xMax) {
    }

    public void setLookAt(double x, double y, double z) {
    }
}
