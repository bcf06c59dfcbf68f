package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnknownNullability;

/**
 * Tensura Existence-Point (EP) rules: higher-being status and the ultimate-skill
 * requirements.
 */
@PublicApi
public final class EPUtil {
	private EPUtil() {}

	/** True if {@code player} is a true demon lord or a true hero (a higher being). */
	public static boolean IsHigherBeing(Player player) {
		IExistence e = TensuraStorages.getExistenceFrom(player);
		return e.isTrueDemonLord() || e.isTrueHero();
	}

	/** True if {@code player} is a true demon lord. */
	public static boolean IsDemonLord(Player player) {
		return TensuraStorages.getExistenceFrom(player).isTrueDemonLord();
	}

	/** True if {@code player} is a true hero. */
	public static boolean IsTrueHero(Player player) {
		return TensuraStorages.getExistenceFrom(player).isTrueHero();
	}

	/** Current Existence Points of {@code entity}. */
	public static double getEP(LivingEntity entity) {
		return TensuraStorages.getExistenceFrom(entity).getEP();
	}

	// ---------------------------------------------------------------------- //
	// Ultimate-skill / evolution-skill requirement check                     //
	// ---------------------------------------------------------------------- //

	// EP gate threshold for activating ultimate / evolution skills.
	private static final double ULTIMATE_EP_THRESHOLD = 1.0e7;

	/** True when ultimate-skill requirements (mastery + EP + higher-being) apply. */
	public static boolean ultRequirementsEnforced() {
		// The config is read on every call, so a changed toggle applies at the next check.
		return ConfigRegistry.getConfig(ETMiscConfig.class).ULTIMATE_SKILLS.requirementsEnabled;
	}

	/**
	 * Minimum conditions to activate an ultimate / evolution skill:
	 * <ul>
	 *   <li>{@code extra} is {@code true}</li>
	 *   <li>All {@code skills} are mastered</li>
	 *   <li>{@code currentEP >= 1e7}</li>
	 *   <li>The activating entity is a player who is a demon lord or true hero</li>
	 * </ul>
	 * When {@code ULTIMATE_SKILLS.requirementsEnabled} is {@code false}, only {@code extra} is checked.
	 *
	 * @param entity     the living entity attempting activation
	 * @param skills     the skills that must all be mastered
	 * @param currentEP  the entity's current EP
	 * @param extra      additional pre-condition
	 */
	public static boolean checkEvoSkills(LivingEntity entity, @NotNull List<TensuraSkill> skills,
			double currentEP, boolean extra) {
		// The extra flag gates both modes. When it is false the skill is refused even with
		// requirements disabled.
		if (!extra) return false;
		// With requirements off, mastery, EP and higher-being status are all skipped.
		if (!ultRequirementsEnforced()) return true;
		SkillStorage storage = SkillAPI.getSkillsFrom(entity);
		for (TensuraSkill skill : skills) {
			// A skill the entity does not own comes back empty and counts as unmastered. An empty
			// list passes this loop.
			if (!storage.getSkill(skill).map(s -> s.isMastered(entity)).orElse(false)) return false;
		}
		// currentEP comes from the caller and is not read from the entity. For example, 9,999,999
		// fails and 10,000,000 passes.
		if (currentEP < ULTIMATE_EP_THRESHOLD) return false;
		// Non-player entities always fail here, even with enough EP and every skill mastered.
		return entity instanceof Player player && IsHigherBeing(player);
	}

	/**
	 * Returns {@code true} if {@code entity} has mastered {@code skill}, has at least 1e7 EP and
	 * is a higher-being player. Always {@code true} when
	 * {@code ULTIMATE_SKILLS.requirementsEnabled} is {@code false}.
	 */
	public static boolean checkEvoSkill(LivingEntity entity, @UnknownNullability ManasSkill skill, double currentEP) {
		// Unlike checkEvoSkills there is no extra precondition. With requirements disabled this
		// returns true unconditionally.
		if (!ultRequirementsEnforced()) return true;
		SkillStorage storage = SkillAPI.getSkillsFrom(entity);
		// The entity must own the skill and have mastered it.
		if (!storage.getSkill(skill).map(s -> s.isMastered(entity)).orElse(false)) return false;
		if (currentEP < ULTIMATE_EP_THRESHOLD) return false;
		return entity instanceof Player player && IsHigherBeing(player);
	}
}
