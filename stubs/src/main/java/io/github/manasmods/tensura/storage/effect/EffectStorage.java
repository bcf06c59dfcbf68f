// Stand-in for Tensura's EffectStorage: an entity's effect state kept in memory; camera shake does nothing.
package io.github.manasmods.tensura.storage.effect;

import net.minecraft.world.entity.LivingEntity;

public class EffectStorage implements IEffect {
    private int severanceAmount;
    private boolean dirty;

    @Override public int getSeveranceAmount() { return severanceAmount; }
    @Override public void setSeveranceAmount(int amount) { this.severanceAmount = amount; markDirty(); }
    @Override public void markDirty() { dirty = true; }

    public boolean isDirty() {
        return dirty;
    }

    /** Client-side visual: nothing to do in the stand-in. */
    public static void setCameraShake(LivingEntity entity, double strength, float frequency, int duration) {
    }
}
