package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.world.ETGameRules;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a mixin's injector method as the woven target would: the stand-in host applies no mixins,
 * so the handler is invoked with the arguments its injection point passes.
 */
public final class Handlers {

    private Handlers() {}

    /** Invokes the mixin's handler of this name on {@code self} (null for static handlers). */
    public static Object call(Class<?> mixin, Object self, String name, Object... args) {
        for (Method method : mixin.getDeclaredMethods()) {
            if (!method.getName().equals(name)) continue;
            method.setAccessible(true);
            try {
                return method.invoke(self, args);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(mixin.getSimpleName() + " has no handler " + name);
    }

    /** Runs the action with these season mutators active (season system on), then restores none. */
    public static void withMutators(String buff, String twist, Runnable action) {
        boolean season = ETGameRules.isSeasonSystem(TestServer.server().overworld());
        TestServer.console("gamerule ETSeasonSystem true");
        MutatorManager.setMutators(buff, twist);
        try {
            action.run();
        } finally {
            MutatorManager.setMutators(null, null);
            TestServer.console("gamerule ETSeasonSystem " + season);
        }
    }
}
