// Stand-in for GeckoLib's GeoRenderProvider: hands out custom item/armor renderers (client only).
package software.bernie.geckolib.animatable.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * By default supplies no armour model: getGeoArmorRenderer returns null.
 */
public interface GeoRenderProvider {
    default HumanoidModel<?> getGeoArmorRenderer(LivingEntity livingEntity, ItemStack itemStack,
                                                 EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return null;
    }
}
