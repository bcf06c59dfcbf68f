// Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable shared by all instances (items).
package software.bernie.geckolib.animatable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }

    /**
     * Ignored here, while GeckoLib syncs and plays the named animation for that instance.
     */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
    }

    default void stopTriggeredAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
    }

    default void createGeoRenderer(java.util.function.Consumer<software.bernie.geckolib.animatable.client.GeoRenderProvider> consumer) {
    }

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        return 0;
    }
}
