/*
 * Picks the soul-sight highlight color a viewing player sees on a target entity, or -1 for no
 * highlight. getHighlightColor first rules out a null viewer, self-targets, non-living targets,
 * inactive soul sight and targets beyond the radius. It then tries the ally test before the
 * hostile test and falls back to the neutral color. Soul-sight state is cached in static fields
 * keyed on the viewer's tickCount, and the skill check that fills that cache also sets the radius
 * the distance test reads.
 */
package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.configs.ETExtraSkillConfig;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side utility class for determining soul-sight highlight colors for entities.
 */
@OnlyIn(Dist.CLIENT)
public final class AncientSoulClientUtils {

    private static final int ENEMY_COLOR = 0xFF4444;
    private static final int ALLY_COLOR = 0x44FF88;
    private static final int NEUTRAL_COLOR = 0x00FFFF;
    /**
     * Sentinel returned for every case that should get no highlight; callers must treat -1 as no
     * color rather than as a color value.
     */
    private static final int NO_COLOR = -1;

    /**
     * Starts at -1 so the first call recomputes the skill check for any real tick count.
     */
    private static int cachedTickCount = -1;
    private static boolean cachedSoulSightActive = false;
    private static double soulSightRadius = 30.0;

    private AncientSoulClientUtils() {
    }

    public static int getHighlightColor(Player player, Entity target) {
        if (player == null || target == player) {
            return NO_COLOR;
        }

        if (!(target instanceof LivingEntity)) {
            return NO_COLOR;
        }

        // Must run before the distance test, because on a new tick it refreshes soulSightRadius
        // from the config of whichever skill is powered.
        if (!isSoulSightActive(player)) {
            return NO_COLOR;
        }

        if (player.distanceTo(target) > soulSightRadius) {
            return NO_COLOR;
        }

        // Allies win over hostility, so an owned mob that also implements Enemy gets the ally
        // color.
        if (isAlliedEntity(player, target)) {
            return ALLY_COLOR;
        }

        if (isHostileEntity(player, target)) {
            return ENEMY_COLOR;
        }

        return NEUTRAL_COLOR;
    }

    private static boolean isSoulSightActive(Player player) {
        // The cache holds one result per tick value, so when many entities are colored in the same
        // tick only the first call queries the skills; for example, 40 targets on tick 500 cost
        // one lookup.
        if (player.tickCount != cachedTickCount) {
            cachedTickCount = player.tickCount;
            cachedSoulSightActive = checkSoulSightSkills(player);
        }
        return cachedSoulSightActive;
    }

    private static boolean checkSoulSightSkills(Player player) {
        // Elder Soul is checked first, so if both flags are set its radius is the one used.
        if (hasSkillFlag(player, AllSkills.elderSoulSkill.get(), "ElderSoul_Powered")) {
            soulSightRadius = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).ElderSoul.soulSightRadius;
            return true;
        }

        if (hasSkillFlag(player, AllSkills.ancientSoulSkill.get(), "AncientSoul_Powered")) {
            soulSightRadius = ConfigRegistry.getConfig(ETExtraSkillConfig.class).AncientSoul.soulSightRadius;
            return true;
        }

        return false;
    }

    /**
     * Returns false when the skill is null, the player lacks it, or the instance has no tag; a
     * missing key also reads as false through CompoundTag.getBoolean.
     */
    private static boolean hasSkillFlag(Player player, ManasSkill skill, String tagKey) {
        if (skill == null) return false;
        Optional<ManasSkillInstance> optionalInstance = SkillAPI.getSkillsFrom(player).getSkill(skill);
        if (optionalInstance.isEmpty()) return false;
        CompoundTag tag = optionalInstance.get().getTag();
        return tag != null && tag.getBoolean(tagKey);
    }

    private static boolean isAlliedEntity(Player player, Entity target) {
        if (player.isAlliedTo(target)) {
            return true;
        }
        // Check OwnableEntity: if target is owned by the viewer
        if (target instanceof OwnableEntity ownable) {
            // getOwnerUUID can be null for an unowned entity, and equals then returns false.
            if (player.getUUID().equals(ownable.getOwnerUUID())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHostileEntity(Player player, Entity target) {
        if (target instanceof Enemy) {
            return true;
        }
        if (target instanceof Mob mob && mob.getTarget() == player) {
            return true;
        }
        // A player with no team is never hostile here and falls through to neutral; a player on a
        // team is hostile unless allied to the viewer.
        if (target instanceof Player targetPlayer) {
            return targetPlayer.getTeam() != null && !targetPlayer.isAlliedTo(player);
        }
        return false;
    }
}
