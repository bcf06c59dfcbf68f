// Stand-in for Minecraft's InventoryChangeTrigger: "has items" advancement criteria for recipes.
package net.minecraft.advancements.critereon;

import java.util.List;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    public record TriggerInstance(List<ItemPredicate> items) implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            // Keeps only the item predicates; Minecraft's instance also holds player and slot
            // conditions.
            return new Criterion<>(CriteriaTriggers.INVENTORY_CHANGED, new TriggerInstance(List.of(items)));
        }
    }
}
