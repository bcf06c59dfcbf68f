// Stand-in for Tensura's IRepeatCrafting: a skill that repeats crafting.
package io.github.manasmods.tensura.ability.subclass;

public interface IRepeatCrafting {
    default boolean hasAutoCraftingTab() {
        return false;
    }
}
