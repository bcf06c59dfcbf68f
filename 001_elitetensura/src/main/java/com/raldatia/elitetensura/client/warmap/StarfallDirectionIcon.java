package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;
import com.raldatia.elitetensura.registry.items.ETItems;

import dev.ftb.mods.ftbchunks.api.client.icon.MapIcon;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A minimap icon for an incoming starfall, placed in the warned direction at
 * the middle of the warned distance band from spawn. Shown only on the minimap;
 * the large map shows the wedge instead.
 */
public class StarfallDirectionIcon extends MapIcon.SimpleMapIcon {
    private final WarMapSnapshot.StarfallMark mark;

    public StarfallDirectionIcon(WarMapSnapshot.StarfallMark mark) {
        super(computeFallPosition(mark), ItemIcon.getItemIcon(new ItemStack(ETItems.starIron.get())));
        this.mark = mark;
    }

    /**
     * A point on the wedge bisector at the middle of the distance band, so the
     * minimap icon lines up with the large-map wedge.
     */
    private static Vec3 computeFallPosition(WarMapSnapshot.StarfallMark mark) {
        // Out-of-range bands are clamped to 0..2 so they can index meanDistance.
        int band = StarfallWedgeIcon.clampDistance(mark.distanceBand());
        // Midpoints of the wedge bands: 0-200 gives 100, 200-500 gives 350, 500-1500 gives 1000.
        double[] meanDistance = {100.0, 350.0, 1000.0};
        double angle = StarfallWedgeIcon.directionAngle(mark.direction());
        double distance = meanDistance[band];
        // Angle 0 points to negative z (north) and 90 degrees to positive x (east). Direction 2
        // with band 1 lands at spawnX + 350, spawnZ.
        double x = mark.spawnX() + Math.sin(angle) * distance;
        double z = mark.spawnZ() - Math.cos(angle) * distance;
        // Height is fixed at 64, the same as the wedge position.
        return new Vec3(x, 64.0, z);
    }

    @Override
    public boolean isVisible(MapType type, double zoom, boolean added) {
        // Hidden on the large map, where the wedge is drawn instead.
        return type.isMinimap();
    }

    @Override
    public void addTooltip(TooltipList list) {
        list.string("Starfall incoming");
        list.styledString("A star will fall " + StarfallWedgeIcon.distanceNames[StarfallWedgeIcon.clampDistance(mark.distanceBand())]
                + " spawn, to the " + StarfallWedgeIcon.directionNames[Math.floorMod(mark.direction(), 8)], ChatFormatting.GRAY);
    }
}
