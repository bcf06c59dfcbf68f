package com.raldatia.elitetensura.client.screen.nation;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Form for posting a Bounty: a target player name + reward. Reuses the shared
 * AbstractContractPostScreen slot picker and packet flow with the bounty type.
 */
public class BountyPostScreen extends AbstractContractPostScreen {

    private EditBox targetBox;

    public BountyPostScreen() {
        super("Post Bounty");
    }

    @Override
    protected String getHeaderText() {
        return "\u00A7c\u2694 Post Bounty \u2694";
    }

    @Override
    protected int getContractType() {
        // Type 1 marks the packet as a bounty.
        return 1;
    }

    @Override
    protected int getDefaultMode() {
        // Bounties have no wanted item, so the grid starts in reward mode.
        return selectReward;
    }

    @Override
    protected String getItemId() {
        return "";
    }

    @Override
    protected int getAmount() {
        // The count is fixed at 1 for bounties.
        return 1;
    }

    @Override
    protected String getTargetName() {
        // Surrounding spaces are dropped, so a blank field is rejected by validateInput.
        return targetBox.getValue().trim();
    }

    @Override
    protected void initTargetWidgets(int rowY) {
        targetBox = addRenderableWidget(new EditBox(font, leftPos + 84, rowY, 100, 16, Component.literal("Target")));
        // The name field accepts at most 16 characters.
        targetBox.setMaxLength(16);
        targetBox.setHint(Component.literal("Player name..."));
    }

    @Override
    protected void renderTargetRow(GuiGraphics graphics, int rowY) {
        graphics.drawString(font, "Target", leftPos + 10, rowY + 4, 0xFFAAAAAA, false);
    }

    @Override
    protected boolean handleTargetClick(double mouseX, double mouseY, int rowY) {
        // Bounties have no target item slot; clicks fall through to the reward slot / inventory.
        return false;
    }

    @Override
    protected void onInventorySlotPicked(ItemStack stack) {
        // Bounties use the reward item slot via the shared "reward" mode; nothing extra needed.
    }

    @Override
    protected String validateInput() {
        return getTargetName().isEmpty() ? "\u00A7cEnter the target player's name." : null;
    }
}
