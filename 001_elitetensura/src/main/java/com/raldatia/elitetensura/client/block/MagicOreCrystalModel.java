/*
 * Builds each crystal's asset locations from its getModelName result on every call, so crystals
 * reporting different names render different assets. A name N maps to geo/N.geo.json,
 * textures/block/N.png and animations/N.animation.json.
 */
package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.block.MagicOreCrystalBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves a magic ore crystal's geo, texture, and animation resources from the name reported by
 * {@link MagicOreCrystalBlockEntity#getModelName}.
 *
 * @see MagicOreCrystalBlockEntity
 */
public class MagicOreCrystalModel extends GeoModel<MagicOreCrystalBlockEntity> {

    @Override
    public ResourceLocation getModelResource(MagicOreCrystalBlockEntity crystalEntity) {
        // No cache: a change in the reported name takes effect on the next lookup.
        return elitetensuraResource("geo/" + crystalEntity.getModelName() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MagicOreCrystalBlockEntity crystalEntity) {
        return elitetensuraResource("textures/block/" + crystalEntity.getModelName() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(MagicOreCrystalBlockEntity crystalEntity) {
        return elitetensuraResource("animations/" + crystalEntity.getModelName() + ".animation.json");
    }

    private static ResourceLocation elitetensuraResource(String path) {
        // Puts every generated path in the elitetensura namespace.
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
