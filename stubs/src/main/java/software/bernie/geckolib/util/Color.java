// Stand-in for GeckoLib's Color: an ARGB colour int.
package software.bernie.geckolib.util;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);
    public static final Color BLACK = new Color(0xFF000000);

    public static Color ofOpaque(int rgb) {
        return new Color(0xFF000000 | rgb);
    }

    public static Color ofTransparent(int argb) {
        return new Color(argb);
    }

    public static Color ofARGB(int alpha, int red, int green, int blue) {
        return new Color((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    public static Color ofRGBA(float red, float green, float blue, float alpha) {
        return ofARGB((int) (alpha * 255), (int) (red * 255), (int) (green * 255), (int) (blue * 255));
    }

    public static Color ofRGB(int red, int green, int blue) {
        return ofARGB(255, red, green, blue);
    }

    public int getColor() {
        return argbInt;
    }

    public int getAlpha() { return argbInt >>> 24; }
    public int getRed() { return argbInt >> 16 & 0xFF; }
    public int getGreen() { return argbInt >> 8 & 0xFF; }
    public int getBlue() { return argbInt & 0xFF; }
}
