/*
 * Builds a block tag key in the mod's namespace; its one tag uses the mod id as both namespace and
 * path.
 */
package com.raldatia.elitetensura.utils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public class Tags {
    public static class Blocks {
        public static final TagKey modBlockTag = createBlockTag(Refs.modId);

        private static TagKey createBlockTag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath(Refs.modId, name));
        }
    }
}
