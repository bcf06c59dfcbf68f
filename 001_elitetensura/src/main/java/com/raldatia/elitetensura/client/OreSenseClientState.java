/*
 * Keeps a list of ore block positions in a cube around the local player while the player's
 * Hephaestus skill instance is toggled on, and empties it when that is not the case. The client
 * tick handler rebuilds the list on a schedule taken from the Hephaestus config, and
 * getOrePositions hands that same list to OreSenseRenderer each frame. The list and nextScanTick
 * are static state shared between those two callers.
 */
package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.ability.skill.ultimate.HephaestusSkill;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.Tags;

/**
 * Client-side cache of ore block positions around the player while Hephaestus Ore Sense is active.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class OreSenseClientState {

    /**
     * Cleared and refilled in place rather than replaced, so the reference returned by
     * getOrePositions stays current after every rescan.
     */
    private static final List<BlockPos> orePositions = new ArrayList<>();
    /**
     * Game time at which the next scan may run; 0 makes the first active tick scan at once.
     */
    private static long nextScanTick = 0L;

    private OreSenseClientState() {
    }

    public static List<BlockPos> getOrePositions() {
        return orePositions;
    }

    /**
     * True only when a local player exists, the skill registry entry resolves, and the player
     * holds an instance of it that is toggled.
     */
    public static boolean isOreSenseActive() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return false;
        ManasSkill skill = AllSkills.hephaestusSkill.get();
        if (skill == null) return false;
        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(skill);
        return instance.isPresent() && instance.get().isToggled();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        Level level = Minecraft.getInstance().level;

        // Resetting nextScanTick to 0 makes a later activation scan on its first tick instead of
        // waiting out an old interval.
        if (player == null || level == null || !isOreSenseActive()) {
            if (!orePositions.isEmpty()) orePositions.clear();
            nextScanTick = 0L;
            return;
        }

        long now = level.getGameTime();
        if (now < nextScanTick) return;
        // With an interval of 20, a scan at game time 100 sets this to 120, so ticks 101 to 119
        // return above.
        nextScanTick = now + HephaestusSkill.hephaestusConfig.oreSenseScanIntervalTicks;

        orePositions.clear();
        int radius = HephaestusSkill.hephaestusConfig.oreSenseRadius;
        BlockPos center = player.blockPosition();

        // The cube spans 2r+1 blocks per side; a radius of 8 checks 17³ = 4913 positions per scan.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -radius, -radius),
                center.offset(radius, radius, radius))) {
            if (level.getBlockState(pos).is(Tags.Blocks.ORES)) {
                // betweenClosed reuses one mutable position for each step, so a copy is stored.
                orePositions.add(pos.immutable());
            }
        }
    }
}
