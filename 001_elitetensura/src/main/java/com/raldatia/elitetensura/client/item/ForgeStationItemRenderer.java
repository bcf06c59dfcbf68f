/*
 * Renders forge station items through GeckoLib with the tier-aware item model, and adds GeckoLib's
 * auto-glowing layer over the base render.
 */
package com.raldatia.elitetensura.client.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ForgeStationItemRenderer extends GeoItemRenderer {
    public ForgeStationItemRenderer() {
        super(new ForgeStationItemModel());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
