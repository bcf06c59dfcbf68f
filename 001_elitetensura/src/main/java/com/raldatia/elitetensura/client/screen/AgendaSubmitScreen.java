/*
 * A form for proposing a council motion. `init` lays out a type selector, title, description and
 * target-player fields, plus Submit and Cancel buttons. `render` paints the parchment panel,
 * labels and underlines at offsets that must stay in step with those widget positions. The arrow
 * buttons cycle through the `AgendaItem.Type` values and re-check whether the target field
 * applies. `submit` checks the input locally, sends one `SubmitMotionPacket` to the server and
 * closes the screen. `updateTargetVisibility` reads `targetField`, so it can only run after `init`
 * has created that field.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.network.packet.c2s.SubmitMotionPacket;
import com.raldatia.elitetensura.walpurgis.AgendaItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class AgendaSubmitScreen extends Screen {

    /**
     * Top-left corner of the centred panel, recomputed in `init`, which Minecraft also calls on
     * resize. Every widget and every fill in `render` is offset from it.
     */
    private int left, top;

    /**
     * Snapshot of all enum values; `typeIndex` always points into it because `cycleType` wraps
     * with `floorMod`.
     */
    private final AgendaItem.Type[] types = AgendaItem.Type.values();
    private int typeIndex = 0;

    private EditBox titleField;
    private EditBox descriptionField;
    private EditBox targetField;
    private ParchmentButton prevButton;
    private ParchmentButton nextButton;

    public static void open() { Minecraft.getInstance().setScreen(new AgendaSubmitScreen()); }

    public AgendaSubmitScreen() {
        super(Component.literal("Submit Motion"));
    }

    @Override
    protected void init() {
        // Centres the panel: a 427-pixel-wide window gives left = (427 - 300) / 2 = 63.
        left = (width  - PANEL_WIDTH)  / 2;
        top  = (height - PANEL_HEIGHT) / 2;

        int fieldX = left + 96;
        int y = top + 28;
        int rowH = 26;
        // The type arrows share the first row with the centred type label that `render` draws at
        // `rowY + 4`. The next arrow sits flush right at `fieldX + 192 - 14`.
        prevButton = addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("<"), b -> cycleType(-1))
                .bounds(fieldX, y, 14, FIELD_HEIGHT)
                .build());
        nextButton = addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal(">"), b -> cycleType(1))
                .bounds(fieldX + FIELD_WIDTH - 14, y, 14, FIELD_HEIGHT)
                .build());

        // Rows are 26 px apart, and the description and target rows each add 4 px more. This gives
        // field tops at `rowY+26`, `rowY+56` and `rowY+86`, which `render`'s label and underline
        // offsets reproduce.
        y += rowH;
        titleField = addRenderableWidget(new EditBox(font, fieldX, y, FIELD_WIDTH, FIELD_HEIGHT, Component.literal("Title")));
        titleField.setMaxLength(64);
        titleField.setHint(Component.literal("Motion title..."));

        y += rowH + 4;
        descriptionField = addRenderableWidget(new EditBox(font, fieldX, y, FIELD_WIDTH, FIELD_HEIGHT, Component.literal("Description")));
        descriptionField.setMaxLength(256);
        descriptionField.setHint(Component.literal("Details / coordinates (x1,z1 x2,z2)..."));

        y += rowH + 4;
        targetField = addRenderableWidget(new EditBox(font, fieldX, y, FIELD_WIDTH, FIELD_HEIGHT, Component.literal("Target Player")));
        targetField.setMaxLength(16);
        targetField.setHint(Component.literal("Player name..."));

        // The buttons start at `top+180`, just below the separator that `render` draws at
        // `top+176`.
        int btnY = top + PANEL_HEIGHT - 28;
        addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("Submit Motion"), b -> submit())
                .bounds(left + 10, btnY, 120, BUTTON_HEIGHT)
                .build());
        addRenderableWidget(ParchmentButton.parchmentBuilder(Component.literal("Cancel"), b -> onClose())
                .bounds(left + PANEL_WIDTH - 82, btnY, 72, BUTTON_HEIGHT)
                .build());

        // Must come after `targetField` is created; it hides the target row for types that take no
        // player.
        updateTargetVisibility();
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Tab cycles title → description → target (or back to title when target is hidden) →
        // title. With no text field focused, the key falls through to `super`.
        if (keyCode == 258) { // Tab
            if (titleField.isFocused())            { setFocused(descriptionField); return true; }
            if (descriptionField.isFocused())      {
                descriptionField.setFocused(false);
                if (targetField.isVisible()) { setFocused(targetField); }
                else                         { setFocused(titleField); }
                return true;
            }
            if (targetField.isFocused())           { setFocused(titleField); return true; }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Left empty so the default background is not drawn; `render` paints its own translucent
     * overlay instead.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {}

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        int pw = PANEL_WIDTH, ph = PANEL_HEIGHT;

        g.fill(0, 0, width, height, OVERLAY_COLOR);

        // Four fills, each inset one pixel further, leave 1-pixel bands of the first three colours
        // as a layered border around the frame colour.
        g.fill(left,          top,           left + pw,     top + ph,     DARK_COLOR);
        g.fill(left + 1,      top + 1,       left + pw - 1, top + ph - 1, TITLE_COLOR);
        g.fill(left + 2,      top + 2,       left + pw - 2, top + ph - 2, LABEL_COLOR);
        g.fill(left + 3,      top + 3,       left + pw - 3, top + ph - 3, FRAME_COLOR);

        g.fill(left + 3, top + 3, left + pw - 3, top + 23, HEADER_COLOR);
        g.fill(left + 3, top + 23, left + pw - 3, top + 24, HEADER_LINE_COLOR);
        g.drawString(font, "Submit a Motion", left + 10, top + 8, TITLE_COLOR, false);

        int sepY = top + ph - 32;
        g.fill(left + 12, sepY, left + pw - 12, sepY + 1, LABEL_COLOR);
        // Midpoint of the separator; a 3×3 dark knob is drawn centred on it. For `left` 63 this is
        // (75 + 351) / 2 = 213.
        int sepMidX = (left + 12 + left + pw - 12) / 2;
        g.fill(sepMidX - 1, sepY - 1, sepMidX + 2, sepY + 2, DARK_COLOR);

        int rowY = top + 28;
        int rowH = 26;
        int labelX = left + 10;

        g.drawString(font, "Motion Type:",          labelX, rowY + 4, LABEL_COLOR, false);
        g.drawString(font, "Title:",                labelX, rowY + rowH + 4, LABEL_COLOR, false);
        g.drawString(font, "Description:",          labelX, rowY + rowH * 2 + 8, LABEL_COLOR, false);

        // Must equal `fieldX` in `init` (`left + 96`) so the underlines sit under the edit boxes.
        // Each underline is one pixel below its 16-pixel field.
        int x2 = left + 96;
        int titleLineY = rowY + rowH + 16 + 1;
        int descLineY = rowY + rowH * 2 + 4 + 16 + 1;
        g.fill(x2,           titleLineY, x2 + FIELD_WIDTH, titleLineY + 1, LINE_COLOR);
        g.fill(x2,           descLineY,  x2 + FIELD_WIDTH, descLineY + 1,  LINE_COLOR);
        AgendaItem.Type type = types[typeIndex];
        g.drawCenteredString(font, type.label, x2 + FIELD_WIDTH / 2, rowY + 4, DARK_COLOR);

        // Uses the same predicate as `updateTargetVisibility`, so the label and underline appear
        // exactly when the field does.
        if (requiresTarget(type)) {
            g.drawString(font, "Target Player:", labelX, rowY + rowH * 3 + 12, LABEL_COLOR, false);
            int targetLineY = rowY + rowH * 3 + 8 + 16 + 1;
            g.fill(x2, targetLineY, x2 + FIELD_WIDTH, targetLineY + 1, LINE_COLOR);
        }

        // Called last so the widgets are drawn over the panel.
        super.render(g, mx, my, pt);
    }

    private void cycleType(int direction) {
        // `floorMod` keeps the index non-negative: from 0 with a direction of -1 it wraps to
        // `types.length - 1`.
        typeIndex = Math.floorMod(typeIndex + direction, types.length);
        updateTargetVisibility();
    }

    private void updateTargetVisibility() {
        boolean needsTarget = requiresTarget(types[typeIndex]);
        targetField.setVisible(needsTarget);
        // Clearing `active` as well as visibility keeps the hidden field from taking input.
        targetField.active = needsTarget;
    }

    /**
     * Types that show the target field. `submit` demands a non-blank name only for enemy, neutral
     * and treaty. `EXPEL_MEMBER` and `NEW_DEMON_LORD` can be sent with a null target.
     */
    private boolean requiresTarget(AgendaItem.Type type) {
        return type == AgendaItem.Type.DECLARE_ENEMY
                || type == AgendaItem.Type.DECLARE_NEUTRAL
                || type == AgendaItem.Type.EXPEL_MEMBER
                || type == AgendaItem.Type.TREATY
                || type == AgendaItem.Type.NEW_DEMON_LORD;
    }

    private void submit() {
        AgendaItem.Type type = types[typeIndex];
        String title = titleField.getValue().trim();

        // A failed check swaps a field hint (clearing the field where needed so the hint shows) and
        // keeps the screen open. Nothing is sent.
        if (title.isEmpty()) {
            titleField.setHint(Component.literal("§cTitle cannot be empty!"));
            return;
        }
        if ((type == AgendaItem.Type.DECLARE_ENEMY || type == AgendaItem.Type.DECLARE_NEUTRAL || type == AgendaItem.Type.TREATY) && targetField.getValue().isBlank()) {
            targetField.setHint(Component.literal("§cPlayer name required!"));
            return;
        }
        if (type == AgendaItem.Type.TERRITORIAL_CLAIM) {
            String desc = descriptionField.getValue().trim();
            // Accepts two integer pairs separated by whitespace, with optional spaces around each
            // comma. For example, "10,-20 30, 40" passes, while "10 20 30 40" fails.
            if (!desc.matches("-?\\d+\\s*,\\s*-?\\d+\\s+-?\\d+\\s*,\\s*-?\\d+")) {
                descriptionField.setValue("");
                descriptionField.setHint(Component.literal("§cFormat: x1,z1 x2,z2"));
                return;
            }
        }
        // The target is sent only when the current type uses it and it is non-blank. A name typed
        // before switching to a target-less type is dropped as null.
        String requiredTarget = requiresTarget(type) && !targetField.getValue().isBlank() ? targetField.getValue().trim() : null;
        PacketDistributor.sendToServer(new SubmitMotionPacket(
                type, title, descriptionField.getValue().trim(), requiredTarget
        ));
        // Closes right after sending; no server reply is awaited.
        onClose();
    }

    @Override
    public void onClose() {
        super.onClose();
        Minecraft.getInstance().setScreen(null);
    }

    /**
     * Panel and field sizes that every layout offset derives from. The colour palette matches
     * `CouncilBoardScreen` value for value.
     */
    private static final int PANEL_WIDTH = 300, PANEL_HEIGHT = 208;
    private static final int FIELD_WIDTH = 192, FIELD_HEIGHT = 16, BUTTON_HEIGHT = 20;
    private static final int TITLE_COLOR = 0xFFE8D5B0;
    private static final int FRAME_COLOR = 0xFFCFB48A;
    private static final int LABEL_COLOR = 0xFF8B6F47;
    private static final int DARK_COLOR = 0xFF1E130A;
    private static final int LINE_COLOR = 0xFF3D2B1F;
    private static final int HEADER_COLOR = 0xFF4A2E1A;
    private static final int HEADER_LINE_COLOR = 0xFFB8860B;
    private static final int OVERLAY_COLOR = 0xAA000000;
}
