// Stand-in for DataFixerUpper's Lifecycle: marks registry entries stable or experimental.
package com.mojang.serialization;

public class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");
    private static final Lifecycle EXPERIMENTAL = new Lifecycle("Experimental");

    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    public static Lifecycle stable() {
        return STABLE;
    }

    public static Lifecycle experimental() {
        return EXPERIMENTAL;
    }

    public Lifecycle add(Lifecycle other) {
        return this == STABLE ? other : this;
    }

    @Override
    public String toString() {
        return name;
    }
}
