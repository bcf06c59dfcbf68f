// Stand-in for FTB Chunks' MapType: where a map icon is drawn.
package dev.ftb.mods.ftbchunks.api.client.icon;

public enum MapType {
    LARGE_MAP,
    MINIMAP,
    WORLD_ICON;

    public boolean isLargeMap() { return this == LARGE_MAP; }
    public boolean isMinimap() { return this == MINIMAP; }
}
