// Stand-in for Minecraft's MoveControl: plain move control.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public void setWantedPosition(double x, double y, double z, double speed) {
    }
}
