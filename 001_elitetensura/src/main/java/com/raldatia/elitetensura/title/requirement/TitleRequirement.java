package com.raldatia.elitetensura.title.requirement;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;

/**
 * A condition a player must meet before a title is granted by requirement evaluation.
 */
@PublicApi
public interface TitleRequirement {

    boolean isMet(ServerPlayer player);

    /** The JSON "type" this requirement is registered under in {@link TitleRequirementRegistry}. */
    String getType();

    String describe();

    /** The result carries a "type" property matching a registered key. */
    JsonObject toJson();
}
