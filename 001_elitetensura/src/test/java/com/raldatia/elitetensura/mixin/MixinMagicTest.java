/*
 * Calls MixinMagic's handlers through Handlers.call on a shared instance, using a kamehameha spell
 * instance. Learning Hecate and toggling it makes casts instant. Hecate merely learned scales a
 * spell cost of 1.0 to 0.1, unless the spell's id is on the config's costFloorBlacklist.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllMagic;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinMagicTest {

    /**
     * This instance is passed as the receiver for every handler call in the class.
     */
    private final MixinMagic mixin = new MixinMagic();

    @Test
    void toggledHecateMakesCastsInstant() {
        ServerPlayer player = TestServer.player("MixInstantCast");
        ManasSkillInstance spell = AllMagic.kamehamehaMagic.get().createDefaultInstance();
        assertFalse(instant(spell, player).isCancelled());
        // A null player gets no instant cast.
        assertFalse(instant(spell, null).isCancelled());

        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.hecateSkill.get());
        SkillAPI.getSkillsFrom(player).getSkill(AllSkills.hecateSkill.get()).orElseThrow().setToggled(true);
        CallbackInfoReturnable<Boolean> cir = instant(spell, player);
        // An instant cast is signalled by cancelling with a return value of true.
        assertTrue(cir.isCancelled() && cir.getReturnValue());
    }

    @Test
    void hecateInSlotScalesSpellCostsExceptBlacklisted() {
        ServerPlayer player = TestServer.player("MixCostFloor");
        ManasSkillInstance spell = AllMagic.kamehamehaMagic.get().createDefaultInstance();
        // Without Hecate, the cost of 1.0 comes back unchanged.
        assertEquals(1.0, cost(player, spell), 1e-9);

        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.hecateSkill.get());
        // In slot (not toggled): × inSlotCostMultiplier (0.1).
        assertEquals(0.1, cost(player, spell), 1e-9);
        ETUniqueSkillConfig.HecateSkill hecate = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Hecate;
        // The blacklist is saved here and restored in finally, so other tests keep the configured
        // list.
        List<String> old = hecate.costFloorBlacklist;
        try {
            // Blacklist entries are matched against the spell's skill id as a string.
            hecate.costFloorBlacklist = List.of(spell.getSkillId().toString());
            assertEquals(1.0, cost(player, spell), 1e-9, "blacklisted spells keep their cost");
        } finally {
            hecate.costFloorBlacklist = old;
        }
    }

    private CallbackInfoReturnable<Boolean> instant(ManasSkillInstance spell, ServerPlayer player) {
        // The returnable callback is cancellable, so the handler can set the return value and
        // cancel.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isInstantCast", true);
        Handlers.call(MixinMagic.class, mixin, "et$isInstantCast", spell, player, cir);
        return cir;
    }

    private double cost(ServerPlayer player, ManasSkillInstance spell) {
        return (double) Handlers.call(MixinMagic.class, mixin, "et$hecateCostFloor", 1.0, player, spell);
    }
}
