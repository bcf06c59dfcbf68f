/*
 * Holds the tunable values for seven skill sections as one configuration object. The outer class
 * extends ManasConfig and names its storage file through getFileName. Each nested ManasSubConfig
 * class groups one skill's settings as public fields, whose initialisers are the defaults and
 * whose @Comment texts describe them. The outer class ends with one public field per nested
 * section, so values are reached through those fields. Units differ from field to field (seconds,
 * ticks, blocks, 0-1 fractions or percent), so check each field's name or comment before using its
 * number.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;
import io.github.manasmods.tensura.enchantment.TensuraEnchantmentHelper;

import java.util.ArrayList;
import java.util.List;

@SyncToClient
public class ETUltimateSkillConfig extends ManasConfig {
    /**
     * Returns a slash-separated relative name rather than a bare file name, which groups this file
     * under the tensura/EliteTensura path segments; changing the string points the config at a
     * different file, so values saved under the old name would no longer be read from it.
     */
    @Override
    public String getFileName() {
        return "tensura/EliteTensura/UltimateSkillConfig";
    }
    /**
     * Rapheal settings, most of them in pairs of a base value and a Mastered value. Times here are
     * in seconds unless a field says otherwise, while ranges and radii are in blocks.
     */
    public static class RaphealSkill extends ManasSubConfig {
        @Comment("Is this Skill Enabled?")
        public boolean IsEnabled = true;
        /**
         * This is a multiplier, not a flat bonus: with the default 4, chanting runs at four times
         * its normal speed while the skill is toggled.
         */
        @Comment("The chant speed multiplier when toggled.")
        public double chantSpeed = 4;
        @Comment("The bonus number of learning point to gain when toggled.")
        public double learningPoint = 16;
        @Comment("The bonus number of mastery point to gain when toggled.")
        public double masteryPoint = 16;
        /**
         * Level and radius come in base/Mastered pairs. The defaults rise from 18 to 32 for level
         * and from 25 to 64 blocks for radius once mastered, so keep the Mastered value at or
         * above the base value if mastery should stay an upgrade.
         */
        @Comment("The Analysis Level when activated.")
        public int analysisLevel = 18;
        @Comment("The Analysis Level when activated with Mastery.")
        public int analysisLevelMastered = 32;
        @Comment("The Analysis Radius when activated.")
        public int analysisRadius = 25;
        @Comment("The Analysis Radius when activated with Mastery.")
        public int analysisRadiusMastered = 64;
        /**
         * Mobs are targeted within 20 blocks and magic projectiles within 32, so the projectile
         * reach is deliberately the longer one by default.
         */
        @Comment("The range in block of Analyze / Reverse-Engineer targeting on mobs.")
        public float copyRange = 20;
        @Comment("The range in block of Reverse-Engineer on magic projectiles.")
        public float copyRangeMagic = 32;
        /**
         * A successful copy locks the skill for 10 seconds and a failed one for 5, so a failed
         * attempt costs half the wait of a successful one.
         */
        @Comment("The cooldown in second when the user successfully copied a skill from targets.")
        public int copyCooldownSuccess = 10;
        @Comment("The cooldown in second when the user failed to copy a skill from targets.")
        public int copyCooldownFail = 5;
        /**
         * Together with maxAnalyzedTargets, this bounds the analysed set: up to 16 targets can be
         * held at once, each for 300 seconds (5 minutes) after being marked.
         */
        @Comment("How long (seconds) a target stays analyzed after Analyze marks it.")
        public int analysisDurationSeconds = 300;
        @Comment("Maximum number of simultaneously analyzed targets.")
        public int maxAnalyzedTargets = 16;
        @Comment("Magicule cost of Analyze (mode 0).")
        public double analyzeMagiculeCost = 500;
        @Comment("Observation channel length (seconds) for Reverse-Engineer.")
        public int reverseEngineerChannelSeconds = 5;
        @Comment("Magicule cost to start a Reverse-Engineer channel (mode 1).")
        public double reverseEngineerMagiculeCost = 5000;
        @Comment("Seconds between Prediction hit-negations against analyzed attackers.")
        public int predictionNegateCooldownSeconds = 30;
        @Comment("Magicule cost per Prediction hit-negation.")
        public double predictionNegateMagiculeCost = 2000;
        /**
         * This is a multiplier on the strike's damage, so the default 1.5 turns a 20-damage strike
         * into 30. It can fire at most once per predictionCritCooldownSeconds (10 s).
         */
        @Comment("Damage multiplier of Prediction's computed strike against analyzed targets.")
        public double predictionCritMultiplier = 1.5;
        @Comment("Seconds between Prediction computed strikes.")
        public int predictionCritCooldownSeconds = 10;
        /**
         * These are fractions removed from incoming damage. With the defaults, a 100-damage hit
         * from an unanalysed attacker becomes 75, and the same hit from an analysed attacker
         * becomes 50.
         */
        @Comment("Multilayer Barrier damage reduction (0-1) against unanalyzed attackers.")
        public double barrierDamageReduction = 0.25;
        @Comment("Multilayer Barrier damage reduction (0-1) against analyzed attackers.")
        public double barrierDamageReductionAnalyzed = 0.5;
        /**
         * As the comment says, upkeep is billed in 5-second lumps, so the default 100 per second
         * is taken as 500 on each skill tick rather than 100 every second.
         */
        @Comment("Magicule upkeep per second while Multilayer Barrier is active (charged as 5× this once per 5 s skill tick).")
        public double barrierUpkeepMagiculePerSecond = 100;
        @Comment("Enable Independent Counsel proposals.")
        public boolean counselEnabled = true;
        @Comment("Seconds a Counsel proposal stays pending before it expires.")
        public int counselProposalExpirySeconds = 10;
        @Comment("Per-trigger cooldown (seconds) between Counsel proposals.")
        public int counselTriggerCooldownSeconds = 60;
        /**
         * This is a fraction of maximum health. With the default 0.35, a user with 40 max health
         * passes below the threshold under 14 health.
         */
        @Comment("Health fraction (0-1) below which Counsel proposes the barrier.")
        public double counselLowHealthPercent = 0.35;
        @Comment("Enable autonomous Emergency Defense against lethal hits.")
        public boolean emergencyDefenseEnabled = true;
        @Comment("Cooldown (seconds) between Emergency Defense activations.")
        public int emergencyDefenseCooldownSeconds = 300;
        @Comment("Magicule cost of an Emergency Defense activation.")
        public double emergencyDefenseMagiculeCost = 20000;
        /**
         * When this is true, the instant-cast, chant-annulment and half-MP benefits depend on
         * analysis, Prediction or Barrier being live. When it is false, the toggle alone grants
         * them.
         */
        @Comment("If true, Ars Magna benefits (instant cast, chant annulment, half MP) require a computed situation (live analysis / Prediction / Barrier). If false, plain toggle is enough.")
        public boolean arsMagnaRequiresAnalysis = true;
        /**
         * Levels are added on top of each enchantment's own maximum. With the default 4, an
         * enchantment capped at V could reach IX, unless it appears in maxBonusBlacklist.
         */
        @Comment("How many levels that Rapheal can go above the maximum level of an enchantment.")
        public int maxBonusLevel = 4;
        @Comment("Lists of enchantments that Godly Craftsman cannot learn or add.")
        public List<String> enchantmentBlacklist = List.of("tensura:dead_end_rainbow", "tensura:tsukumogami");
        /**
         * The default is the helper's list object itself, not a copy, so the default contents are
         * whatever TensuraEnchantmentHelper.ENGRAVEMENT_ID_LIST holds.
         */
        @Comment("Lists of enchantments that Godly Craftsman cannot learn or add above the enchantment's maximum level.")
        public List<String> maxBonusBlacklist = TensuraEnchantmentHelper.ENGRAVEMENT_ID_LIST;
        @Comment("The percentage chance to obtain a Curse Engraving per Engraving on the item.")
        public float curseChance = 0.03f;
        /**
         * The default of 54 is larger than every Tensura figure quoted in the comment. Lowering it
         * after items are stored discards the contents of the removed slots.
         */
        @Comment("Spatial storage slots (Tensura: Great Sage 20, Researcher 45, Predator 63). Shrinking on a live world silently drops items in the removed slots.")
        public int storageSlots = 54;
        @Comment("Max stack size per spatial storage slot (Tensura: 128).")
        public int storageStackSize = 256;
    }
    /**
     * Ouroboros settings, grouped per ability: Renewal, Timeless Fangs, Molt, Coil Back, Cycle's
     * End and Serpent's Maw, then a shared friendly-fire switch. Durations marked Ticks use 20
     * ticks per second.
     */
    public static class OuroborosSkill extends ManasSubConfig {
        @Comment("Is this Skill Enabled?")
        public boolean IsEnabled = true;
        /**
         * Going by the field comments, 100 damage dealt while toggled returns 15 health, 15
         * spiritual health and 10 magicule. The outgoing damage itself is reduced by
         * renewalDamagePenalty (20 %), so the loop returns less than it costs.
         */
        @Comment("Fraction of dealt damage returned as healing while toggled.")
        public double renewalHealFraction = 0.15;
        @Comment("Fraction of dealt damage returned as spiritual health while toggled (0 disables).")
        public double renewalShpHealFraction = 0.15;
        @Comment("Fraction of dealt damage returned as magicule while toggled.")
        public double renewalMagiculeFraction = 0.10;
        @Comment("Outgoing damage penalty while toggled. Keeps returned value below sacrificed value (the loop leaks).")
        public double renewalDamagePenalty = 0.20;

        @Comment("Magicule cost to prime the fangs.")
        public double fangsCost = 3000;
        @Comment("Ticks the prime lasts waiting for a hit.")
        public int fangsPrimeTicks = 100;
        /**
         * Echo n deals 1 + n × bonus times the hit. With 0.25, the first echo deals 1.25× and the
         * second 1.5×.
         */
        @Comment("Bonus per successive echo (echo 1 = 1x+bonus, echo 2 = 1x+2xbonus).")
        public double fangsEchoBonusPerStep = 0.25;
        /**
         * With 20 ticks, the strikes land at 0, 20 and 40 ticks, which is the hit and then echoes
         * one and two seconds later.
         */
        @Comment("Ticks between the strikes (hit, +delay, +2xdelay).")
        public int fangsEchoDelayTicks = 20;
        @Comment("Cooldown in seconds of Timeless Fangs.")
        public int fangsCooldown = 8;

        @Comment("Magicule cost per harmful effect shed.")
        public double moltCostPerDebuff = 2000;
        /**
         * Absorption counts 2.0 per heart. Shedding 3 debuffs with the defaults grants 4 + 3 × 2 =
         * 10 absorption (5 hearts) and costs 3 × 2000 = 6000 magicule.
         */
        @Comment("Base absorption granted on any successful molt (2.0 = 1 heart).")
        public double moltBaseAbsorption = 4.0;
        @Comment("Absorption granted per debuff shed.")
        public double moltAbsorptionPerDebuff = 2.0;
        @Comment("Cooldown in seconds of Molt.")
        public int moltCooldown = 30;
        @Comment("Cooldown in seconds of Molt when mastered.")
        public int moltCooldownMastered = 15;

        @Comment("Magicule cost of the rewind.")
        public double coilBackCost = 20000;
        @Comment("How far back the rewind reaches, in ticks.")
        public int coilBackRewindTicks = 100;
        /**
         * With the defaults, losing 40 HP within the last 100 ticks (5 s) restores 20. The
         * shockwave then deals 50 + 5 × 20 = 150 within 4 blocks.
         */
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

        /**
         * This is a fraction of maximum, not current, magicule, so a user with 400,000 maximum
         * magicule pays 200,000 to arm.
         */
        @Comment("Fraction of MAX magicule paid to arm the cycle.")
        public double cycleArmCostFraction = 0.5;
        /**
         * In seconds, the armed state lasts 6000 / 20 = 300 (5 minutes), and one Cycle Debt
         * application lasts 12000 / 20 = 600 (10 minutes).
         */
        @Comment("Duration in ticks of the armed state (the visible effect icon).")
        public int cycleArmedDurationTicks = 6000;
        @Comment("Fraction of max HP restored on rebirth.")
        public double rebirthHealthFraction = 0.3;
        @Comment("Duration in ticks of one Cycle Debt application.")
        public int cycleDebtDurationTicks = 12000;
        @Comment("Cooldown in seconds of arming Cycle's End.")
        public int cycleCooldown = 600;

        @Comment("Magicule cost of the bite.")
        public double mawCost = 10000;
        @Comment("Cone reach in blocks.")
        public double mawRange = 6.0;
        /**
         * This is the full cone angle, so the default 90 degrees covers 45 degrees to each side of
         * the user's facing. Hephaestus's hammerAngle, by contrast, is a half-angle.
         */
        @Comment("Full cone angle in degrees.")
        public double mawAngle = 90.0;
        /**
         * Going by the field comments, a target with 500 max HP takes 100 + 0.10 × 500 = 150. A
         * quarter of the total dealt, 37.5, returns as healing.
         */
        @Comment("Flat damage per target.")
        public double mawBaseDamage = 100.0;
        @Comment("Fraction of target max HP added as damage.")
        public double mawMaxHpFraction = 0.10;
        @Comment("Fraction of total damage dealt returned as healing.")
        public double mawHealFraction = 0.25;
        @Comment("Cooldown in seconds of Serpent's Maw.")
        public int mawCooldown = 12;

        @Comment("If true, Coil Back's shockwave and Serpent's Maw also hit players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }
    /**
     * Beelzebuth settings covering Predation, the Stomach storage, Isolate, Provide/Receive and
     * Soul Consume/Steal. Chance fields use different scales here, so read each comment before
     * changing a number.
     */
    public static class BeelzebuthSkill extends ManasSubConfig {
        @Comment("Is this Skill Enabled?")
        public boolean IsEnabled = true;
        @Comment("The max range in blocks of the Predation mist.")
        public double predationRange = 12;
        @Comment("The max range in blocks of the Predation mist when mastered.")
        public double predationRangeMastered = 18;
        @Comment("The attack damage of the Predation mist.")
        public float predationDamage = 300;
        @Comment("The multiplier of the target's EP turned into the user's EP when killed by the Predation mist.")
        public float predationEPSteal = 0.8f;
        @Comment("The amount of magicule the mist drains from targets per hit.")
        public float predationEPDrain = 5000;
        /**
         * This chance is on a 0-100 scale, so 80 means 80 %. predationMagicCopyChance, by
         * contrast, uses 0.0-1.0, where 1.0 means always.
         */
        @Comment("The chance (percent) to steal skills from targets without killing them.")
        public float predationSkillChance = 80;
        @Comment("The number of skills stolen from a target at a time without killing it.")
        public int predationSkillNumber = 3;
        /**
         * Only Unique skills count against this limit. With 4, a target holding six Unique skills
         * loses four of them to the kill-devour, while its non-unique skills are taken without a
         * cap.
         */
        @Comment("The max number of Unique skills the kill-devour (devour all skills) can steal from a single target. Non-unique skills are not capped.")
        public int predationUniqueDevourLimit = 4;
        @Comment("The chance (0.0-1.0) for the kill-devour (devour all skills) to copy a target's Magic. 0 disables Magic copying.")
        public float predationMagicCopyChance = 1.0f;
        /**
         * 200 ticks is 10 seconds of Corrosion at level 4.
         */
        @Comment("The duration in ticks of the Corrosion effect applied by the Predation mist.")
        public int predationCorrosionDuration = 200;
        @Comment("The level of the Corrosion effect applied by the Predation mist.")
        public int predationCorrosionLevel = 4;
        @Comment("Number of slots in the Stomach spatial storage.")
        public int stomachSlots = 108;
        @Comment("Max stack size per slot in the Stomach spatial storage.")
        public int stomachStackSize = 999;
        @Comment("Magicule Cost to absorb each of your own harmful status effects into the Isolate pool.")
        public double isolateCleanseCostPerEffect = 2000;
        @Comment("Magicule credited to the Isolate pool per absorbed harmful effect.")
        public double isolateEffectCredit = 250;
        /**
         * Quarantined items convert at three times their dissolving registry value. An item with
         * no registry entry yields the flat isolateFallbackMagicule (50) instead, so a registered
         * item worth 20 yields 60 and an unregistered one yields 50.
         */
        @Comment("Multiplier applied to an item's dissolving registry value when converting quarantined items.")
        public double isolateConversionMultiplier = 3.0;
        @Comment("Flat magicule value per quarantined item with no dissolving registry entry.")
        public double isolateFallbackMagicule = 50;
        @Comment("Max number of quarantined item stacks the Isolate can hold.")
        public int isolateMaxStacks = 54;
        @Comment("Cooldown in seconds of the Isolate batch conversion.")
        public int isolateConvertCooldownSeconds = 8;
        @Comment("Cooldown in seconds of the Isolate batch conversion when mastered.")
        public int isolateConvertCooldownMasteredSeconds = 2;
        @Comment("Magicule Cost per hostile projectile swallowed while toggled.")
        public double absorbProjectileCost = 500;
        @Comment("Magicule credited to the Isolate pool per swallowed projectile.")
        public double isolateProjectileCredit = 500;
        /**
         * 60 ticks is 3 seconds, so at most one projectile is swallowed every 3 seconds.
         */
        @Comment("Internal cooldown in ticks between projectile absorbs.")
        public int isolateProjectileCooldown = 60;
        @Comment("The range in blocks for targeting a subordinate in Provide/Receive Mode.")
        public int provideRange = 5;
        /**
         * This is a fraction of magicules: 0.90 takes 90 %, so a user holding 100,000 pays 90,000
         * to Provide. Receive uses the same scale in receiveCostPercentage.
         */
        @Comment("Cost of Provide % 0.9 = 90% magicules.")
        public double provideCostPercentage = 0.90;
        @Comment("Cooldown in seconds of Provide Mode (applied when the copy succeeds).")
        public int provideCooldownSeconds = 120;
        @Comment("Cooldown in seconds of Provide Mode when mastered.")
        public int provideCooldownMasteredSeconds = 60;
        @Comment("Cost of Receive % 0.9 = 90% magicules.")
        public double receiveCostPercentage = 0.90;
        @Comment("Cooldown in seconds of Receive Mode (applied when the copy succeeds).")
        public int receiveCooldownSeconds = 120;
        @Comment("Cooldown in seconds of Receive Mode when mastered.")
        public int receiveCooldownMasteredSeconds = 60;
        /**
         * This is charged every second the aura is held, so holding it for 10 seconds costs
         * 600,000 magicule.
         */
        @Comment("Magicule Cost of Soul Consume, charged once per second while the aura is held.")
        public double soulConsumeMagiculeCost = 60_000;
        @Comment("The duration in tick of the Soul Drain effect applied on targets hit while Soul Consume is slotted.")
        public int drainDuration = 200;
        @Comment("The level of the Soul Drain effect applied on targets hit while Soul Consume is slotted.")
        public int drainLevel = 3;
        @Comment("The radius in blocks of the held Soul Steal aura.")
        public int stealRadius = 32;
        @Comment("Max targets the Soul Steal aura reaps per second.")
        public int stealMaxTargets = 10;
        /**
         * A target is instakilled only when it meets the HP, EP and fear thresholds together,
         * taking the three as one rule. Against a user with 1,000,000 max EP, the target needs
         * under 40 % health, under 600,000 EP and a fear level of at least 2. It then takes 10
         * times its max health as damage.
         */
        @Comment("HP fraction a target must be below to be instakilled by the Soul Steal aura.")
        public double stealHP = 0.4;
        @Comment("Fraction of the user's max EP a target must be below to be instakilled by the Soul Steal aura.")
        public double stealEP = 0.6;
        @Comment("Fear level a target must have to be instakilled by the Soul Steal aura.")
        public double stealFear = 2.0;
        @Comment("Multiplier of the target's max health dealt as Soul Steal instakill damage.")
        public float stealDamageMultiplier = 10.0f;
        @Comment("If true, the Predation mist and Soul Steal aura also affect players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }
    /**
     * Void Sovereign settings, most of them in base/Mastered pairs per ability (passive domain,
     * Null Slash, Event Horizon, Soul Collapse). Only some fields carry a unit in their name, so
     * check how each cooldown and duration is read before rescaling it.
     */
    public static class VoidSovereign extends ManasSubConfig {
        @Comment("Is this Skill Enabled?")
        public boolean IsEnabled = true;
        @Comment("Magicule Acquirement Cost.")
        public double mpAcquirement = 50_000;
        // Passive
        public float domainAuraDrainPerTick = 5.0f;
        public int domainConcealmentLevel = 3;
        public int domainConcealmentLevelMastered = 5;
        public double domainDodgeBonus = 25.0;
        public double domainDodgeInvulnerabilityBonus = 3.0;
        public double domainChantSpeedMultiplier = 2.0;
        public float domainPassiveDamage = 8.0f;
        public float domainPassiveDamageMastered = 16.0f;
        // Null Slash
        public double nullSlashMagiculeCost = 1_500;
        public float nullSlashDamage = 150.0f;
        public float nullSlashDamageMastered = 300.0f;
        public float nullSlashSize = 1.4f;
        public float nullSlashSizeMastered = 2.0f;
        public int nullSlashDuration = 80;
        public int nullSlashDurationMastered = 120;
        public int nullSlashCooldownSeconds = 1;
        public int nullSlashCooldownMasteredSeconds = 1;
        // Event Horizon
        public double eventHorizonAuraCost = 3_000;
        public double eventHorizonRange = 20.0;
        public double eventHorizonRangeMastered = 35.0;
        public float eventHorizonDamageBonus = 100.0f;
        public float eventHorizonDamageBonusMastered = 555.0f;
        public int eventHorizonDebuffDuration = 120;
        public int eventHorizonCooldown = 30;
        public int eventHorizonCooldownMastered = 20;
        // Soul Collapse
        public double soulCollapseMagiculeCost = 5_000;
        public float soulCollapseBaseDamage = 60.0f;
        public float soulCollapseBaseDamageMastered = 100.0f;
        public float soulCollapseChargeMultiplier = 1.5f;
        public float soulCollapseChargeMultiplierMastered = 2.5f;
        public int soulCollapseMaxChargeTicks = 60;
        public float soulCollapseHitRadius = 3.0f;
        public float soulCollapseHitRadiusMastered = 5.0f;
        public int soulCollapseCooldown = 400;
        public int soulCollapseCooldownMastered = 260;
        /**
         * This switch covers only Event Horizon and Soul Collapse. Null Slash and the passive
         * domain are not named by it.
         */
        @Comment("If true, Event Horizon and Soul Collapse also hit players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }
    /**
     * Hephaestus settings, one annotated field per line. Cooldowns are in seconds, and durations
     * ending in Ticks use 20 ticks per second.
     */
    public static class HephaestusSkill extends ManasSubConfig {
        @Comment("Is this Skill Enabled?") public boolean IsEnabled = true;
        // REFORGE
        @Comment("Magicule cost to reforge, flat portion.") public double reforgeCost = 8_000;
        /**
         * The reforge cost is the flat part plus this rate per missing durability point, so an
         * item missing 500 durability costs 8,000 + 500 × 4 = 10,000 magicule.
         */
        @Comment("Extra magicule per point of durability missing.") public double reforgeCostPerDamage = 4.0;
        @Comment("Reforge cooldown in SECONDS.") public int reforgeCooldown = 120;
        /**
         * Scores are rolled fresh between min and max on the 0-100 scale, so keep reforgeScoreMin
         * at or below reforgeScoreMax.
         */
        @Comment("Lowest score a reforge can roll (0-100). Reforge does NOT inherit the item's old score.") public double reforgeScoreMin = 35.0;
        @Comment("Highest score a reforge can roll (0-100).") public double reforgeScoreMax = 95.0;
        // ENGRAVE
        @Comment("Magicule cost per level of the chosen engraving.") public double engraveCostPerLevel = 6_000;
        @Comment("Engrave cooldown in SECONDS.") public int engraveCooldown = 90;
        // CONJURE
        @Comment("Forge recipe id used as the conjured weapon template.") public String conjureRecipeId = "forged_high_magisteel_sword";
        @Comment("Magicule cost to conjure.") public double conjureCost = 25_000;
        @Comment("Conjure cooldown in SECONDS.") public int conjureCooldown = 600;
        @Comment("How long a conjured weapon lasts, in ticks (20 ticks = 1 second).") public int conjureDurationTicks = 6000;
        /**
         * One quality rank above POOR is granted per 8 mastery levels, so forge mastery 24 gives
         * three ranks above POOR.
         */
        @Comment("Forge mastery levels required per quality rank above POOR for the conjured weapon.") public int conjureMasteryPerRank = 8;
        // HAMMER
        @Comment("Base damage of the hammer strike.") public double hammerBaseDamage = 12.0;
        @Comment("Bonus damage per forge mastery level (mastery caps at 50).") public double hammerDamagePerMastery = 0.8;
        /**
         * Going by the field comments, hammer damage is base + 0.8 per mastery level + 6 per
         * quality rank. At mastery 50 and rank 6, that is 12 + 40 + 36 = 88.
         */
        @Comment("Bonus damage per quality rank of the best item ever crafted (0-6).") public double hammerDamagePerQualityRank = 6.0;
        @Comment("Hammer reach in blocks.") public double hammerRange = 5.0;
        /**
         * This is a half-angle, so 60 degrees spans a 120-degree cone in total.
         */
        @Comment("Hammer cone half-angle in degrees.") public double hammerAngle = 60.0;
        @Comment("Magicule cost per hammer swing.") public double hammerCost = 4_000;
        @Comment("Hammer cooldown in SECONDS.") public int hammerCooldown = 4;
        // CHAINS
        @Comment("Chains range in blocks.") public double chainsRange = 12.0;
        @Comment("Bound effect duration in ticks.") public int chainsDurationTicks = 120;
        /**
         * The amplifier counts from 0, so the default 1 applies the Bound effect at level II, for
         * 120 ticks (6 seconds).
         */
        @Comment("Bound effect amplifier (0 = level I).") public int chainsAmplifier = 1;
        @Comment("Magicule cost to cast Chains.") public double chainsCost = 10_000;
        @Comment("Chains cooldown in SECONDS.") public int chainsCooldown = 30;
        // ORE SENSE
        @Comment("Ore Sense scan radius in blocks.") public int oreSenseRadius = 24;
        @Comment("Ticks between Ore Sense rescans. Lower = more responsive, more CPU.") public int oreSenseScanIntervalTicks = 40;
        /**
         * This is drained on each skill tick callback, not on each game tick. Going by the Gaia
         * bulwark comment, skills tick every 100 game ticks, making this 150 magicule per 5
         * seconds.
         */
        @Comment("Magicule drained per skill tick callback while Ore Sense is toggled on.") public double oreSenseDrainPerTick = 150;
        // DIVINE HAND
        @Comment("Enable the once-per-day free minigame stage.") public boolean divineHandEnabled = true;
        // NATION BOON
        @Comment("Flat forge quality points granted to every member of the holder's nation.") public double nationBoonQualityFlat = 3.0;
        // MISC
        @Comment("If true, Hammer of Creation and Chains of Hephaestus also hit players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }

    /**
     * Gaia settings. Most effects are scaled by the zone multiplier picked from the caster's
     * position relative to nation claims, so base values are what apply in a zone with a 1.0
     * multiplier.
     */
    public static class GaiaSkill extends ManasSubConfig {
        @Comment("Is this Skill Enabled?")
        public boolean IsEnabled = true;

        /**
         * Worked example for the 45-damage spikes: home 1.6 gives 72, wild 0.6 gives 27, and a
         * hostile claim at 0.3 gives 13.5. The hostile case rises back to 45 at war, through
         * hostileAtWarMultiplier, unless warLiftsPenalty is false.
         */
        @Comment("Power multiplier inside your own nation's claimed chunks.")
        public double homeMultiplier = 1.6;
        @Comment("Power multiplier on unclaimed land, or when the nation system is off.")
        public double wildMultiplier = 0.6;
        @Comment("Power multiplier inside another nation's claimed chunks.")
        public double hostileMultiplier = 0.3;
        @Comment("Power multiplier in an enemy claim while at war with that nation.")
        public double hostileAtWarMultiplier = 1.0;
        @Comment("If false, a declared war does NOT lift the hostile-claim penalty.")
        public boolean warLiftsPenalty = true;

        @Comment("Whether Tectonic Spikes and Stone Grasp can hit members of the caster's own nation.\n"
                + "False (default) skips them: Bulwark already shields nation allies, so spiking the\n"
                + "same teammate the toggle is protecting reads as a bug. Set true for the older\n"
                + "behaviour where the cone hits everything except the caster.")
        public boolean friendlyFire = false;

        @Comment("Magicule cost of Tectonic Spikes.")
        public double spikesCost = 3_000;
        @Comment("Cooldown of Tectonic Spikes, in SECONDS.")
        public int spikesCooldown = 8;
        @Comment("Base damage per spike hit, before the zone multiplier.")
        public double spikesDamage = 45.0;
        @Comment("Base cone length in blocks, before the zone multiplier.")
        public double spikesRange = 12.0;

        @Comment("Magicule cost of Stone Grasp.")
        public double graspCost = 12_000;
        @Comment("Cooldown of Stone Grasp, in SECONDS.")
        public int graspCooldown = 35;
        @Comment("Base root duration in SECONDS, before the zone multiplier.")
        public double graspRootSeconds = 5.0;
        @Comment("Damage dealt per second while rooted, before the zone multiplier.")
        public double graspDamagePerSecond = 12.0;
        @Comment("Maximum targeting distance in blocks.")
        public double graspReach = 32.0;

        @Comment("Magicule cost of one Sculpt use.")
        public double sculptCost = 800;
        @Comment("Cooldown of Sculpt, in SECONDS.")
        public int sculptCooldown = 2;

        @Comment("Magicule cost paid by the caster for one Vein Bloom.")
        public double veinBloomCost = 5_000;
        @Comment("Cooldown of Vein Bloom, in SECONDS.")
        public int veinBloomCooldown = 60;
        /**
         * If every sampled block were eligible stone, 24 samples at a 0.35 chance would average
         * about 8.4 conversions. Each conversion costs the chunk 400 magicule, and the chunk is
         * capped at 12 new ores per in-game day.
         */
        @Comment("Random block positions sampled in the chunk per use.")
        public int veinBloomSamples = 24;
        @Comment("Chance each sampled stone block converts to ore.")
        public double veinBloomChance = 0.35;
        @Comment("Chunk magicule consumed per converted block.")
        public double veinBloomChunkCostPerOre = 400;
        @Comment("Maximum ore blocks Vein Bloom may create in one chunk per in-game day.")
        public int veinBloomDailyCapPerChunk = 12;
        @Comment("Ore weight table, one entry per line as 'blockid|weight'.")
        public java.util.List<String> veinBloomOreWeights = new java.util.ArrayList<>(java.util.List.of(
                "minecraft:iron_ore|40",
                "minecraft:copper_ore|30",
                "minecraft:coal_ore|20",
                "minecraft:gold_ore|7",
                "minecraft:redstone_ore|2",
                "minecraft:diamond_ore|1"));

        @Comment("Cooldown of Geomancy, in SECONDS.")
        public int geomancyCooldown = 10;
        /**
         * The amount moved is the smaller of this figure and what the giving side holds, so a
         * caster with 1,500 magicule seeding a rich chunk moves 1,500, not 2,000.
         */
        @Comment("Magicule moved per Geomancy use, clamped by whichever side has less.")
        public double geomancyTransferAmount = 2_000;
        @Comment("How much one Geomancy use shifts the chunk's magicule CEILING: seeding raises it,\n"
                + "draining (sneak) lowers it by the same figure. Hard-capped by the Magicule World\n"
                + "entityMagiculeInfluenceChunkCap, and it decays naturally once the chunk stops being\n"
                + "seeded. Moves capacity only — never income.")
        public double geomancyMaxRaisePerUse = 250;
        /**
         * This is a fraction of the caster's maximum magicule, so a caster with 500,000 maximum
         * pays 100,000 for each successful strip.
         */
        @Comment("Fraction of the caster's MAXIMUM magicule burned to strip capacity out of a chunk\n"
                + "(sneak-Geomancy). Charged per successful strip, on top of nothing being refunded.\n"
                + "Deliberately steep: stripping is not claim-gated, so raiding a rival's cultivated\n"
                + "ground should cost far more than seeding your own. 0 = free.")
        public double geomancyStripCostPercent = 0.20;

        /**
         * The drain is charged per 5-second skill tick, so the default works out to 12,000
         * magicule per minute while Bulwark is lit.
         */
        @Comment("Magicule drained per skill tick (ManasCore ticks skills every 100 game ticks = 5 s) while Bulwark is lit, even when suppressed.")
        public double bulwarkDrainPerTick = 1_000;
        @Comment("Radius in blocks within which nation allies share the Bulwark buff.")
        public double bulwarkRadius = 12.0;
        /**
         * The amplifier counts from 0, so the default 1 grants Resistance II to the caster and to
         * nation allies within 12 blocks.
         */
        @Comment("Damage-resistance amplifier granted by Bulwark (0 = Resistance I).")
        public int bulwarkResistanceAmplifier = 1;

        @Comment("Hard cap on blocks a single skill use may change. Safety valve.")
        public int reshapeBlockBudget = 96;
        @Comment("How long raised combat pillars stand, in SECONDS.")
        public int reshapeRevertSeconds = 10;

        /**
         * Either condition can unlock Gaia: nation level 10, or 32 claimed chunks.
         */
        @Comment("Nation level required to learn Gaia. Ignored when the nation system is off.")
        public int requiredNationLevel = 10;
        @Comment("Claimed chunks required to learn Gaia, as an alternative to nation level.")
        public int requiredClaimedChunks = 32;
    }
    /**
     * Maps the wearer's max EP to an armour material through three ascending thresholds: 200,000,
     * 800,000 and 1,000,000 by default. Keep them in ascending order when editing them.
     */
    public static class BasiliskSkin extends ManasSubConfig {
        @Comment("Is this Skill Enabled? When false it can never be acquired.")
        public boolean IsEnabled = true;
        @Comment("Max EP at which the armour becomes Pure Magisteel (below: High Magisteel).")
        public double epTierPureMagisteel = 200_000;
        @Comment("Max EP at which the armour becomes Adamantite.")
        public double epTierAdamantite = 800_000;
        @Comment("Max EP at which the armour becomes Hihiirokane.")
        public double epTierHihiirokane = 1_000_000;
    }

    /**
     * The outer class creates one instance of each section here, with that section's defaults.
     * Each field has the same name as its type, and Java reads such a simple name in an expression
     * as the field rather than the nested class.
     */
    public RaphealSkill RaphealSkill = new RaphealSkill();
    public OuroborosSkill OuroborosSkill = new OuroborosSkill();
    public BeelzebuthSkill BeelzebuthSkill = new BeelzebuthSkill();
    public VoidSovereign VoidSovereign = new VoidSovereign();
    public HephaestusSkill HephaestusSkill = new HephaestusSkill();
    public GaiaSkill GaiaSkill = new GaiaSkill();
    public BasiliskSkin BasiliskSkin = new BasiliskSkin();
}
