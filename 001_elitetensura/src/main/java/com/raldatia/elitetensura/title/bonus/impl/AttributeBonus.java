package com.raldatia.elitetensura.title.bonus.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.bonus.TitleBonus;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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

    public ResourceLocation getAttributeId() { return attributeId; }

    public ResourceLocation getAttribute() { return attributeId; }

    public AttributeModifier.Operation getOperation() { return operation; }

    public double getValue() { return value; }

    public double getAmount() { return value; }

    @Override
    public String getType() { return TYPE_ID; }

    /**
     * The modifier id names the source, the attribute and the operation, so two bonuses of one
     * title on the same attribute with different operations do not replace each other.
     */
    private ResourceLocation modifierId(String sourceId) {
        return TitleBonus.modKey(sourceId, attributeId.getNamespace() + "_"
                + attributeId.getPath().replace('/', '_').replace('.', '_') + "_" + operation.getSerializedName());
    }

    private AttributeInstance instance(ServerPlayer player) {
        return BuiltInRegistries.ATTRIBUTE.getHolder(attributeId).map(player::getAttribute).orElse(null);
    }

    @Override
    public void apply(ServerPlayer player, String sourceId) {
        AttributeInstance attr = instance(player);
        // An attribute the player does not carry (or an unknown id) is skipped.
        if (attr == null) return;
        attr.addOrReplacePermanentModifier(new AttributeModifier(modifierId(sourceId), value, operation));
    }

    @Override
    public void remove(ServerPlayer player, String sourceId) {
        AttributeInstance attr = instance(player);
        if (attr == null) return;
        attr.removeModifier(modifierId(sourceId));
        // Dropping max health must not leave the player above the new maximum.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("attribute", attributeId.toString());
        json.addProperty("operation", operation.getSerializedName());
        json.addProperty("value", value);
        return json;
    }

    /** "operation" defaults to add_value. */
    public static AttributeBonus fromJson(JsonObject json) {
        AttributeModifier.Operation op = json.has("operation")
                ? AttributeModifier.Operation.byName(json.get("operation").getAsString())
                : AttributeModifier.Operation.ADD_VALUE;
        return new AttributeBonus(ResourceLocation.parse(json.get("attribute").getAsString()),
                op, json.get("value").getAsDouble());
    }
}
