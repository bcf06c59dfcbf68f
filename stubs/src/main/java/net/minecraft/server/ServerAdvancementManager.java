// Stand-in for Minecraft's ServerAdvancementManager: the loaded advancements (none unless added).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    /**
     * Not in the game's manager, which loads advancements only from data packs.
     */
    public void add(AdvancementHolder holder) { advancements.put(holder.id(), holder); }
}
