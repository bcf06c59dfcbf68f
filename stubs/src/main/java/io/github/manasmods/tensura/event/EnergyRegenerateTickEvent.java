// Stand-in for Tensura's EnergyRegenerateTickEvent: posted on the game bus with the magicule or aura an entity regenerates this step.
package io.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class EnergyRegenerateTickEvent extends LivingEvent {
    private double value;

    protected EnergyRegenerateTickEvent(LivingEntity entity, double value) {
        super(entity);
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public static class Magicule extends EnergyRegenerateTickEvent {
        public Magicule(LivingEntity entity, double value) {
            super(entity, value);
        }
    }

    public static class Aura extends EnergyRegenerateTickEvent {
        public Aura(LivingEntity entity, double value) {
            super(entity, value);
        }
    }
}
