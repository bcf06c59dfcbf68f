/*
 * Draws the arena anchor block item with GeckoLib, using ArenaAnchorItemModel.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.tournament.ArenaAnchorBlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ArenaAnchorItemRenderer extends GeoItemRenderer<ArenaAnchorBlockItem> {
    public ArenaAnchorItemRenderer() {
        super(new ArenaAnchorItemModel());
        // Adds an emissive pass over the base model through GeckoLib's auto-glowing layer.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
