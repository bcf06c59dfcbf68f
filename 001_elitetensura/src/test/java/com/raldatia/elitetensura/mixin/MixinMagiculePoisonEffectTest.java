/*
 * Checks that the magicule poison tick handler cancels the effect tick only when the basilisk skin
 * skill is both learned and toggled on. The helper builds a cancellable callback and hands it to
 * the handler with the player and 0. Each assertion then reads back whether the callback was
 * cancelled.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinMagiculePoisonEffectTest {

    private final MixinMagiculePoisonEffect mixin = new MixinMagiculePoisonEffect();

    @Test
    void toggledBasiliskSkinSkipsThePoisonTick() {
        ServerPlayer player = TestServer.player("MixBasilisk");
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.basiliskSkinSkill.get());
        assertFalse(tick(player).isCancelled(), "learned but off: the poison ticks");

        SkillAPI.getSkillsFrom(player).getSkill(AllSkills.basiliskSkinSkill.get()).orElseThrow().setToggled(true);
        CallbackInfoReturnable<Boolean> cir = tick(player);
        assertTrue(cir.isCancelled());
        // The cancelled callback carries false as the tick's result.
        assertFalse(cir.getReturnValue());
    }

    private CallbackInfoReturnable<Boolean> tick(ServerPlayer player) {
        // The callback is made cancellable with a Boolean result so that the handler can cancel it
        // and set its return value.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("applyEffectTick", true);
        Handlers.call(MixinMagiculePoisonEffect.class, mixin, "et$applyEffectTick", player, 0, cir);
        return cir;
    }
}
