// Stand-in for ManasCore's SkillRegistry: the registrar every skill (ManasCore, Tensura, addons) is registered in.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.registry.ManasRegistrar;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SkillRegistry {
    public static final ManasRegistrar<ManasSkill> SKILLS = new ManasRegistrar<>(ResourceLocation.fromNamespaceAndPath("manascore", "skills"), (id, skill) -> skill.setRegistryName(id));
    /** Skill tag contents: tag id -> skill ids. */
    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGS = new HashMap<>();

    private SkillRegistry() {
    }

    public static void addToTag(TagKey<ManasSkill> tag, ResourceLocation skillId) {
        TAGS.computeIfAbsent(tag.location(), k -> new HashSet<>()).add(skillId);
    }

    public static boolean isInTag(ManasSkill skill, TagKey<ManasSkill> tag) {
        ResourceLocation id = skill.getRegistryName();
        Set<ResourceLocation> set = TAGS.get(tag.location());
        return id != null && set != null && set.contains(id);
    }
}
