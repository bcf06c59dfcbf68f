// Stand-in for FML's ModContainer: names a loaded mod and keeps its extension points; config is plain.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
    private final String modId;
    private final String version;
    private final java.util.Map<Class<?>, Object> extensionPoints = new java.util.HashMap<>();

    /**
     * The event bus argument is ignored.
     */
    public ModContainer(String modId, String version, IEventBus eventBus) {
        this.modId = modId;
        this.version = version;
    }

    public ModContainer(String modId) {
        this(modId, "0.0.0", null);
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public String getVersion() {
                return version;
            }
        };
    }

    /**
     * Empty body: no config is registered, unlike FML, which attaches the spec to the mod.
     */
    public void registerConfig(Object type, Object spec) {
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T> java.util.Optional<T> getCustomExtension(Class<T> point) {
        return java.util.Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }
}
