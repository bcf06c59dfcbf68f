/*
 * Declares the tunable settings for a set of abilities and weapon abilities as plain public fields
 * with default values. The top-level config builds one nested sub-config object per ability when
 * it is constructed, and each nested class groups that ability's numbers, toggles and lists. Many
 * values come in pairs, with a second field holding the value used once the ability is mastered.
 * The @Comment annotations carry the text for each setting, and getFileName supplies the one name
 * this config reports.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;
import io.github.manasmods.tensura.enchantment.TensuraEnchantmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public field below holds a sub-config built inline, so a freshly constructed config has
 * every section non-null and its values can be read at once.
 */
@SyncToClient
public class ETAbilityConfig extends ManasConfig {
    /**
     * A field may share its nested class's name, which Java allows; where a bare name could mean
     * either one, an expression reads it as the field.
     */
    public MeditationSkill MeditationSkill = new MeditationSkill();
    public RaphealSkill RaphealSkill = new RaphealSkill();
    public OuroborosSkill OuroborosSkill = new OuroborosSkill();
    public BeelzebuthSkill BeelzebuthSkill = new BeelzebuthSkill();
    public VoidSovereign VoidSovereign = new VoidSovereign();
    /**
     * The field is VoidEdge but its type is Void_Edge, a class separate from VoidEdgeWeapon; code
     * reading these values must use the field names as declared.
     */
    public Void_Edge VoidEdge = new Void_Edge();
    /**
     * Field Iron_Resolve holds an IronResolve, and below Scavenger holds a ScavengerSkill and
     * Hecate a HecateSkill, so for these entries the field and class names differ.
     */
    public IronResolve Iron_Resolve = new IronResolve();
    public ScavengerSkill Scavenger = new ScavengerSkill();
    public AncientSoul AncientSoul = new AncientSoul();
    public VoidEdgeWeapon VoidEdgeWeapon = new VoidEdgeWeapon();
    public AstralEdgeWeapon AstralEdgeWeapon = new AstralEdgeWeapon();
    public HecateSkill Hecate = new HecateSkill();
    public Brain Brain = new Brain();
    public Kaioken Kaioken = new Kaioken();
    public HephaestusSkill HephaestusSkill = new HephaestusSkill();
    public GaiaSkill GaiaSkill = new GaiaSkill();


    /**
     * Returns a fixed slash-separated name, so every instance reports the same one for the whole
     * set of sub-configs.
     */
    public String getFileName() {
        return "tensura/EliteTensura/AbilityConfig";
    }

    public static class MeditationSkill extends ManasSubConfig {
        @Comment("""
                True/False Disable this skill?""")
        public boolean enabled = true;
        @Comment("""
                EP Requirement for Learning Meditation.""")
        public double epAcquirement = 500;
        @Comment("""
                Magicule Cost to activate .""")
        public double magiculeCost = 20;
        @Comment("""
                Aura Regen rate.""")
        public double auraRegenRate = 0.5;
        @Comment("""
                Mana Regen rate""")
        public double manaRegenRate = 0.5;
        @Comment("""
                SHP Regen rate""")
        public double shpRegenRate = 0.5;

    }

    // ── Brain (mob AI) ─────────────────────────────────────────────────────
    public static class Brain extends ManasSubConfig {
        @Comment("""
                Log Brain's per-evaluation AI decisions to the server console/log (skills toggled, skills pressed, magic buckets, cast attempts and why a cast did/didn't fire). Off by default — turn on to diagnose why a mob isn't using its abilities.""")
        public boolean debug = false;
        @Comment("""
                Number of skill-tick passes between Brain evaluations. ManasCore ticks passive skills every 100 game ticks (~5 seconds), so 1 = evaluate every ~5s (default), 2 = ~10s, etc. This is NOT in game ticks — the native passive-tick cadence is the floor.""")
        public int evalInterval = 1;

        @Comment("""
                Health fraction (0-1) below which the mob is treated as hurt: prioritises recovery magic and enables pressing active skills defensively.""")
        public double lowHealthFraction = 0.5;
    }

    // ── Kaioken ────────────────────────────────────────────────────────────
    public static class Kaioken extends ManasSubConfig {
        @Comment("Transformation duration in ticks (unmastered).")
        public int transformationDuration = 3600;
        @Comment("Transformation duration in ticks (mastered).")
        public int transformationDurationMastered = 7200;
        @Comment("Cooldown in SECONDS after activating Kaioken (ManasCore decrements 1 per 20 ticks).")
        public int cooldown = 60;
        @Comment("Energy-pool multiplier bonus for tier 0 / Kaioken x2 (ADD_MULTIPLIED_TOTAL: 1.0 = double the max magicule & aura).")
        public double mode0EnergyMultiplier = 1.0;
        @Comment("Energy-pool multiplier bonus for tier 1 / Kaioken x3 (2.0 = triple).")
        public double mode1EnergyMultiplier = 2.0;
        @Comment("Energy-pool multiplier bonus for tier 2 / Kaioken x10 (9.0 = ten times).")
        public double mode2EnergyMultiplier = 9.0;
        @Comment("Energy-pool multiplier bonus for tier 3 / Kaioken x20 (19.0 = twenty times).")
        public double mode3EnergyMultiplier = 19.0;
        @Comment("Live EP required to unlock Kaioken x3 (tier 1).")
        public double mode1EP = 100000.0;
        @Comment("Live EP required to unlock Kaioken x10 (tier 2).")
        public double mode2EP = 1000000.0;
        @Comment("Live EP required to unlock Kaioken x20 (tier 3). Also requires the skill be mastered.")
        public double mode3EP = 10000000.0;
        @Comment("Flat attack-damage bonus per tier (multiplied by tier+1: x2 = +this, x20 = +4x this).")
        public double attackBonusPerTier = 8.0;
        @Comment("Flat armor bonus per tier (multiplied by tier+1).")
        public double armorBonusPerTier = 5.0;
        @Comment("Flat movement-speed bonus per tier (multiplied by tier+1).")
        public double speedBonusPerTier = 0.02;
        @Comment("Health drained each drain-interval per tier (the body-strain of Kaioken). Floored by minHealthFraction so drain alone won't kill.")
        public double healthDrainPerTick = 1.0;
        @Comment("Magicule and aura drained each drain-interval per tier.")
        public double energyDrainPerTick = 50.0;
        @Comment("Interval in ticks between strain drains and red-aura particle emission.")
        public int drainIntervalTicks = 20;
        @Comment("Minimum health fraction (0-1) that Kaioken strain will not drain below.")
        public double minHealthFraction = 0.1;
        @Comment("Duration in ticks of the exhaustion debuff (Weakness + Fragility + Paralysis) applied when Kaioken ends. Kaioken cannot be re-ignited until it clears. Default 12000 = 10 minutes (Tensura's transformation default).")
        public int exhaustionDurationTicks = 12000;
        @Comment("Magicule threshold per tier required to enter a Kaioken tier (multiplied by tier+1). 0 = no entry cost; the drain is the real cost.")
        public double activationMagiculeCostPerTier = 0.0;
    }

    /**
     * Holds two separate learning requirements, a magicule cost and an EP threshold, plus the two
     * luck tiers.
     */
    public static class ScavengerSkill extends ManasSubConfig {

        @Comment("Magicule cost to learn Scavenger.")
        public double mpAcquirement = 500;

        @Comment("Luck amplifier for unmastered holders (0=Luck I, 1=Luck II, 2=Luck III). Default: 1 = Luck II.")
        public int baseLuckAmplifier = 1;

        @Comment("Luck amplifier for mastered holders with toggle active (0=Luck I, 1=Luck II, 2=Luck III). Default: 2 = Luck III.")
        public int masteredLuckAmplifier = 2;

        public boolean enabled = true;
        public double epAcquirement = 15000;
    }

    public static class HecateSkill extends ManasSubConfig {
        @Comment("In-slot passive: multiplier applied to every spell's magicule cost (0.0 = floored to free/minimum). Blacklisted spells (see costFloorBlacklist) keep their normal cost.")
        public double inSlotCostMultiplier = 0.1;

        @Comment("Spell registry IDs excluded from the in-slot cost floor (kept at full cost).")
        public List costFloorBlacklist = List.of("tensura:reincarnation");

        @Comment("Magicule drained per tick while the toggle is active.")
        public double magiculeCostPerTick = 50.0;

        @Comment("Bonus learning gain (ADD_VALUE) while toggled.")
        public double learningPoint = 1.0;

        @Comment("Bonus mastery gain (ADD_VALUE) while toggled.")
        public double masteryPoint = 1.0;

        @Comment("In-slot passive: flat bonus to learning-point gain for Magic (spells) only, always active while Hecate is slotted (stacks with the toggle's learningPoint bonus).")
        public double passiveLearningBonus = 1.0;

        @Comment("In-slot passive: flat bonus to mastery-point gain for Magic (spells) only, always active while Hecate is slotted (stacks with the toggle's masteryPoint bonus).")
        public double passiveMasteryBonus = 1.0;

        @Comment("Flat bonus damage added to all spell (magic) damage while toggled.")
        public float spellDamageBonus = 30.0F;

        @Comment("Flat bonus spell damage while toggled, when Hecate is mastered.")
        public float spellDamageBonusMastered = 75.0F;
    }


    /**
     * Many values come as a base and a Mastered twin of the same type; in the defaults each
     * Mastered damage, size, range, radius, duration and concealment value is higher and each
     * Mastered cooldown is lower.
     */
    public static class VoidSovereign extends ManasSubConfig {
        @Comment("""
                Is this Skill Enabled?""")
        public boolean IsEnabled = true;
        @Comment("Magicule Acquirement Cost.")
        public double mpAcquirement = 50000.0;

        // ── Domain ───────────────────────────────────────────────────────────────
        public float  domainAuraDrainPerTick             = 5.0F;
        public int    domainConcealmentLevel             = 3;
        public int    domainConcealmentLevelMastered     = 5;
        public double domainDodgeBonus                   = 25.0;
        public double domainDodgeInvulnerabilityBonus    = 3.0;
        public double domainChantSpeedMultiplier         = 2.0;
        public float  domainPassiveDamage                = 8.0F;
        /**
         * Mastery doubles the passive domain damage, from 8 to 16.
         */
        public float  domainPassiveDamageMastered        = 16.0F;

        // ── Null Slash ───────────────────────────────────────────────────────────
        public double nullSlashMagiculeCost              = 1500.0;
        public float  nullSlashDamage                    = 150.0F;
        /**
         * Mastery doubles Null Slash damage (150 to 300) and widens its size from 1.4 to 2.0.
         */
        public float  nullSlashDamageMastered            = 300.0F;
        public float  nullSlashSize                      = 1.4F;
        public float  nullSlashSizeMastered              = 2.0F;
        public int    nullSlashDuration                  = 80;
        public int    nullSlashDurationMastered          = 120;
        public int    nullSlashCooldown                  = 5;
        public int    nullSlashCooldownMastered          = 2;

        // ── Event Horizon ────────────────────────────────────────────────────────
        public double eventHorizonAuraCost               = 3000.0;
        public double eventHorizonRange                  = 20.0;
        public double eventHorizonRangeMastered          = 35.0;
        public float  eventHorizonDamageBonus            = 100.0F;
        /**
         * Mastery raises the Event Horizon damage bonus from 100 to 555 and its range from 20 to
         * 35.
         */
        public float  eventHorizonDamageBonusMastered    = 555.0F;
        public int    eventHorizonDebuffDuration         = 120;
        public int    eventHorizonCooldown               = 30;
        public int    eventHorizonCooldownMastered       = 20;

        // ── Soul Collapse ────────────────────────────────────────────────────────
        public double soulCollapseMagiculeCost           = 5000.0;
        public float  soulCollapseBaseDamage             = 60.0F;
        public float  soulCollapseBaseDamageMastered     = 100.0F;
        public float  soulCollapseChargeMultiplier       = 1.5F;
        /**
         * Mastery raises the charge multiplier from 1.5 to 2.5 and the base damage from 60 to 100.
         */
        public float  soulCollapseChargeMultiplierMastered = 2.5F;
        public int    soulCollapseMaxChargeTicks         = 60;    // caps at 3 seconds
        public float  soulCollapseHitRadius              = 3.0F;
        public float  soulCollapseHitRadiusMastered      = 5.0F;
        public int    soulCollapseCooldown               = 400;
        public int    soulCollapseCooldownMastered       = 260;

    }

    /**
     * Uses the same base/Mastered layout as VoidSovereign at smaller defaults: damage 25/50
     * against Null Slash's 150/300, and a cloak drain of 2 against the domain's 5.
     */
    public static class Void_Edge extends ManasSubConfig {
        public double mpAcquirement = 8000.0;

        // ── Cloak (+ Mastery) ────────────────────────────────────────────────────
        public float  cloakAuraDrainPerTick           = 2.0F;
        public int    cloakConcealmentLevel           = 1;
        /**
         * Mastery raises the cloak's concealment level from 1 to 3.
         */
        public int    cloakConcealmentLevelMastered   = 3;
        public double cloakDodgeBonus                 = 10.0;
        public double cloakChantSpeedMultiplier       = 1.4;

        // ── Void Edge ────────────────────────────────────────────────────────────
        public double voidEdgeMagiculeCost            = 800.0;
        public float  voidEdgeDamage                  = 25.0F;
        public float  voidEdgeDamageMastered          = 50.0F;
        public float  voidEdgeSize                    = 1.0F;
        public float  voidEdgeSizeMastered            = 1.4F;
        public int    voidEdgeDuration                = 60;
        public int    voidEdgeDurationMastered        = 90;
        public int    voidEdgeCooldown                = 80;
        public int    voidEdgeCooldownMastered        = 55;

    }
    /**
     * Amplifier fields are ints, the surge durations are longs with an L suffix, and the Last
     * Stand threshold is a float.
     */
    public static class IronResolve extends ManasSubConfig {
        public double mpAcquirement = 10000.0;

        // Aegis
        public int hasteAmplifier = 9;
        public double aegisMaxReduction = 40.0;

        // Surge
        public double surgeMagiculeCost = 2000.0;
        public int surgeStrengthAmplifier = 2;

        /**
         * At 20 ticks per second, 6000 ticks is five minutes and the mastered 12000 is ten.
         */
        public long surgeDurationTicks = 6000L;
        public long surgeDurationMasteredTicks = 12000L;

        /**
         * Unlike the two durations, these cooldowns are ints and give no unit in their names.
         */
        public int surgeCooldown = 7200;
        public int surgeCooldownMastered = 14400;

        // Last Stand
        public float lastStandThresholdPct = 40.0F;
        public int lastStandImmunityTicks = 30;
        public int lastStandResistanceAmplifier = 4;
        public int lastStandInternalCooldownTicks = 15;

        public boolean enabled = true;
        public double epAcquirement = 20000;
    }

    public static class AncientSoul extends ManasSubConfig {
        @Comment("""
                True/False — is the Ancient Soul skill enabled (acquirable)?""")
        public boolean enabled = true;

        @Comment("""
                EP requirement for learning Ancient Soul.""")
        public double epAcquirement = 5000.0;

        @Comment("""
                Magicule acquiring cost to learn the skill.""")
        public double mpAcquirement = 0.0;

        @Comment("""
                Magicule drained per tick while the skill is held (passive upkeep).""")
        public double magiculeDrainPerTick = 2.0;

        @Comment("""
                Radius (blocks) of the Aura of the Ancient ally buff.""")
        public double buffRadius = 25.0;

        @Comment("""
                Radius (blocks) within which Soul Sight outlines entities.""")
        public double soulSightRadius = 30.0;

        @Comment("""
                Strength effect amplifier (0-indexed; 2 = Strength III).""")
        public int strengthAmplifier = 2;

        @Comment("""
                Regeneration effect amplifier (0-indexed; 2 = Regeneration III).""")
        public int regenAmplifier = 2;

        @Comment("""
                Resistance effect amplifier (0-indexed; 0 = Resistance I).""")
        public int resistanceAmplifier = 0;

        @Comment("""
                Duration (ticks) applied to the aura effects on each refresh.""")
        public int effectDurationTicks = 120;

        @Comment("""
                How often (ticks) the aura effects are refreshed.""")
        public int refreshIntervalTicks = 120;
    }

    /**
     * Groups the values for many features; units vary by field, with cooldowns and durations
     * mostly in seconds, as their names or comments state.
     */
    public static class RaphealSkill extends ManasSubConfig {
        @Comment("""
        Is this Skill Enabled?""")
        public boolean IsEnabled = true;


        @Comment("""
        The chant speed multiplier when toggled.""")
        public double chantSpeed = 4.0;

        @Comment("""
        The bonus number of learning point to gain when toggled.""")
        public double learningPoint = 16.0;

        @Comment("""
        The bonus number of mastery point to gain when toggled.""")
        public double masteryPoint = 16.0;

        @Comment("""
        The Analysis Level when activated.""")
        public int analysisLevel = 18;
        @Comment("""
        The Analysis Level when activated with Mastery.""")
        public int analysisLevelMastered = 32;
        @Comment("""
        The Analysis Radius when activated.""")
        public int analysisRadius = 25;
        @Comment("""
        The Analysis Radius when activated with Mastery.""")
        public int analysisRadiusMastered = 64;
        @Comment("""
        The range in block of Analyze / Reverse-Engineer targeting on mobs.""")
        public float copyRange = 20.0F;
        @Comment("""
        The range in block of Reverse-Engineer on magic projectiles.""")
        public float copyRangeMagic = 32.0F;

        @Comment("""
        The cooldown in second when the user successfully copied a skill from targets.""")
        public int copyCooldownSuccess = 10;
        @Comment("""
        The cooldown in second when the user failed to copy a skill from targets.""")
        public int copyCooldownFail = 5;

        @Comment("""
        How long (seconds) a target stays analyzed after Analyze marks it.""")
        public int analysisDurationSeconds = 300;
        @Comment("""
        Maximum number of simultaneously analyzed targets.""")
        public int maxAnalyzedTargets = 16;
        @Comment("""
        Magicule cost of Analyze (mode 0).""")
        public double analyzeMagiculeCost = 500.0;
        @Comment("""
        Observation channel length (seconds) for Reverse-Engineer.""")
        public int reverseEngineerChannelSeconds = 5;
        @Comment("""
        Magicule cost to start a Reverse-Engineer channel (mode 1).""")
        public double reverseEngineerMagiculeCost = 5000.0;
        @Comment("""
        Seconds between Prediction hit-negations against analyzed attackers.""")
        public int predictionNegateCooldownSeconds = 30;
        @Comment("""
        Magicule cost per Prediction hit-negation.""")
        public double predictionNegateMagiculeCost = 2000.0;
        @Comment("""
        Damage multiplier of Prediction's computed strike against analyzed targets.""")
        public double predictionCritMultiplier = 1.5;
        @Comment("""
        Seconds between Prediction computed strikes.""")
        public int predictionCritCooldownSeconds = 10;
        @Comment("""
        Multilayer Barrier damage reduction (0-1) against unanalyzed attackers.""")
        public double barrierDamageReduction = 0.25;
        @Comment("""
        Multilayer Barrier damage reduction (0-1) against analyzed attackers.""")
        public double barrierDamageReductionAnalyzed = 0.5;
        @Comment("""
        Magicule upkeep per second while Multilayer Barrier is active.""")
        public double barrierUpkeepMagiculePerSecond = 100.0;
        @Comment("""
        Enable Independent Counsel proposals.""")
        public boolean counselEnabled = true;
        @Comment("""
        Seconds a Counsel proposal stays pending before it expires.""")
        public int counselProposalExpirySeconds = 10;
        @Comment("""
        Per-trigger cooldown (seconds) between Counsel proposals.""")
        public int counselTriggerCooldownSeconds = 60;
        @Comment("""
        Health fraction (0-1) below which Counsel proposes the barrier.""")
        public double counselLowHealthPercent = 0.35;
        @Comment("""
        Enable autonomous Emergency Defense against lethal hits.""")
        public boolean emergencyDefenseEnabled = true;
        @Comment("""
        Cooldown (seconds) between Emergency Defense activations.""")
        public int emergencyDefenseCooldownSeconds = 300;
        @Comment("""
        Magicule cost of an Emergency Defense activation.""")
        public double emergencyDefenseMagiculeCost = 20000.0;
        @Comment("""
        If true, Ars Magna benefits (instant cast, chant annulment, half MP) require a \
        computed situation (live analysis / Prediction / Barrier). If false, plain toggle is enough.""")
        public boolean arsMagnaRequiresAnalysis = true;

        @Comment("""
        How many levels that Rapheal can go above the maximum level of an enchantment.""")
        public int maxBonusLevel = 4;

        @Comment("""
        Lists of enchantments that Godly Craftsman cannot learn or add.""")
        public List enchantmentBlacklist = List.of("tensura:dead_end_rainbow", "tensura:tsukumogami");

        @Comment("""
        Lists of enchantments that Godly Craftsman cannot learn or add above the enchantment's maximum level.""")
        public List maxBonusBlacklist = TensuraEnchantmentHelper.ENGRAVEMENT_ID_LIST;

        @Comment("""
        The percentage chance to obtain a Curse Engraving per Engraving on the item.""")
        public float curseChance = 0.03F;

    }

    /**
     * Groups six features; costs are magicule amounts, cooldowns are seconds and timings are
     * ticks, as each comment says.
     */
    public static class OuroborosSkill extends ManasSubConfig {
        @Comment("""
        Is this Skill Enabled?""")
        public boolean IsEnabled = true;

        // ---- Toggle: Renewal ----
        @Comment("Fraction of dealt damage returned as healing while toggled.")
        public double renewalHealFraction = 0.15;
        @Comment("Fraction of dealt damage returned as spiritual health while toggled (0 disables).")
        public double renewalShpHealFraction = 0.15;
        @Comment("Fraction of dealt damage returned as magicule while toggled.")
        public double renewalMagiculeFraction = 0.10;
        @Comment("Outgoing damage penalty while toggled. Keeps returned value below sacrificed value (the loop leaks).")
        public double renewalDamagePenalty = 0.20;

        // ---- Timeless Fangs ----
        @Comment("Magicule cost to prime the fangs.")
        public double fangsCost = 3000.0;
        @Comment("Ticks the prime lasts waiting for a hit.")
        public int fangsPrimeTicks = 100;
        @Comment("Bonus per successive echo (echo 1 = 1x+bonus, echo 2 = 1x+2xbonus).")
        public double fangsEchoBonusPerStep = 0.25;
        @Comment("Ticks between the strikes (hit, +delay, +2xdelay).")
        public int fangsEchoDelayTicks = 20;
        @Comment("Cooldown in seconds of Timeless Fangs.")
        public int fangsCooldown = 8;

        // ---- Molt ----
        @Comment("Magicule cost per harmful effect shed.")
        public double moltCostPerDebuff = 2000.0;
        @Comment("Base absorption granted on any successful molt (2.0 = 1 heart).")
        public double moltBaseAbsorption = 4.0;
        @Comment("Absorption granted per debuff shed.")
        public double moltAbsorptionPerDebuff = 2.0;
        @Comment("Cooldown in seconds of Molt.")
        public int moltCooldown = 30;
        @Comment("Cooldown in seconds of Molt when mastered.")
        public int moltCooldownMastered = 15;

        // ---- Coil Back ----
        @Comment("Magicule cost of the rewind.")
        public double coilBackCost = 20000.0;
        @Comment("How far back the rewind reaches, in ticks.")
        public int coilBackRewindTicks = 100;
        @Comment("Fraction of HP lost over the window that the rewind restores.")
        public double coilBackHealFraction = 0.5;
        @Comment("Cooldown in seconds of Coil Back.")
        public int coilBackCooldown = 60;

        @Comment("Radius in blocks of the arrival shockwave (set base and fraction to 0 to disable).")
        public double coilBackShockwaveRadius = 4.0;
        @Comment("Flat base damage of the arrival shockwave.")
        public double coilBackShockwaveBase = 50.0;
        @Comment("Extra shockwave damage per point of HP restored by the rewind.")
        public double coilBackShockwaveFraction = 5.0;

        // ---- Cycle's End ----
        @Comment("Fraction of MAX magicule paid to arm the cycle.")
        public double cycleArmCostFraction = 0.5;
        @Comment("Duration in ticks of the armed state (the visible effect icon).")
        public int cycleArmedDurationTicks = 6000;
        @Comment("Fraction of max HP restored on rebirth.")
        public double rebirthHealthFraction = 0.3;
        @Comment("Duration in ticks of one Cycle Debt application.")
        public int cycleDebtDurationTicks = 12000;
        @Comment("Cooldown in seconds of arming Cycle's End.")
        public int cycleCooldown = 600;

        // ---- Serpent's Maw ----
        @Comment("Magicule cost of the bite.")
        public double mawCost = 10000.0;
        @Comment("Cone reach in blocks.")
        public double mawRange = 6.0;
        @Comment("Full cone angle in degrees.")
        public double mawAngle = 90.0;
        @Comment("Flat damage per target.")
        public double mawBaseDamage = 100.0;
        @Comment("Fraction of target max HP added as damage.")
        public double mawMaxHpFraction = 0.10;
        @Comment("Fraction of total damage dealt returned as healing.")
        public double mawHealFraction = 0.25;
        @Comment("Cooldown in seconds of Serpent's Maw.")
        public int mawCooldown = 12;
    }

    /**
     * Chance fields use two scales here: predationSkillChance is a percent (80 means 80%) while
     * predationMagicCopyChance is a 0.0-1.0 fraction.
     */
    public static class BeelzebuthSkill extends ManasSubConfig {

        @Comment("""
                Is this Skill Enabled?""")
        public boolean IsEnabled = true;
        @Comment("""
                The max range in blocks of the Predation mist.""")
        public double predationRange = 12.0;
        @Comment("""
                The max range in blocks of the Predation mist when mastered.""")
        public double predationRangeMastered = 18.0;
        @Comment("""
                The attack damage of the Predation mist.""")
        public float predationDamage = 300F;
        @Comment("""
                The multiplier of the target's EP turned into the user's EP when killed by the Predation mist.""")
        public float predationEPSteal = 0.80F;
        @Comment("""
                The amount of magicule the mist drains from targets per hit.""")
        public float predationEPDrain = 5000F;
        @Comment("""
                The chance (percent) to steal skills from targets without killing them.""")
        public float predationSkillChance = 80F;
        @Comment("""
                The number of skills stolen from a target at a time without killing it.""")
        public int predationSkillNumber = 3;
        @Comment("""
                The max number of Unique skills the kill-devour (devour all skills) can steal from a single target. Non-unique skills are not capped.""")
        public int predationUniqueDevourLimit = 4;

        @Comment("""
                The chance (0.0-1.0) for the kill-devour (devour all skills) to copy a target's Magic. 0 disables Magic copying.""")
        public float predationMagicCopyChance = 1.0F;

        @Comment("""
                The duration in ticks of the Corrosion effect applied by the Predation mist.""")
        public int predationCorrosionDuration = 200;
        @Comment("""
                The level of the Corrosion effect applied by the Predation mist.""")
        public int predationCorrosionLevel = 4;

        // ── The Stomach (quarantine vault) ────────────────────────────────
        @Comment("""
                Number of slots in the Stomach spatial storage.""")
        public int stomachSlots = 108;
        @Comment("""
                Max stack size per slot in the Stomach spatial storage.""")
        public int stomachStackSize = 999;

        // ── The Isolate (harmful-effect + item generator) ─────────────────
        @Comment("""
                Magicule Cost to absorb each of your own harmful status effects into the Isolate pool.""")
        public double isolateCleanseCostPerEffect = 2000.0;
        @Comment("""
                Magicule credited to the Isolate pool per absorbed harmful effect.""")
        public double isolateEffectCredit = 250.0;
        @Comment("""
                Multiplier applied to an item's dissolving registry value when converting quarantined items.""")
        public double isolateConversionMultiplier = 3.0;
        @Comment("""
                Flat magicule value per quarantined item with no dissolving registry entry.""")
        public double isolateFallbackMagicule = 50.0;
        @Comment("""
                Max number of quarantined item stacks the Isolate can hold.""")
        public int isolateMaxStacks = 54;
        @Comment("""
                Cooldown in ticks of the Isolate batch conversion.""")
        public int isolateConvertCooldown = 160;
        @Comment("""
                Cooldown in ticks of the Isolate batch conversion when mastered.""")
        public int isolateConvertCooldownMastered = 40;

        // ── Auto-Isolate (projectile parry/absorb) ────────────────────────
        @Comment("""
                Magicule Cost per hostile projectile swallowed while toggled.""")
        public double absorbProjectileCost = 500.0;
        @Comment("""
                Magicule credited to the Isolate pool per swallowed projectile.""")
        public double isolateProjectileCredit = 500.0;
        @Comment("""
                Internal cooldown in ticks between projectile absorbs.""")
        public int isolateProjectileCooldown = 60;

        // Provide / Receive
        @Comment("""
                The range in blocks for targeting a subordinate in Provide/Receive Mode.""")
        public int provideRange = 5;
        @Comment("""
                Cost of Provide % 0.9 = 90% magicules.""")
        public double provideCostPercentage = 0.90;
        @Comment("""
                Cooldown in ticks of Provide Mode.""")
        public int provideCooldown = 2400;
        @Comment("""
                Cooldown in ticks of Provide Mode when mastered.""")
        public int provideCooldownMastered = 1200;
        @Comment("""
                Cost of Receive % 0.9 = 90% magicules.""")
        public double receiveCostPercentage = 0.90;
        @Comment("""
                Cooldown in ticks of Receive Mode (applied when the copy succeeds).""")
        public int receiveCooldown = 2400;
        @Comment("""
                Cooldown in ticks of Receive Mode when mastered.""")
        public int receiveCooldownMastered = 1200;

        // Soul Consume
        @Comment("""
                Magicule Cost of Soul Consume, charged once per second while the aura is held.""")
        public double soulConsumeMagiculeCost = 60000.0;
        @Comment("""
                The duration in tick of the Soul Drain effect applied on targets hit while Soul Consume is slotted.""")
        public int drainDuration = 200;
        @Comment("""
                The level of the Soul Drain effect applied on targets hit while Soul Consume is slotted.""")
        public int drainLevel = 3;

        // Soul Steal Aura
        @Comment("""
                The radius in blocks of the held Soul Steal aura.""")
        public int stealRadius = 32;
        @Comment("""
                Max targets the Soul Steal aura reaps per second.""")
        public int stealMaxTargets = 10;
        @Comment("""
                HP fraction a target must be below to be instakilled by the Soul Steal aura.""")
        public double stealHP = 0.4;
        @Comment("""
                Fraction of the user's max EP a target must be below to be instakilled by the Soul Steal aura.""")
        public double stealEP = 0.6;
        @Comment("""
                Fear level a target must have to be instakilled by the Soul Steal aura.""")
        public double stealFear = 2;
        @Comment("""
                Multiplier of the target's max health dealt as Soul Steal instakill damage.""")
        public float stealDamageMultiplier = 10.0F;
    }

    /**
     * All three abilities compute damage as ATTACK_DAMAGE x factor + flat; the flat terms are
     * floats while the factors are doubles.
     */
    public static class VoidEdgeWeapon extends ManasSubConfig {
        @Comment("""
                Master toggle for all three Void Edge weapon abilities.""")
        public boolean enabled = true;

        @Comment("""
                Whether Void Edge abilities announce via Voice of the World.""")
        public boolean useVoiceOfTheWorld = false;

        // Spatial Cut
        @Comment("""
                Spatial Cut: damage = ATTACK_DAMAGE * this factor + flat.""")
        public double spatialDamageFactor = 1.5;

        /**
         * The flat term of Spatial Cut's formula: with 10 attack damage the defaults give 10 x 1.5
         * + 30 = 45.
         */
        public float spatialDamageFlat = 30.0F;

        @Comment("""
                Spatial Cut: line length in blocks (passes through walls).""")
        public double spatialRange = 24.0;

        @Comment("""
                Spatial Cut: hit radius around each point of the line.""")
        public double spatialRadius = 1.5;

        @Comment("""
                Spatial Cut: cooldown in ticks.""")
        public int spatialCooldown = 40;

        @Comment("""
                Spatial Cut: aura cost.""")
        public double spatialAuraCost = 200.0;

        @Comment("""
                Spatial Cut: magicule cost.""")
        public double spatialMagiculeCost = 200.0;

        // Teleport Slash
        @Comment("""
                Teleport Slash: max target range in blocks.""")
        public double teleportRange = 20.0;

        @Comment("""
                Teleport Slash: damage = ATTACK_DAMAGE * factor + flat.""")
        public double teleportDamageFactor = 1.5;

        /**
         * With 10 attack damage, 10 x 1.5 + 40 = 55, rising to 82.5 against a target with a
         * Dimensional Mark.
         */
        public float teleportDamageFlat = 40.0F;

        @Comment("""
                Teleport Slash: damage multiplier when the target carries a Dimensional Mark.""")
        public double teleportMarkBonus = 1.5;

        @Comment("""
                Teleport Slash: invulnerability frames (ticks) granted on arrival.""")
        public int teleportInvulnTicks = 15;

        @Comment("""
                Teleport Slash: delay (ticks) before the follow-up slash lands.""")
        public int teleportSlashDelay = 5;

        @Comment("""
                Teleport Slash: cooldown in ticks.""")
        public int teleportCooldown = 80;

        @Comment("""
                Teleport Slash: aura cost.""")
        public double teleportAuraCost = 300.0;

        @Comment("""
                Teleport Slash: magicule cost.""")
        public double teleportMagiculeCost = 100.0;

        // Reality Fracture
        @Comment("""
                Reality Fracture: damage = ATTACK_DAMAGE * factor + flat.""")
        public double fractureDamageFactor = 2.0;

        /**
         * With 10 attack damage, 10 x 2.0 + 80 = 100.
         */
        public float fractureDamageFlat = 80.0F;

        @Comment("""
                Reality Fracture: AOE radius in blocks.""")
        public double fractureRadius = 6.0;

        @Comment("""
                Reality Fracture: max cast range when targeting a look point.""")
        public double fractureCastRange = 20.0;

        @Comment("""
                Reality Fracture: cooldown in ticks.""")
        public int fractureCooldown = 600;

        @Comment("""
                Reality Fracture: magicule cost.""")
        public double fractureMagiculeCost = 3000.0;

        @Comment("""
                Reality Fracture: aura cost.""")
        public double fractureAuraCost = 3000.0;

        @Comment("""
                Fractured Reality debuff duration (ticks) applied to caught targets.""")
        public int fractureDebuffDuration = 200;

        @Comment("""
                Fractured Reality debuff amplifier (0 = level I).""")
        public int fractureDebuffAmplifier = 1;

        @Comment("""
                Fractured Reality: Void damage dealt per second, scaled by (amplifier+1).""")
        public float fractureTickDamage = 8.0F;

        @Comment("""
                Fractured Reality: incoming-damage multiplier on afflicted targets.""")
        public double fractureDamageTakenMultiplier = 1.25;

        @Comment("""
                Fractured Reality: movement-speed modifier (negative = slow), ADD_MULTIPLIED_TOTAL.""")
        public double fractureSlow = -0.3;

        // Combo / mark
        @Comment("""
                Dimensional Mark duration (ticks) applied by Spatial Cut.""")
        public int markDuration = 120;

        @Comment("""
                Combo window (ticks) linking Spatial -> Teleport -> Fracture.""")
        public int comboWindow = 100;

        @Comment("""
                Reality Fracture radius multiplier when chained from a recent Teleport Slash.""")
        public double comboRadiusBonus = 1.5;

        @Comment("""
                Reality Fracture damage multiplier when the full resonance combo lands.""")
        public double resonanceDamageBonus = 1.5;
    }

    /**
     * Follows VoidEdgeWeapon's layout and damage defaults, with Celestial Mark and Starlight
     * Judgment in place of Dimensional Mark and Fractured Reality, and adds healing, Absorption
     * and Regeneration values.
     */
    public static class AstralEdgeWeapon extends ManasSubConfig {
        @Comment("""
                Master toggle for all three Astral Edge weapon abilities.""")
        public boolean enabled = true;

        @Comment("""
                Whether Astral Edge abilities announce via Voice of the World.""")
        public boolean useVoiceOfTheWorld = false;

        // Starlight Lance
        @Comment("""
                Starlight Lance: damage = ATTACK_DAMAGE * this factor + flat.""")
        public double lanceDamageFactor = 1.5;

        /**
         * With 10 attack damage the lance deals 45, and 67.5 when purging void effects.
         */
        public float lanceDamageFlat = 30.0F;

        @Comment("""
                Starlight Lance: line length in blocks (passes through walls).""")
        public double lanceRange = 24.0;

        @Comment("""
                Starlight Lance: hit radius around each point of the line.""")
        public double lanceRadius = 1.5;

        @Comment("""
                Starlight Lance: cooldown in ticks.""")
        public int lanceCooldown = 40;

        @Comment("""
                Starlight Lance: aura cost.""")
        public double lanceAuraCost = 200.0;

        @Comment("""
                Starlight Lance: magicule cost.""")
        public double lanceMagiculeCost = 200.0;

        @Comment("""
                Starlight Lance: damage multiplier when purging void effects (Dimensional Mark / Fractured Reality) off a target.""")
        public double purgeBonus = 1.5;

        // Astral Step
        @Comment("""
                Astral Step: max target range in blocks.""")
        public double stepRange = 20.0;

        @Comment("""
                Astral Step: damage = ATTACK_DAMAGE * factor + flat.""")
        public double stepDamageFactor = 1.5;

        /**
         * With 10 attack damage, 55, rising to 82.5 against a target with a Celestial Mark.
         */
        public float stepDamageFlat = 40.0F;

        @Comment("""
                Astral Step: damage multiplier when the target carries a Celestial Mark.""")
        public double stepMarkBonus = 1.5;

        @Comment("""
                Astral Step: invulnerability frames (ticks) granted on arrival.""")
        public int stepInvulnTicks = 15;

        @Comment("""
                Astral Step: delay (ticks) before the follow-up slash lands.""")
        public int stepSlashDelay = 5;

        @Comment("""
                Astral Step: Absorption duration (ticks) granted to the wielder on arrival.""")
        public int stepAbsorptionDuration = 100;

        @Comment("""
                Astral Step: Absorption amplifier (0 = level I).""")
        public int stepAbsorptionAmplifier = 1;

        @Comment("""
                Astral Step: cooldown in ticks.""")
        public int stepCooldown = 80;

        @Comment("""
                Astral Step: aura cost.""")
        public double stepAuraCost = 300.0;

        @Comment("""
                Astral Step: magicule cost.""")
        public double stepMagiculeCost = 100.0;

        // Creation's Dawn
        @Comment("""
                Creation's Dawn: damage = ATTACK_DAMAGE * factor + flat.""")
        public double dawnDamageFactor = 2.0;

        /**
         * With 10 attack damage, 100, rising to 150 on a full resonance combo.
         */
        public float dawnDamageFlat = 80.0F;

        @Comment("""
                Creation's Dawn: AOE radius in blocks.""")
        public double dawnRadius = 6.0;

        @Comment("""
                Creation's Dawn: max cast range when targeting a look point.""")
        public double dawnCastRange = 20.0;

        @Comment("""
                Creation's Dawn: flat healing granted to the wielder and allies in the radius.""")
        public float dawnHealAmount = 40.0F;

        @Comment("""
                Creation's Dawn: Regeneration duration (ticks) granted to the wielder and allies.""")
        public int dawnRegenDuration = 200;

        @Comment("""
                Creation's Dawn: Regeneration amplifier (0 = level I).""")
        public int dawnRegenAmplifier = 1;

        @Comment("""
                Creation's Dawn: cooldown in ticks.""")
        public int dawnCooldown = 600;

        @Comment("""
                Creation's Dawn: magicule cost.""")
        public double dawnMagiculeCost = 3000.0;

        @Comment("""
                Creation's Dawn: aura cost.""")
        public double dawnAuraCost = 3000.0;

        @Comment("""
                Starlight Judgment debuff duration (ticks) applied to caught targets.""")
        public int dawnDebuffDuration = 200;

        @Comment("""
                Starlight Judgment debuff amplifier (0 = level I).""")
        public int dawnDebuffAmplifier = 1;

        @Comment("""
                Starlight Judgment: Celestial damage dealt per second, scaled by (amplifier+1).""")
        public float judgmentTickDamage = 8.0F;

        @Comment("""
                Starlight Judgment: incoming-damage multiplier on afflicted targets.""")
        public double judgmentDamageTakenMultiplier = 1.25;

        @Comment("""
                Starlight Judgment: attack-damage modifier (negative = weaker), ADD_MULTIPLIED_TOTAL.""")
        public double judgmentAttackDown = -0.3;

        // Combo / mark
        @Comment("""
                Celestial Mark duration (ticks) applied by Starlight Lance.""")
        public int markDuration = 120;

        @Comment("""
                Combo window (ticks) linking Lance -> Step -> Dawn.""")
        public int comboWindow = 100;

        @Comment("""
                Creation's Dawn radius multiplier when chained from a recent Astral Step.""")
        public double comboRadiusBonus = 1.5;

        @Comment("""
                Creation's Dawn damage multiplier when the full resonance combo lands.""")
        public double resonanceDamageBonus = 1.5;
    }


    /**
     * Cooldowns here are in seconds, while the conjure duration, Chains duration and Ore Sense
     * interval are in ticks.
     */
    public static class HephaestusSkill extends ManasSubConfig {
        @Comment("""
                Is this Skill Enabled?""")
        public boolean IsEnabled = true;

        @Comment("Magicule cost to reforge, flat portion.")
        public double reforgeCost = 8000.0;
        /**
         * Reforging an item missing 250 durability costs 8000 + 4 x 250 = 9000 magicule.
         */
        @Comment("Extra magicule per point of durability missing.")
        public double reforgeCostPerDamage = 4.0;
        @Comment("Reforge cooldown in SECONDS.")
        public int reforgeCooldown = 120;
        @Comment("Lowest score a reforge can roll (0-100). Reforge does NOT inherit the item's old score.")
        public double reforgeScoreMin = 35.0;
        @Comment("Highest score a reforge can roll (0-100).")
        public double reforgeScoreMax = 95.0;

        @Comment("Magicule cost per level of the chosen engraving.")
        public double engraveCostPerLevel = 6000.0;
        @Comment("Engrave cooldown in SECONDS.")
        public int engraveCooldown = 90;

        @Comment("Forge recipe id used as the conjured weapon template.")
        public String conjureRecipeId = "forged_high_magisteel_sword";
        @Comment("Magicule cost to conjure.")
        public double conjureCost = 25000.0;
        @Comment("Conjure cooldown in SECONDS.")
        public int conjureCooldown = 600;
        @Comment("How long a conjured weapon lasts, in ticks (20 ticks = 1 second).")
        public int conjureDurationTicks = 6000;
        @Comment("Forge mastery levels required per quality rank above POOR for the conjured weapon.")
        public int conjureMasteryPerRank = 8;

        @Comment("Base damage of the hammer strike.")
        public double hammerBaseDamage = 12.0;
        @Comment("Bonus damage per forge mastery level (mastery caps at 50).")
        public double hammerDamagePerMastery = 0.8;
        @Comment("Bonus damage per quality rank of the best item ever crafted (0-6).")
        public double hammerDamagePerQualityRank = 6.0;
        @Comment("Hammer reach in blocks.")
        public double hammerRange = 5.0;
        @Comment("Hammer cone half-angle in degrees.")
        public double hammerAngle = 60.0;
        @Comment("Magicule cost per hammer swing.")
        public double hammerCost = 4000.0;
        @Comment("Hammer cooldown in SECONDS.")
        public int hammerCooldown = 4;

        @Comment("Chains range in blocks.")
        public double chainsRange = 12.0;
        @Comment("Bound effect duration in ticks.")
        public int chainsDurationTicks = 120;
        @Comment("Bound effect amplifier (0 = level I).")
        public int chainsAmplifier = 1;
        @Comment("Magicule cost to cast Chains.")
        public double chainsCost = 10000.0;
        @Comment("Chains cooldown in SECONDS.")
        public int chainsCooldown = 30;

        @Comment("Ore Sense scan radius in blocks.")
        public int oreSenseRadius = 24;
        @Comment("Ticks between Ore Sense rescans. Lower = more responsive, more CPU.")
        public int oreSenseScanIntervalTicks = 40;
        @Comment("Magicule drained per skill tick callback while Ore Sense is toggled on.")
        public double oreSenseDrainPerTick = 150.0;

        @Comment("Enable the once-per-day free minigame stage.")
        public boolean divineHandEnabled = true;
        @Comment("Flat forge quality points granted to every member of the holder's nation.")
        public double nationBoonQualityFlat = 3.0;
    }

    /**
     * Most values are bases scaled by a zone multiplier picked by where the caster stands: own
     * claim, wild land, another nation's claim, or an enemy claim at war.
     */
    public static class GaiaSkill extends ManasSubConfig {
        @Comment("""
                Is this Skill Enabled?""")
        public boolean IsEnabled = true;


        @Comment("""
                Power multiplier inside your own nation's claimed chunks.""")
        public double homeMultiplier = 1.6;

        @Comment("""
                Power multiplier on unclaimed land, or when the nation system is off.""")
        public double wildMultiplier = 0.6;

        @Comment("""
                Power multiplier inside another nation's claimed chunks.""")
        public double hostileMultiplier = 0.3;

        @Comment("""
                Power multiplier in an enemy claim while at war with that nation.""")
        public double hostileAtWarMultiplier = 1.0;

        @Comment("""
                If false, a declared war does NOT lift the hostile-claim penalty.""")
        public boolean warLiftsPenalty = true;

        @Comment("""
                Whether Tectonic Spikes and Stone Grasp can hit members of the caster's own nation.
                False (default) skips them: Bulwark already shields nation allies, so spiking the
                same teammate the toggle is protecting reads as a bug. Set true for the older
                behaviour where the cone hits everything except the caster.""")
        public boolean friendlyFire = false;

        @Comment("""
                Magicule cost of Tectonic Spikes.""")
        public double spikesCost = 3000.0;

        @Comment("""
                Cooldown of Tectonic Spikes, in SECONDS.""")
        public int spikesCooldown = 8;

        @Comment("""
                Base damage per spike hit, before the zone multiplier.""")
        public double spikesDamage = 45.0;

        @Comment("""
                Base cone length in blocks, before the zone multiplier.""")
        public double spikesRange = 12.0;


        @Comment("""
                Magicule cost of Stone Grasp.""")
        public double graspCost = 12000.0;

        @Comment("""
                Cooldown of Stone Grasp, in SECONDS.""")
        public int graspCooldown = 35;

        @Comment("""
                Base root duration in SECONDS, before the zone multiplier.""")
        public double graspRootSeconds = 5.0;

        @Comment("""
                Damage dealt per second while rooted, before the zone multiplier.""")
        public double graspDamagePerSecond = 12.0;

        @Comment("""
                Maximum targeting distance in blocks.""")
        public double graspReach = 32.0;


        @Comment("""
                Magicule cost of one Sculpt use.""")
        public double sculptCost = 800.0;

        @Comment("""
                Cooldown of Sculpt, in SECONDS.""")
        public int sculptCooldown = 2;


        @Comment("""
                Magicule cost paid by the caster for one Vein Bloom.""")
        public double veinBloomCost = 5000.0;

        @Comment("""
                Cooldown of Vein Bloom, in SECONDS.""")
        public int veinBloomCooldown = 60;

        @Comment("""
                Random block positions sampled in the chunk per use.""")
        public int veinBloomSamples = 24;

        @Comment("""
                Chance each sampled stone block converts to ore.""")
        public double veinBloomChance = 0.35;

        @Comment("""
                Chunk magicule consumed per converted block.""")
        public double veinBloomChunkCostPerOre = 400.0;

        @Comment("""
                Maximum ore blocks Vein Bloom may create in one chunk per in-game day.""")
        public int veinBloomDailyCapPerChunk = 12;

        @Comment("""
                Ore weight table, one entry per line as 'blockid|weight'.""")
        public List veinBloomOreWeights = new ArrayList<>(List.of(
                "minecraft:iron_ore|40",
                "minecraft:copper_ore|30",
                "minecraft:coal_ore|20",
                "minecraft:gold_ore|7",
                "minecraft:redstone_ore|2",
                "minecraft:diamond_ore|1"));


        @Comment("""
                Cooldown of Geomancy, in SECONDS.""")
        public int geomancyCooldown = 10;

        @Comment("""
                Magicule moved per Geomancy use, clamped by whichever side has less.""")
        public double geomancyTransferAmount = 2000.0;

        @Comment("""
                How much one Geomancy use shifts the chunk's magicule CEILING: seeding raises it,
                draining (sneak) lowers it by the same figure. Hard-capped by the Magicule World
                entityMagiculeInfluenceChunkCap, and it decays naturally once the chunk stops being
                seeded. Moves capacity only — never income.""")
        public double geomancyMaxRaisePerUse = 250.0;

        @Comment("""
                Fraction of the caster's MAXIMUM magicule burned to strip capacity out of a chunk
                (sneak-Geomancy). Charged per successful strip, on top of nothing being refunded.
                Deliberately steep: stripping is not claim-gated, so raiding a rival's cultivated
                ground should cost far more than seeding your own. 0 = free.""")
        public double geomancyStripCostPercent = 0.20;


        @Comment("""
                Magicule drained per tick while Bulwark is lit, even when suppressed.""")
        public double bulwarkDrainPerTick = 1000.0;

        @Comment("""
                Radius in blocks within which nation allies share the Bulwark buff.""")
        public double bulwarkRadius = 12.0;

        @Comment("""
                Damage-resistance amplifier granted by Bulwark (0 = Resistance I).""")
        public int bulwarkResistanceAmplifier = 1;


        @Comment("""
                Hard cap on blocks a single skill use may change. Safety valve.""")
        public int reshapeBlockBudget = 96;

        @Comment("""
                How long raised combat pillars stand, in SECONDS.""")
        public int reshapeRevertSeconds = 10;


        @Comment("""
                Nation level required to learn Gaia. Ignored when the nation system is off.""")
        public int requiredNationLevel = 10;

        @Comment("""
                Claimed chunks required to learn Gaia, as an alternative to nation level.""")
        public int requiredClaimedChunks = 32;
    }

}
