package com.raldatia.elitetensura.record.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

@PublicApi
public interface RecordBonus {

    String getType();

    /**
     * @param recordId id of the record the bonus belongs to
     */
    void apply(ServerPlayer player, String recordId);

    void remove(ServerPlayer player, String recordId);

    JsonObject toJson();

    String describe();

    /**
     * Colons and slashes both become underscores, so "minecraft:dragon/kill" with suffix "health"
     * gives elitetensura:record/minecraft_dragon_kill/health.
     */
    static ResourceLocation modKey(String recordId, String suffix) {
        // colons and slashes in the record id become underscores so it forms a single path segment
        String safeRecord = recordId.replace(':', '_').replace('/', '_');
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "record/" + safeRecord + "/" + suffix);
    }
}
