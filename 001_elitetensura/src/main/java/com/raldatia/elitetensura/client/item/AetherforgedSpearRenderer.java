package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedSpearItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/** GeckoLib renderer for the aetherforged spear, with an auto-glowing emissive layer. */
public class AetherforgedSpearRenderer extends GeoItemRenderer<AetherforgedSpearItem> {
    public AetherforgedSpearRenderer() {
        super(new AetherforgedSpearModel());
        // The glow layer is drawn over the base spear model and uses this renderer's model.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
