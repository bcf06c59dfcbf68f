// Stand-in for Minecraft's BlockTags: vanilla tag keys of the block registry.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class BlockTags {
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_NETHERITE_TOOL = create("incorrect_for_netherite_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_DIAMOND_TOOL = create("incorrect_for_diamond_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_IRON_TOOL = create("incorrect_for_iron_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_STONE_TOOL = create("incorrect_for_stone_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_GOLD_TOOL = create("incorrect_for_gold_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_WOODEN_TOOL = create("incorrect_for_wooden_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> MINEABLE_WITH_PICKAXE = create("mineable_with_pickaxe");
    public static final TagKey<net.minecraft.world.level.block.Block> MINEABLE_WITH_AXE = create("mineable_with_axe");
    public static final TagKey<net.minecraft.world.level.block.Block> MINEABLE_WITH_SHOVEL = create("mineable_with_shovel");
    public static final TagKey<net.minecraft.world.level.block.Block> MINEABLE_WITH_HOE = create("mineable_with_hoe");
    public static final TagKey<net.minecraft.world.level.block.Block> NEEDS_DIAMOND_TOOL = create("needs_diamond_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> NEEDS_IRON_TOOL = create("needs_iron_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> NEEDS_STONE_TOOL = create("needs_stone_tool");
    public static final TagKey<net.minecraft.world.level.block.Block> LOGS = create("logs");
    public static final TagKey<net.minecraft.world.level.block.Block> LEAVES = create("leaves");

    private BlockTags() {}

    public static TagKey<net.minecraft.world.level.block.Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }

    private static TagKey<net.minecraft.world.level.block.Block> create(String name) { return create(ResourceLocation.withDefaultNamespace(name)); }
}
