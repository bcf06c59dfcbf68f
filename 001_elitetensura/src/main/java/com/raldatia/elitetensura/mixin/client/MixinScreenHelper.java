package com.raldatia.elitetensura.mixin.client;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;

import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;
import io.github.manasmods.tensura.util.client.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a Titles tab to the top of Tensura's menu tab column, shifting the existing
 * tabs at or below its slot down by one tab.
 */
@Mixin(value = ScreenHelper.class, priority = 1005)
public class MixinScreenHelper {
    @Unique
    private static final ResourceLocation eliteTensura$Tiles = ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/gui/titles.png");
    @Unique
    private static final ResourceLocation eliteTensura$Synergy = ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/gui/synergy.png");

    @Inject(method = "getMenuTabs(III)Ljava/util/List;", at = @At("RETURN"), remap = false)
    private static void et$getMenuTabs(int width, int leftPos, int topPos, CallbackInfoReturnable<List<SimpleButton>> cir) {
        List<SimpleButton> tabs = cir.getReturnValue();
        // These positions must match Tensura's own tab column, or the shift below will find no
        // tabs to move.
        int startX = leftPos + 233;
        int startY = topPos + 30;
        final int offset = 26;

        // Make room in Tensura's column: shift every tab at or below the new slot down by one offset.
        int firstTabY = startY + offset;

        for (SimpleButton tab : new ArrayList<>(tabs)) {
            // Only tabs in the same column at or below the new slot move; a tab at topPos + 56
            // moves to topPos + 82.
            if (tab.getX() == startX && tab.getY() >= firstTabY) {
                tab.setPosition(tab.getX(), tab.getY() + offset);
            }
        }

        // The Titles tab takes the freed slot at topPos + 56 and goes first in the list; the
        // returned list must be mutable.
        tabs.addFirst(new SimpleButton(startX, firstTabY, 21, 24, eliteTensura$Tiles, (Component) null,
                Component.literal("Titles"),
                pressed -> ScreenHelper.clicked(() -> CodexScreen.openTab(CodexScreen.Tab.TITLES))));
    }
}
