// Stand-in for Tensura's DefaultedHumanoidLayerModel: a GeckoLib layer model with default asset paths.
package io.github.manasmods.tensura.client.layer.template;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedItemGeoModel;

public class DefaultedHumanoidLayerModel<T extends GeoAnimatable> extends DefaultedItemGeoModel<T> {
    public DefaultedHumanoidLayerModel(ResourceLocation assetSubpath) {
        super(assetSubpath);
    }
}
