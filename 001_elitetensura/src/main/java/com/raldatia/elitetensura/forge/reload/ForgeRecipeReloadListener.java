/*
 * Fills the forge recipe registry by overriding hooks of a shared reload base class. Built-in
 * recipes come from BuiltinForgeRecipes through collectItems. JSON objects are turned into recipes
 * by ForgeRecipeSerializer via parseEntry, and each result reaches the registry through register.
 * A ForgeRecipeRegisterEvent is posted on the NeoForge bus in onPrepare. onReloadComplete checks
 * the loaded recipes for minigames that suggest a higher tier than the recipe's own.
 */
package com.raldatia.elitetensura.forge.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.ForgeRecipeRegisterEvent;
import com.raldatia.elitetensura.forge.builtin.BuiltinForgeRecipes;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.json.ForgeRecipeSerializer;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

import net.neoforged.neoforge.common.NeoForge;

/**
 * The hooks map onto registry steps: resetState clears, register adds and onEnd freezes.
 * Anything registered after onEnd is refused until the next resetState.
 */
public class ForgeRecipeReloadListener extends BuiltinOverlayReloadListener {
    private static final String FOLDER = "forge_recipes";

    public ForgeRecipeReloadListener() {
        super("forge_recipes", "ForgeRecipeReloadListener", true, "[ForgeRecipeReloadListener] Loaded {} built-in recipes.");
    }

    @Override
    protected void resetState() { ForgeRecipeRegistry.clear(); }

    @Override
    protected List collectItems() { return BuiltinForgeRecipes.buildAllRecipes(); }

    /**
     * Items must be ForgeRecipe instances; anything else from collectItems or parseEntry throws
     * ClassCastException at this cast.
     */
    @Override
    protected void register(Object recipe) { ForgeRecipeRegistry.register((ForgeRecipe) recipe); }

    @Override
    protected void onEnd() { ForgeRecipeRegistry.freeze(); }

    @Nullable
    protected ForgeRecipe parseRecipe(String id, JsonObject json) { return ForgeRecipeSerializer.deserialize(id, json); }

    @Override
    protected void onPrepare() { NeoForge.EVENT_BUS.post(new ForgeRecipeRegisterEvent()); }

    /**
     * Only logs and keeps the recipe registered: a recipe of tier level 1 using a minigame that
     * requires level 3 gets one warning, and it gets one warning for each such minigame.
     */
    @Override
    protected void onReloadComplete() {
        for (ForgeRecipe recipe : ForgeRecipeRegistry.getAll())
            recipe.minigames().stream().filter((type) -> type.getRequiredTier().getLevel() > recipe.tier().getLevel()).forEach((type) -> EliteTensuraAddon.LOGGER.warn("[ForgeRecipeReloadListener] Recipe '{}' (tier {}) uses minigame {} which suggests tier {}+.", recipe.id(), recipe.tier(), type, type.getRequiredTier()));
    }
    @Override
    @Nullable
    protected Object parseEntry(String id, JsonObject json) { return parseRecipe(id, json); }
}
