/*
 * Keeps forge recipes in a static map keyed by recipe id, in insertion order, with a frozen flag
 * that turns registration into a logged no-op. A load cycle calls clear, then register for each
 * recipe, then freeze. clear also lifts the freeze, so the next cycle can fill the map again.
 */
package com.raldatia.elitetensura.forge.registry;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

@PublicApi
public final class ForgeRecipeRegistry {

    /**
     * Registering an id that is already present replaces its recipe but keeps that key's original
     * position in iteration order.
     */
    private static final Map<String, ForgeRecipe> RECIPES = new LinkedHashMap<>();
    private static boolean frozen = false;
    private ForgeRecipeRegistry() {}

    public static void register(ForgeRecipe recipe) {
        if (frozen) {
            EliteTensuraAddon.LOGGER.error(
                    "[ForgeRecipeRegistry] Cannot register '{}' — registry is frozen.",
                    recipe.id());
            return;
        }
        RECIPES.put(recipe.id(), recipe);
    }

    @Nullable
    public static ForgeRecipe get(String id) {
        return RECIPES.get(id);
    }

    public static boolean contains(String id) {
        return RECIPES.containsKey(id);
    }

    /**
     * Returns the map's live values view rather than a copy, so it reflects later register and
     * clear calls.
     */
    public static Collection<ForgeRecipe> getAll() {
        return RECIPES.values();
    }

    public static Set<String> getAllIds() {
        return RECIPES.keySet();
    }

    public static int size() {
        return RECIPES.size();
    }

    public static void clear() {
        frozen = false;
        RECIPES.clear();
    }

    public static void freeze() {
        frozen = true;
        EliteTensuraAddon.LOGGER.info("[ForgeRecipeRegistry] Frozen with {} recipes.", RECIPES.size());
    }
}
