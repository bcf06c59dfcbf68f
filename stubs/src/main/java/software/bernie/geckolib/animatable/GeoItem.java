// Stand-in for GeckoLib's GeoItem: an animatable item.
package software.bernie.geckolib.animatable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface GeoItem extends SingletonGeoAnimatable {
    /**
     * Always 0 here, while GeckoLib gives each stack its own id.
     */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        return 0;
    }

    static long getId(ItemStack stack) {
        return 0;
    }
}
