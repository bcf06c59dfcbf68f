// Stand-in for Minecraft's DetectedVersion: the built-in 1.21.1 version.
package net.minecraft;

public class DetectedVersion implements WorldVersion {
    public static final WorldVersion BUILT_IN = new DetectedVersion();

    @Override
    public String getId() { return SharedConstants.VERSION_STRING; }

    @Override
    public String getName() { return SharedConstants.VERSION_STRING; }
}
