// Stand-in for Tensura's IEffect: an entity's effect storage (severance amount).
package io.github.manasmods.tensura.storage.effect;

public interface IEffect {
    int getSeveranceAmount();

    void setSeveranceAmount(int amount);

    void markDirty();
}
