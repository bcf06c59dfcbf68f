package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.forge.block.ForgeStationBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves a forge station's geo, texture, and animation resources based on the station's
 * material tier.
 *
 * <p>Each tier has its own assets; this model picks the right file from the block entity's
 * current tier and falls back to the basic station.
 *
 * @see ForgeStationRenderer
 * @see ForgeStationBlockEntity
 */
public class ForgeStationModel extends GeoModel<ForgeStationBlockEntity> {

    @Override
    public ResourceLocation getModelResource(ForgeStationBlockEntity stationEntity) {
        // The tier is read on every call, so a tier change switches all three files at once. Each
        // tier name needs its geo, texture and animation file.
        return elitetensuraResource("geo/" + stationName(stationEntity) + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ForgeStationBlockEntity stationEntity) {
        return elitetensuraResource("textures/block/" + stationName(stationEntity) + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(ForgeStationBlockEntity stationEntity) {
        return elitetensuraResource("animations/" + stationName(stationEntity) + ".animation.json");
    }

    /**
     * Any tier without its own case, basic included, maps to forge_station_basic. A null tier
     * throws NullPointerException here. MYTHRIL, for example, gives
     * geo/forge_station_mythril.geo.json.
     */
    private static String stationName(ForgeStationBlockEntity stationEntity) {
        return switch (stationEntity.getTier()) {
            case MAGISTEEL -> "forge_station_magisteel";
            case MYTHRIL -> "forge_station_mythril";
            case DRAGONFORGE -> "forge_station_dragonforge";
            default -> "forge_station_basic";
        };
    }

    private static ResourceLocation elitetensuraResource(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
