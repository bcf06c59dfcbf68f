// Stand-in for FML's ModContainer: names a loaded mod; config and extension points are plain.
package net.neoforged.fml;

import java.util.function.Supplier;
import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public ModContainer(String modId) {
        this(modId, null);
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void registerConfig(Object type, Object spec) {
    }

    public void registerConfig(Object type, Object spec, String fileName) {
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<? extends T> extension) {
    }
}
