// Stand-in for the Architectury Event used by ManasCore and Tensura: a listener list with an invoker.
package io.github.manasmods.manascore.event;

import dev.architectury.event.EventResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManasEvent<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    private ManasEvent(Class<T> type) {
        // Calls each listener in order; a listener returning an interrupting result stops the rest.
        this.invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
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
        });
    }

    public static <T> ManasEvent<T> create(Class<T> type) {
        return new ManasEvent<>(type);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public void unregister(T listener) {
        listeners.remove(listener);
    }

    public boolean isRegistered(T listener) {
        return listeners.contains(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public T invoker() {
        return invoker;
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
