package com.raldatia.elitetensura.record.bonus;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Adds a permanent attribute modifier to the holder of a record. The modifier id is derived from
 * the record id and the attribute, so applying it again replaces rather than stacks.
 */
public record AttributeRecordBonus(ResourceLocation attributeId, AttributeModifier.Operation operation,
                                   double value) implements RecordBonus {

    public static final String TYPE_ID = "attribute";

    @Override
    public String getType() { return TYPE_ID; }

    private ResourceLocation modifierId(String recordId) {
        return RecordBonus.modKey(recordId, attributeId.getNamespace() + "_"
                + attributeId.getPath().replace('/', '_').replace('.', '_') + "_" + operation.getSerializedName());
    }

    private AttributeInstance instance(ServerPlayer player) {
        return BuiltInRegistries.ATTRIBUTE.getHolder(attributeId).map(player::getAttribute).orElse(null);
    }

    @Override
    public void apply(ServerPlayer player, String recordId) {
        AttributeInstance attr = instance(player);
        // An attribute unknown to the registry or absent on the player is skipped.
        if (attr == null) return;
        attr.addOrReplacePermanentModifier(new AttributeModifier(modifierId(recordId), value, operation));
    }

    @Override
    public void remove(ServerPlayer player, String recordId) {
        AttributeInstance attr = instance(player);
        if (attr == null) return;
        attr.removeModifier(modifierId(recordId));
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

    @Override
    public String describe() {
        String amount = operation == AttributeModifier.Operation.ADD_VALUE
                ? String.valueOf(value) : (value * 100) + "%";
        return (value >= 0 ? "+" : "") + amount + " " + attributeId.getPath();
    }

    /** "operation" defaults to add_value. */
    public static RecordBonus fromJson(JsonObject json) {
        AttributeModifier.Operation op = json.has("operation")
                ? AttributeModifier.Operation.byName(json.get("operation").getAsString())
                : AttributeModifier.Operation.ADD_VALUE;
        return new AttributeRecordBonus(ResourceLocation.parse(json.get("attribute").getAsString()),
                op, json.get("value").getAsDouble());
    }
}
