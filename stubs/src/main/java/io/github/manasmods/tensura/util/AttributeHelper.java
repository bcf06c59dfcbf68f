// Stand-in for Tensura's AttributeHelper: adds and removes Tensura's modifiers (chant speed, analysis).
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.attribute.TensuraGlobalAttributeIds;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class AttributeHelper {
    private AttributeHelper() {
    }

    private static ResourceLocation chantId(double multiplier) {
        return ResourceLocation.fromNamespaceAndPath("tensura", "chant_speed_" + String.valueOf(multiplier).replace('.', '_').replace('-', 'm'));
    }

    public static void multiplyChantSpeed(LivingEntity entity, double multiplier) {
        AttributeInstance instance = entity.getAttribute(TensuraAttributes.CHANT_SPEED);
        if (instance != null) instance.addOrReplacePermanentModifier(new AttributeModifier(chantId(multiplier), multiplier - 1.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    public static void removeChantSpeed(LivingEntity entity, double multiplier) {
        AttributeInstance instance = entity.getAttribute(TensuraAttributes.CHANT_SPEED);
        if (instance != null) instance.removeModifier(chantId(multiplier));
    }

    public static void addAnalysisAttributes(LivingEntity entity, int level, int range) {
        AttributeInstance lvl = entity.getAttribute(TensuraAttributes.ANALYSIS_LEVEL);
        if (lvl != null) lvl.addOrReplacePermanentModifier(new AttributeModifier(TensuraGlobalAttributeIds.ANALYSIS, level, AttributeModifier.Operation.ADD_VALUE));
        AttributeInstance rng = entity.getAttribute(TensuraAttributes.ANALYSIS_RANGE);
        if (rng != null) rng.addOrReplacePermanentModifier(new AttributeModifier(TensuraGlobalAttributeIds.ANALYSIS, range, AttributeModifier.Operation.ADD_VALUE));
    }

    public static void removeAnalysisAttributes(LivingEntity entity, boolean level, boolean range, boolean other) {
        if (level && entity.getAttribute(TensuraAttributes.ANALYSIS_LEVEL) != null) entity.getAttribute(TensuraAttributes.ANALYSIS_LEVEL).removeModifier(TensuraGlobalAttributeIds.ANALYSIS);
        if (range && entity.getAttribute(TensuraAttributes.ANALYSIS_RANGE) != null) entity.getAttribute(TensuraAttributes.ANALYSIS_RANGE).removeModifier(TensuraGlobalAttributeIds.ANALYSIS);
    }
}
