// Stand-in for Tensura's ScreenHelper: client screen helpers.
package io.github.manasmods.tensura.util.client;

import io.github.manasmods.tensura.client.screen.widgets.SimpleButton;

import java.util.ArrayList;
import java.util.List;

public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** The menu's tab buttons (the stand-in has none of its own); the list can be added to. */
    public static List<SimpleButton> getMenuTabs(int width, int leftPos, int topPos) {
        return new ArrayList<>();
    }

    /** Runs the action of a clicked button. */
    public static void clicked(Runnable action) {
        action.run();
    }
}
