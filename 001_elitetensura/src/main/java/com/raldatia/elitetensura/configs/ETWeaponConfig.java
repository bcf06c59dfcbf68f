/*
 * Defines the tuning for six special weapons as one synced config, one ManasSubConfig section per
 * weapon held in a same-named field. Every section has a master toggle and its abilities' aura and
 * magicule costs and tick cooldowns, and damage is expressed as ATTACK_DAMAGE times a double
 * factor, with a float flat amount added for the Void Edge and Astral Edge abilities. Void Edge
 * and Astral Edge mirror each other field for field: a line strike that marks, a dash to a target,
 * and an area blast that leaves a debuff, joined by a combo window. Unlike ETWarConfig, this class
 * has no static accessor.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

@SyncToClient
public class ETWeaponConfig extends ManasConfig {

    /**
     * Each field shares its nested class's name; in an expression a bare AetherforgedSpear
     * resolves to the field, since variables obscure types, which is why the class names are
     * written with the ETWeaponConfig qualifier.
     */
    public ETWeaponConfig.AetherforgedSpear AetherforgedSpear = new ETWeaponConfig.AetherforgedSpear();
    public ETWeaponConfig.AetherforgedKatana AetherforgedKatana = new ETWeaponConfig.AetherforgedKatana();
    public ETWeaponConfig.AetherforgedWarHammer AetherforgedWarHammer = new ETWeaponConfig.AetherforgedWarHammer();
    public ETWeaponConfig.AetherforgedGauntlets AetherforgedGauntlets = new ETWeaponConfig.AetherforgedGauntlets();
    public ETWeaponConfig.VoidEdgeWeapon VoidEdgeWeapon = new ETWeaponConfig.VoidEdgeWeapon();
    public ETWeaponConfig.AstralEdgeWeapon AstralEdgeWeapon = new ETWeaponConfig.AstralEdgeWeapon();

    @Override
    public String getFileName() {
        // Shares the tensura/EliteTensura folder with ETWarConfig.
        return "tensura/EliteTensura/WeaponConfig";
    }

    public static class AetherforgedSpear extends ManasSubConfig {
        @Comment(value = "Master toggle for the Piercing Vector active.")
        public boolean enabled = true;
        @Comment(value = "Aura cost on release.")
        public double auraCost = 300.0;
        @Comment(value = "Magicule cost on release.")
        public double magiculeCost = 300.0;
        @Comment(value = "Cooldown in game ticks (160 = 8s).")
        public int cooldown = 160;
        @Comment(value = "Hold ticks for a full charge (30 = 1.5s).")
        public int fullChargeTicks = 30;
        /**
         * Kept below fullChargeTicks at the defaults (10 against 30), so a released charge ranges
         * from a third of the hold to full.
         */
        @Comment(value = "Minimum hold ticks before release fires at all (10 = 0.5s).")
        public int minChargeTicks = 10;
        @Comment(value = "Damage = ATTACK_DAMAGE * factor, scaled min->max by charge fraction.")
        public double minDamageFactor = 1.5;
        /**
         * Upper end of the charge scaling; at half charge the factor is 1.5 + 0.5 × (3.0 − 1.5) =
         * 2.25, so ATTACK_DAMAGE 10 gives 22.5, and full charge gives 30.
         */
        public double maxDamageFactor = 3.0;
        @Comment(value = "Forward lunge velocity scale at full charge.")
        public double lungeStrength = 1.6;
        @Comment(value = "Hit-scan reach of the released thrust, in blocks.")
        public double strikeRange = 6.0;
        @Comment(value = "If true, Piercing Vector also hits players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }

    public static class AetherforgedKatana extends ManasSubConfig {
        @Comment(value = "Master toggle for the Phase Cut active.")
        public boolean enabled = true;
        @Comment(value = "Aura cost when arming the cut.")
        public double auraCost = 250.0;
        @Comment(value = "Magicule cost when arming the cut.")
        public double magiculeCost = 250.0;
        @Comment(value = "Cooldown in game ticks (200 = 10s), starts when armed.")
        public int cooldown = 200;
        /**
         * At the defaults the 100-tick window closes well before the 200-tick cooldown, which
         * starts at arming, runs out.
         */
        @Comment(value = "Window in game ticks during which the next hit phases (100 = 5s).")
        public int windowTicks = 100;
        /**
         * Worked default: ATTACK_DAMAGE 12 adds 12 × 0.5 = 6 armor-bypassing damage to the phased
         * hit.
         */
        @Comment(value = "Bonus phase damage = ATTACK_DAMAGE * this factor, dealt armor-bypassing.")
        public double bonusFactor = 0.5;
    }

    public static class AetherforgedWarHammer extends ManasSubConfig {
        @Comment(value = "Master toggle for the Crushing Impact active.")
        public boolean enabled = true;
        @Comment(value = "Aura cost per slam.")
        public double auraCost = 400.0;
        @Comment(value = "Magicule cost per slam.")
        public double magiculeCost = 400.0;
        @Comment(value = "Cooldown in game ticks (240 = 12s).")
        public int cooldown = 240;
        /**
         * Slightly wider than the gauntlets' 3.5-block shockwave, at twice the per-use cost (400
         * against 200).
         */
        @Comment(value = "AoE radius in blocks around the player.")
        public double radius = 4.0;
        @Comment(value = "Damage = ATTACK_DAMAGE * this factor.")
        public double damageFactor = 1.2;
        @Comment(value = "Upward knock velocity applied to victims.")
        public double knockup = 0.6;
        @Comment(value = "Slowness duration in ticks (60 = 3s).")
        public int slownessTicks = 60;
        /**
         * Minecraft effect amplifiers are zero-based, so the stored value is one below the level
         * shown in game.
         */
        @Comment(value = "Slowness amplifier (1 = Slowness II).")
        public int slownessAmplifier = 1;
        @Comment(value = "If true, Crushing Impact also hits players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }

    public static class AetherforgedGauntlets extends ManasSubConfig {
        @Comment(value = "Master toggle for the Aether Burst active.")
        public boolean enabled = true;
        @Comment(value = "Aura cost per burst.")
        public double auraCost = 200.0;
        @Comment(value = "Magicule cost per burst.")
        public double magiculeCost = 200.0;
        @Comment(value = "Cooldown in game ticks (160 = 8s).")
        public int cooldown = 160;
        @Comment(value = "Shockwave radius in blocks.")
        public double radius = 3.5;
        @Comment(value = "Damage = ATTACK_DAMAGE * this factor.")
        public double damageFactor = 0.8;
        /**
         * Horizontal and vertical push are set separately; at the defaults the outward part, 1.5,
         * is nearly four times the upward part, 0.4.
         */
        @Comment(value = "Outward horizontal knockback strength.")
        public double knockbackStrength = 1.5;
        @Comment(value = "Upward knockback component.")
        public double knockbackUp = 0.4;
        @Comment(value = "If true, Aether Burst also hits players in the user's own nation or hunt party.")
        public boolean friendlyFire = false;
    }

    /**
     * Void Edge weapon: Spatial Cut, Teleport Slash and Reality Fracture,
     * linked by a resonance combo chain.
     */
    public static class VoidEdgeWeapon extends ManasSubConfig {
        @Comment(value = "Master toggle for all three Void Edge weapon abilities.")
        public boolean enabled = true;
        @Comment(value = "Whether Void Edge abilities announce via Voice of the World.")
        public boolean useVoiceOfTheWorld = false;

        // ── Spatial Cut ──
        @Comment(value = "Spatial Cut: damage = ATTACK_DAMAGE * this factor + flat.")
        public double spatialDamageFactor = 1.5;
        /**
         * Flat part of the Spatial Cut formula, a float unlike the double factor; ATTACK_DAMAGE 10
         * gives 10 × 1.5 + 30 = 45.
         */
        public float spatialDamageFlat = 30.0F;
        @Comment(value = "Spatial Cut: line length in blocks (passes through walls).")
        public double spatialRange = 24.0;
        /**
         * Because hits come from a radius around each point, the struck volume is a tube about 3
         * blocks across and 24 long at the defaults.
         */
        @Comment(value = "Spatial Cut: hit radius around each point of the line.")
        public double spatialRadius = 1.5;
        @Comment(value = "Spatial Cut: cooldown in ticks.")
        public int spatialCooldown = 40;
        @Comment(value = "Spatial Cut: aura cost.")
        public double spatialAuraCost = 200.0;
        @Comment(value = "Spatial Cut: magicule cost.")
        public double spatialMagiculeCost = 200.0;

        // ── Teleport Slash ──
        @Comment(value = "Teleport Slash: max target range in blocks.")
        public double teleportRange = 20.0;
        @Comment(value = "Teleport Slash: damage = ATTACK_DAMAGE * factor + flat.")
        public double teleportDamageFactor = 1.5;
        /**
         * Flat part of the Teleport Slash formula; ATTACK_DAMAGE 10 gives 10 × 1.5 + 40 = 55, and
         * a marked target takes 55 × 1.5 = 82.5.
         */
        public float teleportDamageFlat = 40.0F;
        @Comment(value = "Teleport Slash: damage multiplier when the target carries a Dimensional Mark.")
        public double teleportMarkBonus = 1.5;
        /**
         * At the defaults the 15 arrival invulnerability ticks outlast the 5-tick delay before the
         * follow-up slash.
         */
        @Comment(value = "Teleport Slash: invulnerability frames (ticks) granted on arrival.")
        public int teleportInvulnTicks = 15;
        @Comment(value = "Teleport Slash: delay (ticks) before the follow-up slash lands.")
        public int teleportSlashDelay = 5;
        @Comment(value = "Teleport Slash: cooldown in ticks.")
        public int teleportCooldown = 80;
        @Comment(value = "Teleport Slash: aura cost.")
        public double teleportAuraCost = 300.0;
        @Comment(value = "Teleport Slash: magicule cost.")
        public double teleportMagiculeCost = 100.0;

        // ── Reality Fracture ──
        @Comment(value = "Reality Fracture: damage = ATTACK_DAMAGE * factor + flat.")
        public double fractureDamageFactor = 2.0;
        /**
         * Flat part of the Reality Fracture formula; ATTACK_DAMAGE 10 gives 10 × 2.0 + 80 = 100,
         * or 150 with resonanceDamageBonus.
         */
        public float fractureDamageFlat = 80.0F;
        @Comment(value = "Reality Fracture: AOE radius in blocks.")
        public double fractureRadius = 6.0;
        @Comment(value = "Reality Fracture: max cast range when targeting a look point.")
        public double fractureCastRange = 20.0;
        /**
         * 600 ticks is 30 seconds, fifteen times Spatial Cut's 40-tick cooldown.
         */
        @Comment(value = "Reality Fracture: cooldown in ticks.")
        public int fractureCooldown = 600;
        @Comment(value = "Reality Fracture: magicule cost.")
        public double fractureMagiculeCost = 3000.0;
        @Comment(value = "Reality Fracture: aura cost.")
        public double fractureAuraCost = 3000.0;
        @Comment(value = "Fractured Reality debuff duration (ticks) applied to caught targets.")
        public int fractureDebuffDuration = 200;
        /**
         * Since 0 is level I, the default 1 is level II, which doubles fractureTickDamage to 8 ×
         * (1 + 1) = 16 Void damage per second.
         */
        @Comment(value = "Fractured Reality debuff amplifier (0 = level I).")
        public int fractureDebuffAmplifier = 1;
        @Comment(value = "Fractured Reality: Void damage dealt per second, scaled by (amplifier+1).")
        public float fractureTickDamage = 8.0F;
        @Comment(value = "Fractured Reality: incoming-damage multiplier on afflicted targets.")
        public double fractureDamageTakenMultiplier = 1.25;
        /**
         * Under ADD_MULTIPLIED_TOTAL the total is multiplied by (1 + value), so −0.3 leaves 70% of
         * normal movement speed.
         */
        @Comment(value = "Fractured Reality: movement-speed modifier (negative = slow), ADD_MULTIPLIED_TOTAL.")
        public double fractureSlow = -0.3;

        // ── Combo / link system ──
        @Comment(value = "Dimensional Mark duration (ticks) applied by Spatial Cut.")
        public int markDuration = 120;
        @Comment(value = "Combo window (ticks) linking Spatial -> Teleport -> Fracture.")
        public int comboWindow = 100;
        /**
         * Worked default: a chained Fracture's 6-block radius becomes 6 × 1.5 = 9 blocks.
         */
        @Comment(value = "Reality Fracture radius multiplier when chained from a recent Teleport Slash.")
        public double comboRadiusBonus = 1.5;
        @Comment(value = "Reality Fracture damage multiplier when the full resonance combo lands.")
        public double resonanceDamageBonus = 1.5;
        @Comment(value = "If true, Spatial Cut and Reality Fracture also hit players in the wielder's own nation or hunt party.")
        public boolean friendlyFire = false;
    }

    /**
     * Astral Edge weapon: Starlight Lance, Astral Step and Creation's Dawn,
     * linked by a resonance combo chain.
     */
    public static class AstralEdgeWeapon extends ManasSubConfig {
        @Comment(value = "Master toggle for all three Astral Edge weapon abilities.")
        public boolean enabled = true;
        @Comment(value = "Whether Astral Edge abilities announce via Voice of the World.")
        public boolean useVoiceOfTheWorld = false;

        // ── Starlight Lance ──
        @Comment(value = "Starlight Lance: damage = ATTACK_DAMAGE * this factor + flat.")
        public double lanceDamageFactor = 1.5;
        /**
         * Flat part of the Starlight Lance formula; ATTACK_DAMAGE 10 gives 45, and purgeBonus
         * raises it to 67.5.
         */
        public float lanceDamageFlat = 30.0F;
        @Comment(value = "Starlight Lance: line length in blocks (passes through walls).")
        public double lanceRange = 24.0;
        @Comment(value = "Starlight Lance: hit radius around each point of the line.")
        public double lanceRadius = 1.5;
        @Comment(value = "Starlight Lance: cooldown in ticks.")
        public int lanceCooldown = 40;
        @Comment(value = "Starlight Lance: aura cost.")
        public double lanceAuraCost = 200.0;
        @Comment(value = "Starlight Lance: magicule cost.")
        public double lanceMagiculeCost = 200.0;
        /**
         * Named effects are the Void Edge's Dimensional Mark and Fractured Reality.
         */
        @Comment(value = "Starlight Lance: damage multiplier when purging void effects (Dimensional Mark / Fractured Reality) off a target.")
        public double purgeBonus = 1.5;

        // ── Astral Step ──
        @Comment(value = "Astral Step: max target range in blocks.")
        public double stepRange = 20.0;
        @Comment(value = "Astral Step: damage = ATTACK_DAMAGE * factor + flat.")
        public double stepDamageFactor = 1.5;
        /**
         * Flat part of the Astral Step formula; ATTACK_DAMAGE 10 gives 55, and 82.5 against a
         * target with a Celestial Mark.
         */
        public float stepDamageFlat = 40.0F;
        @Comment(value = "Astral Step: damage multiplier when the target carries a Celestial Mark.")
        public double stepMarkBonus = 1.5;
        @Comment(value = "Astral Step: invulnerability frames (ticks) granted on arrival.")
        public int stepInvulnTicks = 15;
        @Comment(value = "Astral Step: delay (ticks) before the follow-up slash lands.")
        public int stepSlashDelay = 5;
        @Comment(value = "Astral Step: Absorption duration (ticks) granted to the wielder on arrival.")
        public int stepAbsorptionDuration = 100;
        /**
         * Default 1 is Absorption II, which in vanilla Minecraft grants 8 extra health points.
         */
        @Comment(value = "Astral Step: Absorption amplifier (0 = level I).")
        public int stepAbsorptionAmplifier = 1;
        @Comment(value = "Astral Step: cooldown in ticks.")
        public int stepCooldown = 80;
        @Comment(value = "Astral Step: aura cost.")
        public double stepAuraCost = 300.0;
        @Comment(value = "Astral Step: magicule cost.")
        public double stepMagiculeCost = 100.0;

        // ── Creation's Dawn ──
        @Comment(value = "Creation's Dawn: damage = ATTACK_DAMAGE * factor + flat.")
        public double dawnDamageFactor = 2.0;
        /**
         * Flat part of the Creation's Dawn formula; ATTACK_DAMAGE 10 gives 100, or 150 with
         * resonanceDamageBonus.
         */
        public float dawnDamageFlat = 80.0F;
        @Comment(value = "Creation's Dawn: AOE radius in blocks.")
        public double dawnRadius = 6.0;
        @Comment(value = "Creation's Dawn: max cast range when targeting a look point.")
        public double dawnCastRange = 20.0;
        /**
         * 40 health points equals 20 hearts, twice a default player's full health bar.
         */
        @Comment(value = "Creation's Dawn: flat healing granted to the wielder and allies in the radius.")
        public float dawnHealAmount = 40.0F;
        @Comment(value = "Creation's Dawn: Regeneration duration (ticks) granted to the wielder and allies.")
        public int dawnRegenDuration = 200;
        /**
         * Default 1 is Regeneration II, since amplifiers are zero-based.
         */
        @Comment(value = "Creation's Dawn: Regeneration amplifier (0 = level I).")
        public int dawnRegenAmplifier = 1;
        @Comment(value = "Creation's Dawn: cooldown in ticks.")
        public int dawnCooldown = 600;
        @Comment(value = "Creation's Dawn: magicule cost.")
        public double dawnMagiculeCost = 3000.0;
        @Comment(value = "Creation's Dawn: aura cost.")
        public double dawnAuraCost = 3000.0;
        @Comment(value = "Starlight Judgment debuff duration (ticks) applied to caught targets.")
        public int dawnDebuffDuration = 200;
        /**
         * Default 1 is level II, so judgmentTickDamage becomes 8 × (1 + 1) = 16 Celestial damage
         * per second.
         */
        @Comment(value = "Starlight Judgment debuff amplifier (0 = level I).")
        public int dawnDebuffAmplifier = 1;
        @Comment(value = "Starlight Judgment: Celestial damage dealt per second, scaled by (amplifier+1).")
        public float judgmentTickDamage = 8.0F;
        @Comment(value = "Starlight Judgment: incoming-damage multiplier on afflicted targets.")
        public double judgmentDamageTakenMultiplier = 1.25;
        /**
         * ADD_MULTIPLIED_TOTAL multiplies attack damage by (1 − 0.3), leaving 70% of the afflicted
         * target's attack.
         */
        @Comment(value = "Starlight Judgment: attack-damage modifier (negative = weaker), ADD_MULTIPLIED_TOTAL.")
        public double judgmentAttackDown = -0.3;

        // ── Combo / link system ──
        @Comment(value = "Celestial Mark duration (ticks) applied by Starlight Lance.")
        public int markDuration = 120;
        @Comment(value = "Combo window (ticks) linking Lance -> Step -> Dawn.")
        public int comboWindow = 100;
        /**
         * Worked default: a chained Dawn's 6-block radius grows to 9 blocks, widening both its
         * damage and its healing area.
         */
        @Comment(value = "Creation's Dawn radius multiplier when chained from a recent Astral Step.")
        public double comboRadiusBonus = 1.5;
        @Comment(value = "Creation's Dawn damage multiplier when the full resonance combo lands.")
        public double resonanceDamageBonus = 1.5;
        /**
         * Unlike the Void Edge toggle, this one also changes Creation's Dawn's effect on allies,
         * not just whether they are hit.
         */
        @Comment(value = "If true, Starlight Lance hits nation/hunt-party members, and Creation's Dawn damages them instead of healing them.")
        public boolean friendlyFire = false;
    }
}
