/*
 * Startup entry point that runs the mod's registrations from one method. It first loads the skill,
 * magic and race tables, then hooks the block, block entity, armor material, item, effect,
 * attribute, creative tab and entity registers to the given event bus. After that it fills the
 * title, record, leaderboard and nation registries with their built-ins. Last, it adds two
 * nation-based record conditions, so record definitions can name them by string id.
 */
package com.raldatia.elitetensura.registry;

import com.raldatia.elitetensura.items.client.CreativeTabs;
import com.raldatia.elitetensura.leaderboard.LeaderboardBoardRegistry;
import com.raldatia.elitetensura.nation.achievement.condition.NationConditionRegistry;
import com.raldatia.elitetensura.nation.bonus.NationBonusRegistry;
import com.raldatia.elitetensura.nation.record.IsNationFounderCondition;
import com.raldatia.elitetensura.nation.record.NationLevelCondition;
import com.raldatia.elitetensura.record.bonus.RecordBonusRegistry;
import com.raldatia.elitetensura.record.condition.RecordConditionRegistry;
import com.raldatia.elitetensura.registry.attributes.ETAttributes;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.registry.entitiy.ModEntities;
import com.raldatia.elitetensura.registry.items.ETArmorMaterials;
import com.raldatia.elitetensura.registry.items.ETBlockEntities;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.registry.races.ETRaces;
import com.raldatia.elitetensura.registry.skill.AllMagic;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.title.bonus.TitleBonusRegistry;
import com.raldatia.elitetensura.title.requirement.TitleRequirementRegistry;

import net.neoforged.bus.api.IEventBus;

public class registerInt {
    /**
     * The same bus is passed to every register call. ETAttributes also attaches its player
     * attribute listener to it.
     */
    public static void registerAll(IEventBus bus){
        AllSkills.load();
        AllMagic.load();
        ETRaces.load();
        ETBlocks.register(bus);
        ETBlockEntities.register(bus);
        ETArmorMaterials.register(bus);
        ETItems.register(bus);
        ETMobEffects.register(bus);
        ETAttributes.registerAll(bus);
        CreativeTabs.registerTabs(bus);
        // This entity call takes no bus, unlike ModEntities.register on the next line.
        ETEntities.registerEntities();
        ModEntities.register(bus);

        // Prestige and nation systems
        TitleBonusRegistry.registerBuiltins();
        TitleRequirementRegistry.registerBuiltins();
        RecordBonusRegistry.registerBuiltins();
        RecordConditionRegistry.registerBuiltins();
        LeaderboardBoardRegistry.registerBuiltins();
        NationBonusRegistry.registerBuiltins();
        NationConditionRegistry.registerBuiltins();
        // Nation-based record conditions
        RecordConditionRegistry.register("is_nation_founder", IsNationFounderCondition::fromJson);
        RecordConditionRegistry.register("nation_level_reached", NationLevelCondition::fromJson);
    }
}
