/*
 * Drives a gravity well cast from start to end: an early release, a full-length release that
 * spawns the well and charges its cost and cooldown, one second of crushing, and the well's
 * removal after its lifetime. Every expected number is read from the live config, so the checks
 * follow any config change.
 */
package com.raldatia.elitetensura.ability.magic.aspectual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMagicConfig;
import com.raldatia.elitetensura.entity.GravityWellEntity;
import com.raldatia.elitetensura.registry.skill.AllMagic;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class GravityWellMagicTest {

    @Test
    void aFullCastOpensAWellThatCrushesOthersButNotItsCasterThenCollapses() {
        ServerPlayer caster = TestServer.player("WellCaster");
        ETMagicConfig.GravityWell config = ConfigRegistry.getConfig(ETMagicConfig.class).GravityWell;
        ServerPlayer victim = TestServer.player("WellVictim");
        // A spot apart from where the other tests act keeps the 64-block search box to this cast's
        // well alone.
        caster.setPos(7000.5, 200, 7000.5);
        GravityWellMagic magic = AllMagic.gravityWellMagic.get();
        SkillAPI.getSkillsFrom(caster).learnSkill(magic);
        ManasSkillInstance instance = SkillAPI.getSkillsFrom(caster).getSkill(magic).orElseThrow();
        IExistence existence = TensuraStorages.getExistenceFrom(caster);
        // Base and current magicule both start at 10,000, so the later check reads exactly the
        // cost taken from a full pool.
        existence.setBaseMagicule(10_000);
        existence.setMagicule(10_000);
        AABB around = caster.getBoundingBox().inflate(64);

        // Released before the cast time: nothing happens.
        instance.onRelease(caster, config.castTime - 1, 0, 0);
        assertTrue(caster.level().getEntitiesOfClass(GravityWellEntity.class, around, e -> true).isEmpty());
        assertEquals(10_000, existence.getMagicule());

        // The cast-time boundary is inclusive: holding for exactly castTime is enough, where one
        // tick less spawned nothing and charged nothing.
        instance.onRelease(caster, config.castTime, 0, 0);
        List<GravityWellEntity> wells = caster.level().getEntitiesOfClass(GravityWellEntity.class, around, e -> true);
        assertEquals(1, wells.size());
        GravityWellEntity well = wells.get(0);
        assertEquals(10_000 - config.magiculeCost, existence.getMagicule(), 1e-6);
        assertEquals(config.cooldown, instance.getCoolDown(0));
        assertEquals(config.radius, well.getRadius(), 1e-6);

        // The well crushes everyone in its radius once a second, its caster excepted.
        victim.setPos(well.getX(), well.getY(), well.getZ());
        caster.setPos(well.getX() + 1, well.getY(), well.getZ());
        TestServer.tick(20);
        assertEquals(victim.getMaxHealth() * (1 - config.crushPercent), victim.getHealth(), 1e-4);
        assertEquals(caster.getMaxHealth(), caster.getHealth(), 1e-4);

        // Ticking a full durationTicks on top of the first 20 goes past the well's lifetime, so it
        // must be gone by then.
        TestServer.tick(config.durationTicks);
        assertTrue(well.isRemoved());
    }
}
