// Stand-in for FTB Library's Color4I: an RGBA colour.
package dev.ftb.mods.ftblibrary.icon;

/**
 * Drawing is inherited from the stub Icon and does nothing, whereas FTB Library's Color4I fills
 * the given area with its colour.
 */
public class Color4I extends Icon {
    public static final Color4I WHITE = new Color4I(255, 255, 255, 255);
    public static final Color4I BLACK = new Color4I(0, 0, 0, 255);
    public static final Color4I EMPTY = new Color4I(0, 0, 0, 0);

    private final int red, green, blue, alpha;

    private Color4I(int r, int g, int b, int a) {
        super(null);
        this.red = r & 255;
        this.green = g & 255;
        this.blue = b & 255;
        this.alpha = a & 255;
    }

    public static Color4I rgb(int rgb) {
        return new Color4I(rgb >> 16, rgb >> 8, rgb, 255);
    }

    public static Color4I rgb(int r, int g, int b) {
        return new Color4I(r, g, b, 255);
    }

    public static Color4I rgba(int r, int g, int b, int a) {
        return new Color4I(r, g, b, a);
    }

    public static Color4I rgba(int argb) {
        return new Color4I(argb >> 16, argb >> 8, argb, argb >>> 24);
    }

    public Color4I withAlpha(int a) {
        return new Color4I(red, green, blue, a);
    }

    public int rgb() {
        return red << 16 | green << 8 | blue;
    }

    public int rgba() {
        return alpha << 24 | rgb();
    }

    @Override
    public boolean isEmpty() {
        return alpha == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color4I c && c.rgba() == rgba();
    }

    @Override
    public int hashCode() {
        return rgba();
    }

    @Override
    public String toString() {
        return String.format("#%08X", rgba());
    }
}
