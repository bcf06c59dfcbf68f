package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;

import dev.ftb.mods.ftbchunks.api.client.event.MapIconEvent;

import net.minecraft.world.level.Level;

/**
 * FTB Chunks map icons for the large map and minimap: nation cores, ley nexus
 * pins, and the starfall markers - the wedge and direction icon while
 * foreshadowed, a landed-ore pin once it has fallen. Built from the client
 * snapshot in WarMapClientState.
 */
public final class WarMapIcons {
    private WarMapIcons() {
    }

    public static void registerListeners() {
        // The same builder serves both maps. Each icon decides for itself which map type shows it.
        MapIconEvent.LARGE_MAP.register(WarMapIcons::addIcons);
        MapIconEvent.MINIMAP.register(WarMapIcons::addIcons);
    }

    private static void addIcons(MapIconEvent event) {
        // Runs each time icons are built, so a changed toggle applies without waiting for a
        // snapshot.
        WarMapClientState.refreshOverlayVisibility();
        WarMapSnapshot snapshot = WarMapClientState.getSnapshot();
        // Compared as a full id string such as minecraft:overworld against each pin's dimension.
        String dimension = event.getDimension().location().toString();
        // Only cores and nexus pins follow the war overlay toggle. Starfall markers have their own
        // toggle.
        if (WarMapClientState.isWarOverlayEnabled()) {
            for (WarMapSnapshot.CorePin pin : snapshot.cores()) {
                if (dimension.equals(pin.dimension())) {
                    event.add(new CoreMapIcon(pin));
                }
            }
            for (WarMapSnapshot.NexusPin pin : snapshot.nexuses()) {
                if (dimension.equals(pin.dimension())) {
                    event.add(new NexusMapIcon(pin));
                }
            }
        }
        // Starfall markers appear only in the overworld, behind their own client toggle.
        if (WarMapClientState.isStarfallMarkersEnabled() && event.getDimension().equals(Level.OVERWORLD)) {
            WarMapSnapshot.StarfallMark mark = snapshot.starfall();
            // Any other phase adds no marker.
            switch (mark.phase()) {
                case FORESHADOW -> {
                    // The wedge shows only on the large map and the direction icon only on the
                    // minimap.
                    event.add(new StarfallWedgeIcon(mark));
                    event.add(new StarfallDirectionIcon(mark));
                }
                case LANDED -> event.add(new StarfallMapIcon(mark));
            }
        }
    }
}
