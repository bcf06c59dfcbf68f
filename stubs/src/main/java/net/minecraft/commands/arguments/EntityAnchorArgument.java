// Stand-in for Minecraft's EntityAnchorArgument: feet or eyes of an entity.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's class, this is not an argument type and cannot parse anchors.
 */
public class EntityAnchorArgument {
    public enum Anchor {
        FEET("feet"), EYES("eyes");

        private final String name;

        Anchor(String name) { this.name = name; }

        public Vec3 apply(Entity e) {
            return this == EYES ? new Vec3(e.getX(), e.getEyeY(), e.getZ()) : e.position();
        }

        public static Anchor getByName(String n) {
            for (Anchor a : values()) if (a.name.equals(n)) return a;
            return null;
        }
    }
}
