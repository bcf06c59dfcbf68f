// Stand-in for GeckoLib's GeoModel: names the model, texture and animation files of an animatable.
package software.bernie.geckolib.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

import java.util.Optional;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final BakedGeoModel bakedModel = new BakedGeoModel();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        // Null here, while GeckoLib's gives a cutout render type for the texture.
        return null;
    }

    public Optional<GeoBone> getBone(String name) {
        // Always empty here, since no model is ever loaded.
        return bakedModel.getBone(name);
    }
}
