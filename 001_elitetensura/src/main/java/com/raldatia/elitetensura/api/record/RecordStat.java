/*
 * Pairs each hookable player record counter with two functions on PlayerRecordData: one that
 * increments the counter and yields an int, and one that only reads it. RecordApi.increment passes
 * a get-or-create entry to consume and then marks that player's storage dirty, while RecordApi.get
 * passes the getOrDefault result to read.
 */
package com.raldatia.elitetensura.api.record;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;

import java.util.function.ToIntFunction;

/** The hookable {@link PlayerRecordData} counters, keyed to their consumer and reader. */
@PublicApi
public enum RecordStat {
    KILLS(PlayerRecordData::incrementKillCount, PlayerRecordData::getKillCount),
    WAR_KILLS(PlayerRecordData::incrementWarKills, PlayerRecordData::getWarKills),
    WARS_WON(PlayerRecordData::incrementWarsWon, PlayerRecordData::getWarsWon),
    CALAMITIES_DAMAGED(PlayerRecordData::incrementCalamitiesDamaged, PlayerRecordData::getCalamitiesDamaged),
    WALPURGIS_ATTENDED(PlayerRecordData::incrementWalpurgisAttended, PlayerRecordData::getWalpurgisAttended),
    SKILLS_PROVIDED(PlayerRecordData::incrementSkillProvided, PlayerRecordData::getSkillProvided),
    TOURNAMENT_ENTRIES(PlayerRecordData::incrementTournamentEntries, PlayerRecordData::getTournamentEntries),
    TOURNAMENT_WINS(PlayerRecordData::incrementTournamentWins, PlayerRecordData::getTournamentWins),
    STARFALL_WITNESSED(PlayerRecordData::incrementStarfallWitnessed, PlayerRecordData::getStarfallWitnessed),
    NEXUS_MINUTES(PlayerRecordData::incrementNexusMinutes, PlayerRecordData::getNexusMinutes);

    /**
     * Applied by consume; whatever int the increment method returns is what RecordApi.increment
     * hands back.
     */
    private final ToIntFunction<PlayerRecordData> consumeExtractor;
    /**
     * Read-only accessor applied by read, so RecordApi.get never marks storage dirty.
     */
    private final ToIntFunction<PlayerRecordData> valueReader;

    RecordStat(ToIntFunction<PlayerRecordData> consumeExtractor,
               ToIntFunction<PlayerRecordData> valueReader) {
        this.consumeExtractor = consumeExtractor;
        this.valueReader = valueReader;
    }

    /**
     * Package-private, so code outside this package changes counters only through RecordApi, which
     * marks storage dirty afterwards.
     */
    int consume(PlayerRecordData data) {
        return consumeExtractor.applyAsInt(data);
    }

    int read(PlayerRecordData data) {
        return valueReader.applyAsInt(data);
    }
}
