// Stand-in for Minecraft's MapColor: map colours.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor STONE = new MapColor(11, 7368816);
    public static final MapColor WOOD = new MapColor(13, 9402184);
    public static final MapColor METAL = new MapColor(6, 10987431);
    public static final MapColor COLOR_BLACK = new MapColor(29, 1644825);
    public static final MapColor COLOR_CYAN = new MapColor(23, 5013401);
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 6724056);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 8339378);
    public static final MapColor GOLD = new MapColor(30, 16445005);
    public static final MapColor DIAMOND = new MapColor(31, 6085589);

    public final int id;
    public final int col;

    /**
     * Just stores both values; Minecraft's constructor also checks the id and registers the colour
     * in a table keyed by id.
     */
    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
