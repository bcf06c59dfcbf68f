// Stand-in for Minecraft's SharedConstants: version and tick constants.
package net.minecraft;

public final class SharedConstants {
    public static final int TICKS_PER_MINUTE = 1200;
    public static final String VERSION_STRING = "1.21.1";

    private SharedConstants() {}

    public static WorldVersion getCurrentVersion() { return DetectedVersion.BUILT_IN; }
}
