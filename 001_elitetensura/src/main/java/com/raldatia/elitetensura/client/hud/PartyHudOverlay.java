package com.raldatia.elitetensura.client.hud;

import com.raldatia.elitetensura.client.party.PartyClientState;
import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * The party HUD: a compact panel showing the {@link PartyClientState} roster (self
 * excluded): name, health bar, direction arrow and distance text.
 */
public class PartyHudOverlay implements LayeredDraw.Layer {

    public static final int HUD_WIDTH = 120;
    public static final int MAX_ROWS = 4;

    private static final int ROW_HEIGHT = 15;
    private static final int HEADER_HEIGHT = 12;
    private static final int OFFLINE_TEXT_COLOR = 0xFF8A8A8A;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BAR_BACKGROUND_COLOR = 0xFF1A1A1A;
    private static final int HEADER_LINE_COLOR = 0xFF3FA7D6; // party blue
    private static final int BAR_GOOD_COLOR = 0xFF4DCB5A;
    private static final int BAR_WARNING_COLOR = 0xFFE0C040;
    private static final int BAR_LOW_COLOR = 0xFFC83232;  // bar color at a quarter health or below

    /**
     * Total panel height for {@code rows} participant rows.
     */
    public static int hudHeight(int rows) {
        return HEADER_HEIGHT + rows * ROW_HEIGHT + 4;
    }

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.options.hideGui || mc.screen != null) return;
        if (!ETClientHudConfig.get().showPartyFrames) return;

        PartyRosterPacket roster = PartyClientState.getRoster();
        if (roster == null) return;

        List<PartyRosterPacket.Row> others = excludeSelf(roster, mc.player.getUUID());
        // A roster that holds only the local player draws nothing.
        if (others.isEmpty()) return;

        ETClientHudConfig.Anchor anchor = ETClientHudConfig.get().PARTY_HUD;
        // The anchor height comes from memberCount minus self, with at least one row. The backdrop
        // in drawPanel is sized from the rows actually drawn.
        int rows = Math.max(1, roster.memberCount() - 1);
        int x = anchor.resolveX(graphics.guiWidth(), HUD_WIDTH);
        int y = anchor.resolveY(graphics.guiHeight(), hudHeight(rows));
        drawPanel(graphics, mc.font, x, y, others, roster.leaderId(), mc.player);
    }

    /**
     * The roster without its own entry.
     */
    private static List<PartyRosterPacket.Row> excludeSelf(PartyRosterPacket roster, UUID selfId) {
        List<PartyRosterPacket.Row> others = new ArrayList<>(roster.members().size());
        for (PartyRosterPacket.Row row : roster.members()) {
            if (!row.uuid().equals(selfId)) others.add(row);
        }
        return others;
    }

    /**
     * Draws the party panel with its top-left corner at ({@code x}, {@code y}).
     * Passing a {@code null} roster draws a representative sample state
     * instead of live data; the leader's name gets a star.
     */
    public static void drawPanel(GuiGraphics graphics, Font font, int x, int y,
                                 @Nullable List<PartyRosterPacket.Row> others, UUID leaderUuid,
                                 @Nullable LocalPlayer player) {
        if (others == null) {
            others = sampleRoster();
            // The first sample row becomes the leader, so the sample always shows the star.
            leaderUuid = others.get(0).uuid();
        }

        graphics.fill(x, y, x + HUD_WIDTH, y + hudHeight(others.size()), 0xA0000000);
        graphics.fill(x, y, x + HUD_WIDTH, y + 1, HEADER_LINE_COLOR);
        graphics.drawString(font, Component.translatable("elitetensura.hud.party.header"), x + 3, y + 3, WHITE);

        for (int row = 0; row < others.size(); row++) {
            PartyRosterPacket.Row entry = others.get(row);
            int rowY = y + HEADER_HEIGHT + row * ROW_HEIGHT;
            int textColor = entry.online() ? WHITE : OFFLINE_TEXT_COLOR;
            boolean isLeader = entry.uuid().equals(leaderUuid);

            String trailing = distanceText(entry, player);
            // The arrow needs a player and an online member in our dimension. The sample call
            // passes a null player and gets text only.
            boolean sameDimension = player != null && entry.online() && isInSameDimension(entry, player);
            // Ten pixels are reserved left of the text for the arrow.
            int trailingWidth = font.width(trailing) + (sameDimension ? 10 : 0); // room for the arrow

            String label = (isLeader ? "★ " : "") + entry.name();
            int nameWidth = HUD_WIDTH - trailingWidth - 8;
            graphics.drawString(font, Component.literal(fitText(font, label, nameWidth)), x + 3, rowY, textColor);

            graphics.drawString(font, Component.literal(trailing),
                    x + HUD_WIDTH - font.width(trailing) - 3, rowY, textColor);
            if (sameDimension) {
                // The arrow is centred 4px into the reserved slot, and rowY + 4 is about the
                // middle of the text line.
                drawArrow(graphics, x + HUD_WIDTH - trailingWidth - 3 + 4, rowY + 4,
                        relativeBearing(entry, player), WHITE);
            }

            // Health bar — online members only.
            int barX = x + 3;
            int barY = rowY + 10;
            int barWidth = HUD_WIDTH - 6;
            graphics.fill(barX, barY, barX + barWidth, barY + 2, BAR_BACKGROUND_COLOR);
            // The maxHealth check keeps the division defined. Offline members keep only the empty
            // background bar.
            if (entry.online() && entry.maxHealth() > 0) {
                int filled = (int) (barWidth * Mth.clamp(entry.health() / entry.maxHealth(), 0.0F, 1.0F));
                if (filled > 0) {
                    graphics.fill(barX, barY, barX + filled, barY + 2, barColor(entry));
                }
            }
        }
    }

    /**
     * Green above 50%, yellow above 25%, red otherwise.
     */
    public static int barColor(PartyRosterPacket.Row entry) {
        // Both comparisons are strict, so exactly half health is yellow and exactly a quarter is
        // red. For example, 7/20 = 0.35 is yellow.
        float fraction = entry.maxHealth() <= 0 ? 0.0F : entry.health() / entry.maxHealth();
        if (fraction > 0.5F) return BAR_GOOD_COLOR;
        if (fraction > 0.25F) return BAR_WARNING_COLOR;
        return BAR_LOW_COLOR;
    }

    /**
     * Whether the member shares our dimension.
     */
    public static boolean isInSameDimension(PartyRosterPacket.Row entry, LocalPlayer player) {
        // Compares the dimension id's string form, for example "minecraft:the_nether", with the
        // row's dimension text.
        return player.level().dimension().location().toString().equals(entry.dimension());
    }

    /**
     * The member's trailing text: meters when in the same dimension, a dimension
     * name otherwise, "offline" — or a sample distance for a null player.
     */
    public static String distanceText(PartyRosterPacket.Row entry, @Nullable LocalPlayer player) {
        if (!entry.online()) return Component.translatable("elitetensura.hud.party.offline").getString();
        if (player == null) return "42m"; // sample distance without a player

        if (!isInSameDimension(entry, player)) {
            return prettyDimensionName(entry.dimension());
        }

        // Aims at the block centre horizontally; y is used as is. The distance is
        // three-dimensional, so height difference counts.
        double entityX = entry.x() + 0.5D;
        double entityY = entry.y();
        double entityZ = entry.z() + 0.5D;
        double real = Math.sqrt(
                (entityX - player.getX()) * (entityX - player.getX()) +
                        (entityY - player.getY()) * (entityY - player.getY()) +
                        (entityZ - player.getZ()) * (entityZ - player.getZ()));
        // Rounded to whole meters and formatted with Locale.ROOT.
        return String.format(Locale.ROOT, "%dm", Math.round(real));
    }

    /**
     * Rotation in degrees to point an arrow at the member, relative
     * to the player's current facing.
     */
    public static float relativeBearing(PartyRosterPacket.Row entry, LocalPlayer player) {
        double dx = entry.x() + 0.5D - player.getX();
        double dz = entry.z() + 0.5D - player.getZ();
        // atan2(-dx, dz) follows the yaw convention, so 0° means +z and 90° means -x. The constant
        // converts radians to degrees.
        float absoluteDegrees = (float) (Mth.atan2(-dx, dz) * 57.29577951308232);
        // Wrapped to [-180, 180). A result of 0 means straight ahead, which the arrow draws
        // pointing up.
        return Mth.wrapDegrees(absoluteDegrees - player.getYRot());
    }

    /**
     * A tiny arrow drawn via PoseStack rotation,
     * centered on (cx, cy): tip toward -y (forward) after rotating by {@code rotationDegrees}.
     */
    public static void drawArrow(GuiGraphics graphics, int cx, int cy, float rotationDegrees, int color) {
        graphics.pose().pushPose();
        graphics.pose().translate(cx, cy, 0.0F);
        graphics.pose().mulPose(Axis.ZP.rotationDegrees(rotationDegrees));
        // A triangle pointing up (-y) in local space before rotation.
        // Row widths (x0..x1) per y: tip at -3, widening to a 7px base.
        graphics.fill(0, -3, 1, -2, color);
        graphics.fill(-1, -2, 2, -1, color);
        graphics.fill(-2, -1, 3, 0, color);
        graphics.fill(-3, 0, 4, 1, color);
        // Each push must be paired with this pop, or the rotation and translation would carry over
        // to everything drawn later.
        graphics.pose().popPose();
    }

    /**
     * "minecraft:the_nether" → "Nether".
     */
    private static String prettyDimensionName(String dimension) {
        // Without a colon, indexOf gives -1 and the whole string is kept. For example,
        // "minecraft:overworld" becomes "Overworld".
        String path = dimension.substring(dimension.indexOf(':') + 1);
        if (path.startsWith("the_")) path = path.substring(4);
        path = path.replace('_', ' ');
        // An empty path, such as "ns:" or "the_", shows "?".
        return path.isEmpty() ? "?" : Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    /**
     * Ellipsis-trims {@code text} to fit {@code maxWidth} at the current font.
     */
    private static String fitText(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        // The max keeps the width non-negative when maxWidth is narrower than the ellipsis.
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("…"))) + "…";
    }

    /**
     * A representative sample roster, drawn when no live roster is given.
     */
    private static List<PartyRosterPacket.Row> sampleRoster() {
        // Sample rows carry an empty dimension. They rely on the null player to show the sample
        // distance; the offline row shows the offline text with an empty bar.
        return List.of(
                new PartyRosterPacket.Row(Util.NIL_UUID, "Benimaru", true, 18.0F, 20.0F, "", 0, 0, 0),
                new PartyRosterPacket.Row(new UUID(0, 1), "Shion", true, 7.0F, 20.0F, "", 0, 0, 0),
                new PartyRosterPacket.Row(new UUID(0, 2), "Souei", false, 0.0F, 0.0F, "", 0, 0, 0),
                new PartyRosterPacket.Row(new UUID(0, 3), "Hakurou", true, 12.0F, 20.0F, "", 0, 0, 0));
    }
}
