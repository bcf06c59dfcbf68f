// Stand-in for Architectury's Event: a list of listeners and an invoker that calls them in order.
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    static {
        // Loading this class hooks NeoForge's event bus through the bridge; Architectury's Event
        // does nothing of the kind.
        dev.architectury.impl.NeoForgeEventBridge.install();
    }

    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public T invoker() {
        return invoker;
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
}
