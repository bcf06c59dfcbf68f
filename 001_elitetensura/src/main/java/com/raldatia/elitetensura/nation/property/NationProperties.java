/*
 * Defines four FTB Teams properties that mark a team as a founded nation and hold its level,
 * reputation and alignment. They are built once, as static constants, when the class loads.
 * registerProperties must be called so that the COLLECT_PROPERTIES listener adds all four whenever
 * a team's properties are collected. Each one is set to syncToAll and notPlayerEditable.
 */
package com.raldatia.elitetensura.nation.property;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;
import dev.ftb.mods.ftbteams.api.property.BooleanProperty;
import dev.ftb.mods.ftbteams.api.property.IntProperty;

public final class NationProperties {

    private NationProperties() {

    }

    public static final BooleanProperty nationFounded = createNationFoundedProperty();
    /**
     * Level, reputation and alignment share one int builder and all default to 0.
     */
    public static final IntProperty nationLevel = createIntProperty("nation_level", 0);
    public static final IntProperty nationReputation = createIntProperty("nation_reputation", 0);
    public static final IntProperty nationAlignment = createIntProperty("nation_alignment", 0);

    /**
     * Without this registration, the constants exist but are never offered to any team.
     */
    public static void registerProperties() {
        TeamEvent.COLLECT_PROPERTIES.register(NationProperties::addProperties);
    }

    private static void addProperties(TeamCollectPropertiesEvent event) {
        event.add(nationFounded);
        event.add(nationLevel);
        event.add(nationReputation);
        event.add(nationAlignment);
    }

    /**
     * Same setup as createIntProperty, but boolean and defaulting to false, meaning no nation
     * founded.
     */
    private static BooleanProperty createNationFoundedProperty() {
        BooleanProperty prop = new BooleanProperty(FTBTeamsAPI.rl("nation_founded"), false);
        prop.syncToAll();
        prop.notPlayerEditable();
        return prop;
    }

    private static IntProperty createIntProperty(String id, int defaultVal) {
        // The plain id is namespaced through FTBTeamsAPI.rl before the property is created.
        IntProperty prop = new IntProperty(FTBTeamsAPI.rl(id), defaultVal);
        prop.syncToAll();
        prop.notPlayerEditable();
        return prop;
    }
}
