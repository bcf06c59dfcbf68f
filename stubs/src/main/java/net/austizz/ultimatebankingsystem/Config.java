// Stand-in for Ultimate Banking System's Config: the mob cash-drop settings with their defaults.
package net.austizz.ultimatebankingsystem;

import java.util.function.Supplier;

public final class Config {
    public static final Value<Boolean> MOB_CASH_DROPS_ENABLED = new Value<>(true);
    public static final Value<Boolean> MOB_CASH_DROPS_PLAYER_KILL_ONLY = new Value<>(true);
    public static final Value<Double> MOB_CASH_DROP_HEALTH_WEIGHT = new Value<>(5.0);
    public static final Value<Double> MOB_CASH_DROP_ATTACK_WEIGHT = new Value<>(10.0);
    public static final Value<Double> MOB_CASH_DROP_ARMOR_WEIGHT = new Value<>(5.0);
    public static final Value<Integer> MOB_CASH_DROP_VARIANCE_PERCENT = new Value<>(20);
    public static final Value<Integer> MOB_CASH_DROP_MIN_CENTS = new Value<>(1);
    public static final Value<Integer> MOB_CASH_DROP_MAX_CENTS = new Value<>(50000);

    private Config() {
    }

    /** A settable config value. */
    public static final class Value<T> implements Supplier<T> {
        private T value;

        Value(T defaultValue) {
            this.value = defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
