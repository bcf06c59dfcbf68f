/*
 * Turns an attribute grant, read from JSON or built from values, into a permanent modifier on a
 * player and takes it off again. apply and remove both build the modifier id from the caller's key
 * plus the attribute, so the same key must be passed to both. toJson writes the same fields that
 * fromJson reads, and the operation name round-trips through AttributeBonusSupport.
 */
package com.raldatia.elitetensura.nation.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.utils.bonus.AttributeBonusSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Nation bonus type {@code "attribute"}: a permanent attribute modifier whose id is derived from
 * the grant key, so applying twice replaces and removing finds what was applied.
 */
public final class AttributeNationBonus implements NationBonus {

    public static final String TYPE = "attribute";

    private final ResourceLocation attribute;
    private final AttributeModifier.Operation operation;
    private final double amount;

    public AttributeNationBonus(ResourceLocation attribute, AttributeModifier.Operation operation, double amount) {
        this.attribute = attribute;
        this.operation = operation;
        this.amount = amount;
    }

    /** {@code {"type":"attribute","attribute":"minecraft:generic.armor","operation":"add_value","amount":2}} */
    public static AttributeNationBonus fromJson(JsonObject json) {
        // A missing "attribute" or "amount" member makes get return null, and the call then
        // throws. A missing "operation" falls back to "add_value".
        return new AttributeNationBonus(ResourceLocation.parse(json.get("attribute").getAsString()),
                AttributeBonusSupport.parseOperation(json.has("operation") ? json.get("operation").getAsString() : "add_value"),
                json.get("amount").getAsDouble());
    }

    /**
     * Appending the attribute keeps ids apart when one key grants several attributes. For example,
     * key "perk/a" with armor and with speed gives two different ids, while two grants of the same
     * attribute under one key share a single id.
     */
    private ResourceLocation modifierId(String key) {
        return NationBonus.modKey(TYPE, key + "/" + AttributeBonusSupport.sanitizeId(attribute.toString()));
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void apply(ServerPlayer player, String key) {
        // The attribute, amount and operation come from this bonus; only the key comes from the
        // caller, and it must match the key later given to remove.
        AttributeBonusSupport.addAttributeBonus(player, modifierId(key), attribute, amount, operation, "AttributeNationBonus", true);
    }

    @Override
    public void remove(ServerPlayer player, String key) {
        AttributeBonusSupport.removeAttributeBonus(player, modifierId(key), attribute, "AttributeNationBonus");
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE);
        json.addProperty("attribute", attribute.toString());
        json.addProperty("operation", AttributeBonusSupport.operationName(operation));
        json.addProperty("amount", amount);
        return json;
    }

    @Override
    public String describe() {
        return AttributeBonusSupport.describeBonus(attribute, operation, amount);
    }
}
