// Stand-in for Minecraft's CachedOutput: where data generators write files.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

public interface CachedOutput {
    void writeIfNeeded(Path path, byte[] data, Object hash) throws IOException;
}
