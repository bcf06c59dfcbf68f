/*
 * Attaches the skill and entity deferred registers to the given mod event bus, so both fill when
 * registration runs.
 */
package com.raldatia.elitetensura.registry;

import com.raldatia.elitetensura.registry.entity.EliteTensuraEnitity;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import net.minecraftforge.eventbus.api.IEventBus;

public class registerInt {
    public static void register(IEventBus e) {

        AllSkills.register(e);
        EliteTensuraEnitity.reg(e);
    }
}
