/*
 * Defines a divine Saiyan race on top of MediumSaiyan with 5000 base health, high spiritual health
 * and a longer intrinsic skill list. getNextEvolutions returns an empty list. Evolution progress
 * is half from base EP and half from boss kills, each part capped at 50. The menu shows labels for
 * an EP requirement and the true demon lord attribute.
 */
package com.raldatia.elitetensura.races.saiyans;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.TensuraStats;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Any member not overridden here comes from MediumSaiyan, including the skill list that
 * getIntrinsicSkills extends.
 */
public class Divine_Saiyan extends MediumSaiyan {
    public Divine_Saiyan() {}


    @Override
    public double getBaseHealth() {
        return 5000;
    }

    @Override
    public double getBaseAttackDamage() {
        return 3.8;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.0;
    }

    @Override
    public double getMovementSpeed() {
        return 0.14;
    }

    @Override
    public double getSprintSpeed() {
        // Sprint speed is 1.3 times walk speed: 0.14 * 1.3 = 0.182.
        return this.getMovementSpeed() * 1.3;
    }

    @Override
    public double getSpiritualHealthMultiplier()  {
        return 8.0;
    }

    @Override
    public boolean isDivine() {
        return true;
    }


    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player entity) {
        // Builds on the list MediumSaiyan returns, so the inherited skills come first, then the
        // extra and intrinsic additions, then fourteen resistances.
        List<TensuraSkill> skills = super.getIntrinsicSkills(entity);
        skills.add(ExtraSkills.HAKI.get());
        skills.add(ExtraSkills.INFINITE_REGENERATION.get());
        skills.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        skills.add(IntrinsicSkills.POSSESSION.get());
        skills.add(ExtraSkills.INFINITE_REGENERATION.get());
        skills.add(ExtraSkills.UNIVERSAL_PERCEPTION.get());

        skills.add(ResistanceSkills.PHYSICAL_ATTACK_NULLIFICATION.get());
        skills.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        skills.add(ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.COLD_RESISTANCE.get());
        skills.add(ResistanceSkills.CORROSION_RESISTANCE.get());
        skills.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.ELECTRICITY_RESISTANCE.get());
        skills.add(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.HEAT_RESISTANCE.get());
        skills.add(ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
        skills.add(ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
        return skills;
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        // These are display labels only; the numbers that count are computed in
        // getEvolutionPercentage.
        List<Component> components = new ArrayList();
        components.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        components.add(Component.m_237115_("tensura.attribute.true_demon_lord.name"));
        return components;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // EP reaches its 50-point cap at 80,000,000 base EP. For example, 40,000,000 EP gives 25.
        double ep = Math.min(TensuraPlayerCapability.getBaseEP(player) * 50.0 / 80000000.0,
                50.0);
        // Integer math gives kills * 50 / 5, so each boss kill adds 10 points; five kills reach
        // the cap. The total therefore never exceeds 100.
        double additional = Math.min((double)(TensuraStats.getBossKilled(player) * 50 / 5), 50.0);
        return ep + additional;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        // A new empty list, so no evolution is offered from this race.
        return new ArrayList<>();
    }

    @Override
    public double getAuraEvolutionReward() {
        // Returns 6,000,000, the same value as the mana reward.
        return 6000000.0;
    }

    @Override
    public double getManaEvolutionReward() {
        return 6000000.0;
    }
}
