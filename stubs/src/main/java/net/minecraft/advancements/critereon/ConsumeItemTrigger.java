// Stand-in for Minecraft's ConsumeItemTrigger: fired when a player consumes an item (nothing listens).
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger implements CriterionTrigger<ConsumeItemTrigger.TriggerInstance> {
    public void trigger(ServerPlayer player, ItemStack stack) { }

    public record TriggerInstance(ItemPredicate item) implements CriterionTriggerInstance {
    }
}
