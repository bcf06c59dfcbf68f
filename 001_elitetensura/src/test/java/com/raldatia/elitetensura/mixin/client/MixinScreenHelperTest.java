/*
 * Checks that the menu tab handler adds a Titles tab at the head of the list. The tab is placed in
 * the second slot of the column at left + 233. Tabs in that column below the new slot shift down
 * one 26 px step, while a tab in another column stays put.
 */
package com.raldatia.elitetensura.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.mixin.Handlers;

import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinScreenHelperTest {

    @Test
    void titlesTabTakesTheSecondSlotAndPushesTheRestDown() {
        ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("tensura", "tab");
        // Tensura's column sits at left + 233 from top + 30, one tab every 26 px; the other is elsewhere.
        List<SimpleButton> tabs = new ArrayList<>(List.of(
                new SimpleButton(333, 230, 21, 24, icon, null, null, b -> {}),
                new SimpleButton(333, 256, 21, 24, icon, null, null, b -> {}),
                new SimpleButton(333, 282, 21, 24, icon, null, null, b -> {}),
                new SimpleButton(50, 256, 21, 24, icon, null, null, b -> {})));
        // The list is mutable because the handler edits it in place. The assertions read tabs, not
        // the callback's return value.
        CallbackInfoReturnable<List<SimpleButton>> cir = new CallbackInfoReturnable<>("getMenuTabs", false, tabs);
        // With 100 and 200 as the origin, the column is at x 100 + 233 = 333 and its first slot at
        // y 200 + 30 = 230, which matches the first tab.
        Handlers.call(MixinScreenHelper.class, null, "et$getMenuTabs", 400, 100, 200, cir);

        assertEquals("Titles", tabs.getFirst().getHoverText().getString());
        // The tab at y 230 keeps its place, and the tabs at 256 and 282 move to 282 and 308. The
        // Titles tab takes 256, and the tab at x 50 does not move.
        assertEquals(List.of("333,256", "333,230", "333,282", "333,308", "50,256"),
                tabs.stream().map(t -> t.getX() + "," + t.getY()).toList());
    }
}
