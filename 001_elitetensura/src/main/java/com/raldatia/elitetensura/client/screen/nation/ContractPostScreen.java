/*
 * Supplies the item-collection variant of the shared posting form: the wanted item kept as a
 * registry id, the count from a text box, contract type 0 and an empty target name. Because
 * getDefaultMode returns selectWanted, inventory clicks reach onInventorySlotPicked until the
 * player arms the reward slot. Clicking the wanted slot either clears it or switches the grid back
 * to wanted mode. The base class calls validateInput before submitting and reads getItemId and
 * getAmount when it builds the packet.
 */
package com.raldatia.elitetensura.client.screen.nation;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Form for posting an item-collection Contract: a "wanted" item, a required count, and
 * a reward. The wanted item and the reward item are both picked from the same
 * inventory grid.
 */
public class ContractPostScreen extends AbstractContractPostScreen {

    /**
     * Only the item's registry id is kept, not the stack, so the choice survives the player moving
     * or using the clicked stack; null means nothing is picked.
     */
    private ResourceLocation wantedItem;
    private EditBox countBox;

    public ContractPostScreen() {
        super("Post Contract");
    }

    @Override
    protected String getHeaderText() {
        return "\u00A7a\u2726 Post Contract \u2726";
    }

    @Override
    protected int getContractType() {
        return 0;
    }

    @Override
    protected int getDefaultMode() {
        return selectWanted;
    }

    @Override
    protected String getTargetName() {
        return "";
    }

    @Override
    protected String getItemId() {
        return wantedItem == null ? "" : wantedItem.toString();
    }

    @Override
    protected int getAmount() {
        try {
            // Blank or non-numeric text gives 0, e.g. "" or "3a", and "-2" parses to -2;
            // validateInput rejects all of these as below 1.
            return Integer.parseInt(countBox.getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void initTargetWidgets(int rowY) {
        // Starts at leftPos + 110, right of the wanted slot at + 84 and the "x" label at + 103; a
        // maximum length of 4 caps the count at 9999.
        countBox = addRenderableWidget(new EditBox(font, leftPos + 110, rowY, 74, 16, Component.literal("Count")));
        countBox.setMaxLength(4);
        countBox.setValue("1");
    }

    @Override
    protected void renderTargetRow(GuiGraphics graphics, int rowY) {
        graphics.drawString(font, "Wanted", leftPos + 10, rowY + 5, 0xFFAAAAAA, false);
        renderItemSlot(graphics, leftPos + 84, rowY, getWantedStack(), selectMode == selectWanted);
        graphics.drawString(font, "x", leftPos + 103, rowY + 4, 0xFFAAAAAA, false);
    }

    @Override
    protected boolean handleTargetClick(double mouseX, double mouseY, int rowY) {
        // Mirrors the base reward slot: a click on a filled wanted slot clears it, and a click on
        // an empty one re-arms the grid for the wanted item.
        if (!isInsideSlot(mouseX, mouseY, leftPos + 84, rowY)) {
            return false;
        }
        if (wantedItem != null) {
            wantedItem = null;
        } else {
            selectMode = selectWanted;
        }
        return true;
    }

    @Override
    protected void onInventorySlotPicked(ItemStack stack) {
        // Picking an empty slot clears the wanted item rather than setting an air id.
        wantedItem = stack.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    @Override
    protected String validateInput() {
        if (wantedItem == null) {
            return "\u00A7cClick an inventory slot to set the wanted item.";
        }
        if (getAmount() < 1) {
            return "\u00A7cCount must be at least 1.";
        }
        return null;
    }

    /** Stack shown in the wanted slot. */
    private ItemStack getWantedStack() {
        if (wantedItem == null) {
            return ItemStack.EMPTY;
        }
        // getOptional lets an id the registry cannot resolve show as an empty slot instead of
        // failing.
        Item item = BuiltInRegistries.ITEM.getOptional(wantedItem).orElse(null);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }
}
