// Stand-in for Tensura's TensuraBlockTags: block tag keys.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class TensuraBlockTags {
    public static final TagKey<Block> SKILL_NOT_TELEPORTABLE = create("skill_not_teleportable");

    private TensuraBlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
