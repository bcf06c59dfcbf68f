/*
 * Second Saiyan stage, extending LesserSaiyan. It evolves by default to HighSaiyan, turns off the
 * harvest-festival evolution its parent offers and points back to LesserSaiyan. It guarantees an
 * elemental spirit, favours flame spirits and adds four intrinsic skills to the parent's list. It
 * keeps the parent's learnable magic and awakening target.
 */
package com.raldatia.elitetensura.races.saiyan;

import com.raldatia.elitetensura.configs.ETRaceConfigs;
import com.raldatia.elitetensura.registry.races.ETRaces;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class MediumSaiyan extends LesserSaiyan
{
	protected static final ETRaceConfigs.MediumSaiyan mediumSaiyanConfig = ConfigRegistry.getConfig(ETRaceConfigs.class).mediumSaiyan;
	
	@Override
	public RaceConfig.Default getDefaultConfig()
	{
		return mediumSaiyanConfig;
	}
	
	@Override
	public @Nullable ManasRace getDefaultEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return ETRaces.highSaiyan.get();
	}
	
	@Override
	public @Nullable ManasRace getHarvestFestivalEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// Null removes the harvest-festival route inherited from LesserSaiyan, so that route
		// exists only from the first stage.
		return null;
	}
	
	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return List.of(ETRaces.highSaiyan.get());
	}
	
	@Override
	public List<ManasRace> getPreviousEvolutions(ManasRaceInstance manasRaceInstance, LivingEntity entity)
	{
		return List.of(ETRaces.lesserSaiyan.get());
	}
	
	@Override
	public boolean hasGuaranteeElemental()
	{
		return true;
	}
	
	@Override
	public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel spiritLevel)
	{
		// A flame spirit at LESSER level is fixed at 100, and any other flame level doubles the
		// parent's chance, so a parent value of 5 gives 10. Every other element passes through
		// unchanged. HighSaiyan and Divine_Saiyan inherit this rule.
		if (element.equals(Element.FLAME))
		{
			return spiritLevel.equals(SpiritualMagic.SpiritLevel.LESSER) ? 100 : super.getElementalSpiritsChance(element, spiritLevel) * 2;
		}
		return super.getElementalSpiritsChance(element, spiritLevel);
	}
	
	@Override
	public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// The list from LesserSaiyan holds one skill, so this returns five, which HighSaiyan
		// extends further.
		final List<ManasSkill> skills = super.getIntrinsicSkills(manasRace, livingEntity);
		skills.add(IntrinsicSkills.BODY_ARMOR.get());
		skills.add(IntrinsicSkills.CHARM.get());
		skills.add(ExtraSkills.SAGE.get());
		// The only skill added here that comes from this mod's own registry rather than the
		// library's.
		skills.add(AllSkills.kaiokenSkill.get());
		return skills;
	}
	
	@Override
	public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return Map.of(new EvolutionRequirement.EPRequirement(mediumSaiyanConfig.epRequirement), 100F);
	}
}
