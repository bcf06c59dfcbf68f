package com.raldatia.elitetensura.season;

import java.util.List;

/**
 * One tier of a chronicle track: all objectives must be met, then the rewards are paid.
 *
 * @param crateId        crate given on completion, "" for none
 * @param crateCount     how many crates
 * @param magiculeReward magicules added on completion, 0 for none
 * @param titleId        title granted on completion, "" for none
 */
public record ChronicleTier(String name, List<ChronicleObjective> objectives, String crateId, int crateCount,
                            double magiculeReward, String titleId) {

    public ChronicleTier {
        objectives = List.copyOf(objectives);
    }
}
