// Stand-in for FTB Chunks' MapIconEvent: collects icons for a map (client only; never fired on a server).
package dev.ftb.mods.ftbchunks.api.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.architectury.event.Event;
import dev.ftb.mods.ftbchunks.api.client.icon.MapIcon;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapIconEvent {
    public static final Event<Consumer<MapIconEvent>> LARGE_MAP = new Event<>(ls -> e -> ls.forEach(l -> l.accept(e)));
    public static final Event<Consumer<MapIconEvent>> MINIMAP = new Event<>(ls -> e -> ls.forEach(l -> l.accept(e)));

    private final ResourceKey<Level> dimension;
    private final List<MapIcon> icons;

    /**
     * The map type is dropped in this stub, while FTB Chunks' MapIconEvent keeps it for listeners
     * to read.
     */
    public MapIconEvent(ResourceKey<Level> dimension, List<MapIcon> icons, MapType mapType) {
        this.dimension = dimension;
        this.icons = icons == null ? new ArrayList<>() : icons;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public void add(MapIcon icon) {
        icons.add(icon);
    }
}
