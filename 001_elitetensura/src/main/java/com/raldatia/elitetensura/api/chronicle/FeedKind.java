package com.raldatia.elitetensura.api.chronicle;

import com.raldatia.elitetensura.api.PublicApi;

/**
 * Feed categories that companion mods pass to
 * {@code ChronicleApi.append(server, FeedKind.X, "...")}.
 */
@PublicApi
public enum FeedKind {

	/**
	 * Renaming a constant changes which ChronicleFeedType it maps to.
	 */
	RECORD_WORLD_FIRST,
	WAR,
	SEASON,
	CALAMITY,
	AWAKENING,
	NATION,
	WALPURGIS,
	TOURNAMENT,
	PROCLAMATION,
	LEDGER,
	STARFALL,
	ADMIN
}
