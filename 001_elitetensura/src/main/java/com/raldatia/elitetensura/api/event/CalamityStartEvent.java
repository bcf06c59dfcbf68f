/*
 * Event payload for a starting calamity, pairing the boss entity id with its spawn position; both
 * are final fields set once in the constructor.
 */
package com.raldatia.elitetensura.api.event;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.Event;

/** Posted when a calamity starts. */
@PublicApi
public final class CalamityStartEvent extends Event {

	private final String bossEntityId;
	private final BlockPos spawnPos;

	public CalamityStartEvent(String bossEntityId, BlockPos spawnPos) {
		this.bossEntityId = bossEntityId;
		this.spawnPos = spawnPos;
	}

	public String getBossEntityId() {
		return bossEntityId;
	}

	public BlockPos getSpawnPos() {
		return spawnPos;
	}
}
