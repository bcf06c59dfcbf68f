/*
 * Adds, removes and describes attribute modifiers on server players, looking attributes up by id
 * in the built-in registry. Every add or remove first goes through getAttributeInstance, which
 * logs a warning tagged with the caller's source string and returns null when the id is unknown.
 * The id helpers build modifier ids in the elitetensura namespace. The remaining helpers turn
 * modifiers into display text and convert operations to and from strings.
 */
package com.raldatia.elitetensura.utils.bonus;

import com.raldatia.elitetensura.EliteTensuraAddon;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Helpers for bonuses that affect vanilla player attributes.
 */
public final class AttributeBonusSupport {
    private AttributeBonusSupport() {}

    @Nullable
    public static AttributeInstance getAttributeInstance(ServerPlayer player, ResourceLocation attributeId, String source) {
        Optional<Holder.Reference<Attribute>> attr = BuiltInRegistries.ATTRIBUTE.getHolder(attributeId);
        if (attr.isEmpty()) {
            EliteTensuraAddon.LOGGER.warn("[{}] Unknown attribute '{}'", source, attributeId);
            return null;
        }
        // getAttribute gives null when the player's attribute map lacks this attribute, so callers
        // must handle null from this path too.
        return player.getAttribute(attr.get());
    }

    public static void addAttributeBonus(ServerPlayer player, ResourceLocation modifierId, ResourceLocation attributeId, double amount, AttributeModifier.Operation operation, String source, boolean skipIfUnchanged) {
        AttributeInstance instance = getAttributeInstance(player, attributeId, source);
        if (instance == null) return;

        // Comparing amount and operation on the same id lets a caller reapply a bonus repeatedly
        // without replacing an identical modifier.
        if (skipIfUnchanged) {
            AttributeModifier existing = instance.getModifier(modifierId);
            if (existing != null && existing.amount() == amount && existing.operation() == operation) {
                return;
            }
        }

        // A modifier with the same id is replaced, so one id never stacks; permanent modifiers are
        // saved with the player.
        instance.addOrReplacePermanentModifier(new AttributeModifier(modifierId, amount, operation));
    }

    public static void removeAttributeBonus(ServerPlayer player, ResourceLocation modifierId, ResourceLocation attributeId, String source) {
        AttributeInstance instance = getAttributeInstance(player, attributeId, source);
        if (instance == null) return;
        instance.removeModifier(modifierId);
    }

    public static ResourceLocation buildBonusId(String namespace, String path, ResourceLocation attributeId) {
        // The namespace is fixed, and the namespace argument is joined to path with no separator:
        // ("bonus.", "ring", minecraft:generic.armor) gives
        // elitetensura:bonus.ring.minecraft.generic.armor.
        return ResourceLocation.fromNamespaceAndPath(
                "elitetensura",
                namespace + path + "." + attributeId.getNamespace() + "." + attributeId.getPath().replace('/', '.')
        );
    }

    /**
     * Names the attribute and the operation, for example minecraft_generic_armor_add_value, so two
     * bonuses of one source on the same attribute with different operations do not replace each other.
     */
    public static String modifierSuffix(ResourceLocation attributeId, AttributeModifier.Operation operation) {
        return attributeId.getNamespace() + "_" + attributeId.getPath().replace('/', '_').replace('.', '_')
                + "_" + operation.getSerializedName();
    }

    /** Removes the modifier; dropping max health must not leave the player above the new maximum. */
    public static void removeAttributeBonusClampHealth(ServerPlayer player, ResourceLocation modifierId, ResourceLocation attributeId, String source) {
        AttributeInstance instance = getAttributeInstance(player, attributeId, source);
        if (instance == null) return;
        instance.removeModifier(modifierId);
        // The check runs after removal so getMaxHealth already reflects the lowered maximum.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    public static String sanitizeId(String value) {
        return value.replace(':', '_').replace('/', '_');
    }

    public static String describeBonus(ResourceLocation attributeId, AttributeModifier.Operation operation, double amount) {
        // For generic.max_health with ADD_MULTIPLIED_BASE and 0.25 this yields "Max health: +25%
        // (base)". The path must be non-empty after stripping, since charAt(0) is read.
        String attrName = attributeId.getPath().replace("generic.", "").replace('_', ' ');
        attrName = Character.toUpperCase(attrName.charAt(0)) + attrName.substring(1);
        // Negative amounts get no sign because the number prints its own minus; percentages
        // truncate toward zero, so 0.29 shows as 28% because 0.29 * 100 is slightly below 29.
        String sign = amount < 0 ? "" : "+";
        String valueStr = switch (operation) {
            case ADD_VALUE -> sign + amount;
            case ADD_MULTIPLIED_BASE -> sign + (int)(amount * 100) + "% (base)";
            case ADD_MULTIPLIED_TOTAL -> sign + (int)(amount * 100) + "%";
        };
        return attrName + ": " + valueStr;
    }

    /**
     * Returns the same long names that parseOperation accepts, so the two round-trip.
     */
    public static String operationName(AttributeModifier.Operation operation) {
        return switch (operation) {
            case ADD_VALUE -> "add_value";
            case ADD_MULTIPLIED_BASE -> "add_multiplied_base";
            case ADD_MULTIPLIED_TOTAL -> "add_multiplied_total";
        };
    }

    public static AttributeModifier.Operation parseOperation(String opStr) {
        // Matching ignores case; any unrecognized string falls back to ADD_VALUE rather than
        // failing, and a null string throws.
        return switch (opStr.toLowerCase()) {
            case "add", "add_value" -> AttributeModifier.Operation.ADD_VALUE;
            case "multiply_base", "add_multiplied_base" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
            case "multiply_total", "add_multiplied_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
            default -> AttributeModifier.Operation.ADD_VALUE;
        };
    }
}
