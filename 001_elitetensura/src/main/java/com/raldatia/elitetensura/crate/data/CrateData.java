package com.raldatia.elitetensura.crate.data;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** A loot crate: its id, shown name, the key item that opens it and its weighted rewards. */
public record CrateData(String id, String displayName, ResourceLocation keyItemId, List<CrateReward> rewards) {

    public CrateData {
        rewards = List.copyOf(rewards);
    }

    public static CrateData of(String id, String displayName, ResourceLocation keyItemId, List<CrateReward> rewards) {
        return new CrateData(id, displayName, keyItemId, rewards);
    }
}
