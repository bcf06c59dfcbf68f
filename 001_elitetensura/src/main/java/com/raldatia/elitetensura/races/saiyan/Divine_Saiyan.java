/*
 * Final stage of the Saiyan chain. It reports no default or awakening evolution and an empty
 * next-evolution list, points back only to HighSaiyan, and adds two skills on top of everything
 * its parent classes grant. Spirit behaviour, alignment and learnable magic are inherited
 * unchanged from MediumSaiyan and LesserSaiyan.
 */
package com.raldatia.elitetensura.races.saiyan;

import com.raldatia.elitetensura.configs.ETRaceConfigs;
import com.raldatia.elitetensura.registry.races.ETRaces;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class Divine_Saiyan extends HighSaiyan
{
	protected static final ETRaceConfigs.DivineSaiyan divineSaiyanConfig = ConfigRegistry.getConfig(ETRaceConfigs.class).divineSaiyan;
	
	@Override
	public RaceConfig.Default getDefaultConfig()
	{
		return divineSaiyanConfig;
	}
	
	@Override
	public ManasRace getDefaultEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// Null here, together with the empty list from getNextEvolutions, marks this race as
		// having nowhere further to evolve.
		return null;
	}
	
	@Nullable
	@Override
	public ManasRace getAwakeningEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return null;
	}
	
	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return List.of();
	}
	
	@Override
	public List<ManasRace> getPreviousEvolutions(ManasRaceInstance manasRaceInstance, LivingEntity entity)
	{
		return List.of(ETRaces.highSaiyan.get());
	}
	
	@Override
	public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// The parent chain returns a mutable list that already holds nine skills (one from
		// LesserSaiyan, four each from MediumSaiyan and HighSaiyan), so this ends with eleven.
		final List<ManasSkill> skills = super.getIntrinsicSkills(manasRace, livingEntity);
		skills.add(ExtraSkills.HAKI.get());
		skills.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
		return skills;
	}
	
	@Override
	public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// A single EP requirement, read from this race's own config section and weighted at 100.
		return Map.of(new EvolutionRequirement.EPRequirement(divineSaiyanConfig.epRequirement), 100f);
	}
}
