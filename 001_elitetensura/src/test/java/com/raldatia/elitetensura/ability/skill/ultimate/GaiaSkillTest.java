/*
 * Exercises the Gaia skill's vein bloom mode on a 16 by 16 stone layer in one chunk. When the
 * chunk's magicule is spent, the press is refused at no cost. With a full chunk and a conversion
 * chance above 1, it converts exactly the daily cap of stones, charges both the player and the
 * chunk, and starts a cooldown. A second use after the cooldown is then refused by the daily cap.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.ability.skill.ultimate.gaia.GaiaBlockGuard;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.chunk.ChunkStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class GaiaSkillTest {

    /**
     * The mode index passed to onPressed and to the cooldown calls to select vein bloom.
     */
    private static final int VEIN_BLOOM = 3;

    @Test
    void veinBloomTurnsStoneIntoOreOnlyWhereTheChunkHoldsMagicule() {
        ServerPlayer player = TestServer.player("GaiaBloomer");
        ETUltimateSkillConfig.GaiaSkill config = ConfigRegistry.getConfig(ETUltimateSkillConfig.class).GaiaSkill;
        ServerLevel level = player.serverLevel();
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.gaiaSkill.get());
        ManasSkillInstance gaia = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.gaiaSkill.get()).orElseThrow();
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        existence.setBaseMagicule(1_000_000);
        existence.setMagicule(1_000_000);
        // The shipped data file data/elitetensura/tags/block/gaia_reshapeable.json holds stone.
        assertTrue(Blocks.STONE.defaultBlockState().is(GaiaBlockGuard.RESHAPEABLE));

        // A layer of stone at the bottom of a chunk, the player standing on it.
        int y = level.getMinBuildHeight();
        player.setPos(16_000.5, y, 16_000.5);
        // Masking with ~15 rounds down to a multiple of 16, the chunk's corner; 16,000 is 1000 ×
        // 16, so it stays 16,000 and the loop covers exactly one chunk.
        BlockPos corner = new BlockPos(16_000 & ~15, y, 16_000 & ~15);
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            level.setBlockAndUpdate(corner.offset(x, 0, z), Blocks.STONE.defaultBlockState());
        }
        ChunkStorage chunk = TensuraStorages.getChunkFrom(level.getChunkAt(corner));

        chunk.setMagicule(0);
        String out = TestServer.capture(() -> gaia.onPressed(player, 0, VEIN_BLOOM));
        assertTrue(out.contains("The magicule of this land is spent."), out);
        assertEquals(1_000_000, existence.getMagicule()); // nothing charged

        chunk.setMagicule(chunk.getMaxMagicule());
        double chunkBefore = chunk.getMagicule();
        double chance = config.veinBloomChance;
        // The try/finally puts the original chance back even if the press throws, since the config
        // object is shared with later tests.
        config.veinBloomChance = 2.0; // every sampled stone converts, up to the daily cap
        try {
            gaia.onPressed(player, 0, VEIN_BLOOM);
        } finally {
            config.veinBloomChance = chance;
        }
        int ores = 0;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            // Any block in the layer that is no longer stone counts as a converted ore.
            if (!level.getBlockState(corner.offset(x, 0, z)).is(Blocks.STONE)) ores++;
        }
        assertEquals(config.veinBloomDailyCapPerChunk, ores);
        assertEquals(1_000_000 - config.veinBloomCost, existence.getMagicule());
        // The chunk pays per converted block: for example, 3 ores at a cost of 100 each would take
        // 300 from the full chunk.
        assertEquals(chunkBefore - ores * config.veinBloomChunkCostPerOre, chunk.getMagicule(), 1e-6);
        assertTrue(gaia.onCoolDown(VEIN_BLOOM));

        // Once the cooldown is over the chunk is still capped for the day.
        gaia.setCoolDown(0, VEIN_BLOOM);
        out = TestServer.capture(() -> gaia.onPressed(player, 0, VEIN_BLOOM));
        assertTrue(out.contains("You have reached today's vein bloom limit."), out);
    }
}
