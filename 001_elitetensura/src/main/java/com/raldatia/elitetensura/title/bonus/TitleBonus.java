package com.raldatia.elitetensura.title.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.utils.bonus.AttributeBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * A passive effect a title or synergy gives while it is equipped or active.
 */
@PublicApi
public interface TitleBonus {

    /** The JSON "type" this bonus is registered under in {@link TitleBonusRegistry}. */
    String getType();

    /**
     * @param sourceId id of the title, or "synergy.&lt;id&gt;" for a synergy; apply and remove
     *                 must be given the same source
     */
    void apply(ServerPlayer player, String sourceId);

    void remove(ServerPlayer player, String sourceId);

    JsonObject toJson();

    /**
     * Key of the modifier a bonus places for a source. Colons and slashes become underscores so
     * the source forms a single path segment.
     */
    static ResourceLocation modKey(String sourceId, String suffix) {
        String safeSource = AttributeBonusSupport.sanitizeId(sourceId);
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "title/" + safeSource + "/" + suffix);
    }
}
