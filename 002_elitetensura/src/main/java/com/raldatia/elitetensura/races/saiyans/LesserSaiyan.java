/*
 * Defines the entry Saiyan race directly on Tensura's Race, with EASY difficulty, low base stats,
 * player size 2, SCALE_ARMOR as its only intrinsic skill, and no flight. Evolution targets are
 * looked up in the race registry by key on each call. Progress depends on base EP alone and has no
 * upper cap.
 */
package com.raldatia.elitetensura.races.saiyans;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.raldatia.elitetensura.registry.races.ETRaces;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class LesserSaiyan extends Race {
    public LesserSaiyan() {
        super(Difficulty.EASY);
    }

    public double getBaseHealth() {
        return 25;
    }
    public float getPlayerSize() {
        return 2.f;
    }

    public double getBaseAttackDamage() {
        return 3.5;
    }

    public double getBaseAttackSpeed() {
        return 1.2;
    }

    public double getKnockbackResistance() {
        return 0.0;
    }

    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(1.0);
    }

    public double getMovementSpeed() {
        return 0.1;
    }

    public double getSprintSpeed() {
        // 0.1 * 1.3 = 0.13, the same as HighSaiyan's walk speed.
        return this.getMovementSpeed() * 1.3;
    }

    /**
     * Aura and magicule both return the same pair, 1000.0 and 1500.0.
     */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(1000.0, 1500.0);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(1000.0, 1500.0);
    }

    public List<TensuraSkill> getIntrinsicSkills(Player entity) {
        // A new mutable list is built on each call and holds only SCALE_ARMOR.
        List<TensuraSkill> skills = new ArrayList();
        skills.add(IntrinsicSkills.SCALE_ARMOR.get());
        return skills;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }

    @Nullable
    public Race getDefaultEvolution(Player player) {
        // Default and harvest-festival evolutions lead to medium_saiyan, matching
        // getNextEvolutions; awakening leads to high_saiyan.
        return TensuraRaces.RACE_REGISTRY.get().getValue(ETRaces.medium_saiyan);
    }

    @Nullable
    public Race getAwakeningEvolution(Player player) {
        return TensuraRaces.RACE_REGISTRY.get().getValue(ETRaces.high_saiyan);
    }

    @Nullable
    public Race getHarvestFestivalEvolution(Player player) {
        return TensuraRaces.RACE_REGISTRY.get().getValue(ETRaces.medium_saiyan);
    }

    /**
     * The listed evolutions hold medium_saiyan alone; high_saiyan does not appear here.
     */
    public List<Race> getNextEvolutions(Player player) {
        List<Race> races = new ArrayList<>();
        races.add(TensuraRaces.RACE_REGISTRY.get().getValue(ETRaces.medium_saiyan));
        return races;
    }

    public double getEvolutionPercentage(Player player) {
        // Uncapped: 200,000 base EP gives 100 and 300,000 gives 150.
        return TensuraPlayerCapability.getBaseEP(player) * 100.0 / 200000.0;
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        // A single EP label, matching the single factor in getEvolutionPercentage.
        List<Component> requirements = new ArrayList<>();
        requirements.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return requirements;
    }

    public boolean canFly() {
        return false;
    }
}
