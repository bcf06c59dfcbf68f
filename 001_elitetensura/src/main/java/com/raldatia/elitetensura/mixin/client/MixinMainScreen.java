/*
 * Adds icon buttons to Tensura's main screen once its init finishes. One opens the Codex on its
 * Titles tab. The other opens the party screen and appears only when the client-side party game
 * rule is on. Each button is a plain Button with an empty label and a sprite drawn over it in a
 * renderWidget override.
 */
package com.raldatia.elitetensura.mixin.client;

import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.client.screen.PartyScreen;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;

import io.github.manasmods.tensura.client.screen.MainScreen;
import io.github.manasmods.tensura.client.screen.templates.SimpleScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MainScreen.class, priority = 1005)
public abstract class MixinMainScreen extends SimpleScreen {
    /**
     * Sprite location passed to blitSprite, so it names a GUI atlas sprite rather than a texture
     * file path.
     */
    @Unique
    protected final ResourceLocation eliteTensura$Codex = ResourceLocation.fromNamespaceAndPath("elitetensura", "codex");
    @Unique
    protected final ResourceLocation eliteTensura$Party = ResourceLocation.fromNamespaceAndPath("elitetensura", "party");

    /**
     * Needed only so the class compiles as a subclass of SimpleScreen; mixin classes are never
     * constructed directly.
     */
    protected MixinMainScreen() {
        super(Component.empty(), 0, 0);
    }

    /**
     * Injecting at TAIL means guiLeft and guiTop are already computed for the current window size,
     * and the button is added again each time init runs.
     */
    @Inject(method = "init", at = @At(value = "TAIL"))
    private void elitetensura$addCodexButton(CallbackInfo info) {
        Button button = new Button(guiLeft + 235, guiTop + 2, 24, 21, Component.empty(), pressed -> CodexScreen.openTab(CodexScreen.Tab.TITLES), Button.DEFAULT_NARRATION) {
            @Override
            public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                super.renderWidget(graphics, mouseX, mouseY, partialTick);
                // The 32x32 icon is larger than the 24x21 button, so it is drawn 4 px left and 5
                // px up: it overhangs 4 px on each side and 5 px above, 6 below.
                graphics.blitSprite(eliteTensura$Codex, this.getX() - 4, this.getY() - 5, 32, 32);
            }
        };
        button.setTooltip(Tooltip.create(Component.literal("Codex")));
        this.addRenderableWidget(button);
    }

    @Inject(method = "init", at = @At(value = "TAIL"))
    private void elitetensura$addPartyButton(CallbackInfo info) {
        // The rule is read at init time, so a change applies the next time the screen initialises.
        if (!ETGameRulesClient.partyEnabled) return;
        // 268 is 235 plus the 24 px Codex button width plus a 9 px gap, placing this button just
        // right of the Codex one.
        Button button = new Button(guiLeft + 268, guiTop + 2, 24, 21, Component.empty(), pressed -> Minecraft.getInstance().setScreen(new PartyScreen()), Button.DEFAULT_NARRATION) {
            @Override
            public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                super.renderWidget(graphics, mouseX, mouseY, partialTick);
                graphics.blitSprite(eliteTensura$Party, this.getX() - 4, this.getY() - 5, 32, 32);
            }
        };
        button.setTooltip(Tooltip.create(Component.translatable("elitetensura.screen.party.title")));
        this.addRenderableWidget(button);
    }
}
