/*
 * Entry stage of the Saiyan chain and the base class that the other Saiyan races extend. It sets
 * extreme difficulty, default alignment and a non-guaranteed elemental spirit. It routes the
 * default and harvest-festival evolutions to MediumSaiyan and awakening straight to HighSaiyan.
 * Its intrinsic skill list is a fresh mutable list that each subclass extends in turn. Its
 * learnable magic is built from skill ids listed in config and is granted only while a game rule
 * allows it.
 */
package com.raldatia.elitetensura.races.saiyan;

import com.raldatia.elitetensura.configs.ETRaceConfigs;
import com.raldatia.elitetensura.registry.races.ETRaces;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.storage.Alignment;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class LesserSaiyan extends DefaultRace
{
	/**
	 * Looked up once when the class initializes; subclasses swap in their own section through
	 * getDefaultConfig.
	 */
	protected static final ETRaceConfigs.LesserSaiyan lesserSaiyanConfig = ConfigRegistry.getConfig(ETRaceConfigs.class).lesserSaiyan;
	
	public LesserSaiyan()
	{
		super(ManasRace.Difficulty.EXTREME);
		this.applyDefaultAttributeModifiers();
	}
	
	public RaceConfig.Default getDefaultConfig()
	{
		return lesserSaiyanConfig;
	}
	
	public Alignment getAlignment()
	{
		return Alignment.DEFAULT;
	}
	
	public boolean hasGuaranteeElemental()
	{
		return false;
	}
	
	public double getElementalSpiritsChance(Element element, SpiritualMagic.SpiritLevel spiritLevel)
	{
		return getDefaultElementalSpiritsChance(spiritLevel);
	}
	
	@Override
	public @Nullable ManasRace getDefaultEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return ETRaces.mediumSaiyan.get();
	}
	
	@Nullable
	@Override
	public ManasRace getAwakeningEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// Awakening skips MediumSaiyan and lands on HighSaiyan.
		return ETRaces.highSaiyan.get();
	}
	
	@Override
	public @Nullable ManasRace getHarvestFestivalEvolution(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return ETRaces.mediumSaiyan.get();
	}
	
	/**
	 * Get a list of skills assigned to this race.
	 *
	 * @param manasRace Race instance
	 * @param livingEntity Race owner
	 * @return List of Skill
	 */
	@Override
	public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		// This must stay a mutable list, because MediumSaiyan, HighSaiyan and Divine_Saiyan call
		// add on the list returned here.
		List<ManasSkill> skills = new ArrayList<>();
		skills.add(IntrinsicSkills.ABSORB_DISSOLVE.get());
		return skills;
	}
	
	@Override
	public List<TensuraSkill> getIntrinsicLearnable(ManasRaceInstance instance, LivingEntity entity)
	{
		// Reads the config anew on each call rather than using the static field. Each id string is
		// parsed, looked up in the skill registry and kept only if it is a TensuraSkill, so ids
		// that resolve to nothing or to another skill type are dropped. Subclasses inherit this
		// method, so they all use the lesserSaiyan list.
		return ConfigRegistry.getConfig(ETRaceConfigs.class).lesserSaiyan.learnableMagics.stream().map(loc ->
				SkillAPI.getSkillRegistry().get(ResourceLocation.parse(loc))).filter(manasSkill ->
				manasSkill instanceof TensuraSkill)
				.map(manasSkill -> (TensuraSkill) manasSkill).toList();
	}
	
	@Override
	public void gainIntrinsicLearnable(ManasRaceInstance instance, LivingEntity entity)
	{
		// When DISABLE_DAEMON_AUTO_MAGIC is true, the parent's granting step is skipped and
		// nothing is learned automatically.
		if (!entity.level().getGameRules().getBoolean(TensuraGameRules.DISABLE_DAEMON_AUTO_MAGIC))
		{
			super.gainIntrinsicLearnable(instance, entity);
		}
	}
	
	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		List<ManasRace> list = new ArrayList<>();
		list.add(ETRaces.mediumSaiyan.get());
		return list;
	}
	
	@Override
	public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance manasRace, LivingEntity livingEntity)
	{
		return Map.of(new EvolutionRequirement.EPRequirement(lesserSaiyanConfig.epRequirement), 100F);
	}
}
