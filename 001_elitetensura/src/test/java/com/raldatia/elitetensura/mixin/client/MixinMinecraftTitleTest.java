/*
 * Checks that the window title handler turns a title ending in NeoForge into the same title ending
 * in Tensura, with the rest of the string unchanged.
 */
package com.raldatia.elitetensura.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.mixin.Handlers;

import org.junit.jupiter.api.Test;

class MixinMinecraftTitleTest {

    @Test
    void windowTitleNamesTensura() {
        MixinMinecraftTitle mixin = new MixinMinecraftTitle() {};
        assertEquals("Minecraft* 1.21.1 - Tensura", Handlers.call(MixinMinecraftTitle.class, mixin,
                "elitetensura$brandTitle", "Minecraft* 1.21.1 - NeoForge"));
    }
}
