// Stand-in for Minecraft's EntityRenderDispatcher: the camera and the renderers by entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Camera camera = new Camera();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public double distanceToSqr(Entity entity) {
        return camera.getPosition().distanceToSqr(entity.position());
    }

    public double distanceToSqr(double x, double y, double z) {
        return camera.getPosition().distanceToSqr(x, y, z);
    }

    public Quaternionf cameraOrientation() {
        return camera.rotation();
    }

    public void register(EntityType<?> type, EntityRenderer<?> renderer) {
        renderers.put(type, renderer);
    }

    /**
     * Looked up by entity type only, null if unregistered; Minecraft's picks a player's renderer
     * by skin model.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
