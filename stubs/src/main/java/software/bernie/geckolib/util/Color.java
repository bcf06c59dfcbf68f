// Stand-in for GeckoLib's Color: an ARGB colour int.
package software.bernie.geckolib.util;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);
    public static final Color BLACK = new Color(0xFF000000);

    public static Color ofOpaque(int rgb) {
        return new Color(0xFF000000 | rgb);
    }

    public int getColor() {
        return argbInt;
    }
}
