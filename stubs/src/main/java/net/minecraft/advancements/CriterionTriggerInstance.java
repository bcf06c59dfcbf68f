// Stand-in for Minecraft's CriterionTriggerInstance: the condition part of an advancement criterion.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
