package com.raldatia.elitetensura.world.replacement;

import net.minecraft.resources.ResourceLocation;

/**
 * One natural-spawn replacement: in a high-magicule chunk, a spawning {@code from} entity type is
 * swapped for {@code to}.
 */
public record MobReplacementEntry(ResourceLocation from, ResourceLocation to) {}
