package com.raldatia.elitetensura.utils.location;

import com.raldatia.elitetensura.configs.ETLocationManager;

import io.github.manasmods.manascore.config.ConfigRegistry;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Overworld spawn regions from {@link ETLocationManager}: the outer SpawnProtection box and the
 * SpawnInner box with its skill, PvP and hostile-action flags. Each box is bounded by two corners
 * on the X and Z axes (in either order, edges inside) and by yLevel..yLevelMax.
 */
public final class LocationLoc {
    private LocationLoc() {}

    private static ETLocationManager config() {
        return ConfigRegistry.getConfig(ETLocationManager.class);
    }

    /** The entity stands inside the overworld SpawnProtection box. */
    public static boolean isInSpawnProtection(@NotNull Entity entity) {
        ETLocationManager.SpawnProtection box = config().SpawnProtection;
        return isOverworld(entity.level()) && inBox(entity, box.x1, box.x2, box.z1, box.z2, box.yLevel, box.yLevelMax);
    }

    /** The chunk overlaps the SpawnProtection box on X/Z; only the overworld has one. */
    public static boolean isChunkInSpawnProtection(Level level, ChunkPos chunk) {
        return isChunkCoordsInSpawnProtection(level, chunk.x, chunk.z);
    }

    /** Same as {@link #isChunkInSpawnProtection} from chunk coordinates. */
    public static boolean isChunkCoordsInSpawnProtection(Level level, int chunkX, int chunkZ) {
        if (!isOverworld(level)) return false;
        ETLocationManager.SpawnProtection box = config().SpawnProtection;
        int minX = chunkX << 4, minZ = chunkZ << 4;
        return minX + 15 >= Math.min(box.x1, box.x2) && minX <= Math.max(box.x1, box.x2)
                && minZ + 15 >= Math.min(box.z1, box.z2) && minZ <= Math.max(box.z1, box.z2);
    }

    /** Skills and spells are refused here when SpawnInner.disableSkills is on. */
    public static boolean isInNoSkillZone(@NotNull Entity entity) {
        return config().SpawnInner.disableSkills && isInSpawnInner(entity);
    }

    /** Player-vs-player damage to this victim is refused when SpawnInner.disablePvp is on. */
    public static boolean isPvpDisabledFor(@NotNull Player victim) {
        return config().SpawnInner.disablePvp && isInSpawnInner(victim);
    }

    /** Energy drain, force tame, spiritual hurt and plunder are refused here; null is never inside. */
    public static boolean isInProtectedZone(@Nullable Entity entity) {
        return entity != null && config().SpawnInner.disableHostileActions && isInSpawnInner(entity);
    }

    /** Operators and creative players are not held by the zone rules. */
    public static boolean hasZoneBypass(@NotNull Player player) {
        return player.isCreative() || player.hasPermissions(2);
    }

    /** An exempt attacker may still hurt a PvP-protected victim. */
    public static boolean isExemptPlayer(@NotNull Player player) {
        return hasZoneBypass(player);
    }

    private static boolean isInSpawnInner(Entity entity) {
        ETLocationManager.SpawnInner box = config().SpawnInner;
        return isOverworld(entity.level()) && inBox(entity, box.x1, box.x2, box.z1, box.z2, box.yLevel, box.yLevelMax);
    }

    private static boolean isOverworld(Level level) {
        return level != null && Level.OVERWORLD.equals(level.dimension());
    }

    private static boolean inBox(Entity entity, double x1, double x2, double z1, double z2, double yMin, double yMax) {
        double x = entity.getX(), y = entity.getY(), z = entity.getZ();
        // Anything outside the yMin..yMax range, inclusive, is rejected before any box test.
        if (y < yMin || y > yMax) return false;
        return x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && z >= Math.min(z1, z2) && z <= Math.max(z1, z2);
    }
}
