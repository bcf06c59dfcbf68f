package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AstralEdgeSwordItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * GeckoLib renderer for the astral edge sword, with an auto-glowing emissive layer.
 */
public class AstralEdgeSwordRenderer extends GeoItemRenderer<AstralEdgeSwordItem> {
    public AstralEdgeSwordRenderer() {
        super(new AstralEdgeSwordModel());
        // The glowing layer renders over the base sword model and reads resources through this
        // renderer's model.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
