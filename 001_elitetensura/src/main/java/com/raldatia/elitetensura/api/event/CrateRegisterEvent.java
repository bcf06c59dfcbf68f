package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;

import net.neoforged.bus.api.Event;

/**
 * Lets companion mods add crates to the {@link CrateRegistry} by calling
 * {@link #register(CrateData)}.
 */
@PublicApi
public final class CrateRegisterEvent extends Event {

	/**
	 * Forwards straight to the static CrateRegistry; the event itself keeps no record of what was
	 * registered.
	 */
	public void register(CrateData data) {
		CrateRegistry.register(data);
	}
}
