// Stand-in for Tensura's DefaultedArmorGeoModel: a GeckoLib armor model with default asset paths.
package io.github.manasmods.tensura.client.armor;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedItemGeoModel;

public class DefaultedArmorGeoModel<T extends GeoAnimatable> extends DefaultedItemGeoModel<T> {
    public DefaultedArmorGeoModel(ResourceLocation assetSubpath) {
        super(assetSubpath);
    }
}
