// Stand-in for Minecraft's DamageSourceCondition: a loot condition.
package net.minecraft.world.level.storage.loot.predicates;

public class DamageSourceCondition {
}
