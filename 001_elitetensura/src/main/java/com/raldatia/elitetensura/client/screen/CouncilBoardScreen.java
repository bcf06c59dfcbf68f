/*
 * Shows the motion under deliberation from the static `State.current` snapshot: title,
 * description, proposer, vote counts and a proportional vote bar. The AYE, ABSTAIN and NAY buttons
 * send a `CastVotePacket` and then disable themselves for this screen instance. "+ Motion"
 * switches to `AgendaSubmitScreen`. Button state is derived from `State` only in `init`, while
 * `render` reads the latest snapshot every frame.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.network.packet.c2s.CastVotePacket;
import com.raldatia.elitetensura.walpurgis.VoteRecord;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class CouncilBoardScreen extends Screen {

    /**
     * An immutable snapshot that is replaced as a whole, never mutated, so a reader sees one
     * consistent set of counts.
     */
    public static class State {
        /**
         * Marked `volatile` so a reference replaced on another thread is visible to the render
         * thread. Null means no deliberation yet, and `render` shows a waiting message.
         */
        public static volatile State current = null;
        public final String title, description, proposer;
        public final int currentIndex, totalItems;
        public final int ayes, nays, abstains, absent;
        public final boolean passed;
        public State(String title, String description, String proposer,
                     int currentIndex, int totalItems,
                     int ayes, int nays, int abstains, int absent, boolean passed) {
            this.title = title; this.description = description; this.proposer = proposer;
            this.currentIndex = currentIndex; this.totalItems = totalItems;
            this.ayes = ayes; this.nays = nays; this.abstains = abstains; this.absent = absent;
            this.passed = passed;
        }
    }

    private int left, top;
    private ParchmentButton ayeButton, nayButton, abstainButton;

    public static void open() { Minecraft.getInstance().setScreen(new CouncilBoardScreen()); }
    public CouncilBoardScreen() { super(Component.literal("Council Board")); }

    @Override
    protected void init() {
        left = (width  - PANEL_WIDTH)  / 2;
        top  = (height - PANEL_HEIGHT) / 2;

        // Evaluates to `top + 189`, below the divider that `render` draws at `top + 185`.
        int btnY = top + PANEL_HEIGHT - BUTTON_HEIGHT - 7;
        ayeButton = addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("AYE"), b -> vote(VoteRecord.Choice.AYE))
                .bounds(left + 10, btnY, 72, BUTTON_HEIGHT)
                .build());
        abstainButton = addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("ABSTAIN"), b -> vote(VoteRecord.Choice.ABSTAIN))
                .bounds(left + PANEL_WIDTH / 2 - 38, btnY, 76, BUTTON_HEIGHT)
                .build());
        nayButton = addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("NAY"), b -> vote(VoteRecord.Choice.NAY))
                .bounds(left + PANEL_WIDTH - 82, btnY, 72, BUTTON_HEIGHT)
                .build());
        // A small header button at the top right, with its own border and hover colours.
        addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("+ Motion"), b -> openMotionScreen())
                .bounds(left + PANEL_WIDTH - 62, top + 4, 56, 14)
                .colors(BUTTON_BORDER_COLOR, BUTTON_HOVER_COLOR)
                .build());

        // Only a passed motion disables voting here. Because `init` reruns on resize, a resize
        // re-enables buttons that `vote` had disabled, unless the motion has passed.
        updateButtons();
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {}

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        int pw = PANEL_WIDTH, ph = PANEL_HEIGHT;

        g.fill(0, 0, width, height, OVERLAY_COLOR);

        g.fill(left,          top,           left + pw,     top + ph,     DARK_COLOR);
        g.fill(left + 1,      top + 1,       left + pw - 1, top + ph - 1, TITLE_COLOR);
        g.fill(left + 2,      top + 2,       left + pw - 2, top + ph - 2, LABEL_COLOR);
        g.fill(left + 3,      top + 3,       left + pw - 3, top + ph - 3, FRAME_COLOR);

        g.fill(left + 3, top + 3, left + pw - 3, top + 23, HEADER_COLOR);
        g.fill(left + 3, top + 23, left + pw - 3, top + 24, HEADER_LINE_COLOR);
        g.drawString(font, "Walpurgis — Council Board", left + 10, top + 8, TITLE_COLOR, false);

        // Read once into a local so the whole frame uses one snapshot even if `current` is swapped
        // mid-render.
        State s = State.current;
        if (s != null) {
            String counter = "(" + s.currentIndex + " of " + s.totalItems + ")";
            // Right-aligned to end 70 px short of the panel edge, which leaves room for the "+
            // Motion" button starting at `pw - 62`.
            g.drawString(font, counter, left + pw - 70 - font.width(counter), top + 8, LABEL_COLOR, false);
        }

        int divY = top + ph - 31;
        g.fill(left + 12, divY, left + pw - 12, divY + 1, LABEL_COLOR);
        int divMidX = (left + 12 + left + pw - 12) / 2;
        g.fill(divMidX - 1, divY - 1, divMidX + 2, divY + 2, DARK_COLOR);

        // `super.render` still runs so the voting buttons are drawn while waiting.
        if (s == null) {
            g.drawString(font, "Waiting for deliberation to begin...", left + 14, top + ph / 2 - 4, LINE_COLOR, false);
            super.render(g, mx, my, pt);
            return;
        }

        int y = top + 28;
        int x = left + 14;

        int accentW = 10, accentH = 10;
        // A 10×10 swatch coloured by `stateColor(title)`, outlined by four 1-pixel dark edges.
        g.fill(x, y + 1, x + accentW, y + 1 + accentH, stateColor(s.title));
        g.fill(x, y + 1, x + accentW, y + 1 + 1, DARK_COLOR);
        g.fill(x, y + 1 + accentH - 1, x + accentW, y + 1 + accentH, DARK_COLOR);
        g.fill(x, y + 1, x + 1, y + 1 + accentH, DARK_COLOR);
        g.fill(x + accentW - 1, y + 1, x + accentW, y + 1 + accentH, DARK_COLOR);
        g.drawString(font, s.title, x + accentW + 4, y, DARK_COLOR, false);
        y += 14;

        g.drawString(font, "\"" + s.description + "\"", x + 4, y, LINE_COLOR, false);
        y += 12;

        g.drawString(font, "Proposed by: " + s.proposer, x + 4, y, LABEL_COLOR, false);
        y += 12;

        g.fill(left + 12, y, left + pw - 12, y + 1, LABEL_COLOR);
        y += 6;

        String ayeStr     = "§aAYE: "     + s.ayes;
        String nayStr     = "§cNAY: "     + s.nays;
        String abstainStr = "§7ABSTAIN: " + s.abstains;
        // The NAY text without colour prefixes, measured so the NAY line ends 12 px inside the
        // panel's right edge.
        String nayLabel = "NAY: " + s.nays;
        String passedMark = s.passed ? "  §a✔" : "";

        g.drawString(font, ayeStr + "  " + abstainStr, x, y, 0xFFFFFF, false);
        g.drawString(font, nayStr + passedMark, left + pw - 12 - font.width(nayLabel + (s.passed ? "  ✔" : "")), y, 0xFFFFFF, false);
        y += 14;

        int barX = left + 14, barY = y, barW = pw - 28, barH = 12;
        // `absent` counts toward the total but gets no segment, and neither does `abstains`; their
        // share stays background colour. For example, with 3 aye, 1 nay, 0 abstain, 2 absent and
        // `barW` 292, the bar gets 146 px green and 48 px red, with 98 px left bare. Integer
        // division truncates.
        int totalVotes = s.ayes + s.nays + s.abstains + s.absent;

        g.fill(barX, barY, barX + barW, barY + barH, BAR_BACKGROUND_COLOR);

        // Skips the segments when no votes exist, which avoids dividing by zero.
        if (totalVotes > 0) {
            int ayeW = barW * s.ayes / totalVotes;
            int nayW = barW * s.nays / totalVotes;
            g.fill(barX,        barY, barX + ayeW,        barY + barH, AYE_COLOR);
            g.fill(barX + ayeW, barY, barX + ayeW + nayW, barY + barH, NAY_COLOR);
        }

        g.fill(barX,            barY,            barX + barW,    barY + 1,     DARK_COLOR);
        g.fill(barX,            barY + barH - 1, barX + barW,    barY + barH,  DARK_COLOR);
        g.fill(barX,            barY,            barX + 1,        barY + barH,  DARK_COLOR);
        g.fill(barX + barW - 1, barY,            barX + barW,     barY + barH,  DARK_COLOR);

        // A gold, 3-pixel-wide marker with a lighter 1-pixel core, drawn at the bar's halfway
        // point and extending 2 px above and below it.
        int halfX = barX + barW / 2;
        g.fill(halfX - 1, barY - 2, halfX + 2,  barY + barH + 2, HEADER_LINE_COLOR);
        g.fill(halfX,     barY - 2, halfX + 1,  barY + barH + 2, 0xFFFFE060);

        super.render(g, mx, my, pt);
    }

    /**
     * Matches the title case-insensitively against fixed names, so "Treaty" maps to the `TREATY`
     * colour. Any other title, including "Declare Neutral", falls back to grey.
     */
    private static int stateColor(String title) {
        return switch (title.toUpperCase(java.util.Locale.ROOT)) {
            case "NEW DEMON LORD"    -> 0xFF6A2A8A;
            case "TREATY"            -> 0xFF5A5A8A;
            case "DECLARE ENEMY"     -> 0xFF8A3A3A;
            case "EXPEL MEMBER"      -> 0xFF8A5A2A;
            case "TERRITORIAL CLAIM" -> 0xFF5A8A5A;
            default                  -> 0xFF5A5A5A;
        };
    }

    /**
     * Disables all three buttons after one send, so each instance of this screen casts at most one
     * vote unless `init` runs again.
     */
    private void vote(VoteRecord.Choice choice) {
        PacketDistributor.sendToServer(new CastVotePacket(choice));
        disableButtons();
    }

    private void disableButtons() {
        ayeButton.active     = false;
        nayButton.active     = false;
        abstainButton.active = false;
    }

    private void updateButtons() {
        State s = State.current;
        boolean passed = s != null && s.passed;
        ayeButton.active     = !passed;
        nayButton.active     = !passed;
        abstainButton.active = !passed;
    }

    /**
     * Replaces this screen. `AgendaSubmitScreen`'s `onClose` sets the screen to null, so closing
     * it returns to the game rather than here.
     */
    private void openMotionScreen() { Minecraft.getInstance().setScreen(new AgendaSubmitScreen()); }

    /**
     * Panel size from which all layout offsets are taken; the colours match `AgendaSubmitScreen`
     * plus bar and button colours.
     */
    private static final int PANEL_WIDTH = 320, PANEL_HEIGHT = 216, BUTTON_HEIGHT = 20;
    private static final int TITLE_COLOR = 0xFFE8D5B0;
    private static final int FRAME_COLOR = 0xFFCFB48A;
    private static final int LABEL_COLOR = 0xFF8B6F47;
    private static final int DARK_COLOR = 0xFF1E130A;
    private static final int LINE_COLOR = 0xFF3D2B1F;
    private static final int HEADER_COLOR = 0xFF4A2E1A;
    private static final int HEADER_LINE_COLOR = 0xFFB8860B;
    private static final int OVERLAY_COLOR = 0xAA000000;
    private static final int BAR_BACKGROUND_COLOR = 0xFF5C4A2A;
    private static final int AYE_COLOR = 0xFF4A8A4A;
    private static final int NAY_COLOR = 0xFF8A3A3A;
    private static final int BUTTON_BORDER_COLOR = 0xFF2E1E0A;
    private static final int BUTTON_HOVER_COLOR = 0xFF1A0F05;
}
