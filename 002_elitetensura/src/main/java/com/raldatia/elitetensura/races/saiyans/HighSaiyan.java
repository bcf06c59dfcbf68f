/*
 * Defines a Saiyan race on MediumSaiyan with 175 base health, three dragon intrinsic skills plus
 * self-regeneration, and a guaranteed elemental. Elemental spirit chances are fixed per spirit
 * level. The only listed next evolution is divine_saiyan, fetched from the race registry. Progress
 * combines base EP and boss kills, each capped at 50, for a maximum of 100.
 */
package com.raldatia.elitetensura.races.saiyans;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.TensuraStats;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.raldatia.elitetensura.registry.races.ETRaces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

@SuppressWarnings("unchecked")
public class HighSaiyan extends MediumSaiyan {
    public HighSaiyan(){}


    @Override
    public double getBaseHealth() {
        return 175.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return 2.8;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.5;
    }

    @Override
    public double getMovementSpeed() {
        return 0.13;
    }

    @Override
    public double getSprintSpeed() {
        // 0.13 * 1.3 = 0.169.
        return this.getMovementSpeed() * 1.3;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.0;
    }

    public boolean hasGuaranteeElemental(){
        return true;
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player entity) {
        // The four additions come after whatever MediumSaiyan returns.
        List<TensuraSkill> skills = super.getIntrinsicSkills(entity);
        skills.add(IntrinsicSkills.DRAGON_EYE.get());
        skills.add(IntrinsicSkills.DRAGON_SKIN.get());
        skills.add(IntrinsicSkills.DRAGON_EAR.get());
        skills.add(CommonSkills.SELF_REGENERATION.get());
        return skills;
    }

    public double getEvolutionPercentage(Player player) {
        // EP hits its 50-point cap at 10,000,000 base EP, eight times lower than Divine_Saiyan's
        // threshold. For example, 5,000,000 EP gives 25.
        double ep = Math.min(TensuraPlayerCapability.getBaseEP(player) * 50.0 / 10000000.0,
                50.0);
        // Each boss kill adds 10 points through integer math, and the part caps at 50 after five
        // kills.
        double additional = Math.min((double)(TensuraStats.getBossKilled(player) * 50 / 5), 50.0);
        return ep + additional;
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> components = new ArrayList();
        components.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        components.add(Component.m_237115_("tensura.evolution_menu.boss_kill_requirement"));
        return components;
    }

    @Override
    public double getAuraEvolutionReward() {
        return 30000.0;
    }

    @Override
    public double getManaEvolutionReward() {
        return  30000.0;
    }

    @Override
    public double getElementalSpiritsChance(MagicElemental elemental, SpiritualMagic.SpiritLevel level){
        // Only the spirit level matters, and elemental is ignored: LESSER 75, MEDIUM 50, GREATER
        // 40, LORD 30.
        switch(level){
            case LESSER -> {
                return 75.0;
            }
            case MEDIUM -> {
                return 50.0;
            }
            case GREATER -> {
                return 40.0;
            }
            case LORD -> {
                return 30.0;
            }
        }
        // Thrown when level matches none of the four cases. A null level fails earlier, at the
        // switch itself.
        throw new IncompatibleClassChangeError();
    }

    public List<Race> getNextEvolutions(Player player){
        List<Race> races = new ArrayList<>();
        // Looks up divine_saiyan by key on every call and adds whatever the registry returns.
        races.add(TensuraRaces.RACE_REGISTRY.get().getValue(ETRaces.divine_saiyan));
        return races;
    }

}
