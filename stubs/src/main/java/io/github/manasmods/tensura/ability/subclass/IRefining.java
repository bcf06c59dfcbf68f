// Stand-in for Tensura's IRefining: a skill that refines items.
package io.github.manasmods.tensura.ability.subclass;

public interface IRefining {
    default boolean isAutoRefiningAllowed() {
        return false;
    }
}
