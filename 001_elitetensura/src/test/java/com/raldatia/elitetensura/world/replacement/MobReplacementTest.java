/*
 * Checks magicule-driven mob replacement. A reload listener reads JSON rules from a temporary pack
 * directory and adds them to MobReplacementRegistry alongside six built-in rules. When the
 * gamerule is on and the chance is 1.0, a natural spawn of a matching mob in a chunk with magicule
 * is cancelled and its replacement is added at the same position. Spawner spawns and mobs in
 * drained chunks are left alone. The spawn helper finds what was added by comparing the entity
 * lists from before and after it posts FinalizeSpawnEvent.
 */
package com.raldatia.elitetensura.world.replacement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;
import com.raldatia.elitetensura.world.replacement.registry.MobReplacementRegistry;
import com.raldatia.elitetensura.world.replacement.reload.MobReplacementReloadListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobReplacementTest {

    private static final ResourceLocation COLOSSUS = ResourceLocation.parse("elitetensura:gravebound_colossus");
    private static final ResourceLocation LICH = ResourceLocation.parse("elitetensura:lich_boss");

    @Test
    void aReloadedRuleReplacesANaturalSpawnInAHighMagiculeChunk(@TempDir Path data) throws Exception {
        // The directory path places the rules under the elitetensura namespace in the temporary
        // pack.
        Path dir = Files.createDirectories(data.resolve("elitetensura/magicule_mob_replacement"));
        Files.writeString(dir.resolve("colossus.json"), "{\"from\": \"elitetensura:gravebound_colossus\", \"to\": \"elitetensura:lich_boss\"}");
        // This file has no "to" field and is skipped, so it adds nothing to the registry count
        // checked below.
        Files.writeString(dir.resolve("broken.json"), "{\"from\": \"elitetensura:gravebound_colossus\"}");
        ServerLevel level = TestServer.server().overworld();
        new MobReplacementReloadListener().reloadNow(new MultiPackResourceManager(List.of(data)));
        assertEquals(LICH, MobReplacementRegistry.getReplacement(COLOSSUS));
        // The registry holds 7 rules: the six built-ins plus colossus.json.
        assertEquals(7, MobReplacementRegistry.size(), "six built-ins and the one valid file");

        ETMagiculeWorldConfig.MobReplacement cfg = ETMagiculeWorldConfig.get().MOB_REPLACEMENT;
        double chance = cfg.mobReplacementChance;
        cfg.mobReplacementChance = 1.0;
        TestServer.console("gamerule ETMagiculeWorldSystem true");
        try {
            // This chunk is never drained, so it keeps its magicule and replacement can happen
            // there.
            BlockPos rich = new BlockPos(5000, 64, 5000);
            assertTrue(spawn(level, rich, MobSpawnType.SPAWNER).isEmpty(), "spawner spawns are kept");
            List<Entity> replaced = spawn(level, rich, MobSpawnType.NATURAL);
            assertEquals(1, replaced.size());
            assertEquals(LICH, BuiltInRegistries.ENTITY_TYPE.getKey(replaced.get(0).getType()));
            // The replacement takes the event's position, and x 5000.5 comes from the +0.5 the
            // helper adds to the block coordinate.
            assertEquals(5000.5, replaced.get(0).getX(), 1e-9);

            // x 5100 lies in a different chunk from x 5000, so draining it leaves the rich chunk
            // untouched.
            BlockPos drained = new BlockPos(5100, 64, 5000);
            ChunkMagiculeHelper.of(level.getChunkAt(drained)).consume(1e9);
            assertTrue(spawn(level, drained, MobSpawnType.NATURAL).isEmpty(), "a drained chunk keeps its mob");
        } finally {
            cfg.mobReplacementChance = chance;
            TestServer.console("gamerule ETMagiculeWorldSystem false");
        }
    }

    /** A colossus finishing its spawn as the host posts it; returns the replacements added. */
    private static List<Entity> spawn(ServerLevel level, BlockPos pos, MobSpawnType type) {
        // The colossus is created but not added to the level; only the event decides whether
        // anything spawns.
        Mob mob = (Mob) BuiltInRegistries.ENTITY_TYPE.get(COLOSSUS).create(level);
        List<Entity> before = new ArrayList<>();
        // The entity list is copied into a new list first, so entities added during the event show
        // up as the difference.
        level.getAllEntities().forEach(before::add);
        FinalizeSpawnEvent event = NeoForge.EVENT_BUS.post(
                new FinalizeSpawnEvent(mob, level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, type));
        List<Entity> added = new ArrayList<>();
        level.getAllEntities().forEach(e -> { if (!before.contains(e)) added.add(e); });
        // This ties the cancellation to the replacement: the original spawn is cancelled exactly
        // when something new was added.
        assertEquals(!added.isEmpty(), event.isSpawnCancelled());
        return added;
    }
}
