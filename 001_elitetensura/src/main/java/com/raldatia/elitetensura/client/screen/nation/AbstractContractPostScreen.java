package com.raldatia.elitetensura.client.screen.nation;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.network.packet.c2s.PostContractPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Shared base for the contract and bounty posting screens. Subclasses supply the
 * type/target/title and render their own target row; everything else — the reward row,
 * the item picker grid, the inventory panel, the reward parsing and the
 * PostContractPacket submission — is shared here.
 *
 * The inventory grid feeds either the subclass's pick (the wanted item for contracts)
 * or the reward item; selectMode tracks which role it is.
 */
public abstract class AbstractContractPostScreen extends Screen {

    protected static final int accentColor = 0xFF1F8B4C;

    // Layout constants — the click handler relies on the exact same geometry the renderer
    // draws with, so every row/slot is positioned from these single sources.
    protected static final int screenWidth = 200;
    /**
     * The button row sits 28 px above the panel bottom (topPos + 214), so the reward and funding
     * rows must stay clear of it.
     */
    protected static final int screenHeight = 242;
    protected static final int headerHeight = 16;
    protected static final int slotSize = 18;
    protected static final int inventoryColumns = 9;
    protected static final int slotRows = 4;
    protected static final int hotbarGap = 4;

    protected int leftPos;
    protected int topPos;

    /** 0 = picking the wanted item */
    protected static final int selectWanted = 0;
    /** 1 = picking the reward item */
    protected static final int selectReward = 1;
    /**
     * Decides whether inventory-grid clicks set the reward slot or go to onInventorySlotPicked. It
     * is reset to getDefaultMode() on every init(), including after a resize.
     */
    protected int selectMode;
    /** inventory slot of the reward item (-1 = none) */
    protected int selectedSlot = -1;
    protected String statusMessage;
    /** Whether the post is funded from the player's own bank rather than the treasury. */
    protected boolean fundFromBank;
    /**
     * The player's last funding choice on this screen, kept so it survives re-init
     * (e.g. a window resize). Null until the toggle was used.
     */
    private Boolean fundFromBankChoice;
    /** Toggle between treasury and personal bank funding — only added when hasAccount is set. */
    private PixelButton fundToggle;

    private EditBox rewardBox;

    protected AbstractContractPostScreen(String title) {
        super(Component.literal(title));
    }

    /** 0 = contract, 1 = bounty — drives the PostContractPacket type field. */
    protected abstract int getContractType();

    /** "wanted" item for contracts, "" for bounties. */
    protected abstract String getItemId();

    /** Required count for contracts, always 1 for bounties. */
    protected abstract int getAmount();

    /** Target player name (bounties) or "" (contracts). */
    protected abstract String getTargetName();

    /** Mode to preselect when the screen opens: 0 = WANTED, 1 = REWARD. */
    protected abstract int getDefaultMode();

    protected abstract String getHeaderText();

    /** Render the target row (target slot/box + its label) at the given y. */
    protected abstract void renderTargetRow(GuiGraphics graphics, int rowY);

    /** Handle a click on the target row; return true if consumed. */
    protected abstract boolean handleTargetClick(double mouseX, double mouseY, int rowY);

    /** Called with the clicked inventory stack when the reward item is not being picked. */
    protected abstract void onInventorySlotPicked(ItemStack stack);

    /** Validate target-row fields; null when OK, an error string otherwise. */
    protected abstract String validateInput();

    /** Build target-row widgets (target slot/box). Runs inside init() after leftPos/topPos are set. */
    protected abstract void initTargetWidgets(int rowY);

    // ---- layout row/slot geometry (all derived from leftPos/topPos) ----

    protected int getTargetRowY() {
        // Rows are chained 22 px apart from the header. With topPos = 10: target 32, cash 54, item
        // 76, label 98, grid top 108.
        return topPos + headerHeight + 6;
    }

    protected int getCashRowY() {
        return getTargetRowY() + 22;
    }

    protected int getItemRowY() {
        return getCashRowY() + 22;
    }

    protected int getInventoryLabelY() {
        return getItemRowY() + 22;
    }

    protected int getInventoryTopY() {
        return getInventoryLabelY() + 10;
    }

    protected int getButtonRowY() {
        return topPos + screenHeight - 28;
    }

    protected int getInventoryLeftX() {
        return leftPos + 19;
    }

    protected int getSlotX(int column) {
        return getInventoryLeftX() + column * slotSize;
    }

    protected int getSlotY(int row) {
        // The bottom row (hotbar) is pushed down by hotbarGap. With grid top 108, row 2 is at 144
        // and row 3 is at 108 + 54 + 4 = 166.
        return getInventoryTopY() + row * slotSize + (row == slotRows - 1 ? hotbarGap : 0);
    }

    /** Inventory slot index (0..35) for a grid cell: hotbar is the bottom row, main next. */
    protected int getSlotIndex(int row, int column) {
        // Rows 0..2 map to main-inventory slots 9..35 (row 0 col 0 → 9, row 2 col 8 → 35). Row 3
        // maps to hotbar slots 0..8.
        return row == slotRows - 1 ? column : 9 + row * 9 + column;
    }

    protected int findSlotAt(double mouseX, double mouseY) {
        for (int row = 0; row < slotRows; row++) {
            for (int column = 0; column < inventoryColumns; column++) {
                int slotX = getSlotX(column);
                int slotY = getSlotY(row);
                // The hit box is 17 px (slotSize - 1), the same as the drawn inset panel. The 1 px
                // gap between slots hits nothing.
                if (mouseX >= slotX && mouseX < slotX + slotSize - 1
                        && mouseY >= slotY && mouseY < slotY + slotSize - 1) {
                    return getSlotIndex(row, column);
                }
            }
        }
        // -1 means the pointer is over no grid cell.
        return -1;
    }

    @Override
    protected void init() {
        // Integer division centres the panel. On a window smaller than the panel the offset goes
        // negative.
        leftPos = (width - screenWidth) / 2;
        topPos = (height - screenHeight) / 2;
        // selectedSlot and fundFromBankChoice are fields that init() leaves alone, so a resize
        // keeps them. Only the mode is reset here.
        selectMode = getDefaultMode();

        rewardBox = addRenderableWidget(new EditBox(font, leftPos + 84, getCashRowY(), 100, 16, Component.literal("Reward")));
        // Twelve characters bound the reward text before parsing.
        rewardBox.setMaxLength(12);
        rewardBox.setHint(Component.literal("0.00"));

        // Must run after leftPos/topPos are set, because subclasses position widgets from them.
        initTargetWidgets(getTargetRowY());

        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Post"), button -> submitPost(), accentColor, 0xFF2FB56A)
                .bounds(leftPos + 10, getButtonRowY(), 70, 20).build());
        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("Cancel"), button -> onClose())
                .bounds(leftPos + screenWidth - 80, getButtonRowY(), 70, 20).build());

        // Funding choice. With hasAccount the default is the treasury, but the player's
        // previous choice on this screen wins. Without it the post is always funded from
        // the player's bank and the toggle is not shown.
        SyncContractDataPacket data = ClientContractData.latestData;
        boolean hasAccount = data != null && data.hasAccount();
        // Without an account this is always true. With one it is true only if the toggle last
        // chose the bank.
        fundFromBank = !hasAccount || (fundFromBankChoice != null && fundFromBankChoice);
        if (hasAccount) {
            fundToggle = addRenderableWidget(PixelButton.pixelBuilder(getFundLabel(), button -> {
                        fundFromBank = !fundFromBank;
                        // Remembered so the next init() restores this choice instead of the
                        // treasury default.
                        fundFromBankChoice = fundFromBank;
                        button.setMessage(getFundLabel());
                    })
                    .bounds(leftPos + 84, getButtonRowY() - 24, 106, 16).build());
        }
    }

    private Component getFundLabel() {
        return Component.literal(fundFromBank ? "Fund: My bank" : "Fund: Treasury");
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Returns to the contract screen rather than closing the whole menu. */
    @Override
    public void onClose() {
        // Also used after a successful post, so submitting returns to the contract screen.
        ContractScreen.open();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole window here, because renderBackground is overridden to draw nothing.
        graphics.fill(0, 0, width, height, 0x88000000);
        PixelTheme.drawFramedPanel(graphics, leftPos, topPos, screenWidth, screenHeight, headerHeight, accentColor);
        graphics.drawString(font, getHeaderText(), leftPos + 10, topPos + 5, 0xFFFFFF, true);

        // ---- subclass-provided target row
        renderTargetRow(graphics, getTargetRowY());

        // ---- reward row: cash + optional item
        int cashRowY = getCashRowY();
        graphics.drawString(font, "Reward $", leftPos + 10, cashRowY + 4, 0xFFAAAAAA, false);
        int itemRowY = getItemRowY();
        graphics.drawString(font, "Reward item", leftPos + 10, itemRowY + 5, 0xFFAAAAAA, false);
        renderItemSlot(graphics, leftPos + 84, itemRowY, getSelectedStack(), selectMode == selectReward);

        // ---- inventory panel + item picker label
        graphics.drawString(font, "\u00A78Your inventory \u2014 click a slot", leftPos + 10, getInventoryLabelY(), 0xFFFFFF, false);
        renderInventory(graphics);

        if (fundToggle != null) {
            graphics.drawString(font, "Fund from", leftPos + 10, getButtonRowY() - 20, 0xFFAAAAAA, false);
        }

        if (statusMessage != null) {
            // Moves up 35 px when the funding row occupies the space above the buttons, otherwise
            // 11 px.
            graphics.drawString(font, statusMessage, leftPos + 10, getButtonRowY() - (fundToggle != null ? 35 : 11), 0xFFFFFF, false);
        }

        // Called last so the widgets draw on top of the panel.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /** Render the player's main inventory + hotbar as a slot grid. */
    private void renderInventory(GuiGraphics graphics) {
        Inventory inventory = getPlayerInventory();
        if (inventory == null) {
            return;
        }

        for (int row = 0; row < slotRows; row++) {
            for (int column = 0; column < inventoryColumns; column++) {
                int slotX = getSlotX(column);
                int slotY = getSlotY(row);
                int slotIndex = getSlotIndex(row, column);

                // Selected item slot gets the accent border so the player can see what
                // they're posting as the reward.
                int borderColor = slotIndex == selectedSlot ? accentColor : 0xFF161320;
                PixelTheme.drawInsetPanel(graphics, slotX, slotY, slotSize - 1, slotSize - 1, borderColor);
                ItemStack stack = inventory.getItem(slotIndex);
                if (!stack.isEmpty()) {
                    graphics.renderItem(stack, slotX + 1, slotY + 1);
                    graphics.renderItemDecorations(font, stack, slotX + 1, slotY + 1);
                }
            }
        }
    }

    /**
     * Render an item slot at (x, y) showing the given item stack; a selected slot gets
     * the accent border.
     */
    protected void renderItemSlot(GuiGraphics graphics, int x, int y, ItemStack stack, boolean selected) {
        PixelTheme.drawInsetPanel(graphics, x, y, slotSize - 1, slotSize - 1,
                selected ? accentColor : 0xFF161320);
        if (stack != null && !stack.isEmpty()) {
            graphics.renderItem(stack, x + 1, y + 1);
        }
    }

    protected boolean isInsideSlot(double mouseX, double mouseY, int slotX, int slotY) {
        return mouseX >= slotX && mouseX < slotX + slotSize - 1
                && mouseY >= slotY && mouseY < slotY + slotSize - 1;
    }

    protected Inventory getPlayerInventory() {
        return minecraft != null && minecraft.player != null ? minecraft.player.getInventory() : null;
    }

    private ItemStack getSelectedStack() {
        Inventory inventory = getPlayerInventory();
        // selectedSlot stores an index, not a stack, so this shows whatever is in that slot now.
        if (inventory == null || selectedSlot < 0 || selectedSlot >= inventory.getContainerSize()) {
            return ItemStack.EMPTY;
        }
        return inventory.getItem(selectedSlot);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks drive the slot picker; other buttons get default handling.
        if (button != 0) {
            return super.mouseClicked(mouseX, mouseY, button);
        }
        // Any left click clears the last error message.
        statusMessage = null;

        int targetRowY = getTargetRowY();
        // The target row is checked first, so a subclass slot there takes precedence over the
        // reward slot and the grid.
        if (handleTargetClick(mouseX, mouseY, targetRowY)) {
            return true;
        }

        // Reward item slot: click to arm the inventory picker, click again to clear.
        int itemRowY = getItemRowY();
        if (isInsideSlot(mouseX, mouseY, leftPos + 84, itemRowY)) {
            // Clearing a chosen reward does not change selectMode. Arming only happens when no
            // reward is set.
            if (selectedSlot >= 0) {
                selectedSlot = -1;
            } else {
                selectMode = selectReward;
            }
            return true;
        }

        // Inventory grid: sets the reward slot or hands the clicked stack to the subclass.
        int slotIndex = findSlotAt(mouseX, mouseY);
        if (slotIndex >= 0) {
            Inventory inventory = getPlayerInventory();
            if (inventory == null) {
                // The click is consumed even when no inventory is available.
                return true;
            }
            if (selectMode == selectReward) {
                // Picking an empty slot clears the reward item instead of selecting nothing.
                selectedSlot = inventory.getItem(slotIndex).isEmpty() ? -1 : slotIndex;
            } else {
                // Not picking the reward: the subclass decides what the clicked stack means.
                ItemStack stack = inventory.getItem(slotIndex);
                onInventorySlotPicked(stack);
            }
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /** Parse the reward field into cents; -1 means the field is invalid. */
    protected long parseRewardAmount() {
        String value = rewardBox.getValue().trim();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            // Accepts anything Double.parseDouble does, such as "1e3". NaN and infinities are
            // rejected below.
            double parsed = Double.parseDouble(value);
            if (!Double.isFinite(parsed) || parsed < 0) {
                return -1;
            }
            // Converts to cents, e.g. "2.5" → 250. Values under half a cent, like "0.004", round
            // to 0 and count as no cash reward.
            return Math.round(parsed * 100);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Validate all locally-visible fields and send the packet, then leave the screen. */
    private void submitPost() {
        long reward = parseRewardAmount();
        // Only the -1 sentinel lands here; an empty field is 0 and passes.
        if (reward < 0) {
            statusMessage = "\u00A7cReward must be a positive number.";
            return;
        }

        String validationError = validateInput();
        if (validationError != null) {
            statusMessage = validationError;
            return;
        }

        // A post needs a cash reward, a reward item, or both.
        if (reward == 0 && selectedSlot < 0) {
            statusMessage = "\u00A7cSet a cash reward or a reward item.";
            return;
        }

        // The reward item is sent as an inventory slot index (-1 for none), not as a stack.
        PacketDistributor.sendToServer(new PostContractPacket(
                getContractType(), getItemId(), getAmount(), reward, selectedSlot, getTargetName(), fundFromBank));
        // The screen is left right after sending; any server-side rejection is not shown here.
        onClose();
    }
}
