/*
 * Turns one JSON bonus entry into an attribute modifier on the player and back. The registry calls
 * fromJson, and toJson writes the same keys that fromJson reads. Both apply and remove build the
 * modifier id from the source id, so they must receive the same source for remove to find what
 * apply placed.
 */
package com.raldatia.elitetensura.title.bonus.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.utils.bonus.AttributeBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Adds a permanent attribute modifier while the title or synergy is active.
 */
public final class AttributeBonus implements TitleBonus {

    public static final String TYPE_ID = "attribute";

    private final ResourceLocation attributeId;
    private final AttributeModifier.Operation operation;
    private final double value;

    public AttributeBonus(ResourceLocation attributeId, AttributeModifier.Operation operation, double value) {
        this.attributeId = attributeId;
        this.operation = operation;
        this.value = value;
    }

    /**
     * getAttribute is an alias of getAttributeId, as getAmount is of getValue; each pair reads the
     * same field.
     */
    public ResourceLocation getAttributeId() { return attributeId; }

    public ResourceLocation getAttribute() { return attributeId; }

    public AttributeModifier.Operation getOperation() { return operation; }

    public double getValue() { return value; }

    public double getAmount() { return value; }

    @Override
    public String getType() { return TYPE_ID; }

    /** The modifier id names the source, the attribute and the operation. */
    private ResourceLocation modifierId(String sourceId) {
        // The same source, attribute and operation always give the same id, which is how remove
        // finds the modifier that apply placed.
        return TitleBonus.modKey(sourceId, AttributeBonusSupport.modifierSuffix(attributeId, operation));
    }

    /** An attribute the player does not carry (or an unknown id) is skipped. */
    @Override
    public void apply(ServerPlayer player, String sourceId) {
        AttributeBonusSupport.addAttributeBonus(player, modifierId(sourceId), attributeId, value, operation, "AttributeBonus", false);
    }

    @Override
    public void remove(ServerPlayer player, String sourceId) {
        AttributeBonusSupport.removeAttributeBonusClampHealth(player, modifierId(sourceId), attributeId, "AttributeBonus");
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("attribute", attributeId.toString());
        // The operation is written under its serialized name, the form that fromJson passes to
        // byName when it reads the entry back.
        json.addProperty("operation", operation.getSerializedName());
        json.addProperty("value", value);
        return json;
    }

    /** "operation" defaults to add_value. */
    public static AttributeBonus fromJson(JsonObject json) {
        AttributeModifier.Operation op = json.has("operation")
                ? AttributeModifier.Operation.byName(json.get("operation").getAsString())
                : AttributeModifier.Operation.ADD_VALUE;
        // Only "operation" is optional. A missing "attribute" or "value" makes Gson's get return
        // null and the following call throw, so the entry fails instead of being skipped by the
        // registry.
        return new AttributeBonus(ResourceLocation.parse(json.get("attribute").getAsString()),
                op, json.get("value").getAsDouble());
    }
}
