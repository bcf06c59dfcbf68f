// Stand-in for Minecraft's LevelBasedValue: a value computed from an enchantment level.
package net.minecraft.world.item.enchantment;

public interface LevelBasedValue {
    float calculate(int level);

    static Constant constant(float value) {
        return new Constant(value);
    }

    static Linear perLevel(float base, float perLevelAboveFirst) {
        return new Linear(base, perLevelAboveFirst);
    }

    static Linear perLevel(float perLevel) {
        return new Linear(perLevel, perLevel);
    }

    record Constant(float value) implements LevelBasedValue {
        @Override
        public float calculate(int level) {
            return value;
        }
    }

    record Linear(float base, float perLevelAboveFirst) implements LevelBasedValue {
        @Override
        public float calculate(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }
}
