/*
 * Generates skill tags that classify this mod's skills and magic for Tensura. addTags fills
 * several Tensura tags in turn, and a skill may appear in more than one because each tag is built
 * independently. The no-plundering list is the union of the unique, ultimate and extra lists minus
 * meditationSkill: 4 extra + 8 unique + 7 ultimate gives its 19 entries. kaiokenSkill and the
 * three magic entries are not in it.
 */
package com.raldatia.elitetensura.data.tag;

import com.raldatia.elitetensura.registry.skill.AllMagic;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.impl.data.SkillTagProvider;
import io.github.manasmods.tensura.data.TensuraSkillTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

import org.jetbrains.annotations.NotNull;

public class EliteTensuraSkillTagProvider extends SkillTagProvider {
    public EliteTensuraSkillTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider);
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // Nothing derives this tag from the unique, ultimate or extra tags below. A skill added to
        // one of those without also being listed here will not be in this tag.
        this.tag(TensuraSkillTags.NO_PLUNDERING).add(
                AllSkills.crocodileSkinSkill.get(),
                AllSkills.basiliskSkinSkill.get(),
                AllSkills.ouroborosSkill.get(),
                AllSkills.raphealSkill.get(),
                AllSkills.ironResolveSkill.get(),
                AllSkills.voidEdgeSkill.get(),
                AllSkills.voidSovereignSkill.get(),
                AllSkills.beelzebuthSkill.get(),
                AllSkills.hephaestusSkill.get(),
                AllSkills.brainSkill.get(),
                AllSkills.scavengerSkill.get(),
                AllSkills.hecateSkill.get(),
                AllSkills.ancientSoulSkill.get(),
                AllSkills.runesmithsInsightSkill.get(),
                AllSkills.gaiaSkill.get(),
                AllSkills.stillnessSkill.get(),
                AllSkills.fortunesEyeSkill.get(),
                AllSkills.unbreakableSkill.get(),
                AllSkills.elderSoulSkill.get()
        );

        // meditationSkill is the one extra skill that is not in the no-plundering tag above.
        this.tag(TensuraSkillTags.EXTRA_SKILLS).add(
                AllSkills.meditationSkill.get(),
                AllSkills.ironResolveSkill.get(),
                AllSkills.scavengerSkill.get(),
                AllSkills.ancientSoulSkill.get(),
                AllSkills.runesmithsInsightSkill.get()
        );
        this.tag(TensuraSkillTags.UNIQUE_SKILLS).add(
                AllSkills.crocodileSkinSkill.get(),
                AllSkills.voidEdgeSkill.get(),
                AllSkills.hecateSkill.get(),
                AllSkills.brainSkill.get(),
                AllSkills.stillnessSkill.get(),
                AllSkills.fortunesEyeSkill.get(),
                AllSkills.unbreakableSkill.get(),
                AllSkills.elderSoulSkill.get()
        );
        this.tag(TensuraSkillTags.ULTIMATE_SKILLS).add(
                AllSkills.raphealSkill.get(),
                AllSkills.ouroborosSkill.get(),
                AllSkills.basiliskSkinSkill.get(),
                AllSkills.voidSovereignSkill.get(),
                AllSkills.beelzebuthSkill.get(),
                AllSkills.hephaestusSkill.get(),
                AllSkills.gaiaSkill.get()
        );
        this.tag(TensuraSkillTags.INTRINSIC_SKILLS).add(
                AllSkills.kaiokenSkill.get()
        );

        // All three magic entries go into the aspectual tag. staticChainMagic and gravityWellMagic
        // are then also placed in one element tag each, while kamehamehaMagic gets no element tag.
        this.tag(TensuraSkillTags.ASPECTUAL_MAGIC).add(
                AllMagic.staticChainMagic.get(),
                AllMagic.kamehamehaMagic.get(),
                AllMagic.gravityWellMagic.get()
        );
        this.tag(TensuraSkillTags.LIGHTNING_SKILLS).add(AllMagic.staticChainMagic.get());
        this.tag(TensuraSkillTags.GRAVITY_SKILLS).add(AllMagic.gravityWellMagic.get());
    }
}
