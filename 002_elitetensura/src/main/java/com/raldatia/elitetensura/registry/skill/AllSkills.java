/*
 * Holds the deferred register for two ultimate ManasSkill entries under the elitetensura
 * namespace. Its entries are only created once register has attached it to the mod bus and the
 * skill registry's registration has run.
 */
package com.raldatia.elitetensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.raldatia.elitetensura.ability.skill.ultimate.BasiliskSkinSkill;
import com.raldatia.elitetensura.ability.skill.ultimate.OuroborosSkill;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AllSkills {
    public static DeferredRegister<ManasSkill> skillRegistry = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "elitetensura");

    public static void register(IEventBus modEventBus)
    {
        skillRegistry.register(modEventBus);
    }


    /**
     * The constructor references are suppliers, so each skill object is built during registration,
     * and the RegistryObject resolves only after that.
     */
    public static final RegistryObject<BasiliskSkinSkill> BasiliskSkin_ultimate = skillRegistry.register("basiliskskin_ultimate", BasiliskSkinSkill::new);
    public static final RegistryObject<OuroborosSkill> ouroborosskill_ultimate = skillRegistry.register("ouroborosskill_ultimate", OuroborosSkill::new);
}
