/*
 * Builds a one-time arena in the given server level. The arena is a walled rectangular room
 * centred on x=70, z=0, with a layered floor, a stone-brick ceiling and two crying-obsidian
 * platforms, plus a 5-wide corridor running east from x=29 into the room's west wall. generate
 * checks a flag in that level's WalpurgisLevelDataHelper, builds the room and then the corridor,
 * and only then sets the flag, so later calls return without touching any block. Every block goes
 * through setBlockAt, which notifies neighbours and syncs the change to clients.
 */
package com.raldatia.elitetensura.walpurgis.dimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class ArenaGenerator {

    /**
     * Centre of the room along x; buildArenaRoom spans x 55..85 from it with a literal 15, giving
     * a 31-block interior along x.
     */
    private static final int centerX      = 70;
    private static final int centerZ      = 0;
    /**
     * Y of the room's top floor layer; the corridor's lowest air layer is also at this height.
     */
    private static final int floorY       = 64;


    private static final int ceilingY     = 78;  // 14 blocks tall interior
    private static final int wallMargin   = 15;  // 15 blocks on each side from center

    private static final int halfWidth    = 12;  // 25 wide interior

    /**
     * The corridor spans x 29..54 inclusive, which is 26 columns, and its last column lies on the
     * room's west wall at minX - 1.
     */
    private static final int corridorStartX = 29;
    private static final int corridorEndX   = 54;

    private static final int corridorHalfWidth = 2; // 5 wide corridor

    private static final int corridorHeight = 4;

    private ArenaGenerator() {}

    public static void generate(ServerLevel level) {
        // The flag is stored in the passed level's own data storage, so each level tracks its
        // arena separately.
        WalpurgisLevelDataHelper helper = WalpurgisLevelDataHelper.get(level);
        if (helper.isArenaGenerated()) return;
        buildArena(level);
        // Set only after building returns; if building throws, the flag stays false and the next
        // call builds again.
        helper.markArenaGenerated();
    }

    /**
     * Order matters where the two overlap. x=54 is both the corridor's last column and the room's
     * west wall, and the corridor, built second, wins there.
     */
    private static void buildArena(ServerLevel level) {
        buildArenaRoom(level);
        buildCorridor(level);
    }

    private static void buildCorridor(ServerLevel level) {
        for (int x = corridorStartX; x <= corridorEndX; x++) {
            for (int z = -corridorHalfWidth; z <= corridorHalfWidth; z++) {
                // Air interior
                for (int y = floorY; y < floorY + 4; y++) {
                    // At x=54 this clears y 64..67, z -2..2 out of the west wall that is already
                    // built, which forms a doorway 5 wide and 4 tall into the room.
                    setBlockAt(level, x, y, z, Blocks.AIR.defaultBlockState());
                }
                // Floor
                setBlockAt(level, x, floorY - 1, z, Blocks.SMOOTH_STONE.defaultBlockState());
                setBlockAt(level, x, floorY - 2, z, Blocks.BEDROCK.defaultBlockState());
                // Ceiling
                setBlockAt(level, x, floorY + 4, z, Blocks.STONE_BRICKS.defaultBlockState());
            }
            // Side walls
            for (int y = floorY; y < floorY + 4; y++) {
                // The side walls stand one block outside the cleared width, at z = -3 and +3, and
                // cover y 64..67.
                setBlockAt(level, x, y, -(corridorHalfWidth + 1),
                        Blocks.POLISHED_BLACKSTONE.defaultBlockState());
                setBlockAt(level, x, y, +(corridorHalfWidth + 1),
                        Blocks.POLISHED_BLACKSTONE.defaultBlockState());
            }
        }
    }

    private static void buildArenaRoom(ServerLevel level) {
        int minX = centerX - 15; // 55
        int maxX = centerX + 15; // 85
        int minZ = -halfWidth;   // -12
        int maxZ = +halfWidth;   // +12

        // Clear interior
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = floorY; y < ceilingY; y++) {
                    // Clears y 64..77. The floor pass then overwrites y 64, so the open air is y
                    // 65..77.
                    setBlockAt(level, x, y, z, Blocks.AIR.defaultBlockState());
                }
            }
        }

        // Floor
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                setBlockAt(level, x, floorY,     z, Blocks.SMOOTH_STONE.defaultBlockState());
                setBlockAt(level, x, floorY - 1, z, Blocks.POLISHED_DEEPSLATE.defaultBlockState());
                setBlockAt(level, x, floorY - 2, z, Blocks.BEDROCK.defaultBlockState());
            }
        }

        // Ceiling
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // The ceiling goes in before the lights, so the five glowstone blocks below
                // replace stone bricks in this same layer.
                setBlockAt(level, x, ceilingY, z, Blocks.STONE_BRICKS.defaultBlockState());
            }
        }

        // Corner and centre lighting
        setBlockAt(level, minX + 2, ceilingY, minZ + 2, Blocks.GLOWSTONE.defaultBlockState());
        // Each corner light sits two blocks in from a wall on both axes, for example (83, 78,
        // -10).
        setBlockAt(level, maxX - 2, ceilingY, minZ + 2, Blocks.GLOWSTONE.defaultBlockState());
        setBlockAt(level, minX + 2, ceilingY, maxZ - 2, Blocks.GLOWSTONE.defaultBlockState());
        setBlockAt(level, maxX - 2, ceilingY, maxZ - 2, Blocks.GLOWSTONE.defaultBlockState());
        setBlockAt(level, centerX,  ceilingY, 0,         Blocks.GLOWSTONE.defaultBlockState());

        // Side walls
        for (int y = floorY; y <= ceilingY; y++) {
            // The walls wrap the interior one block out, at x 54 and 86 and at z -13 and 13,
            // corners included, and rise from y 64 to the ceiling row at 78.
            for (int z = minZ - 1; z <= maxZ + 1; z++) {
                setBlockAt(level, minX - 1, y, z, Blocks.POLISHED_BLACKSTONE.defaultBlockState());
                setBlockAt(level, maxX + 1, y, z, Blocks.POLISHED_BLACKSTONE.defaultBlockState());
            }
            for (int x = minX - 1; x <= maxX + 1; x++) {
                setBlockAt(level, x, y, minZ - 1, Blocks.POLISHED_BLACKSTONE.defaultBlockState());
                setBlockAt(level, x, y, maxZ + 1, Blocks.POLISHED_BLACKSTONE.defaultBlockState());
            }
        }

        // Dividing line
        for (int z = minZ; z <= maxZ; z++) {
            // Runs after the floor pass, so nether bricks replace the smooth stone along x=70 at
            // floor level.
            setBlockAt(level, centerX, floorY, z, Blocks.NETHER_BRICKS.defaultBlockState());
        }

        // Platforms
        placeCryingObsidianPlatform(level, minX + 1, floorY, 0); // west (56, 64, 0)
        // Each platform is 3×3 and centred one block in from its end wall. The west one covers x
        // 55..57 and the east one x 83..85, both at z -1..1, replacing floor blocks at y 64.
        placeCryingObsidianPlatform(level, maxX - 1, floorY, 0); // east (84, 64, 0)
    }

    /** 3×3 Crying Obsidian platform. */
    private static void placeCryingObsidianPlatform(ServerLevel level, int x, int y, int z) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                setBlockAt(level, x + dx, y, z + dz, Blocks.CRYING_OBSIDIAN.defaultBlockState());
            }
        }
    }

    private static void setBlockAt(ServerLevel level, int x, int y, int z, BlockState state) {
        // Flag 3 both updates neighbouring blocks and sends the change to clients.
        level.setBlock(new BlockPos(x, y, z), state, 3);
    }
}
