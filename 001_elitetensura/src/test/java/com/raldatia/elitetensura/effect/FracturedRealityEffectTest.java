/*
 * Applies the fractured reality effect to a player for 40 ticks and checks each of its parts
 * against the weapon config: a movement slow, spatial damage once a second, and a multiplier on
 * all damage taken, including its own ticks. When the two seconds run out, speed and damage taken
 * return to normal.
 */
package com.raldatia.elitetensura.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETWeaponConfig;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class FracturedRealityEffectTest {

    @Test
    void slowsAndDealsSpatialDamageEverySecondAndMakesEveryHitHurtMoreUntilItRunsOut() {
        ServerPlayer player = TestServer.player("FracturedOne");
        ETWeaponConfig.VoidEdgeWeapon config = ConfigRegistry.getConfig(ETWeaponConfig.class).VoidEdgeWeapon;
        double speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);

        // 40 ticks covers two one-second damage ticks.
        player.addEffect(new MobEffectInstance(ETMobEffects.fracturedReality, 40, 0));
        // fractureSlow is added to 1 and multiplies speed. For example, a value of -0.3 would
        // leave 70% of the measured speed.
        assertEquals(speed * (1 + config.fractureSlow), player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);

        // The mark makes every hit taken, its own included, hurt more.
        float tick = (float) (config.fractureTickDamage * config.fractureDamageTakenMultiplier);
        // The first spatial hit lands on the first tick after the effect is applied.
        TestServer.tick(1);
        assertEquals(player.getMaxHealth() - tick, player.getHealth(), 1e-4);
        assertEquals("elitetensura.spatial", player.getLastDamageSource().type().msgId());
        // Twenty ticks in, there has been no second hit, so damage comes at most once per 20
        // ticks.
        TestServer.tick(19);
        assertEquals(player.getMaxHealth() - tick, player.getHealth(), 1e-4);
        player.hurt(player.damageSources().generic(), 2f);
        // A generic hit of 2 is scaled by the same multiplier as the spatial ticks.
        assertEquals(player.getMaxHealth() - tick - 2f * config.fractureDamageTakenMultiplier, player.getHealth(), 1e-4);
        // Full health again, so the next check sees only the second spatial hit.
        player.setHealth(player.getMaxHealth());
        // This brings the total to 40 ticks, during which the second spatial hit lands.
        TestServer.tick(20);
        assertEquals(player.getMaxHealth() - tick, player.getHealth(), 1e-4);

        // By 40 ticks the effect has expired.
        assertFalse(player.hasEffect(ETMobEffects.fracturedReality));
        assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        player.hurt(player.damageSources().generic(), 2f);
        // After expiry the generic 2 damage applies unscaled.
        assertEquals(player.getMaxHealth() - tick - 2f, player.getHealth(), 1e-4);
    }
}
