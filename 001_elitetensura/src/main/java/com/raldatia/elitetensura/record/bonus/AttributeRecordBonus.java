package com.raldatia.elitetensura.record.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.bonus.impl.AttributeBonus;
import com.raldatia.elitetensura.utils.bonus.AttributeBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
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
        return RecordBonus.modKey(recordId, AttributeBonusSupport.modifierSuffix(attributeId, operation));
    }

    /** An attribute unknown to the registry or absent on the player is skipped. */
    @Override
    public void apply(ServerPlayer player, String recordId) {
        AttributeBonusSupport.addAttributeBonus(player, modifierId(recordId), attributeId, value, operation, "AttributeRecordBonus", false);
    }

    @Override
    public void remove(ServerPlayer player, String recordId) {
        AttributeBonusSupport.removeAttributeBonusClampHealth(player, modifierId(recordId), attributeId, "AttributeRecordBonus");
    }

    /** The same JSON shape as a title's attribute bonus. */
    @Override
    public JsonObject toJson() {
        return new AttributeBonus(attributeId, operation, value).toJson();
    }

    @Override
    public String describe() {
        String amount = operation == AttributeModifier.Operation.ADD_VALUE
                ? String.valueOf(value) : (value * 100) + "%";
        return (value >= 0 ? "+" : "") + amount + " " + attributeId.getPath();
    }

    /** "operation" defaults to add_value. */
    public static RecordBonus fromJson(JsonObject json) {
        AttributeBonus bonus = AttributeBonus.fromJson(json);
        return new AttributeRecordBonus(bonus.getAttributeId(), bonus.getOperation(), bonus.getValue());
    }
}
