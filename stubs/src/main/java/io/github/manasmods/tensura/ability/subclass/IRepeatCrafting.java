// Stand-in for Tensura's IRepeatCrafting: a skill that can repeat crafting.
package io.github.manasmods.tensura.ability.subclass;

public interface IRepeatCrafting {
}
