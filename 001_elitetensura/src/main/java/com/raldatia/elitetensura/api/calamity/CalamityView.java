package com.raldatia.elitetensura.api.calamity;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Snapshot of the running calamity: the boss's entity type id, the nation whose land it rose in
 * (if any), the boss entity, its scaled max HP, its live health fraction (-1 when unloaded) and
 * how many players have damaged it.
 */
@PublicApi
public record CalamityView(String bossId, @Nullable UUID nationId, String nationName, @Nullable UUID bossUuid,
                           float bossMaxHp, double healthRatio, int participantCount) {}
