// Stand-in for Minecraft's PathNavigation: plain pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    public boolean moveTo(double x, double y, double z, double speed) {
        return false;
    }

    public boolean moveTo(Entity entity, double speed) {
        return false;
    }

    public void stop() {
    }

    public boolean isDone() {
        return true;
    }
}
