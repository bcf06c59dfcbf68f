// Stand-in for Minecraft's Window: a fixed-size window with no native handle.
package com.mojang.blaze3d.platform;

/**
 * Size never changes, and getWindow gives 0, not a GLFW handle.
 */
public class Window {
    private int width = 854;
    private int height = 480;
    private double guiScale = 2;

    public long getWindow() {
        return 0L;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }

    public void setTitle(String title) {
    }
}
