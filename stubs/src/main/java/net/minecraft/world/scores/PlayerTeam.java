// Stand-in for Minecraft's PlayerTeam: a scoreboard team with members.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new HashSet<>();

    /**
     * The scoreboard argument is not stored, unlike Minecraft's team.
     */
    public PlayerTeam(Object scoreboard, String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public Set<String> getPlayers() {
        return players;
    }
}
