/*
 * Gathers the mod's miscellaneous settings into one ManasConfig whose public fields each hold a
 * nested ManasSubConfig section, covering areas from banking alerts, engravings and crate pity to
 * schedules, the world ledger and chat trivia. Every setting is a plain public field set to its
 * default at construction, so other code reads values straight off the config instance. Nothing in
 * these classes validates or clamps values, so the ranges and clamps described in the @Comment
 * texts are applied wherever the values are consumed. The sections are independent of one another
 * and need no call order.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

/**
 * The annotation sits on the class rather than on a single section, so it covers all fifteen
 * sections declared below.
 */
@SyncToClient
public class ETMiscConfig extends ManasConfig {
    /**
     * Each section is created eagerly with its defaults, so from construction on no reader ever
     * meets a null section.
     */
    public UltimateSkills ULTIMATE_SKILLS = new UltimateSkills();
    public ChatEvents CHATEVENTS = new ChatEvents();
    public TitleSystem TITLESSystem = new TitleSystem();
    public Banking BANKING = new Banking();
    public Engraving ENGRAVING = new Engraving();
    public Pvp PVP = new Pvp();
    public DeathRecap DEATHRECAP = new DeathRecap();
    public BossContribution BOSS_CONTRIBUTION = new BossContribution();
    public Chronicle CHRONICLE = new Chronicle();
    public Proclamations PROCLAMATIONS = new Proclamations();
    public AetherforgedPlate AETHERFORGED_PLATE = new AetherforgedPlate();
    public Crates CRATES = new Crates();
    public Nameplate NAMEPLATE = new Nameplate();
    public Schedules SCHEDULES = new Schedules();
    public WorldLedger WORLD_LEDGER = new WorldLedger();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/MiscConfigs";
    }

    public static class Banking extends ManasSubConfig {
        @Comment("Show the Ultimate Banking System popup alert when a mob drops cash. DEFAULT: true")
        public boolean mobCashDropAlerts = false;

        @Comment("Show the Ultimate Banking System 'Balance' popup on every account gain/loss (auto-pickup makes this per-kill spam). DEFAULT: false")
        public boolean balanceChangeAlerts = false;

        /**
         * Example: with 100, an account holding 130 transactions keeps the newest 100 when saved;
         * 0 is the only value described as keeping everything.
         */
        @Comment("Most Ultimate Banking System transactions kept per account holder; older ones are dropped on save (0 = keep all). DEFAULT: 100")
        public int transactionHistoryCap = 100;
    }

    public static class Engraving extends ManasSubConfig {
        @Comment("Enable replacing natural Rare/Epic engraving rolls with Elite Tensura custom engravings. DEFAULT: true")
        public boolean enabled = true;

        /**
         * A percent on a 0–100 scale rather than a fraction: 25.0 means about one in four eligible
         * Rare/Epic rolls.
         */
        @Comment("Percent chance a natural Rare/Epic engraving roll is replaced by a custom engraving. DEFAULT: 25.0")
        public double replaceChance = 25.0;

        @Comment("Enable the cursed engravings (strong buff + real drawback): both acquisition paths — native curse-roll substitution and forge critical outcomes. DEFAULT: true")
        public boolean cursedEnabled = true;

        /**
         * This and cursedForgeCritChance only matter while cursedEnabled is on, since that switch
         * covers both paths; at defaults a forge craft with a critical upgrade gains a cursed
         * engraving about 15 times in 100.
         */
        @Comment("Percent of Tensura's native curse rolls substituted with an Elite Tensura cursed engraving. DEFAULT: 50.0")
        public double cursedSubstituteChance = 50.0;

        @Comment("Percent chance a forge craft whose quality roll fired at least one critical upgrade also gains a cursed engraving. DEFAULT: 15.0")
        public double cursedForgeCritChance = 15.0;
    }

    public static class Pvp extends ManasSubConfig {
        /**
         * One flag covers both sides of the kill, so the killer's gain cannot be blocked without
         * also sparing the victim's loss.
         */
        @Comment("Block EP transfer on player-vs-player kills: killer gains no EP, victim loses no EP/soul points. PvE deaths are unaffected. DEFAULT: true")
        public boolean blockEpTransfer = true;
    }

    public static class Chronicle extends ManasSubConfig {
        @Comment("Enable the server chronicle feed (Codex Events tab): world-firsts, wars, calamities, awakenings, nation lifecycle, season closes, Walpurgis motions. DEFAULT: true")
        public boolean enabled = true;

        /**
         * Example: with 150 entries stored, recording a new one evicts the oldest so the save
         * stays at 150.
         */
        @Comment("Maximum feed entries kept in the world save; the oldest is evicted past the cap. DEFAULT: 150")
        public int maxEntries = 150;
    }

    public static class Proclamations extends ManasSubConfig {
        @Comment("Enable /etproclaim — players pay to push a message into the chronicle feed, the Voice banner and Discord. DEFAULT: true")
        public boolean enabled = true;

        /**
         * Whole dollars held as an int, so 10_000 is ten thousand and fractional fees cannot be
         * expressed.
         */
        @Comment("Fee in whole dollars, charged from the poster's own bank. 0 = free (and works without Ultimate Banking System installed). DEFAULT: 10000")
        public int feeDollars = 10_000;

        @Comment("Hours a player must wait between proclamations (game time — survives restarts). 0 or less = no cooldown. DEFAULT: 6")
        public int cooldownHours = 6;

        /**
         * Length is measured after formatting codes are removed, so colour codes do not count
         * toward the 200.
         */
        @Comment("Maximum message length in characters after formatting codes are stripped. 0 or less = no cap. DEFAULT: 200")
        public int maxLength = 200;

        @Comment("Restrict proclamations to nation sovereigns. DEFAULT: false")
        public boolean sovereignsOnly = false;

        /**
         * Turning this on does not override the Voice system's own enableWorldEvents; both must
         * allow it before a banner appears.
         */
        @Comment("Also announce each proclamation as a Voice of the World banner (still subject to the Voice system's own enableWorldEvents). DEFAULT: true")
        public boolean announceVoice = true;

        @Comment("Also post each proclamation to the Discord WORLD webhook. DEFAULT: true")
        public boolean announceDiscord = true;
    }

    public static class Crates extends ManasSubConfig {
        /**
         * Example: with the common crate at 15 and the floor at RARE, fourteen straight opens
         * below RARE force the fifteenth to roll only from RARE-or-better rewards.
         */
        @Comment("Enable crate pity: at most N opens of one crate without a reward at/above pityFloor — the Nth consecutive dry open rolls only from that pool. DEFAULT: true")
        public boolean pityEnabled = true;

        /**
         * Held as a plain String, so nothing here rejects a misspelt rarity; the five listed names
         * are the accepted values.
         */
        @Comment("Rarity that counts as a pity hit and forms the forced pool. One of COMMON, UNCOMMON, RARE, EPIC, LEGENDARY. DEFAULT: RARE")
        public String pityFloor = "RARE";

        /**
         * Comma-separated crateId=N pairs; an unlisted id such as 'mythic' falls back to
         * pityDefaultThreshold (10), while a listed 0, as for rare and elite, keeps pity off even
         * though the fallback is non-zero.
         */
        @Comment("Per-crate hard pity thresholds as crateId=N pairs. 0 disables pity for that crate. Rare/Elite default off — their natural Rare+ rate (29% / 62%) makes a guarantee meaningless. DEFAULT: common=15,rare=0,elite=0")
        public String pityThresholds = "common=15,rare=0,elite=0";

        @Comment("Threshold for any crate id not listed in pityThresholds. 0 disables. DEFAULT: 10")
        public int pityDefaultThreshold = 10;

        @Comment("Minimum reward rarity for totem particles + level-up sound at the crate block. DEFAULT: RARE")
        public String fxFloor = "RARE";

        /**
         * With the defaults an EPIC or LEGENDARY reward passes both floors and gets particles,
         * sound and a firework, while a RARE one gets only particles and sound.
         */
        @Comment("Minimum reward rarity for a firework burst at the crate block. DEFAULT: EPIC")
        public String fireworkFloor = "EPIC";
    }

    /**
     * On the same ramp, 2,500,000 max EP gives 6.25% with the default 25.0; the value is a
     * percent, so 25.0 removes a quarter of incoming damage at full scale.
     */
    public static class AetherforgedPlate extends ManasSubConfig {
        /**
         * Linear ramp: a wearer at 5,000,000 max EP (half of 10 million) gets 12.5% with the
         * default 25.0, and anyone at or above 10 million max EP gets the full 25.0.
         */
        @Comment("Max damage reduction % from wearing the full 4-piece Aetherforged Plate set, scaled by wearer EP up to Refs.ultimateUnlockEPCost (linear ramp, 0% at 0 EP to this value at ultimateUnlockEPCost+). DEFAULT: 25.0")
        public double maxReductionPercent = 25.0;
    }

    public static class BossContribution extends ManasSubConfig {
        @Comment("Send the live boss-contribution HUD panel (your damage + share vs the top three) to contributors during calamities, nation raids and finale sieges. DEFAULT: true")
        public boolean enabled = true;

        /**
         * Examples under the stated rules: 30 updates every 40 ticks, 41 every 60, and 500 is
         * clamped to 120, which is also when the client hides the panel.
         */
        @Comment("Ticks between contribution updates, clamped to 1-120 (the client drops the panel 120 ticks after the last update). All three events only check once a second, so the effective cadence is the next multiple of 20 at or above this value. DEFAULT: 40")
        public int intervalTicks = 40;
    }

    public static class DeathRecap extends ManasSubConfig {
        @Comment("Show a damage recap panel on the death screen: the last few hits taken, with what the damage event chain did to each. DEFAULT: true")
        public boolean enabled = true;

        /**
         * At the default 8, each hit beyond the eighth pushes out that player's oldest recorded
         * hit.
         */
        @Comment("How many recent damage instances to keep per player. DEFAULT: 8")
        public int historySize = 8;
    }

    public static class UltimateSkills extends ManasSubConfig {
        @Comment("Enable ultimate skill unlock requirements (mastered prerequisites, EP, Awakened). DEFAULT: true")
        public boolean requirementsEnabled = true;
    }

    public static class TitleSystem extends ManasSubConfig {
        @Comment("Maximum number of title synergies that can be active simultaneously. DEFAULT: 3")
        public int maxActiveSynergies = 3;
        @Comment("Maximum number of titles that can be active simultaneously. DEFAULT: 10")
        public int maxTitleSlots = 10;
        /**
         * base_slots and resets_per_slot govern how slots grow with resets, while maxTitleSlots
         * (10) is a separate overall ceiling; maxActiveSynergies limits synergies independently of
         * titles.
         */
        @Comment("Number of resets to gain more slots. DEFAULT: 2")
        public int resets_per_slot = 2;
        @Comment("Number of base slots you have before the Resets Per Slots. DEFAULT: 3")
        public int base_slots = 3;
    }

    public static class Schedules extends ManasSubConfig {
        @Comment("Master switch for /etadmin schedule. Off: nothing fires; the list can still be edited. DEFAULT: true")
        public boolean enabled = true;

        /**
         * With 10, an event scheduled for 20:00 is announced at 19:50.
         */
        @Comment("Minutes before a scheduled event to announce it. DEFAULT: 10")
        public int announceLeadMinutes = 10;

        @Comment("Announce upcoming scheduled events through the Voice of the World banner. DEFAULT: true")
        public boolean announceVoice = true;

        @Comment("Announce upcoming scheduled events (and skipped fires) on the Discord WORLD webhook. DEFAULT: true")
        public boolean announceDiscord = true;
    }

    public static class WorldLedger extends ManasSubConfig {
        @Comment("Master switch for the World Ledger (server-wide lifetime counters with tier rewards). Off: no polling, no Codex Stats group, /etadmin ledger reports disabled. DEFAULT: true")
        public boolean enabled = true;

        /**
         * 1200 ticks is one minute at the normal 20 ticks per second; because every poll sums all
         * players, a smaller value such as 100 is raised to 200, which is ten seconds.
         */
        @Comment("Ticks between ledger polls (each poll sums every player's counters). Clamped to >= 200. DEFAULT: 1200")
        public int pollIntervalTicks = 1200;

        /**
         * Example: a contributor whose share of a 50-point pool works out to 0.4 would round to 0
         * and is paid 1 instead; contributors with a zero count still get nothing.
         */
        @Comment("Minimum Legacy points paid to any contributor with a non-zero count when a tier completes, even if their share rounds to 0. DEFAULT: 1")
        public int minLegacy = 1;

        @Comment("Announce tier completions through the Voice of the World banner. DEFAULT: true")
        public boolean announceVoice = true;

        @Comment("Announce tier completions on the Discord WORLD webhook. DEFAULT: true")
        public boolean announceDiscord = true;

        /**
         * Thresholds ascend, and the Legacy and ladder strings below also carry three values each
         * by default, so the second kills tier at 100000 lists a 150 Legacy pool and a 75 ladder
         * pool.
         */
        @Comment("Kills tier thresholds. DEFAULT: 10000,100000,1000000")
        public String killsTiers = "10000,100000,1000000";

        @Comment("Legacy pool split among contributors per kills tier. DEFAULT: 50,150,500")
        public String killsLegacy = "50,150,500";

        @Comment("Nation-ladder pool split among contributing nations per kills tier (active season only). DEFAULT: 25,75,250")
        public String killsLadder = "25,75,250";

        @Comment("Calamities-slain tier thresholds. DEFAULT: 10,50,200")
        public String calamitiesTiers = "10,50,200";

        @Comment("Legacy pool per calamities tier. DEFAULT: 50,150,500")
        public String calamitiesLegacy = "50,150,500";

        @Comment("Nation-ladder pool per calamities tier. DEFAULT: 25,75,250")
        public String calamitiesLadder = "25,75,250";

        @Comment("Items-forged tier thresholds. DEFAULT: 500,5000,50000")
        public String forgeCraftsTiers = "500,5000,50000";

        @Comment("Legacy pool per forge tier. DEFAULT: 50,150,500")
        public String forgeCraftsLegacy = "50,150,500";

        @Comment("Nation-ladder pool per forge tier. DEFAULT: 25,75,250")
        public String forgeCraftsLadder = "25,75,250";

        /**
         * This counts the total across all players, so 200 can come from many players with only a
         * few titles each.
         */
        @Comment("Titles-unlocked tier thresholds (sum of every player's earned titles). DEFAULT: 200,1000,5000")
        public String titlesTiers = "200,1000,5000";

        @Comment("Legacy pool per titles tier. DEFAULT: 50,150,500")
        public String titlesLegacy = "50,150,500";

        @Comment("Nation-ladder pool per titles tier. DEFAULT: 25,75,250")
        public String titlesLadder = "25,75,250";
    }

    public static class Nameplate extends ManasSubConfig {
        @Comment("Master switch for showcase titles (the line above player nameplates and the tab-list suffix). DEFAULT: true")
        public boolean enabled = true;

        @Comment("Draw each player's showcase title as a line above their nameplate. DEFAULT: true")
        public boolean nameplate = true;

        @Comment("Append the showcase title after the name in the tab list: Name [Title]. DEFAULT: true")
        public boolean tabList = true;

        /**
         * 0.85 draws the title at 85% of the name's size; 1.0 would match it.
         */
        @Comment("Scale of the nameplate title line relative to the name text. DEFAULT: 0.85")
        public double nameplateScale = 0.85;
    }

    public static class ChatEvents extends ManasSubConfig {
        @Comment("Are chat events enabled? DEFAULT: true")
        public boolean chatEvents = true;
        @Comment("Players needed on the server to enable this event? Default: 6")
        public int PlayersNeeded = 6;
        /**
         * Requirements rise with tier: by default a player reaches COMMON after 2 wins and
         * LEGENDARY after 30.
         */
        @Comment("COMMON Tier Wins Required DEFAULT: 2")
        public int PlayersWinCommon = 2;
        @Comment("UNCOMMON Tier Wins Required DEFAULT: 8")
        public int PlayersWinUnCommon = 8;
        @Comment("RARE Tier Wins Required DEFAULT: 16")
        public int PlayersWinRARE = 16;
        @Comment("EPIC Tier Wins Required DEFAULT: 25")
        public int PlayersWinEPIC = 25;
        @Comment("LEGENDARY Tier Wins Required DEFAULT: 30")
        public int PlayersWinLEGENDARY = 30;
        /**
         * The units differ between these two fields: 15 here is a quarter hour, while 30 below is
         * half a minute.
         */
        @Comment("How many Mins before the checks are done?")
        public int INTERVAL_MINS = 15;
        @Comment("Answer timeout in seconds")
        public int ANSWER_TIMEOUT = 30;
        @Comment("QnA questions, one per entry, format 'question|answer' (answer lowercase). DEFAULT: built-in trivia list")
        public List<String> questions = List.of(
            "How did Goku defeat Master Carrot?|moon",
            "What is Goku's biological Mother's name?|gine",
            "What is the name of Goku's wife?|chi chi",
            "Which character is Uub a reincarnation of?|buu",
            "Who is the 7th God of Destruction?|beerus",
            "Who is God of Destruction in Universe 6?|champa",
            "What is Vegeta's brother name?|tarble",
            "What Universe is Jiren in?|11",
            "Who is Trunk's mother?|bulma",
            "What is the business Bulma helps develop for?|capsule corp",
            "What is the name of Goku's father?|bardock",
            "What planet are Saiyans originally from?|sadala",
            "What is Gohan's daughter's name?|pan",
            "Who trained Goku as a child?|roshi",
            "What is the name of Vegeta's home planet?|vegeta",
            "Who is the Supreme Kai of Universe 7?|shin",
            "What transformation comes after Super Saiyan 2?|super saiyan 3",
            "What is the name of Beerus's angel?|whis",
            "Who killed Krillin causing Goku to go Super Saiyan?|frieza",
            "What form does Goku use Ultra Instinct in?|mastered ultra instinct",
            "What is Rimuru's human name before reincarnation?|satoru mikami",
            "What is the name of the Great Sage skill Rimuru has?|great sage",
            "What is the name of Rimuru's unique skill that copies abilities?|predator",
            "What type of creature does Satoru reincarnate as?|slime",
            "Who is the Storm Dragon that names Rimuru?|veldora",
            "What is the name of the nation Rimuru founds?|tempest",
            "What is the forest called where Rimuru first wakes up?|jura forest",
            "What is the name of Rimuru's secretary?|shion",
            "Who is the first goblin Rimuru names?|rigurd",
            "What race is Benimaru?|ogre",
            "What title does Rimuru earn after defeating Charybdis?|great demon lord",
            "What is the name of the demon lord who first recognizes Rimuru?|milim",
            "What is Milim's unique monster class?|dragonoid",
            "Which Demon Lord orchestrated a plot to eliminate Rimuru?|clayman",
            "What skill does Rimuru awaken after becoming a Demon Lord?|raphael",
            "What is the name of the nation of dwarves?|dwargon",
            "Who is the king of dwargon?|gazel dwargo",
            "What is the name of Rimuru's evolved form?|demon lord",
            "What is the name of the organization of Demon Lords?|octagram",
            "Who is Veldora's sister?|velzard"
        );
    }
}
