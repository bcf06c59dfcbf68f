// Stand-in for Minecraft's Objective: a named scoreboard objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private final String name;
    private Component displayName;

    /**
     * Only the name and display name are kept; the scoreboard, criteria, render type, auto-update
     * flag and number format are dropped.
     */
    public Objective(Scoreboard scoreboard, String name, Object criteria, Component displayName, Object renderType,
            boolean autoUpdate, Object numberFormat) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public Component getDisplayName() {
        return displayName;
    }
}
