/*
 * Shows the active wonder's progress over the player's 36 inventory slots. Clicking a slot whose
 * item that wonder still needs sends a WonderContributePacket carrying the slot index. Nation data
 * is read from ClientNationData.latestData on every frame and every click, and the active wonder
 * is the first entry flagged active. One needed-item check both dims unusable slots when rendering
 * and filters clicks, so what looks clickable and what sends always agree. Closing reopens the
 * codex on its nation tab.
 */
package com.raldatia.elitetensura.client.screen.nation;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.network.packet.c2s.WonderContributePacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Lightweight screen for contributing items to the active Wonder. The player clicks
 * an inventory item the active Wonder still needs to contribute it.
 */
public class WonderContributeScreen extends Screen {

    /**
     * Same green accent as the contract posting screens, used for the panel frame.
     */
    private static final int accentColor = 0xFF1F8B4C;

    /**
     * Fixed panel size in pixels; init centres it by halving the spare screen space on each axis.
     */
    private static final int screenWidth = 200;
    private static final int screenHeight = 190;
    private static final int headerHeight = 16;
    private static final int slotSize = 18;
    private static final int inventoryColumns = 9;
    private static final int slotRows = 4;
    /**
     * Extra pixels above the hotbar row so it sits apart from the three main rows.
     */
    private static final int hotbarGap = 4;

    /**
     * Panel's top-left corner, recomputed by init on every resize; every geometry helper derives
     * from these two fields.
     */
    private int leftPos;
    private int topPos;

    public WonderContributeScreen() {
        super(Component.literal("Deposit to Wonder"));
    }

    /**
     * First wonder-info line, 6 px below the header bar.
     */
    private int getEntryRowY() {
        return topPos + headerHeight + 6;
    }

    private int getFooterY() {
        // Leaves 40 px for the wonder info: a 10 px title line plus up to three 9 px requirement
        // lines.
        return getEntryRowY() + 40;
    }

    /**
     * Grid starts 10 px below the footer notice, leaving room for that line of text.
     */
    private int getInventoryTopY() {
        return getFooterY() + 10;
    }

    /**
     * 28 px up from the panel bottom: the 20 px button plus an 8 px margin.
     */
    private int getCloseButtonY() {
        return topPos + screenHeight - 28;
    }

    /**
     * A 19 px inset centres the grid: 9 × 18 = 162 px, and (200 − 162) / 2 = 19.
     */
    private int getInventoryLeftX() {
        return leftPos + 19;
    }

    private int getSlotX(int column) {
        return getInventoryLeftX() + column * slotSize;
    }

    /**
     * Rows 0–2 are the main inventory; row 3 is the hotbar and gets the gap, e.g. row 3 sits at
     * the grid top + 54 + 4.
     */
    private int getSlotY(int row) {
        return getInventoryTopY() + row * slotSize + (row == slotRows - 1 ? hotbarGap : 0);
    }

    /**
     * Maps the hotbar row to inventory indices 0–8 and main row r to 9 + 9r + column, e.g. row 1,
     * column 2 gives 20; results stay within 0..35.
     */
    private int getSlotIndex(int row, int column) {
        return row == slotRows - 1 ? column : 9 + row * 9 + column;
    }

    /**
     * Each hit area is 17 px square, the same as the drawn slot, so the 1 px gutter between slots
     * matches nothing; outside the grid the result is -1.
     */
    private int findSlotAt(double mouseX, double mouseY) {
        for (int row = 0; row < slotRows; row++) {
            for (int column = 0; column < inventoryColumns; column++) {
                int slotX = getSlotX(column);
                int slotY = getSlotY(row);
                if (mouseX >= slotX && mouseX < slotX + slotSize - 1
                        && mouseY >= slotY && mouseY < slotY + slotSize - 1) {
                    return getSlotIndex(row, column);
                }
            }
        }
        return -1;
    }

    @Override
    protected void init() {
        leftPos = (width - screenWidth) / 2;
        topPos = (height - screenHeight) / 2;

        // The button is 70 px wide, so subtracting 35 centres it on the panel.
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Close"), button -> onClose())
                .bounds(leftPos + screenWidth / 2 - 35, getCloseButtonY(), 70, 20).build());
    }

    /**
     * Left empty so the default background is skipped; render draws its own translucent dim
     * instead.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Builds a fresh codex screen on the nation tab instead of returning to an earlier
        // instance.
        Minecraft.getInstance().setScreen(new CodexScreen(CodexScreen.Tab.NATION));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0x88000000);
        PixelTheme.drawFramedPanel(graphics, leftPos, topPos, screenWidth, screenHeight, headerHeight, accentColor);
        graphics.drawString(font, "Deposit to Wonder", leftPos + 10, topPos + 5, 0xFFFFFF, true);

        // Active wonder info
        int y = getEntryRowY();
        SyncNationDataPacket.WonderEntry wonder = getActiveWonderEntry();
        if (wonder != null) {
            // The stage is displayed plus one, so a stored stage of 0 with stageCount 3 reads
            // "stage 1/3".
            graphics.drawString(font, "\u00A7f" + wonder.name() + " \u00A77\u2014 stage " + (wonder.stage() + 1) + "/" + wonder.stageCount(), leftPos + 10, y, 0xFFFFFF, false);
            y += 10;
            for (SyncNationDataPacket.ItemProgress item : wonder.requirements()) {
                // Requirement lines stop before they reach the footer. With 9 px lines after the
                // title, at most three fit.
                if (y + 9 > getFooterY()) break;
                // A fully deposited requirement turns green through the formatting code; an unmet
                // one stays white.
                String color = item.deposited() >= item.required() ? "\u00A7a" : "\u00A7f";
                graphics.drawString(font, "\u00A77 \u2022 " + color + item.deposited() + "/" + item.required() + " \u00A77" + item.name(), leftPos + 10, y, 0xFFFFFF, false);
                y += 9;
            }
        } else {
            graphics.drawString(font, "\u00A77No wonder is currently under construction.", leftPos + 10, y, 0xFFFFFF, false);
        }

        // Drawn at getFooterY, the line the requirement list must stop before.
        graphics.drawString(font, "\u00A78Deposited items are not refunded on cancel.", leftPos + 10, getFooterY(), 0xFFFFFF, false);

        // Inventory panel
        renderInventory(graphics);

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderInventory(GuiGraphics graphics) {
        Inventory inventory = getPlayerInventory();
        // With no player the grid is skipped, while the panel and wonder text are still drawn.
        if (inventory == null) {
            return;
        }

        // Items the active Wonder doesn't need are dimmed.
        SyncNationDataPacket.WonderEntry active = getActiveWonderEntry();

        // The active wonder is fetched once above and reused for all 36 slots in this frame.
        for (int row = 0; row < slotRows; row++) {
            for (int column = 0; column < inventoryColumns; column++) {
                int slotX = getSlotX(column);
                int slotY = getSlotY(row);
                // Every slot gets the same dark border; this screen has no selection highlight.
                PixelTheme.drawInsetPanel(graphics, slotX, slotY, slotSize - 1, slotSize - 1, 0xFF161320);
                int slotIndex = getSlotIndex(row, column);
                ItemStack stack = inventory.getItem(slotIndex);
                if (!stack.isEmpty()) {
                    graphics.renderItem(stack, slotX + 1, slotY + 1);
                    graphics.renderItemDecorations(font, stack, slotX + 1, slotY + 1);
                    // Cover non-matching items with a semi-transparent dark overlay
                    // so the player can tell at a glance what can and cannot be contributed.
                    if (!isNeededItem(stack, active)) {
                        // The overlay covers the 16 px area inside the border and is drawn after
                        // the item and its count, so it darkens both.
                        graphics.fill(slotX + 1, slotY + 1, slotX + slotSize - 1, slotY + slotSize - 1, 0x88000000);
                    }
                }
            }
        }
    }

    /** Check if the given stack matches any unfulfilled requirement of the given wonder. */
    private boolean isNeededItem(ItemStack stack, SyncNationDataPacket.WonderEntry wonder) {
        // With no active wonder nothing counts as needed, so every item is dimmed and no click
        // sends a packet.
        if (wonder == null) return false;
        // Matching uses exact string equality between this registry id and each requirement's
        // itemId.
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        for (SyncNationDataPacket.ItemProgress ip : wonder.requirements()) {
            // A requirement matches only while it is short, e.g. 63 of 64 deposited matches but 64
            // of 64 does not.
            if (ip.itemId().equals(itemId) && ip.deposited() < ip.required()) {
                return true;
            }
        }
        return false;
    }

    private Inventory getPlayerInventory() {
        // Null when the client has no player, which callers treat as an empty inventory.
        return minecraft != null && minecraft.player != null ? minecraft.player.getInventory() : null;
    }

    private SyncNationDataPacket.WonderEntry getActiveWonderEntry() {
        // Null before any nation data has been set or after clear.
        SyncNationDataPacket data = ClientNationData.latestData;
        if (data == null) {
            return null;
        }
        // The first wonder flagged active wins; any later active entries are ignored.
        for (SyncNationDataPacket.WonderEntry wonder : data.wonders()) {
            if (wonder.active()) {
                return wonder;
            }
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks (button 0) are handled here; other buttons, and left clicks outside the
        // grid, go to the default handling that reaches the Close button.
        if (button == 0) {
            int slotIndex = findSlotAt(mouseX, mouseY);
            if (slotIndex >= 0) {
                Inventory inventory = getPlayerInventory();
                ItemStack stack = inventory != null ? inventory.getItem(slotIndex) : ItemStack.EMPTY;
                // Only send the request for items the active Wonder still needs.
                if (!stack.isEmpty() && isNeededItem(stack, getActiveWonderEntry())) {
                    // The packet carries only the slot index, not the item or its count.
                    PacketDistributor.sendToServer(new WonderContributePacket(slotIndex));
                }
                // A click on any grid slot is consumed, even when it is empty or not needed, so it
                // never falls through to the widgets.
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
