package com.raldatia.elitetensura.season;

import java.util.List;
import java.util.Map;

/**
 * A season's chronicle: its tiers in order, and the title each leaderboard pays its winners at
 * season close (board id -> title id; the JSON's "season_titles").
 */
public record ChronicleTrack(String id, String displayName, List<ChronicleTier> tiers,
                             Map<String, String> boardTitles) {

    public ChronicleTrack {
        tiers = List.copyOf(tiers);
        boardTitles = Map.copyOf(boardTitles);
    }
}
