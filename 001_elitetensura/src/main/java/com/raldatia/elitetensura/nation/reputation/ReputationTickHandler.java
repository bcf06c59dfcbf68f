/*
 * Runs reputation decay and ally honor once every repDecayIntervalTicks server ticks, counted only
 * on ticks when the nation-system game rule is on in the overworld.
 */
package com.raldatia.elitetensura.nation.reputation;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.world.ETGameRules;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Global Reputation decay/ally-honor scheduler. No-op when the nation system is disabled. */
@EventBusSubscriber(modid = "elitetensura")
public final class ReputationTickHandler {

	private ReputationTickHandler() {

	}

	/**
	 * The static counter is shared across worlds and is not advanced while the rule is off, so
	 * counting pauses and then resumes.
	 */
	private static int tickCounter = 0;

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		if (server == null) return;

		ServerLevel overworld = server.overworld();
		if (!ETGameRules.isNationSystem(overworld)) return;

		int interval = Math.max(1, ETNationConfig.reputation().repDecayIntervalTicks);
		// For example, with an interval of 1200, the 1200th counted tick returns the counter to 0
		// and decay runs.
		if (++tickCounter < interval) return;
		tickCounter = 0;

		ReputationManager.decayReputations(server);
	}
}
