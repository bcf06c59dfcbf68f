// Stand-in for Minecraft's EntityAttachments: attachment points of an entity, derived from its size.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class EntityAttachments {
    private final float width;
    private final float height;

    public EntityAttachments(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The point for the attachment relative to the entity's feet; only index 0 exists. */
    @Nullable
    public Vec3 getNullable(EntityAttachment attachment, int index, float yRot) {
        if (index != 0) return null;
        return switch (attachment) {
            case PASSENGER, NAME_TAG -> new Vec3(0, height, 0);
            case VEHICLE -> Vec3.ZERO;
            case WARDEN_CHEST -> new Vec3(0, height / 2.0, 0);
        };
    }

    public Vec3 get(EntityAttachment attachment, int index, float yRot) {
        Vec3 v = getNullable(attachment, index, yRot);
        return v == null ? Vec3.ZERO : v;
    }
}
