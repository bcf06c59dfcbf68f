/*
 * Renders the potential catalyst item with its fixed GeckoLib model and adds no glow layer.
 */
package com.raldatia.elitetensura.client.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PotentialCatalystRenderer extends GeoItemRenderer {
    public PotentialCatalystRenderer() {
        super(new PotentialCatalystModel());
    }
}
