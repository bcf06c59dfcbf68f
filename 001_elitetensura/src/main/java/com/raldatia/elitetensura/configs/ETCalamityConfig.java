/*
 * Holds the tuning for calamity world-boss events and the Starfall event as one ManasConfig, whose
 * sections are the public ManasSubConfig fields of the outer class, each built with its defaults
 * when the config is constructed. One shared CalamityCore section covers the boss roster, scaling,
 * scheduling, rewards, anti-zerg caps and the resonance shield, and each boss and Starfall has a
 * section of its own. The classes only declare public mutable fields with @Comment text and
 * defaults, and no validation or clamping runs here.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

/**
 * World-calamity events: a boss spawned with scaled health and damage, with
 * cooperative anti-zerg mechanics (shield, hit caps, share caps, healing cap)
 * on top. Each boss gets its own tuning section; the generic event plumbing
 * (scheduling, lifecycle, caps, loot, rewards, shield) lives on its own
 * {@link ETCalamityConfig.CalamityCore} section, which carries the boss roster.
 */
public class ETCalamityConfig extends ManasConfig {
    /** Generic event plumbing + the boss roster. */
    public CalamityCore CalamityCore = new CalamityCore();

    /** Lich boss tuning. */
    public LichBoss LichBoss = new LichBoss();

    /** Gravebound Colossus tuning. */
    public GraveboundColossus GraveboundColossus = new GraveboundColossus();

    /** Hollow Choir tuning. */
    public HollowChoir HollowChoir = new HollowChoir();

    /** Starfall event tuning. */
    public Starfall Starfall = new Starfall();

    /**
     * The returned name places this config under the same tensura/EliteTensura folder as the
     * ClientHud config in this package, so renaming it changes which file the ManasConfig base
     * reads and writes.
     */
    @Override
    public String getFileName() {
        return "tensura/EliteTensura/CalamityConfig";
    }

    /**
     * Shared by every calamity boss, unlike the per-boss sections below. The roster string lists
     * namespaced entity ids separated by commas, and the default names five ids across two
     * namespaces.
     */
    public static class CalamityCore extends ManasSubConfig {
        // ── World-boss auto-spawn roster ──
        @Comment("Comma-separated entity IDs eligible to spawn as a calamity boss")
        public String bossEntityIds = "tensura:orc_lord,tensura:arch_daemon,elitetensura:lich_boss,elitetensura:gravebound_colossus,elitetensura:choir_heart";

        // ── Scaling ──
        @Comment("Boss max health multiplier") public double hpMultiplier = 3.0;
        /**
         * Together with hpMultiplier the default boss has triple health and double damage. The
         * Hollow Choir annotations tie to these values, so a 300 HP Voice becomes 900 and a
         * 45-damage Dirge becomes 90 at the defaults.
         */
        @Comment("Boss attack damage multiplier") public double damageMultiplier = 2.0;

        // ── Scheduler ──
        @Comment("Minimum hours between automatic calamity events") public double minIntervalHours = 2.0;
        /**
         * With the defaults the gap between automatic events falls between 2 and 6 hours.
         */
        @Comment("Maximum hours between automatic calamity events") public double maxIntervalHours = 6.0;

        // ── Lifecycle ──
        @Comment("Minutes before an undefeated calamity recedes") public long maxDurationMinutes = 30L;

        // ── Rewards ──
        @Comment("Percent of boss max HP a player must deal to qualify for rewards") public double rewardContributionPercent = 10.0;
        /**
         * Qualifying means reaching rewardContributionPercent of boss max HP. At the default 10.0,
         * a boss with 15,000 max HP needs 1,500 damage from a player.
         */
        @Comment("Grant crate keys to qualifying contributors on calamity defeat") public boolean crateRewardsEnabled = true;
        /**
         * Crate ids are plain strings, and the key count in the next field is given for whichever
         * id is set here.
         */
        @Comment("Crate id whose keys qualifying contributors receive") public String contributorCrateId = "rare";
        /**
         * This count is handed to each qualifying contributor, while the top damage dealer's count
         * is set separately below.
         */
        @Comment("Rare crate keys given to each qualifying contributor") public int contributorRareKeys = 1;
        /**
         * The top damage dealer's crate id is separate from contributorCrateId, so both ids can
         * point at the same crate.
         */
        @Comment("Crate id whose keys the top damage dealer receives") public String topContributorCrateId = "elite";
        @Comment("Elite crate keys given to the top damage dealer") public int topContributorEliteKeys = 1;
        /**
         * This goes to anyone who damaged the boss, with no contribution threshold, unlike the
         * crate keys and the title.
         */
        @Comment("Potential Catalysts given to every player who damaged the calamity")
        public int damagerPotentialCatalysts = 1;
        /**
         * This title id is granted under the same contribution threshold as the crate keys.
         */
        @Comment("Title awarded to qualifying contributors on calamity defeat") public String eventTitleId = "calamity_slayer";

        // ── Boss bar ──
        @Comment("Radius in blocks within which players see the calamity boss bar") public int bossBarRadius = 96;

        // ── Anti-zerg ──
        @Comment("Max damage a calamity boss can take from a single player hit (0 = no cap)")
        public double maxDamagePerHit = 50.0;
        /**
         * The two caps work at different scales: at the defaults a single hit counts for at most
         * 50, and one player's total counts for at most 25% of max HP, which is 5,000 on a 20,000
         * HP boss. A value of 0 turns either cap off.
         */
        @Comment("Percent of boss max HP one player may deal in total (0 = no cap)")
        public double playerShareCapPercent = 25.0;
        /**
         * At 3 or fewer online players the share cap does not apply, so a small group can each
         * deal more than 25%.
         */
        @Comment("Minimum online players for the share cap to apply") public int shareCapMinPlayers = 4;

        // ── Player-gated start ──
        @Comment("Minimum online players meeting qualifyingPlayerEP for an automatic calamity to start (0 = no gate). Admin /etadmin calamity start bypasses this.")
        public int minQualifiedPlayers = 2;
        /**
         * Pairs with minQualifiedPlayers: by default at least two online players whose max EP
         * reaches 100,000 are needed before an automatic calamity may start.
         */
        @Comment("Max EP a player must have to count toward minQualifiedPlayers")
        public double qualifyingPlayerEP = 100000.0;

        // ── Spawn placement ──
        @Comment("Blocks from 0,0 on both axes where a calamity may not spawn — 125 excludes a 250x250 box centred on origin (0 = no exclusion). Applies in every dimension.")
        public int spawnExclusionHalfExtent = 125;
        /**
         * The mode is a free string, and the four names listed are the modes the annotation
         * describes. The three fields below matter only for FIXED.
         */
        @Comment("Spawn mode: TERRITORY (Walpurgis claims, then random player), FIXED (spawnDimension at spawnX/spawnZ), PLAYER (near a random online player), TEAM_BASE (random FTB team claim with a player standing in it)")
        public String spawnMode = "TERRITORY";
        /**
         * Written as a namespaced dimension id.
         */
        @Comment("FIXED mode: dimension id, e.g. minecraft:overworld")
        public String spawnDimension = "minecraft:overworld";
        /**
         * This is a block coordinate and no Y value is configured, so the height is not set by
         * this config.
         */
        @Comment("FIXED mode: X block coordinate")
        public int spawnX = 0;
        /**
         * Pairs with spawnX to give the FIXED spawn column.
         */
        @Comment("FIXED mode: Z block coordinate")
        public int spawnZ = 0;

        // ── Resonance shield ──
        @Comment("Resonance shield master switch (requires 2+ computed breakers to activate)")
        public boolean shieldEnabled = true;
        /**
         * Worked examples at the defaults: 1 player gives ceil(0.5)=1, below the 2 needed, so no
         * shield; 3 players give 2; 7 players give 4; 12 players give 6, which is clamped to 5.
         */
        @Comment("Required shield breakers = ceil(onlinePlayers / this), clamped to shieldMaxPlayers")
        public int shieldPlayerDivisor = 2;
        /**
         * This caps the ceil(onlinePlayers / shieldPlayerDivisor) result, so with the default
         * divisor 2 it binds from 9 online players upward.
         */
        @Comment("Upper clamp on required shield breakers") public int shieldMaxPlayers = 5;
        /**
         * All required breakers must be distinct players who each land a hit within these 15
         * seconds.
         */
        @Comment("Seconds within which distinct players must all land a hit to shatter the shield")
        public int shieldBreakWindowSeconds = 15;
        /**
         * Once this 20-second vulnerable window after a shatter ends, the shield can come back.
         */
        @Comment("Seconds the boss stays vulnerable after a shield shatter") public int vulnerabilitySeconds = 20;
        /**
         * Example at the defaults: 4 required breakers become 3 after 5 unbroken minutes and 2
         * after 10.
         */
        @Comment("Minutes of unbroken shield before the required breaker count drops by 1")
        public int shieldDecayMinutes = 5;

        // ── Healing cap ──
        @Comment("Multiplier on all calamity boss healing (1.0 = unchanged, 0 = no healing)")
        public double bossHealMultiplier = 0.25;

        // ── Loot ──
        @Comment("Minutes before instanced victory drops despawn") public int lootDespawnMinutes = 10;
    }

    /**
     * Knobs for the Lich boss: minion wall, siphon healing, hit cap,
     * anchor-chunk regen, minion waves and the Last Rites death defiance.
     */
    public static class LichBoss extends ManasSubConfig {
        // ── Combat ──
        @Comment("Max health.") public double maxHealth = 5000.0;
        /**
         * Per-boss combat stats, separate from the CalamityCore multipliers.
         */
        @Comment("Attack damage.") public double attackDamage = 80.0;
        @Comment("Armor.") public double armor = 280.0;
        /**
         * Both pools default to 250,000, the same as the other bosses, and the kill EP payout is
         * derived from them.
         */
        @Comment("Base magicule/aura pools (kill EP payout derives from these).")
        public double maxMagicule = 250_000.0;
        public double maxAura = 250_000.0;

        // ── Minion wall ──
        @Comment("Damage multiplier while >=1 tethered minion is alive (0.1 = 90% reduction).")
        public double minionWallDamageMultiplier = 0.1;
        /**
         * Example: 100 damage dealt by the Lich returns 80 HP at 0.8.
         */
        @Comment("Fraction of damage dealt returned as healing (phase 1-2).")
        public double siphonPercent = 0.8;
        /**
         * Defaults equal siphonPercent, so phase 3 and Last Rites heal the same until this is
         * changed.
         */
        @Comment("Siphon fraction in phase 3 and during Last Rites.")
        public double siphonPercentP3 = 0.8;
        /**
         * A fraction of max HP, so 5,000 max health gives a 200-damage single-hit cap. This is
         * separate from CalamityCore.maxDamagePerHit.
         */
        @Comment("Single-hit damage cap as a fraction of max HP.")
        public double hitCapPercent = 0.04;

        // ── Vulnerability ──
        @Comment("Bonus damage multiplier taken from HOLY-element and fire sources.")
        public double holyFireVulnerability = 1.25;

        // ── Anchor chunk ──
        @Comment("Max HP/s regen from chunk magicule at full saturation (ETMagiculeWorldSystem on).")
        public double anchorMaxRegenPerSecond = 15.0;
        /**
         * At full saturation, 15 HP/s at 10 magicule per HP drains 150 chunk magicule per second.
         */
        @Comment("Chunk magicule consumed per HP regenerated.")
        public double anchorMagiculePerHp = 10.0;
        /**
         * Used instead of the magicule-driven regen when the Magicule World system is off, and it
         * needs no chunk magicule.
         */
        @Comment("Flat HP/s regen when the Magicule World system is off.")
        public double anchorFallbackRegen = 5.0;

        // ── Waves ──
        @Comment("Minions per wave (min/max).") public int waveSizeMin = 4;
        /**
         * Upper bound paired with waveSizeMin, giving 4 to 6 minions per wave by default. It has
         * no annotation of its own.
         */
        public int waveSizeMax = 6;
        /**
         * The 60-second timer counts only after the previous wave is dead, so waves never overlap.
         */
        @Comment("Seconds between minion waves once the previous wave is dead (phase 2+).")
        public int waveCooldownSeconds = 60;

        // ── Last Rites ──
        @Comment("Enable the one-time Last Rites death defiance.") public boolean lastRitesEnabled = true;

        // ── Engagement ──
        @Comment("Only initiates attacks on targets with at least this max EP.")
        public double targetEpGate = 10_000.0;
    }

    /**
     * Knobs for the Gravebound Colossus, a stationary boss: slam shockwave,
     * Grave Spires, Sigil stagger windows, a phase-2 gravity well + sunder
     * zones, and a resistance/barrier bypass stamped on every attack.
     */
    public static class GraveboundColossus extends ManasSubConfig {
        // ── Combat ──
        @Comment("Max health.") public double maxHealth = 8000.0;
        /**
         * The Colossus has higher health and lower damage than the Lich's 5,000 health and 80
         * damage.
         */
        @Comment("Attack damage.") public double attackDamage = 60.0;
        @Comment("Armor.") public double armor = 200.0;
        @Comment("Base magicule/aura pools (kill EP payout derives from these).")
        public double maxMagicule = 250_000.0;
        /**
         * Like LichBoss.maxAura, this field has no annotation; the one above covers maxMagicule
         * only.
         */
        public double maxAura = 250_000.0;

        // ── Engagement ──
        @Comment("Only initiates attacks on targets with at least this max EP.")
        public double targetEpGate = 10_000.0;
        /**
         * Being stationary, the Colossus takes no target beyond 48 blocks.
         */
        @Comment("Blocks within which the Colossus engages. It never moves, so this is its whole reach.")
        public double engageRange = 48.0;

        // ── Sigils ──
        @Comment("Health of each of the three Sigils.") public double sigilHealth = 400.0;
        /**
         * Example: a 100-damage hit while any Sigil stands deals 20 to the boss and 80 to a Sigil.
         */
        @Comment("Fraction of incoming damage the boss takes while any Sigil stands (rest hits the Sigil).")
        public double sigilBossDamageFraction = 0.2;
        /**
         * This 12-second window opens only after all three Sigils of sigilHealth 400 break.
         */
        @Comment("Seconds the Exposed burn window lasts once all three Sigils break.")
        public int exposedSeconds = 12;
        /**
         * Doubles damage taken during the Exposed window.
         */
        @Comment("Damage multiplier taken while Exposed.") public double exposedDamageMultiplier = 2.0;

        // ── Active abilities ──
        @Comment("Slam Shockwave: seconds between casts.") public int slamCooldownSeconds = 6;
        /**
         * Slam fires every 6 seconds with a ring reaching 12 blocks.
         */
        @Comment("Slam Shockwave: max ring radius in blocks.") public double slamRadius = 12.0;
        @Comment("Grave Spire: seconds between casts (the answer to ranged attackers).")
        public int spireCooldownSeconds = 8;
        @Comment("Grave Spire: column radius in blocks.") public double spireRadius = 1.5;
        /**
         * Example at the defaults: 1.5 times attackDamage 60 gives 90 per Spire.
         */
        @Comment("Grave Spire: damage as a multiple of attack damage.")
        public double spireDamageMultiplier = 1.5;
        /**
         * Gravity Well is active only in phase 2 and later.
         */
        @Comment("Gravity Well: seconds between casts (phase 2+).")
        public int wellCooldownSeconds = 14;
        @Comment("Gravity Well: seconds the pull lasts.") public int wellDurationSeconds = 3;
        @Comment("Gravity Well: pull radius in blocks.") public double wellRadius = 24.0;
        /**
         * Applied per tick: a 3-second pull is 60 game ticks at Minecraft's 20 ticks per second.
         */
        @Comment("Gravity Well: per-tick pull strength.") public double wellPullStrength = 0.08;
        @Comment("Sunder Zones: seconds between casts (phase 2+).") public int zoneCooldownSeconds = 10;
        @Comment("Sunder Zones: seconds each zone persists.") public int zoneDurationSeconds = 12;
        @Comment("Sunder Zones: radius in blocks.") public double zoneRadius = 3.0;
        /**
         * Example: 0.5 times attackDamage 60 gives 30 damage per second inside a zone.
         */
        @Comment("Sunder Zones: damage per second as a multiple of attack damage.")
        public double zoneDamageMultiplier = 0.5;

        // ── Resistance bypass ──
        @Comment("Resistance bypass level stamped on every attack. "
                + "1.0 demotes a Nullification to a plain Resistance, 2.0 ignores "
                + "resistances entirely, 0 disables.")
        public double resistanceBypassLevel = 1.0;
        /**
         * Works like resistanceBypassLevel, with 0 disabling it.
         */
        @Comment("Barrier bypass level stamped on every attack. 0 disables.")
        public double barrierBypassLevel = 1.0;

        // ── Enrage ──
        @Comment("Seconds with no engaged target before the Colossus starts regenerating.")
        public int enrageAfterSeconds = 30;
        /**
         * Example: 2% of 8,000 is 160 HP per second, a full refill from empty in 50 seconds after
         * the 30-second wait.
         */
        @Comment("Percent of max HP regenerated per second once unengaged.")
        public double enrageRegenPercent = 2.0;
    }

    /**
     * Knobs for the Hollow Choir. The Heart is warded by its orbiting Voices,
     * which mirror part of their damage onto it and are respawned at the 66%
     * and 33% re-splits; a song aura and a Dirge pulse threaten attackers.
     */
    public static class HollowChoir extends ManasSubConfig {
        // ── Heart ──
        @Comment("Choir Heart max health.") public double heartMaxHealth = 6000.0;
        /**
         * The Choir's stats are named for the Heart because the Voices carry their own health
         * below.
         */
        @Comment("Choir Heart armor.") public double heartArmor = 220.0;
        @Comment("Dirge pulse base damage (scaled by the calamity damage multiplier).")
        public double attackDamage = 45.0;
        /**
         * Like the other bosses, the Heart's magicule and aura default to 250,000 each.
         */
        @Comment("Choir Heart max magicule (drives Tensura EP reward).")
        public double maxMagicule = 250_000.0;
        @Comment("Choir Heart max aura (drives Tensura EP reward).")
        public double maxAura = 250_000.0;

        // ── Voices ──
        @Comment("Voice max health at an unbuffed Heart; scales with the calamity HP multiplier.")
        public double voiceMaxHealth = 300.0;
        /**
         * The counts step down from 6 to 5 to 4 over the three phases.
         */
        @Comment("Voices spawned when phase 1 begins (spawn).") public int voicesPhase1 = 6;
        @Comment("Voices respawned at the 66% health re-split.") public int voicesPhase2 = 5;
        @Comment("Voices respawned at the 33% health re-split.") public int voicesPhase3 = 4;
        @Comment("Orbit radius (blocks) of the Voices around the Heart.")
        public double voiceOrbitRadius = 5.0;
        /**
         * 900 seconds is 15 minutes, half of the default 30-minute calamity duration.
         */
        @Comment("Tensura summon-timer seconds on each Voice — a leak guard inside the event cap.")
        public int voiceSummonedSeconds = 900;
        /**
         * Example: 100 damage on a Voice puts 35 on the Heart, credited to the attacker.
         */
        @Comment("Fraction of damage dealt to a Voice mirrored onto the Heart, credited to the attacker.")
        public double voiceTransferPercent = 0.35;

        // ── Wards ──
        @Comment("Living Voices needed for the Choir Ward: below this, the Heart takes full direct damage.")
        public int wardMinVoices = 3;
        /**
         * Applies while at least wardMinVoices (3) Voices live. A 100-damage direct hit then deals
         * 15, and with 2 or fewer Voices it deals the full 100.
         */
        @Comment("Fraction of direct damage that still reaches the warded Heart (the rest deflects).")
        public double wardPassthroughFraction = 0.15;
        /**
         * Covers the 66% and 33% re-splits while the Voice sets are swapped.
         */
        @Comment("Seconds of Heart damage immunity covering each re-split swap.")
        public int respawnImmunitySeconds = 2;

        // ── Song (Voice aura) ──
        @Comment("Song aura radius (blocks); requires line of sight from the Voice.")
        public double songRadius = 14.0;
        /**
         * With the cap of 2, reaching the top amplifier from 0 takes 2 steps of 8 seconds, which
         * is 16 seconds, or 8 seconds in phase 3.
         */
        @Comment("Seconds of continuous exposure per extra song amplifier step (halved in phase 3).")
        public int songEscalateSeconds = 8;
        /**
         * Zero-indexed, so a cap of 2 allows three levels: 0, 1 and 2.
         */
        @Comment("Maximum song effect amplifier (0-indexed).") public int songAmpCap = 2;

        // ── Dirge pulse (Heart) ──
        @Comment("Dirge pulse cooldown in seconds (x0.7 in phase 3).")
        public int dirgeCooldownSeconds = 8;
        /**
         * At 8 blocks the Dirge is smaller than the 14-block song radius.
         */
        @Comment("Dirge pulse radius (blocks) around the Heart.") public double dirgeRadius = 8.0;
        /**
         * Example: 1.0 times 45 gives 45 before the calamity damage multiplier. The 8-second
         * cooldown becomes 5.6 seconds in phase 3.
         */
        @Comment("Dirge damage as a multiplier of the Heart's attack damage.")
        public double dirgeDamageMultiplier = 1.0;
    }

    /**
     * Configuration for the Starfall event: scheduling, impact site selection,
     * timing, the ore reward and announcement channels.
     */
    public static class Starfall extends ManasSubConfig {
        // ── Scheduler ──
        @Comment("Master switch. Off: no automatic starfalls, scheduler/admin starts refused, any live event is swept. DEFAULT: true") public boolean enabled = true;
        /**
         * Separate from the calamity scheduler: starfalls default to a 3 to 8 hour gap.
         */
        @Comment("Minimum hours between automatic starfalls. DEFAULT: 3.0") public double minIntervalHours = 3.0;
        @Comment("Maximum hours between automatic starfalls. DEFAULT: 8.0") public double maxIntervalHours = 8.0;
        /**
         * Only automatic starts count online players here, and three must be online by default.
         */
        @Comment("Online players required for an automatic starfall (admin/scheduler starts bypass this). DEFAULT: 3") public int minOnlinePlayers = 3;

        // ── Site selection ──
        @Comment("Where the star lands: SPAWN_RING (ring around world spawn), NEAR_PLAYER (offset from a random overworld player), PLAYER_CENTROID (offset from the players' centre). DEFAULT: NEAR_PLAYER") public String siteMode = "NEAR_PLAYER";
        /**
         * SPAWN_RING picks a distance between 300 and 800 blocks from world spawn.
         */
        @Comment("SPAWN_RING: minimum distance from world spawn in blocks. DEFAULT: 300") public int spawnRingMinBlocks = 300;
        @Comment("SPAWN_RING: maximum distance from world spawn in blocks. DEFAULT: 800") public int spawnRingMaxBlocks = 800;
        /**
         * This bound and the one below apply to both player-based modes, measured from the chosen
         * player or from the centroid.
         */
        @Comment("NEAR_PLAYER / PLAYER_CENTROID: minimum offset in blocks. DEFAULT: 150") public int playerMinBlocks = 150;
        @Comment("NEAR_PLAYER / PLAYER_CENTROID: maximum offset in blocks. DEFAULT: 500") public int playerMaxBlocks = 500;
        /**
         * A square box, so 128 excludes a 256-block-wide area centred on world spawn.
         */
        @Comment("Never land within this many blocks of world spawn (square box). DEFAULT: 128") public int spawnExclusionBlocks = 128;
        /**
         * The 3x3 chunk check covers a 48 by 48 block area around the impact chunk.
         */
        @Comment("Reject sites where any chunk in the 3x3 around the impact is FTB-claimed or a Walpurgis territory. DEFAULT: true") public boolean avoidClaims = true;

        // ── Timing ──
        @Comment("Minutes between the Voice foreshadow and the impact. DEFAULT: 5") public int foreshadowMinutes = 5;
        /**
         * 8 seconds is 160 game ticks of visible descent.
         */
        @Comment("Seconds the meteor is visible falling before impact. DEFAULT: 8") public int descentSeconds = 8;

        // ── Reward ──
        @Comment("Ore cluster size: SMALL (3), MEDIUM (6), LARGE (10). DEFAULT: MEDIUM") public String clusterSize = "MEDIUM";
        /**
         * Unmined ore is removed 20 minutes after impact.
         */
        @Comment("Minutes after impact before unmined Starfall Ore evaporates. DEFAULT: 20") public int oreDespawnMinutes = 20;
        /**
         * Matches CalamityCore.bossBarRadius at 96 blocks by default.
         */
        @Comment("Players within this many blocks of the impact count as witnesses (title/record counter). DEFAULT: 96") public int witnessRadius = 96;

        // ── Channels ──
        @Comment("Announce foreshadow and impact through the Voice of the World banner. DEFAULT: true") public boolean announceVoice = true;
        /**
         * Independent of announceVoice, so either channel can be turned off alone.
         */
        @Comment("Announce foreshadow and impact on the Discord WORLD webhook. DEFAULT: true") public boolean announceDiscord = true;
        /**
         * Server-side switch. Each client can still hide the markers through its own HUD setting.
         */
        @Comment("Send the Starfall foreshadow wedge and post-impact pin to players' FTB maps. DEFAULT: true") public boolean mapMarkers = true;
    }
}
