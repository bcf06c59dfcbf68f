/*
 * Holds tournament and champion-wager tuning as a ManasConfig with two public sections. settings()
 * returns the Tournament section and wagers() the Wagers section. Both fetch the loaded instance
 * from ManasCore's ConfigRegistry, and both fall back to a freshly built instance's defaults when
 * the registry returns null.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

/**
 * Tournament and champion wager settings. The master switch has no gamerule
 * counterpart: a tournament only runs when an admin schedules one.
 */
public class ETTournamentConfig extends ManasConfig {

    public Tournament Tournament = new Tournament();
    public Wagers Wagers = new Wagers();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/TournamentConfig";
    }

    /**
     * Named settings() rather than after its section. Like the season accessors, it allocates a
     * new config on each call when none is loaded.
     */
    public static Tournament settings() {
        ETTournamentConfig c = ConfigRegistry.getConfig(ETTournamentConfig.class);
        return c != null ? c.Tournament : new ETTournamentConfig().Tournament;
    }

    public static Wagers wagers() {
        ETTournamentConfig c = ConfigRegistry.getConfig(ETTournamentConfig.class);
        return c != null ? c.Wagers : new ETTournamentConfig().Wagers;
    }

    public static class Tournament extends ManasSubConfig {
        @Comment("Master switch — no gamerule: tournaments only run when an admin schedules one")
        public boolean enabled = true;
        /**
         * Used only when the schedule command gives no cap; 32 is the hard ceiling.
         */
        @Comment("Default signup cap when the schedule command gives none (hard cap 32)")
        public int maxPlayers = 16;
        @Comment("Seconds a match may run before the damage-dealt tiebreak decides it")
        public int matchTimeCapSeconds = 300;
        /**
         * At the defaults, fighters start 8 blocks from the anchor on opposite sides, 16 apart and
         * well inside the 24-block radius. A spawnDistance at or above arenaRadius would place
         * them at or past the boundary.
         */
        @Comment("Blocks from the arena anchor a fighter may stray before the boundary grace countdown starts")
        public int arenaRadius = 24;
        @Comment("Blocks from the anchor each fighter is placed at match start (opposing sides)")
        public int spawnDistance = 8;
        @Comment("Seconds a fighter has to return inside the arena before forfeiting")
        public int boundaryGraceSeconds = 5;
        @Comment("Seconds of pre-match countdown before fighter-vs-fighter damage is allowed")
        public int preMatchCountdownSeconds = 5;
        @Comment("Seconds between one match ending and the next starting")
        public int betweenMatchSeconds = 20;
        /**
         * Counted separately from boundaryGraceSeconds: this covers a fighter who is dead when the
         * match starts, not one who strays out of bounds.
         */
        @Comment("Seconds a dead fighter has to respawn at match start before their opponent walks over")
        public int respawnGraceSeconds = 30;
        @Comment("Nation season-ladder points banked for the champion's nation (0 = none)")
        public int nationLadderPoints = 50;
        @Comment("Post the scheduled and champion announcements to the Discord world-event webhook")
        public boolean announceDiscord = true;
        @Comment("Nation-format squad size when the schedule command gives none")
        public int squadSizeDefault = 3;
    }

    public static class Wagers extends ManasSubConfig {
        @Comment("Champion wager pool during signups (needs Ultimate Banking System installed)")
        public boolean enabled = true;
        /**
         * Both limits are in whole dollars, unlike the cent-based treasury values in
         * ETSeasonConfig. minBet limits a single bet, while maxBet limits one bettor's total
         * across bets.
         */
        @Comment("Minimum single bet, whole dollars")
        public int minBet = 100;
        @Comment("Maximum total stake per bettor, whole dollars")
        public int maxBet = 100_000;
        /**
         * Taken only from the losing stakes: with 5,000 lost at 10%, the reserve keeps 500, and
         * 4,500 remains for settlement.
         */
        @Comment("Percent of the losing stakes kept by the house (central bank reserve) at settlement")
        public double houseCutPercent = 10.0D;
    }
}
