// Stand-in for Minecraft's GoalSelector: a plain list of goals with priorities.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(goal);
    }

    public void removeGoal(Goal goal) {
        goals.remove(goal);
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        goals.removeIf(filter);
    }

    public List<Goal> getAvailableGoals() {
        return goals;
    }

    public void tick() {
    }
}
