// Stand-in for ManasCore's event factory: the Architectury Events of ManasCore and Tensura, with an invoker built from the listener type.
package io.github.manasmods.manascore.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ManasEvent {
    private ManasEvent() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Event<T> create(Class<T> type) {
        // Calls each listener in order; a listener returning an interrupting result stops the rest.
        return new Event<>(listeners -> (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return handleObjectMethod(proxy, method, args);
            Object last = null;
            for (T listener : listeners) {
                try {
                    last = method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (last instanceof EventResult result && result.interruptsFurtherEvaluation()) return result;
            }
            if (method.getReturnType() == EventResult.class) return EventResult.pass();
            return method.getReturnType().isPrimitive() ? defaultPrimitive(method.getReturnType()) : null;
        }));
    }

    private static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "equals" -> proxy == args[0];
            case "hashCode" -> System.identityHashCode(proxy);
            default -> "ManasEvent invoker";
        };
    }

    private static Object defaultPrimitive(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == void.class) return null;
        if (type == float.class) return 0F;
        if (type == double.class) return 0D;
        if (type == long.class) return 0L;
        return 0;
    }
}
