// Stand-in for FTB Chunks' MapIcon: an icon on the map (client only; drawing does nothing).
package dev.ftb.mods.ftbchunks.api.client.icon;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public interface MapIcon {
    Vec3 getPos(float partialTick);

    default boolean isVisible(MapType type, double distanceToPlayer, boolean outsideVisibleArea) {
        return true;
    }

    default boolean isZoomDependant(MapType type) {
        return false;
    }

    default double getIconScale(MapType type) {
        return 1.0;
    }

    default void addTooltip(TooltipList list) {
    }

    default boolean onMousePressed(BaseScreen screen, MouseButton button) {
        return false;
    }

    default boolean onKeyPressed(BaseScreen screen, Key key) {
        return false;
    }

    default void draw(MapType mapType, GuiGraphics graphics, int x, int y, int w, int h, boolean outsideVisibleArea, int iconAlpha) {
    }

    class SimpleMapIcon implements MapIcon {
        protected final Vec3 pos;
        protected final Icon icon;

        public SimpleMapIcon(Vec3 pos, Icon icon) {
            this.pos = pos;
            this.icon = icon;
        }

        public SimpleMapIcon(Vec3 pos) {
            this(pos, Icon.empty());
        }

        @Override
        public Vec3 getPos(float partialTick) {
            return pos;
        }

        public Icon getIcon() {
            return icon;
        }
    }
}
