/*
 * Renders the void edge sword with its fixed GeckoLib model, and adds the auto-glowing layer over
 * the base render.
 */
package com.raldatia.elitetensura.client.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class VoidEdgeSwordRenderer extends GeoItemRenderer {
    public VoidEdgeSwordRenderer() {
        super(new VoidEdgeSwordModel());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
