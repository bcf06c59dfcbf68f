/*
 * Builds one player's client-side view of every registered record and sends it as a single
 * SyncRecordDataPacket. For each record it combines the player's earned flag and timestamp with
 * the world-first holder stored in WorldRecordStorage. For hidden records the player hasn't
 * earned, it blanks the name, lore, condition text and bonus text. RecordManager calls it after
 * each award or revoke, so the client's list follows server state.
 */
package com.raldatia.elitetensura.record.manager;

import com.raldatia.elitetensura.network.packet.s2c.SyncRecordDataPacket;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.record.storage.WorldRecordStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Builds and sends {@link SyncRecordDataPacket} to a single player.
 *
 * <p>Hidden records that the player has NOT earned are stripped of their
 * name, lore and bonuses so they don't leak to the client.
 */
public final class RecordSyncHelper {

    private RecordSyncHelper() {}

    public static void syncRecordData(ServerPlayer player) {
        // Without a server there is no storage to read, so nothing is sent.
        if (player.getServer() == null) return;

        PlayerRecordStorage playerStorage = PlayerRecordStorage.get(player.getServer());
        WorldRecordStorage  worldStorage  = WorldRecordStorage.get(player.getServer());
        PlayerRecordData    data          = playerStorage.getOrDefault(player.getUUID());

        List<SyncRecordDataPacket.RecordClientEntry> entries = new ArrayList<>();

        for (RecordData record : RecordRegistry.getAll()) {
            boolean earned = data.hasEarned(record.id());
            // 0 stands for "not earned". getOrDefault also covers an id that hasEarned reports but
            // the map doesn't hold.
            long earnedAt  = earned ? data.getEarned().getOrDefault(record.id(), 0L) : 0L;
            boolean isHolder = false;

            // isHolder is separate from earned. A player who earns a world-first record after
            // someone else claimed it gets earned true and isHolder false.
            if (record.worldFirst() && worldStorage.isClaimed(record.id())) {
                WorldRecordStorage.Claim claim = worldStorage.getClaim(record.id());
                isHolder = claim != null && player.getUUID().equals(claim.playerId());
            }

            // Hidden records that are NOT earned are obscured
            String displayName = (record.hidden() && !earned)
                    ? "???"
                    : record.displayName();

            // Conditions are only described for visible records not yet earned;
            // bonuses are blanked for hidden records not yet earned.
            String describedConditions = describeConditions(record, earned);
            // For a hidden record not yet earned, the client still gets the hidden flag, rarity
            // and category, but no bonus text.
            String describedBonuses    = (record.hidden() && !earned)
                    ? ""
                    : describeBonuses(record);

            // Rarity and category are sent as uppercase enum names from name(), unlike the
            // lowercase form the JSON serializer writes.
            entries.add(new SyncRecordDataPacket.RecordClientEntry(
                    record.id(),
                    displayName,
                    record.rarity().name(),
                    record.category().name(),
                    (record.hidden() && !earned) ? "" : record.loreText(),
                    record.hidden(),
                    record.worldFirst(),
                    earned,
                    earnedAt,
                    isHolder,
                    describedConditions,
                    describedBonuses
            ));
        }

        // Sends the full list of records each time, not just the ones that changed.
        PacketDistributor.sendToPlayer(player, new SyncRecordDataPacket(entries));
    }

    /**
     * Condition hints appear only for visible records that are still unearned. Once earned, there
     * is nothing left to meet, so "" is sent.
     */
    private static String describeConditions(RecordData record, boolean earned) {
        if (earned)         return "";
        if (record.hidden()) return "";
        return String.join(", ", record.conditions().stream()
                .map(c -> c.describe())
                .collect(Collectors.toList()));
    }

    /**
     * Joins the bonus descriptions with ", ". A record with no bonuses gives "".
     */
    private static String describeBonuses(RecordData record) {
        return String.join(", ", record.bonuses().stream()
                .map(b -> b.describe())
                .collect(Collectors.toList()));
    }
}
