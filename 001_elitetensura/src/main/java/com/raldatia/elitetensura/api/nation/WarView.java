package com.raldatia.elitetensura.api.nation;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Set;
import java.util.UUID;

/**
 * Read-only snapshot of a war: its id, the two principals, the allies that joined each side, the
 * phase name, the declaration time (epoch millis) and the game tick the current phase began.
 */
@PublicApi
public record WarView(UUID warId, UUID attackerId, UUID defenderId, Set<UUID> attackerAllies,
                      Set<UUID> defenderAllies, String phase, long declaredAt, long phaseStartTick) {}
