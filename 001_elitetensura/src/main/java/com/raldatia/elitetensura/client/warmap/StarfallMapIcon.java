/*
 * Pins a landed starfall at the centre of the block given by the mark's landed coordinates, using
 * the star iron item as its image. It has no tint and no custom draw, only a smaller minimap size
 * and a fixed two-line tooltip.
 */
package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;
import com.raldatia.elitetensura.registry.items.ETItems;

import dev.ftb.mods.ftbchunks.api.client.icon.MapIcon;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A pin on the FTB Chunks large map and minimap marking where a starfall landed.
 */
public class StarfallMapIcon extends MapIcon.SimpleMapIcon {
    public StarfallMapIcon(WarMapSnapshot.StarfallMark mark) {
        super(Vec3.atCenterOf(new BlockPos(mark.landedX(), mark.landedY(), mark.landedZ())),
                ItemIcon.getItemIcon(new ItemStack(ETItems.starIron.get())));
    }

    @Override
    public double getIconScale(MapType type) {
        // 0.8 on the minimap is the same factor the core and nexus pins use, so all these pins
        // match there.
        return type.isMinimap() ? 0.8 : 1.0;
    }

    @Override
    public void addTooltip(TooltipList list) {
        list.string("Starfall");
        list.styledString("Starfall Ore landed here", ChatFormatting.GRAY);
    }
}
