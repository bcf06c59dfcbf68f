package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedKatanaItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * GeckoLib renderer for the aetherforged katana, with an auto-glowing emissive layer.
 */
public class AetherforgedKatanaRenderer extends GeoItemRenderer<AetherforgedKatanaItem> {
    public AetherforgedKatanaRenderer() {
        super(new AetherforgedKatanaModel());
        // The glowing layer renders over the base katana model and reads resources through this
        // renderer.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
