/*
 * Builds one map pin from a CorePin in the war map snapshot. The constructor fixes the pin at the
 * centre of the core's block and picks its tint once; FTB Chunks then calls getIconScale, draw and
 * addTooltip whenever it renders or hovers the pin. The tint is stored in a final field, so a new
 * relation, a newly shattered core or a changed enemy color shows only when a new icon is built
 * from a newer pin.
 */
package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import dev.ftb.mods.ftbchunks.api.client.icon.MapIcon;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.icon.ItemIcon;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A nation core pin on the FTB Chunks large map and minimap: the core block
 * icon over a square tinted by relation (own / ally / enemy), or grey for a
 * shattered core.
 */
public class CoreMapIcon extends MapIcon.SimpleMapIcon {
    private final WarMapSnapshot.CorePin pin;
    private final Color4I color;

    public CoreMapIcon(WarMapSnapshot.CorePin pin) {
        super(Vec3.atCenterOf(new BlockPos(pin.x(), pin.y(), pin.z())),
                ItemIcon.getItemIcon(new ItemStack(ETBlocks.nationCore.get())));
        this.pin = pin;
        // Shattered is checked before relation, so a shattered core is grey whatever its relation.
        // The enemy color is read from WarMapClientState once, when the icon is built.
        this.color = pin.shattered() ? Color4I.rgb(0x8A8A8A) : switch (pin.relation()) {
            case OWN -> Color4I.rgb(0x3CC85A);
            case ALLY -> Color4I.rgb(0x3F8BFF);
            case ENEMY -> WarMapClientState.getEnemyColor();
        };
    }

    @Override
    public double getIconScale(MapType type) {
        return type.isMinimap() ? 0.8 : 1.0;
    }

    @Override
    public void draw(MapType type, GuiGraphics graphics, int x, int y, int width, int height, boolean added, int alpha) {
        if (type.isLargeMap()) {
            // On the large map the square grows one pixel on every side, so a 16x16 icon at (100,
            // 50) gets an 18x18 square from (99, 49), which leaves a visible border. On the
            // minimap the square matches the icon bounds exactly.
            color.withAlpha(alpha).draw(graphics, x - 1, y - 1, width + 2, height + 2);
        } else {
            color.withAlpha(alpha).draw(graphics, x, y, width, height);
        }
        // The tint goes down first so the block icon drawn by super.draw sits on top of it.
        super.draw(type, graphics, x, y, width, height, added, alpha);
    }

    @Override
    public void addTooltip(TooltipList list) {
        list.string(pin.nationName() + " Core");
        list.styledString("Tier " + pin.tier(), ChatFormatting.GRAY);
        if (pin.shattered()) list.styledString("Shattered", ChatFormatting.DARK_GRAY);
        // Relation is always listed last, after the optional Shattered line.
        list.styledString(switch (pin.relation()) {
            case OWN -> "Your nation";
            case ALLY -> "Ally";
            case ENEMY -> "Enemy";
        }, ChatFormatting.GRAY);
    }
}
