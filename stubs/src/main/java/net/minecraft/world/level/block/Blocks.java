// Stand-in for Minecraft's Blocks: the vanilla blocks the program names, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block DEEPSLATE = register("deepslate", new Block(BlockBehaviour.Properties.of().strength(3.0F, 6.0F)));
    /**
     * Every plain block here gets destroy time 1.5 and resistance 6.0; vanilla sets these per
     * block, and bedrock there is unbreakable with destroy time -1.
     */
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block ANVIL = register("anvil", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block BOOKSHELF = register("bookshelf", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    /**
     * Chest, spawner, beacon, blast furnace and enchanting table are plain Block here, not
     * EntityBlock, so BlockState.hasBlockEntity gives false for them, unlike vanilla.
     */
    public static final Block CHEST = register("chest", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block BARRIER = register("barrier", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block SPAWNER = register("spawner", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block GLOWSTONE = register("glowstone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block ICE = register("ice", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    /**
     * Water and lava are plain solid blocks with collision in this stub, where vanilla builds them
     * as liquid blocks without collision.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block LAVA = register("lava", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block GRAVEL = register("gravel", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new AmethystClusterBlock(7.0F, 3.0F, BlockBehaviour.Properties.of().noOcclusion().sound(SoundType.AMETHYST_CLUSTER).strength(1.5F)));
    /**
     * Each bud copies the cluster's 7 and 3 sizes, while vanilla gives the smaller buds smaller
     * values.
     */
    public static final Block LARGE_AMETHYST_BUD = register("large_amethyst_bud", new AmethystClusterBlock(7.0F, 3.0F, BlockBehaviour.Properties.of().noOcclusion().sound(SoundType.AMETHYST_CLUSTER).strength(1.5F)));
    public static final Block MEDIUM_AMETHYST_BUD = register("medium_amethyst_bud", new AmethystClusterBlock(7.0F, 3.0F, BlockBehaviour.Properties.of().noOcclusion().sound(SoundType.AMETHYST_CLUSTER).strength(1.5F)));
    public static final Block SMALL_AMETHYST_BUD = register("small_amethyst_bud", new AmethystClusterBlock(7.0F, 3.0F, BlockBehaviour.Properties.of().noOcclusion().sound(SoundType.AMETHYST_CLUSTER).strength(1.5F)));
    public static final Block BLACKSTONE = register("blackstone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block BLACKSTONE_WALL = register("blackstone_wall", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block CRIMSON_PLANKS = register("crimson_planks", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block NETHER_BRICKS = register("nether_bricks", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block NETHER_BRICK_SLAB = register("nether_brick_slab", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block TORCH = register("torch", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block BEACON = register("beacon", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block LAPIS_BLOCK = register("lapis_block", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));

    // Ores the program names only by id (e.g. Gaia's Vein Bloom ore weights).
    static {
        // Unlike vanilla, these ores get no public fields and can be reached only through the
        // block registry, and they are plain Block, not experience-dropping ore blocks.
        for (String ore : new String[]{"coal_ore", "iron_ore", "copper_ore", "gold_ore", "redstone_ore", "diamond_ore"}) {
            register(ore, new Block(BlockBehaviour.Properties.of().strength(3.0F, 3.0F)));
        }
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
