// Stand-in for FTB Teams' TeamEvent: a team-related event plus the listener lists (Architectury style).
package dev.ftb.mods.ftbteams.api.event;

import java.util.List;
import java.util.function.Consumer;

import dev.architectury.event.Event;
import dev.ftb.mods.ftbteams.api.Team;

public class TeamEvent {
    public static final Event<Consumer<TeamEvent>> CREATED = consumerEvent();
    public static final Event<Consumer<TeamEvent>> LOADED = consumerEvent();
    public static final Event<Consumer<TeamEvent>> DELETED = consumerEvent();
    public static final Event<Consumer<PlayerChangedTeamEvent>> PLAYER_CHANGED = consumerEvent();
    public static final Event<Consumer<TeamCollectPropertiesEvent>> COLLECT_PROPERTIES = consumerEvent();

    private final Team team;

    public TeamEvent(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    private static <E> Event<Consumer<E>> consumerEvent() {
        return new Event<>((List<Consumer<E>> listeners) -> event -> listeners.forEach(l -> l.accept(event)));
    }
}
