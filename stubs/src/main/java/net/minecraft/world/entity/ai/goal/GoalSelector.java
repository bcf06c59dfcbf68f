// Stand-in for Minecraft's GoalSelector: goals by priority; each tick running goals go on or stop, idle ones start when usable.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private final List<Goal> running = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        int at = 0;
        while (at < priorities.size() && priorities.get(at) <= priority) at++;
        goals.add(at, goal);
        priorities.add(at, priority);
    }

    /** One AI step: a running goal that can no longer go on stops; the first usable idle goal starts (a higher priority one takes over; one runs at a time). */
    public void tick() {
        for (Goal goal : new ArrayList<>(running)) {
            if (!goal.canContinueToUse()) {
                running.remove(goal);
                goal.stop();
            }
        }
        // A usable goal of higher priority than the running one takes over.
        for (Goal goal : new ArrayList<>(goals)) {
            if (running.contains(goal) || running.stream().anyMatch(r -> !r.isInterruptable())) break;
            if (goal.canUse()) {
                running.forEach(Goal::stop);
                running.clear();
                running.add(goal);
                goal.start();
                break;
            }
        }
        for (Goal goal : new ArrayList<>(running)) goal.tick();
    }
}
