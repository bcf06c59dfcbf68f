// Stand-in for NeoForge's IConditionBuilder: a mixin interface for recipe conditions (plain).
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {
}
