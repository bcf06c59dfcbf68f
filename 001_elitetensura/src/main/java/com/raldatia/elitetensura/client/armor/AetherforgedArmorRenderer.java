/*
 * GeckoLib armor renderer for the aetherforged set, using a DefaultedArmorGeoModel keyed by
 * elitetensura:aetherforged and calling setAndUpdate on that set's armor texture each time one is
 * constructed.
 */
package com.raldatia.elitetensura.client.armor;

import io.github.manasmods.tensura.client.armor.DefaultedArmorGeoModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.texture.AnimatableTexture;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class AetherforgedArmorRenderer extends GeoArmorRenderer {
    public AetherforgedArmorRenderer() {
        super(new DefaultedArmorGeoModel(ResourceLocation.fromNamespaceAndPath("elitetensura", "aetherforged")));
        AnimatableTexture.setAndUpdate(ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/models/armor/aetherforged.png"));
    }
}
