/*
 * Builds one map pin from a NexusPin in the war map snapshot. The texture is resolved once into a
 * shared static icon, while the position and tint are fixed per instance in the constructor. FTB
 * Chunks then calls getIconScale, draw and addTooltip on the finished pin.
 */
package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;
import com.raldatia.elitetensura.nation.war.nexus.NexusControl;

import dev.ftb.mods.ftbchunks.api.client.icon.MapIcon;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * A ley nexus pin on the FTB Chunks large map and minimap: neutral grey until a
 * side holds it, then green for your side or the enemy color for theirs. The
 * tooltip names the nexus and who holds it.
 */
public class NexusMapIcon extends MapIcon.SimpleMapIcon {
    private static final Icon icon = Icon.getIcon(ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/gui/map/ley_nexus.png"));

    private final WarMapSnapshot.NexusPin pin;
    private final Color4I color;

    public NexusMapIcon(WarMapSnapshot.NexusPin pin) {
        super(Vec3.atCenterOf(new BlockPos(pin.x(), pin.y(), pin.z())), icon);
        this.pin = pin;
        // NEUTRAL is tested first, so heldByOwnSide is ignored for a neutral nexus. Every other
        // control value is split only by heldByOwnSide, into own or enemy.
        this.color = pin.control() == NexusControl.NEUTRAL ? Color4I.rgb(0x8A8A8A) : pin.heldByOwnSide() ? Color4I.rgb(0x3CC85A) : WarMapClientState.getEnemyColor();
    }

    @Override
    public double getIconScale(MapType type) {
        return type.isMinimap() ? 0.8 : 1.0;
    }

    @Override
    public void draw(MapType type, GuiGraphics graphics, int x, int y, int width, int height, boolean added, int alpha) {
        if (type.isLargeMap()) {
            // On the large map the tinted square is two pixels wider and taller than the icon, so
            // it shows as a one-pixel frame. On the minimap it sits exactly under the icon.
            color.withAlpha(alpha).draw(graphics, x - 1, y - 1, width + 2, height + 2);
        } else {
            color.withAlpha(alpha).draw(graphics, x, y, width, height);
        }
        // Drawing the texture after the square keeps the nexus image on top of the tint.
        super.draw(type, graphics, x, y, width, height, added, alpha);
    }

    @Override
    public void addTooltip(TooltipList list) {
        // The index is turned into a numeral by NexusControl, so nexus 3 reads "Ley Nexus"
        // followed by that numeral.
        list.string("Ley Nexus " + NexusControl.toRomanNumeral(pin.index()));
        list.styledString(switch (pin.control()) {
            case NEUTRAL -> "Neutral";
            // The default branch covers every non-neutral control value and uses the same own-side
            // test as the tint.
            default -> pin.heldByOwnSide() ? "Held by your side" : "Held by the enemy";
        }, ChatFormatting.GRAY);
    }
}
