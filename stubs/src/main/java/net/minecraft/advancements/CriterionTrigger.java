// Stand-in for Minecraft's CriterionTrigger: an advancement trigger type.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
}
