/*
 * A rune puzzle keeps each rune as a direction 0 to 3, copied with its target from the packet
 * parameters. A click on a tile turns it a quarter step and appends the tile index to a move
 * history capped at maxRuneMoves. The result is submitted once all runes match, the move cap is
 * reached, or the tick count passes the time limit. The submission carries the tick count and the
 * ordered clicked indices. init computes the grid layout that both render and mouseClicked rely
 * on, so it must run before either.
 */
package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.minigame.validator.RuneAlignmentValidator;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Runic Alignment: a grid of runes, each pointing one of four ways. Clicking a rune rotates
 * it a quarter turn. The objective: make every rune match its target direction within the
 * allowed number of moves.
 */
public class RuneAlignmentMinigameScreen extends ForgeMinigameScreen {

    private static final int TILE_SIZE = 34;
    private static final int GRID_MARGIN = 8;

    private final int runeCount;
    private final int[] runes;
    private final int[] solution;
    private final int[] moveHistory;
    private int moveCount = 0;
    private final float scoreShare;

    private int gridX;
    private int gridY;
    private int cols;

    public RuneAlignmentMinigameScreen(OpenMinigamePacket p) {
        super(p, "elitetensura.forge.minigame.rune_alignment");
        runeCount = params.runeSlotCount();
        runes = new int[runeCount];
        solution = new int[runeCount];
        for (int i = 0; i < runeCount; i++) {
            runes[i] = params.initialRune(i);
            solution[i] = params.targetRune(i);
        }
        // The history length is the move cap, and moveCount is both the number of moves and the
        // next free slot.
        moveHistory = new int[params.maxRuneMoves()];
        // The score share is read from the crafting config once, at construction.
        scoreShare = (float) ConfigRegistry.getConfig(ETCraftingConfig.class).MINIGAMES.runeSolveScoreShare;
    }

    @Override
    protected float getLiveScore() {
        int matches = 0;
        for (int i = 0; i < runeCount; i++) {
            if (runes[i] == solution[i]) {
                matches++;
            }
        }
        // The validator's score is scaled by 100 for display.
        return RuneAlignmentValidator.alignmentScore(runeCount, matches, moveCount,
                params.maxRuneMoves(), ticks, params.runeTimeLimit(), scoreShare) * 100f;
    }

    @Override
    protected void init() {
        super.init();
        // The grid is as square as possible: 5 runes give ceil(sqrt 5) = 3 columns and 2 rows.
        cols = (int) Math.ceil(Math.sqrt(runeCount));
        int rows = (int) Math.ceil((double) runeCount / cols);
        // The grid width leaves out the trailing margin so it centres exactly: 3 columns give
        // 3*42-8 = 118 px.
        gridX = width / 2 - (cols * (TILE_SIZE + GRID_MARGIN) - GRID_MARGIN) / 2;
        // The rows are centred vertically in a 120 px area below top+30; 2 rows give an offset of
        // (120-84)/2 = 18.
        gridY = top + 30 + (120 - rows * (TILE_SIZE + GRID_MARGIN)) / 2;
    }

    @Override
    protected void updateMinigame() {
        if (ticks >= params.runeTimeLimit()) {
            submit();
        }
    }

    private void rotateRune(int index) {
        // Clicks after submission or past the move cap are ignored, which keeps the history write
        // in bounds.
        if (submitted || moveCount >= moveHistory.length) {
            return;
        }
        // A quarter turn wraps, so 3 goes to 0.
        runes[index] = (runes[index] + 1) % 4;
        moveHistory[moveCount++] = index;
        // Submission happens early as soon as the rune set is solved or the last allowed move is
        // used.
        if (isSolved() || moveCount >= moveHistory.length) {
            submit();
        }
    }

    private boolean isSolved() {
        for (int i = 0; i < runeCount; i++) {
            if (runes[i] != solution[i]) {
                return false;
            }
        }
        return true;
    }

    private void submit() {
        // The first array holds only the tick count, the byte payload is empty, and the history is
        // trimmed to the moves actually made.
        submitResult(new int[]{ticks}, new byte[0], Arrays.copyOf(moveHistory, moveCount));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        renderFrame(g, pt);
        if (submitted) {
            renderWaiting(g);
            super.render(g, mouseX, mouseY, pt);
            return;
        }

        g.drawCenteredString(font, Component.translatable("elitetensura.screen.forge.rune_moves",
                moveCount, params.maxRuneMoves()), width / 2, top + 22, 0xFFFFFF);

        for (int i = 0; i < runeCount; i++) {
            int col = i % cols;
            int row = i / cols;
            int x = gridX + col * (TILE_SIZE + GRID_MARGIN);
            int y = gridY + row * (TILE_SIZE + GRID_MARGIN);

            boolean aligned = runes[i] == solution[i];
            PixelTheme.drawPanel(g, x, y, TILE_SIZE, TILE_SIZE, aligned ? 0xFF1E5E1E : 0xFF241F30);
            PixelTheme.drawInsetPanel(g, x + 3, y + 3, TILE_SIZE - 6, TILE_SIZE - 6, 0xFF161320);

            // The target direction is drawn faintly under the current one, so a mismatch shows
            // both strokes.
            drawRune(g, x, y, solution[i], 0x55FFD700);
            drawRune(g, x, y, runes[i], aligned ? 0xFF5DBF5D : 0xFFFF8C00);
        }

        g.drawCenteredString(font, Component.translatable("elitetensura.screen.forge.rune_hint"),
                width / 2, top + 150 - 16, 0x999999);

        super.render(g, mouseX, mouseY, pt);
    }

    private void drawRune(GuiGraphics g, int x, int y, int direction, int color) {
        int cx = x + TILE_SIZE / 2;
        int cy = y + TILE_SIZE / 2;
        // Each stroke runs from the tile centre toward one side: 0 up, 1 right, 2 down, 3 left;
        // any other value draws nothing.
        switch (direction) {
            case 0 -> g.fill(cx - 3, y + 3, cx + 3, cy, color);
            case 1 -> g.fill(cx, cy - 3, x + TILE_SIZE - 3, cy + 3, color);
            case 2 -> g.fill(cx - 3, cy, cx + 3, y + TILE_SIZE - 3, color);
            case 3 -> g.fill(x + 3, cy - 3, cx, cy + 3, color);
            default -> {
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && !submitted) {
            for (int i = 0; i < runeCount; i++) {
                int col = i % cols;
                int row = i / cols;
                int x = gridX + col * (TILE_SIZE + GRID_MARGIN);
                int y = gridY + row * (TILE_SIZE + GRID_MARGIN);
                // The hit test includes the tile edges, so the margins between tiles register no
                // click, and only the first tile found is rotated.
                if (mouseX >= x && mouseX <= x + TILE_SIZE && mouseY >= y && mouseY <= y + TILE_SIZE) {
                    rotateRune(i);
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
