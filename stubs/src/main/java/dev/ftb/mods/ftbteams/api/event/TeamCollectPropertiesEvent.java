// Stand-in for FTB Teams' TeamCollectPropertiesEvent: listeners add the team properties they define.
package dev.ftb.mods.ftbteams.api.event;

import java.util.function.Consumer;

import dev.ftb.mods.ftbteams.api.property.TeamProperty;

public class TeamCollectPropertiesEvent {
    private final Consumer<TeamProperty<?>> callback;

    public TeamCollectPropertiesEvent(Consumer<TeamProperty<?>> callback) {
        this.callback = callback;
    }

    public void add(TeamProperty<?> property) {
        callback.accept(property);
    }
}
