// Stand-in for Minecraft's BlockTags: vanilla tag keys of the block registry.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class BlockTags {
    public static final TagKey<net.minecraft.world.level.block.Block> INCORRECT_FOR_NETHERITE_TOOL = create("incorrect_for_netherite_tool");

    private BlockTags() {}

    public static TagKey<net.minecraft.world.level.block.Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }

    private static TagKey<net.minecraft.world.level.block.Block> create(String name) { return create(ResourceLocation.withDefaultNamespace(name)); }
}
