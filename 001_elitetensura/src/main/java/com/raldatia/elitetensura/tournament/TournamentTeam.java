package com.raldatia.elitetensura.tournament;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * One side of the bracket: a solo fighter, a duo or a nation squad. The team's id is its root, the
 * first member's UUID, so a solo team shares its fighter's id. Fighters who withdraw are marked out
 * for the rest of the event; the team keeps its slot while anyone remains.
 */
public final class TournamentTeam {

    private final UUID id;
    private final List<UUID> members;
    private final String name;
    private final @Nullable UUID nationId;
    private final Set<UUID> out = new HashSet<>();

    public TournamentTeam(List<UUID> members, String name, @Nullable UUID nationId) {
        if (members.isEmpty()) throw new IllegalArgumentException("A tournament team needs a member");
        this.members = List.copyOf(members);
        this.id = this.members.get(0);
        this.name = name;
        this.nationId = nationId;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Every original member, marked out or not. */
    public List<UUID> getMembers() {
        return members;
    }

    /** The nation a NATION-format squad fights for; null for solo and duo teams. */
    public @Nullable UUID getNationId() {
        return nationId;
    }

    public boolean hasMember(UUID player) {
        return members.contains(player);
    }

    public boolean isOut(UUID player) {
        return out.contains(player);
    }

    public void markOut(UUID player) {
        if (hasMember(player)) out.add(player);
    }

    /** Members not marked out, in roster order. */
    public List<UUID> getRemaining() {
        List<UUID> remaining = new ArrayList<>(members.size());
        for (UUID member : members) {
            if (!out.contains(member)) remaining.add(member);
        }
        return remaining;
    }

    public boolean hasFightersLeft() {
        return out.size() < members.size();
    }
}
