/*
 * Answers hunt-party membership questions by delegating to HuntPartyManager. Lists pass through
 * List.copyOf, so callers get unmodifiable snapshots that later party changes do not alter.
 */
package com.raldatia.elitetensura.api.party;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.party.HuntPartyManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Party pillar: hunt-party membership queries. */
@PublicApi
public final class PartyApi {

    private PartyApi() {}

    public static boolean inSameParty(UUID first, UUID second) {
        return HuntPartyManager.areInSameParty(first, second);
    }

    public static List<UUID> otherMembers(UUID actorId) {
        return List.copyOf(HuntPartyManager.getOtherMembers(actorId));
    }

    public static List<String> memberNames(ServerPlayer player) {
        return List.copyOf(HuntPartyManager.getMemberNames(player));
    }

    /**
     * Judged only by the other-members list, so a player with no one else listed gets false.
     */
    public static boolean inParty(ServerPlayer player) {
        return !HuntPartyManager.getOtherMembers(player.getUUID()).isEmpty();
    }
}
