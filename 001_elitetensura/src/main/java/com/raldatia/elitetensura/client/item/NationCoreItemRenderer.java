/*
 * Renders nation core items with the fixed-path GeckoLib model, and adds the auto-glowing layer
 * over the base render.
 */
package com.raldatia.elitetensura.client.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class NationCoreItemRenderer extends GeoItemRenderer {
    public NationCoreItemRenderer() {
        super(new NationCoreItemModel());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
