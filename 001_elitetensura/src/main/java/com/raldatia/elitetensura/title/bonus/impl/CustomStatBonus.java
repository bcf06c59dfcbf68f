package com.raldatia.elitetensura.title.bonus.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.bonus.TitleBonus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * A bonus to a mod-defined stat that is not a vanilla attribute. Active contributions are kept per
 * player and source; {@link #getStatValue} folds them onto a base value (all ADDs, then each
 * MULTIPLY factor).
 */
public final class CustomStatBonus implements TitleBonus {

    public static final String TYPE_ID = "custom_stat";

    public enum Operation { ADD, MULTIPLY }

    /** player → stat → source → bonus; held in memory, rebuilt when bonuses are reapplied. */
    private static final Map<UUID, Map<ResourceLocation, Map<String, CustomStatBonus>>> active = new ConcurrentHashMap<>();

    private final ResourceLocation statId;
    private final Operation operation;
    private final double value;

    public CustomStatBonus(ResourceLocation statId, Operation operation, double value) {
        this.statId = statId;
        this.operation = operation;
        this.value = value;
    }

    public ResourceLocation getStatId() { return statId; }

    public ResourceLocation getStat() { return statId; }

    public Operation getOperation() { return operation; }

    public double getValue() { return value; }

    public double getAmount() { return value; }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public void apply(ServerPlayer player, String sourceId) {
        active.computeIfAbsent(player.getUUID(), u -> new HashMap<>())
                .computeIfAbsent(statId, s -> new HashMap<>())
                .put(sourceId, this);
    }

    @Override
    public void remove(ServerPlayer player, String sourceId) {
        Map<ResourceLocation, Map<String, CustomStatBonus>> stats = active.get(player.getUUID());
        if (stats == null) return;
        Map<String, CustomStatBonus> sources = stats.get(statId);
        if (sources == null) return;
        sources.remove(sourceId);
        if (sources.isEmpty()) stats.remove(statId);
        if (stats.isEmpty()) active.remove(player.getUUID());
    }

    /** The stat after every active custom-stat bonus of the player: (base + adds) × factors. */
    public static double getStatValue(ServerPlayer player, ResourceLocation statId, double base) {
        Map<ResourceLocation, Map<String, CustomStatBonus>> stats = active.get(player.getUUID());
        if (stats == null || !stats.containsKey(statId)) return base;
        double sum = base;
        double factor = 1.0;
        for (CustomStatBonus bonus : stats.get(statId).values()) {
            if (bonus.operation == Operation.ADD) sum += bonus.value;
            else factor *= bonus.value;
        }
        return sum * factor;
    }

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
        Operation op = json.has("operation")
                ? Operation.valueOf(json.get("operation").getAsString().toUpperCase(Locale.ROOT))
                : Operation.ADD;
        return new CustomStatBonus(ResourceLocation.parse(json.get("stat").getAsString()),
                op, json.get("value").getAsDouble());
    }
}
