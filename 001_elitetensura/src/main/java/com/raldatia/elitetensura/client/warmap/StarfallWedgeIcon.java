/*
 * Draws one ring sector on the large map around the spawn point in a StarfallMark, and shows the
 * tooltip only while the mouse is inside that sector. The constructor clamps the band and turns
 * the direction into a compass angle. draw converts block radii to pixels, caches the centre and
 * pixels-per-block, and makes two drawWedge calls. The hover test reads that cache, so it returns
 * false until draw has run. clampDistance and directionAngle are shared with the minimap direction
 * icon so both place the starfall the same way.
 */
package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.ftb.mods.ftbchunks.api.client.icon.MapIcon;
import dev.ftb.mods.ftbchunks.api.client.icon.MapType;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftblibrary.ui.input.MouseButton;
import dev.ftb.mods.ftblibrary.util.TooltipList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The starfall foreshadow wedge on the FTB Chunks large map: one compass
 * octant centred on spawn, spanning the warned distance band (0-200, 200-500
 * or 500-1500 blocks). A solid edge marks the band boundary; the far band
 * fades out toward its outer edge.
 */
public class StarfallWedgeIcon implements MapIcon {
    /**
     * Both radius tables are indexed by the clamped band 0-2. Each inner radius equals the
     * previous outer radius, so the bands tile 0-1500 blocks with no gap.
     */
    private static final double[] innerRadii = {0.0, 200.0, 500.0};
    private static final double[] outerRadii = {200.0, 500.0, 1500.0};
    static final String[] directionNames = {"north", "north-east", "east", "south-east",
            "south", "south-west", "west", "north-west"};
    static final String[] distanceNames = {"close to", "some distance from", "far from"};
    private static final int fillColor = 0x50A8D8FF;
    /**
     * Same color channels as fillColor but with zero alpha, so a gradient from fill to edge fades
     * out.
     */
    private static final int edgeColor = 0x00A8D8FF;
    private static final int borderColor = 0xB0D8F0FF;
    /**
     * Half of a 45-degree octant, so the eight directions cover the full circle.
     */
    private static final double halfWedgeAngle = Math.toRadians(22.5);

    private final WarMapSnapshot.StarfallMark mark;
    private final Vec3 position;
    private final int distanceIndex;
    private final double angle;
    // Projected center + pixels-per-block, cached each draw for the hover test.
    private float centerX;
    private float centerY;
    private double scale;

    public StarfallWedgeIcon(WarMapSnapshot.StarfallMark mark) {
        this.mark = mark;
        this.position = new Vec3(mark.spawnX(), 64, mark.spawnZ());
        this.distanceIndex = clampDistance(mark.distanceBand());
        this.angle = directionAngle(mark.direction());
    }

    static int clampDistance(int distanceBand) {
        // For example, -1 becomes 0 and 5 becomes 2, which keeps every radius and name lookup in
        // bounds.
        return Math.min(Math.max(distanceBand, 0), 2);
    }

    static double directionAngle(int direction) {
        // floorMod keeps any int in 0-7: -1 maps to 7 (315 degrees) and 9 maps to 1 (45 degrees).
        // The result is in radians, clockwise from north.
        return Math.toRadians(Math.floorMod(direction, 8) * 45.0);
    }

    @Override
    public Vec3 getPos(float partialTick) {
        return position;
    }

    @Override
    public boolean isVisible(MapType type, double zoom, boolean inRange) {
        return type.isLargeMap();
    }

    @Override
    public boolean isZoomDependant(MapType type) {
        return true;
    }

    /** Scales with the band's outer radius, so the wedge keeps its size in blocks. */
    @Override
    public double getIconScale(MapType type) {
        // Band 0 gives 100, band 1 gives 250 and band 2 gives 750.
        return outerRadii[distanceIndex] / 2.0;
    }

    /** Not clickable. */
    @Override
    public boolean onMousePressed(BaseScreen screen, MouseButton button) {
        return false;
    }

    @Override
    public boolean onKeyPressed(BaseScreen screen, Key key) {
        return false;
    }

    @Override
    public void draw(MapType type, GuiGraphics graphics, int x, int y, int width, int height, boolean added, int alpha) {
        // Skipping a non-positive width leaves the cached scale from the last real draw, because
        // the hover test treats scale <= 0 as not hovered.
        if (!type.isLargeMap() || width <= 0) return;
        double blocksPerPixel = 4.0 * getIconScale(type);
        // px is pixels per block. For band 1, blocksPerPixel is 4 * 250 = 1000, so a width of 50
        // gives px = 0.05, an outer radius of 25 px and an inner radius of 10 px.
        double px = width / blocksPerPixel;
        float cx = (float) (x + width / 2.0);
        float cy = (float) (y + height / 2.0);
        this.centerX = cx;
        this.centerY = cy;
        this.scale = px;
        float rIn = (float) (innerRadii[distanceIndex] * px);
        float rOut = (float) (outerRadii[distanceIndex] * px);
        double startAngle = angle - halfWedgeAngle;
        double endAngle = angle + halfWedgeAngle;
        // The rim is six blocks thick in pixels but never thinner than one pixel. With px 0.05 it
        // would be 0.3, so it is raised to 1.
        float innerRingTarget = Math.max(1.0f, (float) (6.0 * px));
        // The far band fades at its outer edge, so its solid line goes on the inner edge instead.
        // The nearer bands get the line on their outer edge.
        if (distanceIndex == 2) {
            // Far band: fade to transparent at the outer edge.
            drawWedge(graphics, cx, cy, rIn, rOut, startAngle, endAngle, fillColor, edgeColor);
            // Solid ring along the inner edge.
            drawWedge(graphics, cx, cy, rIn, rIn + innerRingTarget, startAngle, endAngle, borderColor, borderColor);
        } else {
            drawWedge(graphics, cx, cy, rIn, rOut, startAngle, endAngle, fillColor, fillColor);
            // Solid rim along the outer edge.
            drawWedge(graphics, cx, cy, Math.max(0.0f, rOut - innerRingTarget), rOut, startAngle, endAngle, borderColor, borderColor);
        }
    }

    // Fills the ring sector between rIn and rOut, shading from centerArgb at the
    // inner edge to rimArgb at the outer edge.
    private static void drawWedge(GuiGraphics graphics, float cx, float cy, float rIn, float rOut, double startAngle, double endAngle, int centerArgb, int rimArgb) {
        // Flushing first draws the pending GuiGraphics batch before this raw buffer, so earlier
        // map layers stay underneath.
        graphics.flush();
        Matrix4f matrix = graphics.pose().last().pose();
        // Each color is unpacked from ARGB. The alpha is shifted with >>> so a high alpha byte
        // stays positive.
        int inA = centerArgb >>> 24 & 0xFF, inR = centerArgb >> 16 & 0xFF, inG = centerArgb >> 8 & 0xFF, inB = centerArgb & 0xFF;
        int outA = rimArgb >>> 24 & 0xFF, outR = rimArgb >> 16 & 0xFF, outG = rimArgb >> 8 & 0xFF, outB = rimArgb & 0xFF;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Culling is off so the triangles draw whatever their winding, and it is turned back on
        // after the upload.
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        BufferBuilder buf = Tesselator.getInstance().begin(
                VertexFormat.Mode.TRIANGLES,
                DefaultVertexFormat.POSITION_COLOR);
        // Twelve segments over 45 degrees gives 3.75 degrees each, which is enough for the arcs to
        // look smooth.
        int segments = 12;
        for (int i = 0; i < segments; i++) {
            double a0 = startAngle + (endAngle - startAngle) * i / segments;
            double a1 = startAngle + (endAngle - startAngle) * (i + 1) / segments;
            // x uses sin and y uses minus cos, so angle 0 points straight up and angles grow
            // clockwise. For example, 90 degrees lands at (cx + r, cy).
            float inX0 = cx + (float) (Math.sin(a0) * rIn); float inY0 = cy - (float) (Math.cos(a0) * rIn);
            float outX0 = cx + (float) (Math.sin(a0) * rOut); float outY0 = cy - (float) (Math.cos(a0) * rOut);
            float inX1 = cx + (float) (Math.sin(a1) * rIn); float inY1 = cy - (float) (Math.cos(a1) * rIn);
            float outX1 = cx + (float) (Math.sin(a1) * rOut); float outY1 = cy - (float) (Math.cos(a1) * rOut);
            // Each segment is a quad split into two triangles. The inner vertices take the centre
            // color and the outer ones the rim color, so the GPU blends between them across the
            // radius.
            buf.addVertex(matrix, inX0, inY0, 0.0f).setColor(inR, inG, inB, inA);
            buf.addVertex(matrix, outX0, outY0, 0.0f).setColor(outR, outG, outB, outA);
            buf.addVertex(matrix, outX1, outY1, 0.0f).setColor(outR, outG, outB, outA);
            buf.addVertex(matrix, inX0, inY0, 0.0f).setColor(inR, inG, inB, inA);
            buf.addVertex(matrix, outX1, outY1, 0.0f).setColor(outR, outG, outB, outA);
            buf.addVertex(matrix, inX1, inY1, 0.0f).setColor(inR, inG, inB, inA);
        }
        // The buffer always holds 72 vertices here (12 segments of 6), so it is never empty when
        // built.
        BufferUploader.drawWithShader(buf.buildOrThrow());
        RenderSystem.enableCull();
    }

    @Override
    public void addTooltip(TooltipList list) {
        // The sector covers a large area, so the tooltip is limited to the cursor actually being
        // inside the wedge.
        if (!isMouseOver()) return;
        list.string("Starfall incoming");
        list.styledString("A star will fall " + distanceNames[distanceIndex] + " spawn, to the "
                + directionNames[Math.floorMod(mark.direction(), 8)], ChatFormatting.GRAY);
    }

    // Hit-test the mouse against the wedge as it was last drawn.
    private boolean isMouseOver() {
        if (scale <= 0.0) return false;
        Minecraft minecraft = Minecraft.getInstance();
        // The raw window mouse position is scaled into GUI coordinates so it matches the x and y
        // passed to draw.
        double mouseX = minecraft.mouseHandler.xpos()
                * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getScreenWidth();
        double mouseY = minecraft.mouseHandler.ypos()
                * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getScreenHeight();
        // Dividing by pixels-per-block turns the offset back into blocks, so it can be compared
        // with the radius tables directly.
        double dx = (mouseX - centerX) / scale;
        double dy = (mouseY - centerY) / scale;
        double dist = Math.hypot(dx, dy);
        if (dist < innerRadii[distanceIndex] || dist > outerRadii[distanceIndex]) return false;
        // atan2(dx, -dy) uses the same convention as drawWedge: 0 is up and angles grow clockwise.
        double a = Math.atan2(dx, -dy); // compass angle; "up" (negative dy) is north
        // This wraps the difference into -pi..pi. For direction 7 (5.498 rad) and a = -0.7, the
        // raw difference is -6.198 and wraps to about 0.085, which falls inside the 22.5-degree
        // half-width.
        double diff = Math.atan2(Math.sin(a - angle), Math.cos(a - angle));
        return Math.abs(diff) <= halfWedgeAngle;
    }
}
