/*
 * A Saiyan race stage built on LesserSaiyan that sets its own base stats, adds intrinsic skills,
 * favours flame spirits and evolves only into high_saiyan. Evolution progress comes from two
 * halves, base EP and boss kills, each capped at 50 so the total tops out at 100.
 */
package com.raldatia.elitetensura.races.saiyans;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.TensuraStats;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.raldatia.elitetensura.registry.races.ETRaces;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.IForgeRegistry;

public class MediumSaiyan extends LesserSaiyan {
    public MediumSaiyan() {
    }

    public double getBaseHealth() {
        return 50.0D;
    }

    public double getBaseAttackDamage() {
        return 2.0D;
    }

    public double getBaseAttackSpeed() {
        return 4.0D;
    }

    public double getMovementSpeed() {
        return 0.12D;
    }

    public double getSprintSpeed() {
        // 0.12 * 1.5 gives a sprint speed of 0.18.
        return this.getMovementSpeed() * 1.5D;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(8000.0D, 10500.0D);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(3000.0D, 3500.0D);
    }

    public double getSpiritualHealthMultiplier() {
        return 2.0D;
    }

    public boolean hasGuaranteeElemental() {
        return true;
    }

    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // The two skills are appended to the LesserSaiyan list, so the parent's skills come first.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add((TensuraSkill) IntrinsicSkills.BODY_ARMOR.get());
        list.add((TensuraSkill)IntrinsicSkills.CHARM.get());
        return list;
    }

    public double getElementalSpiritsChance(MagicElemental element, SpiritualMagic.SpiritLevel level) {
        if (element.equals(MagicElemental.FLAME)) {
            // Flame spirits are certain at LESSER level (100) and twice the parent's chance at
            // other levels; every other element keeps the parent's chance.
            return level.equals(SpiritualMagic.SpiritLevel.LESSER) ? 100.0D : super.getElementalSpiritsChance(element, level) * 2.0D;
        } else {
            return super.getElementalSpiritsChance(element, level);
        }
    }

    public double getEvolutionPercentage(Player player) {
        // Reaches the 50 cap at 550,000 base EP; for example, 275,000 EP gives 25.
        double ep = Math.min((TensuraPlayerCapability.getBaseEP(player) * 50.0)/550_000, 50.0);

        // Each boss kill adds a quarter of 50, so four kills reach the cap and more add nothing.
        double boss = Math.min(((TensuraStats.getBossKilled(player) *50)/4), 50);

        return  ep + boss;
    }

    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList();
        // The two lines match the EP and boss-kill halves of getEvolutionPercentage, in that
        // order.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("tensura.evolution_menu.boss_kill_requirement"));
        return list;
    }


    public List getNextEvolutions(Player player) {
        List list = new ArrayList();
            // The next race is looked up by the high_saiyan id that ETRaces registers.
            list.add(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(ETRaces.high_saiyan));

        return list;
    }

    public double getAuraEvolutionReward() {
        return 300.0D;
    }

    public double getManaEvolutionReward() {
        return 300.0D;
    }
}
