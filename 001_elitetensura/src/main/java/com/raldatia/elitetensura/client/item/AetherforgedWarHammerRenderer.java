package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedWarHammerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * GeckoLib renderer for the aetherforged war hammer, with an auto-glowing emissive layer.
 */
public class AetherforgedWarHammerRenderer extends GeoItemRenderer<AetherforgedWarHammerItem> {
    public AetherforgedWarHammerRenderer() {
        super(new AetherforgedWarHammerModel());
        // The emissive layer draws over the base hammer model and takes its resources from this
        // renderer's model.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
