// Stand-in for Minecraft's GameNarrator: the narrator is off, nothing is spoken.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class GameNarrator {
    public void sayNow(String text) {
    }

    public void sayNow(Component text) {
    }

    public void say(Component text) {
    }

    public boolean isActive() {
        return false;
    }
}
