package com.raldatia.elitetensura.ability.skill.ultimate.gaia;

import com.raldatia.elitetensura.entity.GaiaSpikeEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Factory for the Gaia spike entities.
 */
public final class GaiaPillars {

    private GaiaPillars() {}

    /**
     * Spawn a spike on top of the reshapeable block at {@code pos},
     * passing {@code growTicks} to the spike entity.
     *
     * @return true if a spike was actually spawned.
     */
    public static boolean spawnSpike(ServerLevel level, BlockPos pos, int growTicks) {
        // Only the tag and the air above are checked; the block is not removed and no break event
        // is posted.
        if (!level.getBlockState(pos).is(GaiaBlockGuard.RESHAPEABLE)) return false;
        // Make sure the tile above is empty so the spike has somewhere
        // to grow into.
        if (!level.getBlockState(pos.above()).isAir()) return false;

        // growTicks is handed to the entity unchanged.
        GaiaSpikeEntity spike = new GaiaSpikeEntity(level, growTicks);

        // Spawn centred on top of the solid block, with a random yaw.
        spike.setPos(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5));
        spike.setYRot(level.getRandom().nextFloat() * 360.0f);

        // Returns true once addFreshEntity has been called; its result is not checked.
        level.addFreshEntity(spike);
        return true;
    }
}
