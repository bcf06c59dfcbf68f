// Stand-in for Minecraft's DamageSourceCondition: a condition on the damage source.
package net.minecraft.world.level.storage.loot.predicates;

/**
 * Tests nothing; Minecraft's checks the loot damage source.
 */
public class DamageSourceCondition implements LootItemCondition {
    private final Object predicate;

    DamageSourceCondition(Object predicate) {
        this.predicate = predicate;
    }

    public static LootItemCondition.Builder hasDamageSource(
            net.minecraft.advancements.critereon.DamageSourcePredicate.Builder predicate) {
        return () -> new DamageSourceCondition(predicate);
    }
}
