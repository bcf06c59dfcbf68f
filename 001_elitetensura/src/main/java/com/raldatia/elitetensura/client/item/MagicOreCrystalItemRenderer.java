/*
 * Renders magic ore crystal items with the name-driven GeckoLib model, and adds the auto-glowing
 * layer on top of the base render.
 */
package com.raldatia.elitetensura.client.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class MagicOreCrystalItemRenderer extends GeoItemRenderer {
    public MagicOreCrystalItemRenderer() {
        super(new MagicOreCrystalItemModel());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
