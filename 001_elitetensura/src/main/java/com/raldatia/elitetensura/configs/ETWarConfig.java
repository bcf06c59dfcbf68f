/*
 * Holds every tunable number of the nation war engine in one config class marked with ManasCore's
 * @SyncToClient annotation. The outer ManasConfig names the file, the single nested Settings
 * section carries the fields, and the static settings() accessor hands that section to callers.
 * Values mix several units: game ticks for war phases, score points and multipliers, money in
 * whole cents, Nexus geometry in blocks or chunks, and peace-term timing in real hours and days.
 * Nothing here validates or clamps a value; whatever the file holds is what callers read.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

/**
 * Elite Tensura national war engine settings, stored in
 * {@code tensura/EliteTensura/WarConfig}.
 */
@SyncToClient
public class ETWarConfig extends ManasConfig {

    /**
     * The only section of this config. When the config is registered, settings() returns this very
     * object, so callers read the loaded values through it.
     */
    public ETWarConfig.Settings War = new ETWarConfig.Settings();

    @Override
    public String getFileName() {
        // Forward-slash path naming where ManasCore stores this config; ETWeaponConfig uses the
        // same tensura/EliteTensura folder.
        return "tensura/EliteTensura/WarConfig";
    }

    public static class Settings extends ManasSubConfig {

        /**
         * Durations here are int ticks at 20 per second, so an int can hold about 1243 days of
         * ticks; 144000 / 20 = 7200 s.
         */
        @Comment(value = "Ticks a war stays in COOLDOWN (blocking re-declaration) after it ends (144000 = 2 hours).")
        public int warCooldownTicks = 144000;

        @Comment(value = "Hard cap on how many wars one nation may be involved in at once (counting both principal and ally roles).")
        public int maxActiveWarsPerNation = 1;

        @Comment(value = "Ticks before two nations may re-ally after breaking an alliance (144000 = 2 hours).")
        public int allianceBreakCooldownTicks = 144000;

        /**
         * Warmup and active phase run back to back: 24 h + 72 h puts the scoring deadline 96 h
         * after declaration at the defaults.
         */
        @Comment(value = "Ticks a declared war spends in WARMUP before hostilities begin (1728000 = 24 hours).")
        public int warmupTicks = 1728000;

        @Comment(value = "Ticks a war spends in its ACTIVE phase; whichever side has the higher score at the deadline wins (5184000 = 72 hours).")
        public int warDurationTicks = 5184000;

        @Comment(value = "Ticks after a war loss during which the losing nation cannot be declared on by anyone (1728000 = 24 hours).")
        public int loserGraceTicks = 1728000;

        /**
         * Worked default: a plain kill scores 10, and one where the victim dies in their own
         * side's territory scores 10 × 2.0 = 20.
         */
        @Comment(value = "Base war-score points awarded per enemy kill.")
        public int killPoints = 10;

        @Comment(value = "Kill-point multiplier applied when the victim dies inside their own side's claimed territory.")
        public double enemyTerritoryMultiplier = 2.0;

        /**
         * The three craft tiers climb 1, 2, 3, so a MYTHICAL forge is worth three MASTERWORK
         * forges and still less than one default kill.
         */
        @Comment(value = "War-score points a member earns by forging a MASTERWORK item during an active war. 0 disables craft points.")
        public int craftPointsMasterwork = 1;

        @Comment(value = "War-score points for forging a LEGENDARY item during an active war.")
        public int craftPointsLegendary = 2;

        @Comment(value = "War-score points for forging a MYTHICAL item during an active war.")
        public int craftPointsMythical = 3;

        @Comment(value = "Grant crate keys to the winning nation when a war resolves (surrender/forced end; peace and cancel grant nothing).")
        public boolean crateRewardsEnabled = true;

        @Comment(value = "Crate id whose key every online member of the winning nation receives. Empty = none.")
        public String victorMemberCrateId = "rare";

        @Comment(value = "Crate id whose key the winning side's top war-point scorer receives on top. Empty = none.")
        public String victorTopCrateId = "elite";

        /**
         * With the defaults, repeated kills of one victim inside the window score 10, then 10 ×
         * 0.5 = 5, then 10 × 0.25 = 2.5 each, before any territory multiplier.
         */
        @Comment(value = "Kill-point multiplier for the same killer's 2nd kill of the same victim within the diminishing-returns window.")
        public double secondKillMultiplier = 0.5;

        @Comment(value = "Kill-point multiplier for the same killer's 3rd and later kills of the same victim within the diminishing-returns window.")
        public double thirdKillMultiplier = 0.25;

        @Comment(value = "Rolling window during which repeat kills of the same victim by the same killer have diminishing returns (72000 = 1 hour).")
        public int killWindowTicks = 72000;

        /**
         * For example, scores of 250 and 150 open a gap of 100, the default threshold.
         */
        @Comment(value = "War-score gap between sides that fires the one-time 'brink of defeat' announcement.")
        public int warningGap = 100;

        /**
         * A 72-hour ACTIVE phase divided by a 4-hour rotation gives 18 bounty rotations per war at
         * the defaults.
         */
        @Comment(value = "Period between automatic bounty objective rotations (288000 = 4 hours).")
        public int bountyRotationTicks = 288000;

        /**
         * At the defaults, a Regicide bounty is worth as much as five plain kills (50 / 10).
         */
        @Comment(value = "War-score points awarded for the Regicide bounty: killing the enemy nation's Sovereign.")
        public int leaderBountyPoints = 50;

        @Comment(value = "War-score points awarded for the First Blood bounty: the first kill of the current rotation.")
        public int firstBloodPoints = 15;

        @Comment(value = "War-score points awarded for the Rampage bounty: killing 3 distinct enemy victims within one rotation.")
        public int rampagePoints = 30;

        @Comment(value = "Side war-score points awarded for claiming a leader-placed player bounty.")
        public int playerBountyPoints = 20;

        /**
         * Money is kept as a long count of cents rather than a floating-point amount, so sums stay
         * exact.
         */
        @Comment(value = "Minimum amount, in cents, a nation leader may place as a bounty on a player (100000 = $1000).")
        public long minPlayerBountyCents = 100000L;

        /**
         * Worked default: an attacker 3 levels above the defender adds 3 × 0.25 = 0.75, so the
         * declaration costs 1.75 times the base.
         */
        @Comment(value = "Extra fraction added to the war declaration cost per nation level the attacker is above the defender (0.25 = +25% per level gap).")
        public double declareLevelGapPenalty = 0.25;

        @Comment(value = "Log war evaluation to the server log.")
        public boolean debug = false;

        // ── Chunks map visibility ──
        @Comment(value = "Server kill switch for the FTB Chunks map war overlay: enemy claim tint + Nation Core pins. DEFAULT: true")
        public boolean mapOverlayEnabled = true;

        /**
         * Expected as '#' followed by six hex digits, two each for red, green and blue.
         */
        @Comment(value = "Hex colour (#RRGGBB) used to tint enemy-nation claims on the FTB map while at war. DEFAULT: #D62828")
        public String mapEnemyColor = "#D62828";

        // ── Ley Nexus war-front objectives ──

        @Comment(value = "Ley Nexus war-front objectives: spawn contested sites between the belligerents while a war is ACTIVE. DEFAULT: true")
        public boolean nexusEnabled = true;

        /**
         * Stored as a String, so the numbers only exist once something parses it; with "40,120" a
         * combined 40 claims allows a second site and 120 a third.
         */
        @Comment(value = "Combined claim count of both principals needed for a 2nd and a 3rd Nexus site (comma list). DEFAULT: 40,120")
        public String nexusSiteThresholds = "40,120";

        @Comment(value = "Radius in blocks around a Nexus that counts as standing on it. DEFAULT: 16")
        public int nexusRadiusBlocks = 16;

        /**
         * With the defaults, capturing takes 60 s of presence; holding then pays 2 points a
         * minute, so ten minutes held equals two plain kills.
         */
        @Comment(value = "Seconds of uncontested majority presence to capture (or fully flip) a Nexus. DEFAULT: 60")
        public int nexusCaptureSeconds = 60;

        @Comment(value = "War points a held Nexus pays per minute while a holder stands inside (a kill is killPoints). DEFAULT: 2")
        public int nexusPointsPerMinute = 2;

        /**
         * Minecraft chunks are 16 blocks wide, so the default halo keeps sites 32 blocks clear of
         * claims.
         */
        @Comment(value = "Chunk halo around a candidate site that must be free of FTB claims. DEFAULT: 2")
        public int nexusMinClaimDistanceChunks = 2;

        /**
         * The default 160 blocks is exactly 10 chunks.
         */
        @Comment(value = "Minimum distance in blocks between two Nexus sites. DEFAULT: 160")
        public int nexusSpacingBlocks = 160;

        /**
         * Together with nexusScatterMaxBlocks this sets the band of offsets, 32 to 128 blocks at
         * the defaults, around the target point.
         */
        @Comment(value = "Random scatter of a site around its target point on the line between territories: minimum blocks. DEFAULT: 32")
        public int nexusScatterMinBlocks = 32;

        @Comment(value = "Random scatter of a site around its target point: maximum blocks. DEFAULT: 128")
        public int nexusScatterMaxBlocks = 128;

        /**
         * "Square box" means the distance is checked per axis, so the excluded area reaches 128
         * blocks to each side of spawn.
         */
        @Comment(value = "Never place a Nexus within this many blocks of world spawn (square box). DEFAULT: 128")
        public int nexusSpawnExclusionBlocks = 128;

        @Comment(value = "Announce Nexus reveal / capture / loss through the Voice of the World (the Chronicle always records). DEFAULT: true")
        public boolean nexusAnnounceVoice = true;

        @Comment(value = "Post Nexus reveal / capture to the Discord nation webhook. DEFAULT: true")
        public boolean nexusAnnounceDiscord = true;

        // ── Peace Terms ──

        @Comment(value = "Peace terms: the victor of a resolved war picks lasting terms (pact / tribute / vassalage) capped by the score margin. DEFAULT: true")
        public boolean termsEnabled = true;

        /**
         * Unlike the war-phase fields, this and termsDays count real time, not game ticks.
         */
        @Comment(value = "Real hours the victor's sovereign has to pick terms after a war resolves; unpicked = non-aggression pact. DEFAULT: 24")
        public int termsPickHours = 24;

        @Comment(value = "Real days peace terms last once chosen. DEFAULT: 7")
        public int termsDays = 7;

        /**
         * Worked ratio: a 150 to 100 win gives 1.5, past the tribute mark of 1.25 but short of the
         * vassalage mark of 2.0.
         */
        @Comment(value = "Winner/loser score ratio that unlocks tribute. DEFAULT: 1.25")
        public double termsTributeRatio = 1.25;

        @Comment(value = "Winner/loser score ratio that unlocks vassalage (a voluntary surrender always does). DEFAULT: 2.0")
        public double termsVassalRatio = 2.0;

        /**
         * A percent, not a fraction: projected income of $50 an hour gives 50 × 24 = $1200 a day,
         * 10% of that is $120, and the $200 floor in termsTributeMinDailyCents then applies.
         */
        @Comment(value = "Daily tribute as a percent of the vanquished nation's projected hourly income x 24, frozen when the tier is chosen. DEFAULT: 10.0")
        public double termsTributePercent = 10.0;

        @Comment(value = "Floor for daily tribute in cents (20000 = $200). DEFAULT: 20000")
        public long termsTributeMinDailyCents = 20000L;

        /**
         * With a budget of 1, a server down three days settles one day per minute-tick; per this
         * description, any days beyond the budget are marked settled without being paid.
         */
        @Comment(value = "Tribute days settled per minute-tick after downtime; days beyond the budget are still marked settled (forfeit). DEFAULT: 1")
        public int termsTributeCatchUpDays = 1;

        @Comment(value = "Vassals auto-join their liege's wars and a liege auto-joins wars declared on its vassal (skipped at the war cap). DEFAULT: true")
        public boolean termsVassalAutoJoin = true;

        @Comment(value = "Announce imposed / expired terms and vassal releases through the Voice of the World (the Chronicle always records). DEFAULT: true")
        public boolean termsAnnounceVoice = true;

        @Comment(value = "Post imposed / expired terms to the Discord nation webhook. DEFAULT: true")
        public boolean termsAnnounceDiscord = true;
    }

    /**
     * Never returns null: if ConfigRegistry has no instance registered, a fresh ETWarConfig is
     * built and its default section returned.
     */
    public static ETWarConfig.Settings settings() {
        ETWarConfig config = ConfigRegistry.getConfig(ETWarConfig.class);
        // The fallback builds a new object on every call, so any change written to it is lost when
        // the call returns.
        return config != null ? config.War : new ETWarConfig().War;
    }
}
