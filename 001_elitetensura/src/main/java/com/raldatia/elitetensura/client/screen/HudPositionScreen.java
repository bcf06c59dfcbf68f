/*
 * Lets the player reposition four HUD panels by dragging previews drawn with the real overlay
 * drawing code. Each Panel pairs a config anchor with size and draw callbacks. init resolves every
 * anchor to pixel coordinates for the current screen size, and from then on x and y are the only
 * working state, changed by dragging or Reset. Nothing reaches the config until Save, which
 * converts each pixel position back into its anchor and writes the file; Cancel and Escape leave
 * the anchors untouched.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.client.hud.BossContributionHudOverlay;
import com.raldatia.elitetensura.client.hud.MagiculeDebugHud;
import com.raldatia.elitetensura.client.hud.PartyHudOverlay;
import com.raldatia.elitetensura.configs.ETClientHudConfig;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen for dragging the HUD panels into place.
 *
 * Each panel is drawn as a preview at its current position and can be moved
 * with the mouse. Save writes the positions back into
 * {@link ETClientHudConfig}; Cancel returns to the parent screen without saving.
 */
public class HudPositionScreen extends Screen {

    /**
     * Screen shown again by onClose, both after Save and on Cancel.
     */
    private final Screen parentScreen;
    private final List<Panel> panels;
    /**
     * Panel under the left mouse button between press and release, or null when nothing is being
     * dragged.
     */
    private Panel draggedPanel;
    /**
     * Offset from the panel's top-left corner to the grab point, kept so the panel does not jump
     * to put its corner under the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    /** One editable hud element: measured box plus how to draw a preview. */
    private abstract static class Panel {
        /**
         * Config entry this panel writes into on Save and reads its start position from in init.
         */
        final ETClientHudConfig.Anchor anchor;
        final Component label;
        /**
         * Working top-left position in screen pixels, set in init and Reset and moved by dragging.
         */
        int x;
        int y;

        Panel(ETClientHudConfig.Anchor anchor, String labelKey) {
            this.anchor = anchor;
            this.label = Component.translatable(labelKey);
        }

        abstract int measureWidth(Font font);

        abstract int measureHeight(Font font);

        abstract void render(GuiGraphics graphics, Font font, int x, int y);
    }

    public HudPositionScreen(Screen parentScreen) {
        super(Component.translatable("elitetensura.screen.hud_position.title"));
        this.parentScreen = parentScreen;

        ETClientHudConfig config = ETClientHudConfig.get();
        // Order matters: later panels are drawn over earlier ones and hit-tested first, and
        // resetPositions matches its defaults to panels by this index.
        this.panels = List.of(
                new Panel(config.MAGICULE_HUD, "elitetensura.screen.hud_position.magicule") {
                    @Override
                    int measureWidth(Font font) {
                        return MagiculeDebugHud.panelWidth(font, MagiculeDebugHud.debugLines());
                    }

                    @Override
                    int measureHeight(Font font) {
                        return MagiculeDebugHud.panelHeight(MagiculeDebugHud.debugLines());
                    }

                    @Override
                    void render(GuiGraphics graphics, Font font, int x, int y) {
                        MagiculeDebugHud.drawPanel(graphics, font, MagiculeDebugHud.debugLines(), x, y);
                    }
                },
                new Panel(config.GEAR_COOLDOWN_HUD, "elitetensura.screen.hud_position.gear_cooldown") {
                    @Override
                    int measureWidth(Font font) {
                        // Fixed preview width of 120 pixels, as for the next two panels, rather
                        // than a width measured from content.
                        return 120;
                    }

                    @Override
                    int measureHeight(Font font) {
                        // Height comes from the overlay's own row layout, so the drag box follows
                        // however that layout places its preview rows.
                        return com.raldatia.elitetensura.client.hud.cooldown.GearCooldownHudOverlay.rowY(3, false);
                    }

                    @Override
                    void render(GuiGraphics graphics, Font font, int x, int y) {
                        com.raldatia.elitetensura.client.hud.cooldown.GearCooldownHudOverlay
                                .drawRows(graphics, font, x, y,
                                        com.raldatia.elitetensura.client.hud.cooldown
                                                .GearCooldownHudOverlay.previewRows(), 0L);
                    }
                },
                new Panel(config.BOSS_CONTRIBUTION_HUD, "elitetensura.screen.hud_position.boss_contribution") {
                    @Override
                    int measureWidth(Font font) {
                        return 120;
                    }

                    @Override
                    int measureHeight(Font font) {
                        return BossContributionHudOverlay.hudHeight(4);
                    }

                    @Override
                    void render(GuiGraphics graphics, Font font, int x, int y) {
                        BossContributionHudOverlay.drawOverlay(graphics, font, x, y, null);
                    }
                },
                new Panel(config.PARTY_HUD, "elitetensura.screen.hud_position.party") {
                    @Override
                    int measureWidth(Font font) {
                        return 120;
                    }

                    @Override
                    int measureHeight(Font font) {
                        return PartyHudOverlay.hudHeight(4);
                    }

                    @Override
                    void render(GuiGraphics graphics, Font font, int x, int y) {
                        PartyHudOverlay.drawPanel(graphics, font, x, y, null, net.minecraft.Util.NIL_UUID, null);
                    }
                }
        );
    }

    @Override
    protected void init() {
        for (Panel panel : panels) {
            // Anchors become pixels here rather than in the constructor because width, height and
            // font are only set by the time init runs; init also runs again on resize, which drops
            // unsaved drags.
            panel.x = panel.anchor.resolveX(this.width, panel.measureWidth(this.font));
            panel.y = panel.anchor.resolveY(this.height, panel.measureHeight(this.font));
        }

        // Two panels anchored to the same spot would be drawn stacked on top
        // of each other; shift the later one sideways past the earlier one.
        for (int i = 0; i < this.panels.size(); i++) {
            // Only pairs where j comes before i are checked, so the earlier panel stays put and
            // the later one moves. Example: q at x=200 with width 120 sends p to 324; on a
            // 400-wide screen with p 120 wide the clamp pulls it back to 280. Math.clamp needs the
            // upper bound to be at least 0, so the panel must be no wider than the screen.
            for (int j = 0; j < i; j++) {
                Panel p = this.panels.get(i), q = this.panels.get(j);
                if (p.x == q.x && p.y == q.y) {
                    p.x = Math.clamp(p.x + q.measureWidth(this.font) + 4, 0,
                            this.width - p.measureWidth(this.font));
                }
            }
        }

        int bw = 60;
        int by = this.height - 26;
        // Centres three 60-pixel buttons with 4-pixel gaps, 188 pixels in all; on a 400-wide
        // screen startX is 106 and the buttons sit at 106, 170 and 234.
        int startX = (this.width / 2) - ((bw * 3 + 8) / 2);

        this.addRenderableWidget(Button.builder(
                Component.translatable("elitetensura.screen.hud_position.save"),
                b -> this.savePositions()
        ).bounds(startX, by, bw, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("elitetensura.screen.hud_position.reset"),
                b -> this.resetPositions()
        ).bounds(startX + bw + 4, by, bw, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.cancel"),
                b -> this.onClose()
        ).bounds(startX + (bw + 4) * 2, by, bw, 20).build());
    }

    /**
     * Moves panels to fixed defaults but, like dragging, changes only x and y; the config keeps
     * its old values until Save.
     */
    private void resetPositions() {
        // One default per panel, in the same order as the panels list, so both lists must stay the
        // same length.
        List<ETClientHudConfig.Anchor> defaults = List.of(
                new ETClientHudConfig.Anchor("TOP_RIGHT", 4, 4),
                new ETClientHudConfig.Anchor("BOTTOM_CENTER", 0, 47),
                new ETClientHudConfig.Anchor("MIDDLE_RIGHT", 4, 0),
                new ETClientHudConfig.Anchor("MIDDLE_LEFT", 4, 0));
        for (int i = 0; i < this.panels.size(); i++) {
            Panel panel = this.panels.get(i);
            panel.x = defaults.get(i).resolveX(this.width, panel.measureWidth(this.font));
            panel.y = defaults.get(i).resolveY(this.height, panel.measureHeight(this.font));
        }
    }

    private void savePositions() {
        for (Panel panel : this.panels) {
            // Converts the pixel position back into the anchor, given the screen and panel sizes;
            // the reverse of the resolveX and resolveY calls in init.
            panel.anchor.setFrom(panel.x, panel.y, this.width, this.height,
                    panel.measureWidth(this.font), panel.measureHeight(this.font));
        }
        // Written once after every anchor is updated, then the parent screen is shown.
        ETClientHudConfig.get().save();
        this.onClose();
    }

    // --- Mouse interaction ---------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Buttons get first dibs.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        // Only the left button starts a drag; other buttons are left unhandled.
        if (button != 0) return false;

        // Topmost panel first.
        for (int i = this.panels.size() - 1; i >= 0; i--) {
            Panel panel = this.panels.get(i);
            // Hit box is half-open on the right and bottom. Example: x=100 and width 120 cover 100
            // up to but not including 220.
            if (mouseX >= panel.x && mouseX < panel.x + panel.measureWidth(this.font)
                    && mouseY >= panel.y && mouseY < panel.y + panel.measureHeight(this.font)) {
                this.draggedPanel = panel;
                this.dragOffsetX = (int) mouseX - panel.x;
                this.dragOffsetY = (int) mouseY - panel.y;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.draggedPanel != null && button == 0) {
            // Clamped so the whole panel stays on screen: x runs from 0 to the screen width minus
            // the panel width, and y likewise.
            this.draggedPanel.x = Math.clamp((int) mouseX - this.dragOffsetX, 0,
                    this.width - this.draggedPanel.measureWidth(this.font));
            this.draggedPanel.y = Math.clamp((int) mouseY - this.dragOffsetY, 0,
                    this.height - this.draggedPanel.measureHeight(this.font));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (this.draggedPanel != null && button == 0) {
            // Ends the drag; the position already holds the last drag event's value.
            this.draggedPanel = null;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    // --- Rendering ---------------------------------------------------

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Widgets + background first, panels + labels on top, in order.
        super.render(graphics, mouseX, mouseY, partialTicks);

        for (Panel panel : this.panels) {
            panel.render(graphics, this.font, panel.x, panel.y);

            // Label above the panel; below it only when there's no room.
            int labelY = panel.y >= 12 ? panel.y - 10 : panel.y + panel.measureHeight(this.font) + 2;
            graphics.drawCenteredString(this.font, panel.label,
                    panel.x + panel.measureWidth(this.font) / 2, labelY, 0xA0A0A0);
        }

        // Title and hint are drawn after the previews, so a panel dragged to the top cannot cover
        // them.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xFFFFFF);
        graphics.drawCenteredString(this.font,
                Component.translatable("elitetensura.screen.hud_position.hint"),
                this.width / 2, 24, 0xA0A0A0);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // In-world, skip the background so the panels are previewed over the game view.
        if (this.minecraft.level == null) {
            super.renderBackground(graphics, mouseX, mouseY, partialTicks);
        }
    }

    @Override
    public void onClose() {
        // Returns to the parent without touching the config, which is all Cancel relies on.
        this.minecraft.setScreen(this.parentScreen);
    }

    @Override
    public boolean isPauseScreen() {
        // Not a pause screen, so the game keeps running behind the previews while positions are
        // edited.
        return false;
    }
}
