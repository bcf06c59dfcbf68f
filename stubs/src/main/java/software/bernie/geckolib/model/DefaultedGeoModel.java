// Stand-in for GeckoLib's DefaultedGeoModel: derives file paths from one asset id and a subtype folder.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Builds model, texture and animation paths from one id: mymod:sword with subtype item gives
 * mymod:geo/item/sword.geo.json. subtype() runs in the constructor, before subclass fields are
 * set.
 */
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private ResourceLocation modelPath;
    private ResourceLocation texturePath;
    private ResourceLocation animationsPath;

    protected DefaultedGeoModel(ResourceLocation assetSubpath) {
        withAltModel(assetSubpath);
        withAltTexture(assetSubpath);
        withAltAnimations(assetSubpath);
    }

    protected abstract String subtype();

    public DefaultedGeoModel<T> withAltModel(ResourceLocation altPath) {
        modelPath = ResourceLocation.fromNamespaceAndPath(altPath.getNamespace(), "geo/" + subtype() + "/" + altPath.getPath() + ".geo.json");
        return this;
    }

    public DefaultedGeoModel<T> withAltTexture(ResourceLocation altPath) {
        texturePath = ResourceLocation.fromNamespaceAndPath(altPath.getNamespace(), "textures/" + subtype() + "/" + altPath.getPath() + ".png");
        return this;
    }

    public DefaultedGeoModel<T> withAltAnimations(ResourceLocation altPath) {
        animationsPath = ResourceLocation.fromNamespaceAndPath(altPath.getNamespace(), "animations/" + subtype() + "/" + altPath.getPath() + ".animation.json");
        return this;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return modelPath;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texturePath;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animationsPath;
    }
}
