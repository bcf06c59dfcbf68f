/*
 * Contract for a record requirement: test checks a player, describe gives its text, and toJson
 * serializes it.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.server.level.ServerPlayer;

@PublicApi
public interface RecordCondition {
    boolean test(ServerPlayer player);
    String describe();
    JsonObject toJson();
}
