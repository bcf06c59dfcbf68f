/*
 * Holds every tunable switch and number for the nation subsystem as one config object split into
 * ten sections: general settings, reputation, economy, missions, contracts, perks, core, wonders,
 * personal play and doctrines. Each section is a nested sub-config class whose public fields start
 * at the defaults written here. The class has no logic of its own: the nation code reads values
 * through the static accessors, which fetch the instance registered with ManasCore's
 * ConfigRegistry and return one section. Money is mostly integer cents, but the core tier costs
 * and the doctrine switch fee are whole dollars.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

/**
 * All Nation subsystem tunables (weights, decay, thresholds, economy).
 */
@SyncToClient
public class ETNationConfig extends ManasConfig {

    /**
     * Gives the config system the file name for this config. The slashes place it under a
     * tensura/EliteTensura path, so changing the string points the config at a different file.
     */
    @Override
    public String getFileName() {
        return "tensura/EliteTensura/NationConfig";
    }

    /**
     * Creating an ETNationConfig also creates each section with its defaults, and the accessors
     * below return these same objects from the registered instance. The general section's field is
     * named Nations although its type is Settings, and settings() reads it by that field name.
     */
    public Settings Nations = new Settings();
    public Reputation Reputation = new Reputation();
    public Economy Economy = new Economy();
    public Missions Missions = new Missions();
    public Contracts Contracts = new Contracts();
    public Perks Perks = new Perks();
    public Core Core = new Core();
    public Wonders Wonders = new Wonders();
    public Personal Personal = new Personal();
    public Doctrines Doctrines = new Doctrines();

    /**
     * Covers the founding gate, the level curve, the score weights that feed it, claim budgets and
     * logging switches.
     */
    public static class Settings extends ManasSubConfig {

        /**
         * Both minimums must hold. With the defaults, a team of 3 members and 0 claimed chunks
         * cannot found, and neither can a lone member with 10 chunks.
         */
        @Comment("A party team may be founded as a Nation when it has at least this many members AND...")
        public int foundingMinMembers = 2;

        @Comment("...has claimed at least this many FTB chunks. Both conditions are required to found.")
        public int foundingMinClaimedChunks = 1;

        @Comment("Maximum Nation level.")
        public int maxLevel = 20;

        /**
         * Per the stated geometric rule, thresholds run 100 for level 2, 125 for level 3 and
         * 156.25 for level 4. Level 20 (maxLevel) needs 100 × 1.25^18, about 5551 score.
         */
        @Comment("Score required to reach level 2 (the first threshold above the founding level 1).")
        public double levelBaseScore = 100.0;

        @Comment("Geometric growth factor between consecutive level thresholds.")
        public double levelGrowth = 1.25;

        /**
         * Linear weights add one term per counted item. For example, 4 members and 10 claimed
         * chunks give 4 × 10 + 10 × 4 = 80 score before the other terms.
         */
        @Comment("Score weight: per nation member (population).")
        public double weightPopulation = 10.0;

        @Comment("Score weight: per claimed chunk (territory).")
        public double weightTerritory = 4.0;

        /**
         * EP is log-scaled, so ten times the EP adds only one weight's worth. A total EP of 999
         * gives log10(1000) = 3, or 60 points, and 9999 gives 80.
         */
        @Comment("Score weight: multiplied by log10(1 + total member EP).")
        public double weightEp = 20.0;

        @Comment("Score weight: per awakened member.")
        public double weightAwakened = 20.0;

        @Comment("Score weight: per True Hero member.")
        public double weightHero = 40.0;

        @Comment("Score weight: per True Demon Lord member.")
        public double weightDemonLord = 40.0;

        @Comment("Score weight: per player record obtained by members.")
        public double weightRecord = 10.0;

        @Comment("Score weight: per world event participated in.")
        public double weightWorldEvent = 8.0;

        @Comment("Score weight: per nation achievement earned.")
        public double weightAchievement = 15.0;

        @Comment("Score weight: per mission the nation has completed (lifetime).")
        public double weightMissions = 2.0;

        /**
         * At level 5 this default grants 5 × 4 = 20 extra claim chunks. That is on top of the
         * councilClaimBudgetBonus chunks a nation has collected.
         */
        @Comment("Extra FTB claim-chunk budget granted to the team per Nation level.")
        public int claimBudgetPerLevel = 4;

        @Comment("Enable Walpurgis council motions to ripple into the Nation system (enemy->war, treaty->alliance, claim->budget). Independent kill switch layered on top of the ETNationSystem gamerule.")
        public boolean walpurgisBridgeEnabled = true;

        /**
         * The bonus is stored per nation, so three approved claims add 6 chunks that a later level
         * change leaves in place.
         */
        @Comment("Bonus FTB claim chunks granted to a nation each time the Walpurgis council approves one of its territorial claims. Accumulates and is durable across level-ups.")
        public int councilClaimBudgetBonus = 2;

        @Comment("Apply Nation bonuses (attribute/effect modifiers) to members.")
        public boolean bonusesEnabled = true;

        @Comment("Show member-scoped Voice of the World messages (achievement, level-up).")
        public boolean voiceAnnouncementsEnabled = true;

        @Comment("Broadcast global Voice announcements (nation founded/destroyed, world-records).")
        public boolean globalAnnouncementsEnabled = true;

        /**
         * 600 ticks is 30 seconds. The Economy section's per-chunk income also accrues once per
         * this interval, so changing it rescales treasury income too.
         */
        @Comment("Ticks between periodic aggregate recomputation per nation (20 = 1 second).")
        public int recomputeIntervalTicks = 600;

        @Comment("Log Nation evaluation to the server log.")
        public boolean debug = false;

        /**
         * A mob spawning more than 16 blocks from the nation spawner it came from is not matched
         * back to that spawner.
         */
        @Comment("Search radius (blocks) used to match a spawned mob back to a player-placed nation spawner.")
        public int playerSpawnerSearchRadius = 16;

        @Comment("Log nation-spawner gate decisions (placement, blocked spawns) to the server log.")
        public boolean spawnerDebug = false;
    }

    /**
     * Signed reputation deltas and the tick that decays them. A defender who wins gets 60 + 20 =
     * 80 and the loser gets −40. An attacker scoring 1000 counts as bullying when the defender
     * scores below 400. A nation at 12 drops to 7 and then to 2 over two reputation ticks, which
     * at 24000 ticks each is 40 minutes.
     */
    public static class Reputation extends ManasSubConfig {
        @Comment("Reputation gained by the winner of a war.") public int warWinRep = 60;
        @Comment("Extra reputation when the war winner was the defender (added on top of warWinRep).") public int defenderWinRep = 20;
        @Comment("Reputation lost by the loser of a war (surrender or force-end).") public int warLossRep = -40;
        @Comment("Reputation lost by an attacker who declares on a far-weaker nation (bullying).") public int bullyRep = -30;
        @Comment("Attacker is 'bullying' when the defender's score is below this fraction of the attacker's score.") public double bullyRatio = 0.4;
        @Comment("Reputation gained by both nations when an alliance forms.") public int allianceFormRep = 15;
        @Comment("Reputation lost by the nation that breaks an alliance (betrayal).") public int allianceBreakRep = -50;
        @Comment("Passive reputation gained per active ally, each reputation tick.") public int allyHonorRep = 2;
        @Comment("Reputation gained by each nation that helped defeat a World Calamity.") public int calamityDefenseRep = 40;
        @Comment("Reputation gained by a nation when one of its members enters a Walpurgis council.") public int walpurgisAttendRep = 10;
        @Comment("Reputation lost by the TARGET nation when a Walpurgis council declares it an enemy.") public int councilEnemyRep = -25;
        @Comment("Reputation gained by the proposing nation when a Walpurgis council treaty is filed.") public int councilTreatyRep = 5;
        @Comment("Reputation gained by a nation when a Walpurgis council approves its territorial claim.") public int councilClaimRep = 10;
        @Comment("Reputation gained when a Walpurgis council declares neutrality / rescinds hostilities.") public int councilNeutralRep = 5;
        @Comment("Reputation gained when a nation earns a nation achievement.") public int achievementRep = 25;
        @Comment("Ticks between reputation ticks (passive ally-honor + decay). 24000 = 20 minutes.") public int repDecayIntervalTicks = 24000;
        @Comment("Reputation moves this many points toward 0 each reputation tick.") public int decayStep = 5;
        /**
         * The default rogue threshold and warDeclareFloor are both −250, so at these values losing
         * the right to declare war lines up with becoming rogue.
         */
        @Comment("At or below this reputation a nation is 'rogue' (no alliances, loses war-cooldown protection, can't declare).") public int rogueThreshold = -250;
        @Comment("Minimum reputation required to DECLARE war (rogue nations cannot declare).") public int warDeclareFloor = -250;
        /**
         * Alliance caps rise one per tier from Reviled (0) to Exalted (5). Both rogue tiers allow
         * none, which matches rogue nations being barred from alliances.
         */
        @Comment("Max alliances at Reviled tier (rogue).") public int slotCapReviled = 0;
        @Comment("Max alliances at Infamous tier (rogue).") public int slotCapInfamous = 0;
        @Comment("Max alliances at Distrusted tier.") public int slotCapDistrusted = 1;
        @Comment("Max alliances at Neutral tier.") public int slotCapNeutral = 2;
        @Comment("Max alliances at Respected tier.") public int slotCapRespected = 3;
        @Comment("Max alliances at Honored tier.") public int slotCapHonored = 4;
        @Comment("Max alliances at Exalted tier.") public int slotCapExalted = 5;
    }

    /**
     * All amounts below are integer cents unless named otherwise, so 500000 is $5,000.
     */
    public static class Economy extends ManasSubConfig {

        @Comment("Master switch for the nation treasury economy. Also requires Ultimate Banking System to be installed.")
        public boolean enabled = false;

        /**
         * Both taxes are worked out from the same picked-up value and taken in one withdrawal. A
         * drop worth 1000 cents withdraws 150: 50 goes to the treasury and 100 to the central bank
         * reserve.
         */
        @Comment("Percent of picked-up mob cash value charged from a nation member's primary bank account into the nation treasury (0 = none). Charged together with centralBankTaxPercent as one withdrawal.")
        public double taxPercent = 5.0;

        @Comment("Additional percent of picked-up mob cash value charged from the member and deposited into the UBS central bank's reserve (0 = none). Money sink — leaves player circulation.")
        public double centralBankTaxPercent = 10.0;

        /**
         * At the default 600-tick recompute interval there are 120 accruals per hour of server
         * uptime. That is 1440 cents per chunk per uptime hour before the level multiplier, and at
         * level 10 the multiplier of 1.5 raises it to 2160.
         */
        @Comment("Passive treasury income in cents per claimed chunk per recompute interval. NOTE: this accrues per recompute tick (server running time) while upkeep bills on wall-clock hours, so the real break-even is a server-uptime figure, not a flat number.")
        public int incomePerChunkCents = 12;

        @Comment("Territory income is multiplied by (1 + this * nationLevel).")
        public double incomeLevelMultiplier = 0.05;

        /**
         * By the stated formula, level 2 costs 500000, level 3 costs 800000 and level 4 costs
         * 1280000 cents. Level 20 comes to about 2.36 billion cents, more than an int can hold.
         */
        @Comment("Treasury cost in cents to buy level 2. Cost for level L = levelBaseCostCents * levelCostGrowth^(L-2).")
        public int levelBaseCostCents = 500000;

        @Comment("Geometric growth of the level-up cost per level.")
        public double levelCostGrowth = 1.6;

        /**
         * Only the values 0 and 1 are described. Any value above 1 is not given a meaning here.
         */
        @Comment("Minimum role allowed to spend treasury (levelup/perks/withdraw): 0 = SOVEREIGN only, 1 = SOVEREIGN+OFFICER.")
        public int spendMinRole = 1;

        @Comment("Treasury cost in cents to declare a war (0 = free).")
        public int warDeclareCostCents = 250000;

        /**
         * A loser holding 400000 cents gives up 100000 to the winner at 25%.
         */
        @Comment("Percent of the loser's treasury looted by the war winner.")
        public double warSpoilsPercent = 25.0;

        @Comment("On disband, refund the treasury balance to the founder's primary bank account.")
        public boolean disbandRefundToFounder = true;

        @Comment("Max ledger entries kept per nation.")
        public int ledgerCap = 50;

        @Comment("Block treasury withdrawals while the nation has a war in WARMUP or ACTIVE phase, so a war chest cannot be emptied mid-campaign. Deposits are always allowed.")
        public boolean blockWithdrawDuringWar = true;

        @Comment("Charge every nation a recurring upkeep bill. Requires 'enabled' and Ultimate Banking System.")
        public boolean upkeepEnabled = true;

        /**
         * Because the billing index is worked out from a stored anchor, edits to this value shift
         * every nation's schedule at once rather than only future periods.
         */
        @Comment("Hours between upkeep bills. All nations bill on the same global boundary. Changing this re-derives the whole schedule from the stored anchor, not just future boundaries: nations re-anchor to the new index on their next pass, so raising it can skip a bill and lowering it can trigger one immediately.")
        public int upkeepPeriodHours = 24;

        /**
         * A nation holding 20 chunks owes 20 × 3000 = 60000 cents a period for territory.
         */
        @Comment("Upkeep cost in cents per claimed chunk per billing period. Sized against incomePerChunkCents: at both defaults a nation breaks even at roughly 3 hours of server uptime per day.")
        public int upkeepPerChunkCents = 3000;

        @Comment("Upkeep cost in cents per nation level per billing period.")
        public int upkeepPerLevelCents = 10000;

        /**
         * Worked case at level 10 with 20 chunks: the level term 100000 is capped at 1.0 × 60000,
         * so the bill is 120000 rather than 160000. A nation with no chunks has a territory term
         * of 0, so at any nonzero ratio its level term is capped to 0 as well.
         */
        @Comment("Cap the per-level upkeep term at this multiple of the per-chunk term. Income scales with claimed chunks alone, so without a cap a high-level, chunk-poor nation is structurally insolvent and its debt only deepens. At 1.0 the level bill can never exceed the territory bill. 0 disables the cap.")
        public double upkeepLevelCapRatio = 1.0;

        @Comment("Max billing periods charged at once after server downtime. 1 means a week offline still costs one day.")
        public int upkeepCatchUpDays = 1;

        /**
         * The 120000-cent bill above becomes 30000 for a period in which no member was online.
         */
        @Comment("Percent of the normal upkeep charged for a period in which no member was online (0-100).")
        public int inactiveUpkeepPercent = 25;

        /**
         * For that same nation, billing stops once the treasury is 7 × 120000 = 840000 cents in
         * debt.
         */
        @Comment("Stop billing upkeep once the treasury is this many periods' worth of bills in debt. Keeps a returning nation able to dig out, and bounds what disbanding forgives. 0 means bill forever.")
        public int upkeepMaxDebtPeriods = 7;

        @Comment("Pay the nation treasury interest on a positive balance. Requires 'enabled' and Ultimate Banking System — the payout is injected into UBS's own savings-interest tick, so nation treasuries and member savings accrue together.")
        public boolean treasuryInterestEnabled = true;

        /**
         * The golden_ledger perk's interestMultiplier and the Mercantile doctrine's interest bonus
         * also scale this payout.
         */
        @Comment("Interest rate on the nation treasury, as a percent per 365 payouts. One payout happens per UBS savings-interest tick (its SavingsInterestIntervalTicks, default 24000 = one Minecraft day), so at defaults this is 1.8% per 365 Minecraft days, NOT per real year — lowering SavingsInterestIntervalTicks multiplies the real yield. Paid only to nations with a member active within the current or previous upkeepPeriodHours window (same activity signal as upkeep, not an instant online check); a treasury at or below zero earns nothing and debt never compounds. Sub-cent yield is dropped, so a balance below about 10139 cents earns nothing.")
        public double treasuryInterestApyPercent = 1.8;
    }

    /**
     * Rolls cycles of missions per nation on a shared schedule. The default 168 hours is one week.
     */
    public static class Missions extends ManasSubConfig {

        @Comment("Master switch for nation missions.")
        public boolean enabled = true;

        @Comment("Length of one mission cycle in real hours. All nations roll at the same moment.")
        public int cyclePeriodHours = 168;

        /**
         * With the charter_of_industry perk's bonus of 1, a nation draws 4 missions, or fewer if
         * the level-filtered pool holds fewer. Doctrines.missionWeightMultiplier skews which ones
         * are drawn.
         */
        @Comment("How many missions are drawn per nation per cycle. Draws fewer if the level-filtered pool is smaller.")
        public int missionsPerCycle = 3;

        @Comment("Nations founded mid-cycle sit out until the next roll instead of getting a partial cycle.")
        public boolean graceForNewNations = true;

        /**
         * The value must be a nation perk id. An empty string turns the clear buff off.
         */
        @Comment("Nation perk id whose bonuses are granted while a nation has cleared all of its missions this cycle. Empty = no clear buff. Changing this while nations hold the buff strands the old modifiers.")
        public String cycleClearPerkId = "";

        @Comment("Announce mission completions and cycle clears through Voice of the World.")
        public boolean announceCompletions = true;

        @Comment("Grant crate keys to online nation members for mission completions and cycle clears.")
        public boolean crateRewardsEnabled = true;

        /**
         * These are crate ids, not item ids. An empty string gives no key.
         */
        @Comment("Crate id whose key each online member receives per completed mission. Empty = none.")
        public String missionCrateId = "common";

        @Comment("Crate id whose key each online member receives when the nation clears its whole cycle. Empty = none.")
        public String cycleClearCrateId = "rare";
    }

    /**
     * Nation and personal contract boards, including PvP bounties and forged commissions.
     */
    public static class Contracts extends ManasSubConfig {

        @Comment("Master switch for the nation contract board.")
        public boolean enabled = true;

        /**
         * The deep_pockets perk adds 2, so a nation holding it may keep 7 contracts open at the
         * defaults.
         */
        @Comment("Maximum simultaneously open contracts per nation.")
        public int maxOpenPerNation = 5;

        /**
         * The default 72 hours is three days. Expiry refunds the escrow rather than paying it out.
         */
        @Comment("Hours a contract stays open before it expires and refunds its escrow.")
        public int durationHours = 72;

        /**
         * 1000 cents is $10, while a bounty must offer at least minBountyCents, $50 at default.
         */
        @Comment("Minimum cash reward in cents for a cash contract.")
        public int minCashRewardCents = 1000;

        @Comment("Nations currently at war cannot post new contracts. Closes a spoils-denial exploit: escrowed cash has already left the treasury, so a losing nation could dump its balance into contracts and cancel after the war.")
        public boolean blockPostingDuringWar = true;

        @Comment("Allow members of a nation at war with the poster to fulfil its contracts.")
        public boolean allowHostileFulfilment = false;

        @Comment("Enable PvP bounty contracts: a nation-funded bounty on a named player, paid to whoever kills them first. Requires 'enabled'.")
        public boolean bountiesEnabled = true;

        @Comment("Minimum cash reward in cents for a PvP bounty. Separate from minCashRewardCents — a bounty is a bigger ask than a delivery.")
        public int minBountyCents = 5000;

        /**
         * The value is read as text rather than an enum, so a misspelt mode still runs, as
         * BROADCAST.
         */
        @Comment("Bounty announcements: BROADCAST (server-wide), SILENT (board only), BROADCAST_AND_DM (server-wide plus a direct warning to the target). Unknown values fall back to BROADCAST. Note: switching the economy off with cash bounties open evaporates their escrow, same as cash contracts.")
        public String bountyVisibility = "BROADCAST";

        @Comment("Allow any player (in a nation or not) to post contracts and bounties funded from their OWN bank and inventory. Nation-funded rows are unaffected. Requires 'enabled'.")
        public boolean personalEnabled = true;

        @Comment("Maximum simultaneously open personal contracts per player.")
        public int maxOpenPerPlayer = 3;

        @Comment("Allow FORGED (quality-gated) commission contracts. Off = posting denied; already-open commissions stay fulfillable.")
        public boolean forgedCommissionsEnabled = true;
    }

    /**
     * Per-perk tuning, one field or two per perk id, as the annotations name them.
     */
    public static class Perks extends ManasSubConfig {

        @Comment("spawner_overclock: extra effective nation levels for the spawner unlock gate and mob cap.")
        public int spawnerLevelBonus = 1;

        @Comment("golden_ledger: multiplier on the nation's daily treasury savings interest.")
        public double interestMultiplier = 1.5;

        @Comment("charter_of_industry: extra missions drawn per cycle.")
        public int missionSlotBonus = 1;

        @Comment("bond_of_souls: multiplier on the subordinate EP share percent (only matters while the ETSubordinateEpShare gamerule is on).")
        public double epShareMultiplier = 2.0;

        @Comment("deep_pockets: extra simultaneously open contracts on the nation contract board.")
        public int contractSlotBonus = 2;

        /**
         * At +50%, a defender kill worth 10 points scores 15.
         */
        @Comment("defenders_resolve: bonus fraction on war kill points while the member's side is the defender (0.5 = +50%).")
        public double defenderKillPointBonus = 0.5;

        /**
         * A member with 10000 max magicule gets back 100 per pulse inside own claims. At the
         * 400-tick interval that is 300 a minute.
         */
        @Comment("magicule_attunement: fraction of max magicule and aura restored per pulse while inside the nation's own claim (0.01 = 1%).")
        public double attunementRestoreFraction = 0.01;

        @Comment("magicule_attunement: ticks between restore pulses (400 = 20s).")
        public int attunementIntervalTicks = 400;
    }

    /**
     * The Nation Core block: hit points, aura, siege damage rules, rewards, repair and the
     * per-tier lists.
     */
    public static class Core extends ManasSubConfig {

        @Comment("Master switch for the Nation Core block (placement, aura, siege).")
        public boolean enabled = true;

        @Comment("Core hit points.")
        public double maxHp = 5000.0;

        @Comment("Aura radius in chunks (Chebyshev) around the core; the member must also stand in own-nation claims.")
        public int auraRadiusChunks = 8;

        @Comment("Aura: additive bonus to tensura magicule/aura regeneration multiplier (0.10 = +10%).")
        public double auraRegenBonus = 0.10;

        @Comment("Aura: flat bonus to generic.armor while inside the aura.")
        public double auraArmorBonus = 4.0;

        @Comment("Siege: attacker ATTACK_DAMAGE attribute is multiplied by this per hit.")
        public double damageScale = 1.0;

        /**
         * Ten ticks is half a second, so each player lands at most two counted hits a second.
         */
        @Comment("Siege: per-player ticks between counted hits.")
        public int hitCooldownTicks = 10;

        /**
         * At the default maxHp, 0.02 caps the damage the core takes to 100 HP per tick, however
         * many hits land in that tick.
         */
        @Comment("Siege: cap on total core damage per tick as a fraction of maxHp (multi-hit weapons).")
        public double maxDamagePerTickPct = 0.02;

        @Comment("War score awarded to the attacking side when the core falls.")
        public int fallWarPoints = 200;

        @Comment("Nation season-ladder points awarded to the attacking nation when the core falls.")
        public int fallSeasonPoints = 25;

        @Comment("At war resolution, extra percentage of the loser's treasury moved to the winner if the loser's core fell (0-100).")
        public double spoilsPercent = 10.0;

        /**
         * The field is a long, and a full 5000-HP repair costs 500000 cents.
         */
        @Comment("Repair cost in cents per missing HP (economy active).")
        public long repairCentsPerHp = 100L;

        @Comment("When the nation economy is inactive, repair is free.")
        public boolean repairFreeWithoutEconomy = true;

        @Comment("Boss bar radius in blocks around a core under siege.")
        public int bossBarRadius = 32;

        /**
         * The tier lists are comma-separated strings; their entry count sets the tier count, so 4
         * entries mean 4 tiers. Costs are whole dollars, not cents: going from tier 1 to tier 4
         * pays 500000 + 1500000 + 3000000 = 5000000 dollars. Keep each per-tier list's order
         * matched to tier number.
         */
        @Comment("Upgrade cost per tier in whole dollars; entry 1 is the placed tier (ignored). Entry count = tier count. Blank = one tier, no upgrades. DEFAULT: 0,500000,1500000,3000000")
        public String tierCostDollars = "0,500000,1500000,3000000";

        /**
         * The first entry matches maxHp (5000), so the scalar fallback and tier 1 agree at the
         * defaults.
         */
        @Comment("Core HP per tier; fallback maxHp. DEFAULT: 5000,8000,12000,16000")
        public String tierMaxHp = "5000,8000,12000,16000";

        @Comment("Aura radius in chunks per tier; fallback auraRadiusChunks. DEFAULT: 8,10,12,14")
        public String tierAuraRadiusChunks = "8,10,12,14";

        @Comment("Aura regen bonus per tier; fallback auraRegenBonus. DEFAULT: 0.10,0.15,0.20,0.25")
        public String tierAuraRegenBonus = "0.10,0.15,0.20,0.25";

        @Comment("Aura armor bonus per tier; fallback auraArmorBonus. DEFAULT: 4,6,8,10")
        public String tierAuraArmorBonus = "4,6,8,10";

        @Comment("War score for toppling the core, per tier; fallback fallWarPoints. DEFAULT: 200,300,400,500")
        public String tierFallWarPoints = "200,300,400,500";

        /**
         * A tier-3 core that falls becomes tier 2, and a tier-1 core stays at tier 1.
         */
        @Comment("A core that falls in war drops one tier (never below 1). DEFAULT: true")
        public boolean fallDropsTier = true;
    }

    /**
     * Wonder builds, joint builds with allies, and the effects of each wonder.
     */
    public static class Wonders extends ManasSubConfig {

        @Comment("Master switch for Nation Wonders.")
        public boolean enabled = true;

        /**
         * Despite "Percent" in the name, the value is a fraction from 0 to 1. At 0.5, a stage that
         * took $200,000 refunds $100,000 on cancel.
         */
        @Comment("Fraction (0-1) of the CURRENT stage's paid cash refunded on cancel. Deposited items are never refunded.")
        public double cancelRefundPercent = 0.5;

        @Comment("Nation season-ladder points awarded when a wonder completes.")
        public int seasonPoints = 50;

        @Comment("Joint Wonders: allied nations may be invited into a build as partners. false PAUSES invites/joins and partner payments/deposits; existing partners are kept and still receive the wonder.")
        public boolean jointEnabled = true;

        @Comment("Joint Wonders: maximum partner nations per build (the lead is not counted).")
        public int maxPartners = 2;

        @Comment("grand_forge: extra crit-upgrade chance on forge quality rolls for members.")
        public double forgeCritBonus = 0.05;

        /**
         * At the default radius of 8 chunks, a multiplier of 2.0 gives a 16-chunk aura.
         */
        @Comment("aether_spire: multiplier on the Nation Core aura radius (chunks) and aura regen bonus.")
        public double spireAuraMultiplier = 2.0;

        @Comment("war_academy: multiplier bonus on war kill points (0.15 = +15%).")
        public double warPointBonus = 0.15;

        @Comment("hall_of_records: extra active synergy slots for members.")
        public int synergySlotBonus = 1;

        @Comment("hall_of_records: ADD_MULTIPLIED_BASE bonus to tensura magicule_gain and aura_gain.")
        public double epGainBonus = 0.05;

        @Comment("sanctum_of_the_world (unique): ADD_VALUE bonus to magicule/aura regeneration multiplier for EVERY online player.")
        public double sanctumRegen = 0.05;

        @Comment("eternal_beacon (unique): fraction of damage from calamity bosses (BOSS_TAG) removed for everyone.")
        public double beaconDamageReduction = 0.1;
    }

    /**
     * Settings for players outside a founded nation. Their missions share the nation cycle period.
     */
    public static class Personal extends ManasSubConfig {

        @Comment("Enable personal perks for players not in a founded nation (bought from their own bank).")
        public boolean perksEnabled = true;

        @Comment("Enable personal missions for players not in a founded nation.")
        public boolean missionsEnabled = true;

        @Comment("Personal missions rolled per cycle (shares the nation mission cycle period).")
        public int missionsPerCycle = 2;

        @Comment("Crate id given per completed personal mission (blank = none).")
        public String missionCrateId = "common";

        @Comment("Crate id given when every personal mission of the cycle is complete (blank = none).")
        public String cycleClearCrateId = "rare";

        @Comment("Announce personal mission completions to the player (Voice of the World notice).")
        public boolean announceCompletions = true;
    }

    /**
     * When ConfigRegistry returns a registered instance, this hands back its live Personal
     * section. Otherwise it builds a whole new default ETNationConfig on every call and returns
     * that object's section, which nothing else holds. Edits to the fallback are therefore lost,
     * and repeated calls return different objects.
     */
    public static Personal personal() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Personal : new ETNationConfig().Personal;
    }

    /**
     * Uses the same lookup and fallback as personal(), as every accessor below does.
     */
    public static Perks perks() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Perks : new ETNationConfig().Perks;
    }

    public static Core core() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Core : new ETNationConfig().Core;
    }

    public static Reputation reputation() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Reputation : new ETNationConfig().Reputation;
    }

    /**
     * This reads the field Nations, whose type is Settings.
     */
    public static Settings settings() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Nations : new ETNationConfig().Nations;
    }

    public static Economy economy() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Economy : new ETNationConfig().Economy;
    }

    public static Missions missions() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Missions : new ETNationConfig().Missions;
    }

    public static Contracts contracts() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Contracts : new ETNationConfig().Contracts;
    }

    public static Wonders wonders() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Wonders : new ETNationConfig().Wonders;
    }

    /**
     * Per-doctrine trade-offs, each a bonus paired with a penalty. Militarist's +25% upkeep turns
     * a 120000-cent bill into 150000. Mercantile's +15% income turns 1440 cents per chunk-hour
     * into 1656, while Builder's −20% turns it into 1152.
     */
    public static class Doctrines extends ManasSubConfig {
        @Comment("Master switch. Off: no doctrine effects, command and Codex block hidden. DEFAULT: true")
        public boolean enabled = true;

        @Comment("Nation level required to choose a doctrine. DEFAULT: 3")
        public int unlockLevel = 3;

        /**
         * A long in whole dollars: the default fee is $1,000,000, or 100000000 cents.
         */
        @Comment("Treasury fee in whole dollars to switch doctrine (first pick is free; free when the economy is off). DEFAULT: 1000000")
        public long switchCostDollars = 1_000_000L;

        /**
         * The lock runs 14 days from the choice, so no switch is possible until it ends, whatever
         * the fee.
         */
        @Comment("Days a nation is locked to its doctrine after choosing it. DEFAULT: 14")
        public int switchLockDays = 14;

        @Comment("Militarist: war kill-point bonus (0.25 = +25%). DEFAULT: 0.25")
        public double militaristKillPointBonus = 0.25;

        @Comment("Militarist: upkeep penalty (0.25 = +25%). DEFAULT: 0.25")
        public double militaristUpkeepPenalty = 0.25;

        @Comment("Mercantile: treasury interest bonus (0.5 = +50%). DEFAULT: 0.5")
        public double mercantileInterestBonus = 0.5;

        @Comment("Mercantile: territory income bonus (0.15 = +15%). DEFAULT: 0.15")
        public double mercantileIncomeBonus = 0.15;

        @Comment("Mercantile: war kill-point penalty (0.25 = -25%). DEFAULT: 0.25")
        public double mercantileKillPointPenalty = 0.25;

        @Comment("Arcane: multiplier on the Core aura's regen and armor bonuses. DEFAULT: 1.5")
        public double arcaneAuraMultiplier = 1.5;

        @Comment("Arcane: nation spawner mob-cap penalty (0.25 = -25%). DEFAULT: 0.25")
        public double arcaneSpawnerCapPenalty = 0.25;

        /**
         * A $100,000 wonder stage costs $80,000 under Builder.
         */
        @Comment("Builder: discount on wonder stage cash (0.2 = -20%). DEFAULT: 0.2")
        public double builderWonderDiscount = 0.2;

        @Comment("Builder: territory income penalty (0.2 = -20%). DEFAULT: 0.2")
        public double builderIncomePenalty = 0.2;

        /**
         * An int weight: matching missions count twice as heavily in the draw as non-matching
         * ones, and 1 removes the skew.
         */
        @Comment("Draw-weight multiplier for missions matching the doctrine's metrics. DEFAULT: 2")
        public int missionWeightMultiplier = 2;
    }

    /**
     * Defined after the Doctrines class but works like the accessors above.
     */
    public static Doctrines doctrines() {
        ETNationConfig c = ConfigRegistry.getConfig(ETNationConfig.class);
        return c != null ? c.Doctrines : new ETNationConfig().Doctrines;
    }
}
