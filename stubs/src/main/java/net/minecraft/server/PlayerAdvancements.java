// Stand-in for Minecraft's PlayerAdvancements: one player's advancement progress, kept in memory.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, h -> new AdvancementProgress());
    }

    /**
     * Ignores the criterion and completes the whole advancement; the game grants only that
     * criterion.
     */
    public boolean award(AdvancementHolder holder, String criterion) {
        AdvancementProgress p = getOrStartProgress(holder);
        boolean was = p.isDone();
        p.setDone(true);
        return !was;
    }
}
