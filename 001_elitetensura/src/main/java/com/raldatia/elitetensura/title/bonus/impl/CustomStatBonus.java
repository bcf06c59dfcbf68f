/*
 * Carries a stat bonus as plain data that is parsed from and written to JSON under the custom_stat
 * type. Its apply and remove have empty bodies, so equipping or removing a title changes no player
 * state through this bonus.
 */
package com.raldatia.elitetensura.title.bonus.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.bonus.TitleBonus;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * A bonus to a mod-defined stat that is not a vanilla attribute. Nothing reads such a stat, so
 * applying and removing it place nothing; it is described and synced with its title.
 */
public final class CustomStatBonus implements TitleBonus {

    public static final String TYPE_ID = "custom_stat";

    /**
     * The operation is written to JSON in lower case, as "add" or "multiply". fromJson upper-cases
     * it before valueOf, so any casing reads back.
     */
    public enum Operation { ADD, MULTIPLY }

    private final ResourceLocation statId;
    private final Operation operation;
    private final double value;

    public CustomStatBonus(ResourceLocation statId, Operation operation, double value) {
        this.statId = statId;
        this.operation = operation;
        this.value = value;
    }

    /**
     * getStat and getAmount are aliases of getStatId and getValue.
     */
    public ResourceLocation getStatId() { return statId; }

    public ResourceLocation getStat() { return statId; }

    public Operation getOperation() { return operation; }

    public double getValue() { return value; }

    public double getAmount() { return value; }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public void apply(ServerPlayer player, String sourceId) { }

    @Override
    public void remove(ServerPlayer player, String sourceId) { }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("stat", statId.toString());
        json.addProperty("operation", operation.name().toLowerCase(Locale.ROOT));
        json.addProperty("value", value);
        return json;
    }

    public static CustomStatBonus fromJson(JsonObject json) {
        // The case conversion uses Locale.ROOT, so parsing does not depend on the server's locale.
        // A name other than add or multiply makes valueOf throw IllegalArgumentException, and a
        // missing "stat" or "value" throws as well.
        Operation op = json.has("operation")
                ? Operation.valueOf(json.get("operation").getAsString().toUpperCase(Locale.ROOT))
                : Operation.ADD;
        return new CustomStatBonus(ResourceLocation.parse(json.get("stat").getAsString()),
                op, json.get("value").getAsDouble());
    }
}
