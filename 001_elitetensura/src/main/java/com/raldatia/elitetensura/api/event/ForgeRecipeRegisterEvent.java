package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;

import net.neoforged.bus.api.Event;

/**
 * Lets companion mods add their own recipe definitions to the
 * {@link ForgeRecipeRegistry} by calling {@link #register(ForgeRecipe)}.
 */
@PublicApi
public final class ForgeRecipeRegisterEvent extends Event {

	/** Companion-mod API. */
	public void register(ForgeRecipe recipe) {
		// Writes directly into the static ForgeRecipeRegistry. The event holds no state, so every
		// instance registers to the same place.
		ForgeRecipeRegistry.register(recipe);
	}
}
