// Stand-in for Minecraft's AdvancementHolder: an advancement id (no advancements are loaded).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
}
