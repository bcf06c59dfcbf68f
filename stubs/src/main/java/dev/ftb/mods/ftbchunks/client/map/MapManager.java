// Stand-in for FTB Chunks' client MapManager: there is no client map here, so no instance.
package dev.ftb.mods.ftbchunks.client.map;

import java.util.Optional;

public class MapManager {
    public static Optional<MapManager> getInstance() {
        return Optional.empty();
    }

    public void updateAllRegions(boolean save) {
    }
}
