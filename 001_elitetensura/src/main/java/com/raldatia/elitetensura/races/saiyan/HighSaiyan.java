/*
 * Third Saiyan stage. Every evolution path (default, awakening and the next-evolution list) leads
 * only to Divine_Saiyan, and the previous stage is MediumSaiyan. It overrides the config section
 * and the EP requirement and extends the inherited intrinsic skill list with four more skills.
 * Spirit chances, the guaranteed elemental spirit and learnable magic stay as MediumSaiyan and
 * LesserSaiyan define them.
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
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class HighSaiyan extends MediumSaiyan
{
	protected static final ETRaceConfigs.HighSaiyan highSaiyanConfig = ConfigRegistry.getConfig(ETRaceConfigs.class).highSaiyan;
	
	@Override
	public RaceConfig.Default getDefaultConfig()
	{
		return highSaiyanConfig;
	}
	
	@Override
	public @Nullable ManasRace getDefaultEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return ETRaces.divineSaiyan.get();
	}
	
	@Nullable
	@Override
	public ManasRace getAwakeningEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// Overrides the awakening target inherited from LesserSaiyan, which would otherwise point
		// to HighSaiyan, this same race.
		return ETRaces.divineSaiyan.get();
	}
	
	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return List.of(ETRaces.divineSaiyan.get());
	}
	
	@Override
	public List<ManasRace> getPreviousEvolutions(ManasRaceInstance manasRaceInstance, LivingEntity entity)
	{
		return List.of(ETRaces.mediumSaiyan.get());
	}
	
	@Override
	public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// Starts from the five skills MediumSaiyan returns and appends four, giving nine;
		// Divine_Saiyan appends to this same list.
		final List<ManasSkill> skills = super.getIntrinsicSkills(manasRace, livingEntity);
		skills.add(IntrinsicSkills.DRAGON_EYE.get());
		skills.add(IntrinsicSkills.DRAGON_SKIN.get());
		skills.add(IntrinsicSkills.DRAGON_EAR.get());
		skills.add(CommonSkills.SELF_REGENERATION.get());
		return skills;
	}
	
	@Override
	public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// The EP threshold comes from highSaiyanConfig, not from the Medium or Lesser sections.
		return Map.of(new EvolutionRequirement.EPRequirement(highSaiyanConfig.epRequirement), 100f);
	}
}
