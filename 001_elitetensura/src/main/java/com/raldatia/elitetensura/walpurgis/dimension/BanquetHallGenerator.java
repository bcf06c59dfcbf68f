package com.raldatia.elitetensura.walpurgis.dimension;

import io.github.manasmods.tensura.registry.block.TensuraBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * <p>- A solid circular <b>floor</b> at Y=64, 30-block radius
 * <p>- A ring of <b>obsidian wall blocks</b> rising from Y=64 to Y=90
 * <p>- A flat <b>blackstone ceiling</b> at Y=90
 * <p>- A raised <b>dais</b> at the center
 * <p>- Ten small <b>columns</b> evenly spaced around the dais
 * <p>- Twelve 2x2 obsidian <b>towers</b>
 * <p>- An <b>entrance step</b> flanked by soul torches near the south edge
 *
 */
public final class BanquetHallGenerator {

    // Geometry constants
    private static final int centerX       = 0;
    private static final int floorY        = 64;  // floor surface
    private static final int centerZ       = 0;

    private static final int wallOuterRadius = 28;  // outer radius of the wall ring

    private static final int hallRadius    = 30;

    private static final int roofY         = 90;

    private static final int daisRadius    = 6;

    private static final int columnCount   = 10;
    private static final int towerRingRadius = 17;  // distance from center to each tower

    private static final int towerCount    = 12;
    private static final int wallInnerRadius = 26;  // inner radius of the wall ring

    private BanquetHallGenerator() {}

    /**
     * There is no built-once check here; the caller guards with the level's hall flag. Later steps
     * overwrite earlier ones where they overlap: wall over floor ring, roof over wall top, dais
     * over floor.
     */
    public static void generate(ServerLevel level) {
        buildFloor(level);
        buildWallRing(level);
        buildRoof(level);
        buildDais(level);
        buildColumns(level);
        buildTowers(level);
        buildEntranceSteps(level);
    }

    private static void buildFloor(ServerLevel level) {
        for (int x = -hallRadius; x <= hallRadius; x++) {
            for (int z = -hallRadius; z <= hallRadius; z++) {
                // A disc of radius 30 (x²+z² ≤ 900), reaching two blocks past the outer wall at
                // 28.
                if (x * x + z * z <= hallRadius * hallRadius) {
                    // Deepslate tile floor
                    setBlockAt(level, centerX + x, floorY, centerZ + z,    Blocks.DEEPSLATE_TILES.defaultBlockState());
                    // Solid layers below the floor
                    setBlockAt(level, centerX + x, floorY - 1, centerZ + z, Blocks.POLISHED_DEEPSLATE.defaultBlockState());
                    setBlockAt(level, centerX + x, floorY - 2, centerZ + z, Blocks.BEDROCK.defaultBlockState());
                }
            }
        }
        // Crying Obsidian ring at the foot of the wall
        fillDisc(level, floorY, wallInnerRadius, wallOuterRadius - 1,
                Blocks.CRYING_OBSIDIAN.defaultBlockState());
    }

    /**<p>Builds a hollow cylindrical wall of obsidian.</p> */
    private static void buildWallRing(ServerLevel level) {
        // Inclusive of roofY, so the top ring at y=90 is later covered by the roof disc.
        for (int y = floorY; y <= roofY; y++) {
            // Draw the ring for this Y level
            fillDisc(level, y, wallInnerRadius, wallOuterRadius, Blocks.OBSIDIAN.defaultBlockState());

            // Every 4 levels, add a Crying Obsidian band
            if ((y - floorY) % 4 == 0) {
                fillDisc(level, y, wallInnerRadius, wallOuterRadius - 1, Blocks.CRYING_OBSIDIAN.defaultBlockState());
            }
        }
    }

    /** Builds a flat two-layer ceiling with a gilded blackstone centre. */
    private static void buildRoof(ServerLevel level) {
        // Same radius-30 disc as the floor, in two layers at y 90 and 91.
        for (int x = -hallRadius; x <= hallRadius; x++) {
            for (int z = -hallRadius; z <= hallRadius; z++) {
                if (x * x + z * z <= hallRadius * hallRadius) {
                    setBlockAt(level, centerX + x, roofY, centerZ + z,     Blocks.BLACKSTONE.defaultBlockState());
                    setBlockAt(level, centerX + x, roofY + 1, centerZ + z, Blocks.POLISHED_BLACKSTONE.defaultBlockState());
                }
            }
        }

        // Gilded blackstone centre
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                // Radius 4 (16 = 4²); replaces only the lower roof layer.
                if (x * x + z * z <= 16) {
                    setBlockAt(level, centerX + x, roofY, centerZ + z, Blocks.GILDED_BLACKSTONE.defaultBlockState());
                }
            }
        }
    }

    private static void buildDais(ServerLevel level) {
        // The deck sits one above the floor, on a nether-brick layer that replaces the floor tiles
        // at y=64.
        int deckY = floorY + 1;


        for (int x = -daisRadius; x <= daisRadius; x++) {
            for (int z = -daisRadius; z <= daisRadius; z++) {
                if (x * x + z * z <= daisRadius * daisRadius) {
                    setBlockAt(level, centerX + x, deckY,     centerZ + z, Blocks.CRIMSON_PLANKS.defaultBlockState());
                    setBlockAt(level, centerX + x, deckY - 1, centerZ + z, Blocks.NETHER_BRICKS.defaultBlockState());
                }
            }
        }

        // Crying Obsidian edge ring
        fillDisc(level, deckY, daisRadius, daisRadius + 1, Blocks.CRYING_OBSIDIAN.defaultBlockState());

        // Pure Magisteel block in the very center of the dais
        setBlockAt(level, centerX, deckY + 1, centerZ,
                TensuraBlocks.PURE_MAGISTEEL_BLOCK.get().defaultBlockState());
    }

    private static void buildColumns(ServerLevel level) {
        // Shadows the field of the same name and value.
        int columnCount = 10;
        int baseY = floorY + 1;

        for (int i = 0; i < columnCount; i++) {
            // Ten points 36° apart. Each gets a slab at radius 10 and a two-high wall post at
            // radius 11 along the same ray.
            double angle = 2.0 * Math.PI * i / columnCount;

            int cx = centerX + (int) Math.round(10 * Math.cos(angle));
            int cz = centerZ + (int) Math.round(10 * Math.sin(angle));

            setBlockAt(level, cx, baseY, cz, Blocks.NETHER_BRICK_SLAB.defaultBlockState());

            int bx = centerX + (int) Math.round(11 * Math.cos(angle));
            int bz = centerZ + (int) Math.round(11 * Math.sin(angle));
            setBlockAt(level, bx, baseY,     bz, Blocks.BLACKSTONE_WALL.defaultBlockState());
            setBlockAt(level, bx, baseY + 1, bz, Blocks.BLACKSTONE_WALL.defaultBlockState());
        }
    }

    private static void buildTowers(ServerLevel level) {
        for (int i = 0; i < towerCount; i++) {
            // Twelve points 30° apart at radius 17; i=0 gives (17, 0).
            double angle = 2.0 * Math.PI * i / towerCount;
            int tx = centerX + (int) Math.round(towerRingRadius * Math.cos(angle));
            int tz = centerZ + (int) Math.round(towerRingRadius * Math.sin(angle));

            // Each tower is a 2x2 column
            int cryingStartY = roofY - 11; // top 11 blocks are Crying Obsidian
            // Y runs 64..89, so towers stop just under the roof. With cryingStartY = 79, the top
            // 11 blocks (79..89) are crying obsidian.
            for (int y = floorY; y < roofY; y++) {
                BlockState bs = (y >= cryingStartY)
                        ? Blocks.CRYING_OBSIDIAN.defaultBlockState()
                        : Blocks.OBSIDIAN.defaultBlockState();
                // The 2x2 grows toward +x and +z from the rounded point, so it is not centred on
                // the ring.
                setBlockAt(level, tx,     y, tz,     bs);
                setBlockAt(level, tx + 1, y, tz,     bs);
                setBlockAt(level, tx,     y, tz + 1, bs);
                setBlockAt(level, tx + 1, y, tz + 1, bs);
            }
        }
    }

    /**
     * <p>Lays a 7-block polished blackstone step near the south wall, flanked by soul torches.</p>
     */
    private static void buildEntranceSteps(ServerLevel level) {
        // 0 + 30 - 6 = 24, inside the wall's inner radius of 26.
        int entranceZ = centerZ + hallRadius - 6; // near south wall

        for (int x = -3; x <= 3; x++) {
            // Step tread
            setBlockAt(level, centerX + x, floorY,     centerZ + entranceZ, Blocks.POLISHED_BLACKSTONE.defaultBlockState());
            // Soul torches flanking the entrance
            if (x == -3 || x == 3) {
                setBlockAt(level, centerX + x, floorY + 1, centerZ + entranceZ,
                        Blocks.SOUL_TORCH.defaultBlockState());
            }
        }
    }

    /**
     * Places the block wherever the squared distance from the centre lies in [inner², outer²],
     * both ends inclusive. Radii 26..28 cover 676 ≤ d² ≤ 784; inner 0 fills a solid disc, and
     * inner > outer places nothing.
     */
    private static void fillDisc(ServerLevel level, int y,
                                 int innerRadius, int outerRadius,
                                 BlockState block) {
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++) {
                int distSq = x * x + z * z;
                if (distSq >= innerRadius * innerRadius && distSq <= outerRadius * outerRadius) {
                    setBlockAt(level, centerX + x, y, centerZ + z, block);
                }
            }
        }
    }

    private static void setBlockAt(ServerLevel level, int x, int y, int z, BlockState state) {
        // Flag 3 both updates neighbouring blocks and sends the change to clients.
        level.setBlock(new BlockPos(x, y, z), state, 3);
    }
}
