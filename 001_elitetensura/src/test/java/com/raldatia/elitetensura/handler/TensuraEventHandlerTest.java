/*
 * Tests the spawn-zone and plunder guards that hook Tensura and ManaScore events, by calling each
 * event's invoker directly. A refusal shows up as an EventResult that interrupts further
 * evaluation, which is the only thing the helpers read. The zone tests move players between
 * positions near the origin and far away. The plunder test turns a gamerule on through the console
 * and turns it off again in a finally block, so other tests see the default.
 */
package com.raldatia.elitetensura.handler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.event.TensuraSkillEvents;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class TensuraEventHandlerTest {

    @Test
    void skillsAreRefusedInTheInnerSpawnZoneExceptForOperators() {
        ServerPlayer caster = TestServer.player("ZoneCaster");
        // (5, 70, 5) lies inside the inner zone, where casting must be stopped and a message
        // printed.
        caster.setPos(5, 70, 5);
        AtomicReference<EventResult> result = new AtomicReference<>();
        // The lambda cannot assign a local variable, so the result is passed out through an
        // AtomicReference while the output is captured.
        String out = TestServer.capture(() -> result.set(cast(caster)));
        assertTrue(result.get().interruptsFurtherEvaluation(), "the cast is stopped");
        assertTrue(out.contains("[ZoneCaster] §bYou can't use skills or spells here"), out);

        caster.setPermissionLevel(2);
        assertFalse(cast(caster).interruptsFurtherEvaluation(), "operators bypass the zone");
        // The operator level is dropped before moving outside, so the last check shows that the
        // position alone lets the cast through.
        caster.setPermissionLevel(0);
        caster.setPos(800, 70, 800);
        assertFalse(cast(caster).interruptsFurtherEvaluation(), "outside the zone skills work");
    }

    @Test
    void forceTamingIsRefusedWhenEitherSideStandsInTheProtectedZone() {
        ServerPlayer tamer = TestServer.player("ZoneTamer");
        ServerPlayer target = TestServer.player("ZoneTarget");
        tamer.setPos(900, 70, 900);
        target.setPos(900, 70, 900);
        // With both players far from spawn, nothing refuses the taming, which is the baseline for
        // the cases below.
        assertFalse(tame(target, tamer));
        tamer.setPos(0, 70, 0);
        assertTrue(tame(target, tamer), "source inside");
        tamer.setPos(900, 70, 900);
        target.setPos(0, 70, 0);
        assertTrue(tame(target, tamer), "target inside");
        // A null source must still be handled, and the target's position alone is enough to
        // refuse.
        assertTrue(tame(target, null), "no source, target inside");
    }

    @Test
    void thePlayerToPlayerPlunderRuleLeavesPlunderWithAMobAlone() {
        ServerPlayer victim = TestServer.player("PlunderVictim");
        ServerPlayer thief = TestServer.player("PlunderThief");
        victim.setPos(900, 70, 900);
        thief.setPos(900, 70, 900);
        // The zombie is created but never added to the level. It is only passed as an event
        // argument.
        Entity mob = EntityType.ZOMBIE.create(victim.serverLevel());
        mob.setPos(900, 70, 900);
        TestServer.console("gamerule ETBlockPlayerToPlayerPlunder true");
        try {
            assertTrue(plunder(victim, thief), "player to player is refused");
            assertFalse(plunder(victim, mob), "a mob's plunder is not player to player");
            assertFalse(plunder(mob, thief), "nor is a plunder from a mob");
        } finally {
            TestServer.console("gamerule ETBlockPlayerToPlayerPlunder false");
        }
    }

    private static EventResult cast(ServerPlayer caster) {
        // Passes an empty Changeable and zero for both int arguments. Only whether the result
        // interrupts evaluation is used.
        return SkillEvents.ACTIVATE_SKILL.invoker().activateSkill(Changeable.of(null), caster, 0, 0);
    }

    private static boolean plunder(Entity target, Entity user) {
        // Returns true when the plunder from target to user is refused.
        return TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(target, user, false, Changeable.of(null)).interruptsFurtherEvaluation();
    }

    private static boolean tame(ServerPlayer target, ServerPlayer source) {
        return TensuraEntityEvents.FORCE_TAME_EVENT.invoker().tame(target, source, false).interruptsFurtherEvaluation();
    }
}
