// Stand-in for GeckoLib's AutoGlowingGeoLayer: the emissive-texture layer (does nothing).
package software.bernie.geckolib.renderer.layer;

import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    protected RenderType getRenderType(T animatable) {
        // Null here, whereas GeckoLib returns an emissive render type.
        return null;
    }
}
