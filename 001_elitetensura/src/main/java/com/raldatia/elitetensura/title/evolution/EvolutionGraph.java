package com.raldatia.elitetensura.title.evolution;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.registry.TitleRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reverse index of the titles' evolvesInto links: for each title, the titles that evolve into it.
 * Rebuilt after every title reload.
 */
public final class EvolutionGraph {

    /** upgraded id → ids of the titles whose evolvesInto names it, in registry order. */
    private static volatile Map<String, List<String>> basesOf = Map.of();

    private EvolutionGraph() {}

    public static void rebuild() {
        Map<String, List<String>> index = new HashMap<>();
        for (TitleData title : TitleRegistry.getAll()) {
            String next = title.evolvesInto();
            // A self-link would let a title consume itself; DataIntegrityCheck reports it.
            if (next == null || next.isBlank() || next.equals(title.id())) continue;
            index.computeIfAbsent(next, k -> new ArrayList<>()).add(title.id());
        }
        index.replaceAll((k, v) -> List.copyOf(v));
        basesOf = Map.copyOf(index);
    }

    /** The titles that evolve directly into {@code upgradedId}; empty if none. */
    public static List<String> getBaseTitles(String upgradedId) {
        return basesOf.getOrDefault(upgradedId, List.of());
    }

    /**
     * Every title that leads to {@code titleId} through one or more evolutions, nearest first.
     * A cycle in the links is walked once.
     */
    public static List<String> getPredecessors(String titleId) {
        Set<String> found = new LinkedHashSet<>();
        Deque<String> queue = new ArrayDeque<>(getBaseTitles(titleId));
        while (!queue.isEmpty()) {
            String id = queue.poll();
            if (id.equals(titleId) || !found.add(id)) continue;
            queue.addAll(getBaseTitles(id));
        }
        return List.copyOf(found);
    }
}
