package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedGauntletsItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * GeckoLib renderer for the aetherforged gauntlets, with an auto-glowing emissive layer.
 */
public class AetherforgedGauntletsRenderer extends GeoItemRenderer<AetherforgedGauntletsItem> {
    public AetherforgedGauntletsRenderer() {
        super(new AetherforgedGauntletsModel());
        // The emissive layer draws on top of the base model and uses this renderer's model for its
        // resources.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
