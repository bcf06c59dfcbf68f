// Stand-in for Tensura's TensuraSkillTags: skill tag keys.
package io.github.manasmods.tensura.data;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class TensuraSkillTags {
    public static final TagKey<ManasSkill> ASPECTUAL_MAGIC = create("aspectual_magic");
    public static final TagKey<ManasSkill> BATTLEWILL = create("battlewill");
    public static final TagKey<ManasSkill> COPIABLE_MAGIC = create("copiable_magic");
    public static final TagKey<ManasSkill> EXTRA_SKILLS = create("extra_skills");
    public static final TagKey<ManasSkill> GRAVITY_SKILLS = create("gravity_skills");
    public static final TagKey<ManasSkill> INTRINSIC_SKILLS = create("intrinsic_skills");
    public static final TagKey<ManasSkill> LIGHTNING_SKILLS = create("lightning_skills");
    public static final TagKey<ManasSkill> MAGIC = create("magic");
    public static final TagKey<ManasSkill> NO_PLUNDERING = create("no_plundering");
    public static final TagKey<ManasSkill> SKILLS = create("skills");
    public static final TagKey<ManasSkill> ULTIMATE_SKILLS = create("ultimate_skills");
    public static final TagKey<ManasSkill> UNIQUE_SKILLS = create("unique_skills");

    private TensuraSkillTags() {
    }

    private static TagKey<ManasSkill> create(String name) {
        return TagKey.create(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "skills")), ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
