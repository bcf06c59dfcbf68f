// Stand-in for Tensura's ScreenHelper: client screen helpers.
package io.github.manasmods.tensura.util.client;

public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** Runs the action of a clicked button. */
    public static void clicked(Runnable action) {
        action.run();
    }
}
