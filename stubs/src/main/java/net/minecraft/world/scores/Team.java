// Stand-in for Minecraft's scoreboard Team: a named team.
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String getName();

    public boolean isAlliedTo(Team other) {
        return other == this;
    }
}
