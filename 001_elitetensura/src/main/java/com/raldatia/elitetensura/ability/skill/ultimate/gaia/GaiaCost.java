package com.raldatia.elitetensura.ability.skill.ultimate.gaia;

import com.raldatia.elitetensura.world.ChunkMagiculeHelper;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.server.level.ServerPlayer;

/**
 * Mana consumption for Gaia.
 * <p>
 * 1. Try to take the cost from the player's personal magicule pool.
 * 2. If the personal pool can't cover it, try to drain the remainder
 *    from the chunk under the player's feet
 *    (via {@link ChunkMagiculeHelper}).
 * 3. If BOTH pools are insufficient, refuse the activation.
 * <p>
 * Players with {@code hasInfiniteMaterials} bypass.
 */
public final class GaiaCost {

    private GaiaCost() {}

    /**
     * Attempt to consume {@code amount} magicule. Personal pool first,
     * then chunk. Returns true on success.
     * <p>
     * When the personal pool only partially covers the cost, the personal
     * pool is emptied and the difference is pulled from the chunk under
     * the player's feet.
     */
    public static boolean consumeMagicule(ServerPlayer player, double amount) {
        // Zero or negative costs succeed without touching either pool.
        if (amount <= 0) return true;
        if (player.hasInfiniteMaterials()) return true;

        IExistence existence = TensuraStorages.getExistenceFrom(player);
        double personal = existence.getMagicule();
        if (personal >= amount) {
            existence.setMagicule(personal - amount);
            existence.markDirty();
            return true;
        }

        // Example: cost 100 with 30 personal leaves 70 to drain from the chunk.
        double fromChunk = amount - personal;
        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(
                player.serverLevel().getChunkAt(player.blockPosition())
        );
        // Refuse BOTH the activation AND the chunk drain when storage is
        // missing OR when the chunk's balance cannot cover the remainder.
        if (view.storageMissing() || view.currentMagicule() < fromChunk) {
            // On refusal neither pool is changed, so the personal pool keeps its partial balance.
            return false;
        }

        // Commit: drain personal, drain chunk.
        existence.setMagicule(0);
        // The personal pool is emptied only after the chunk balance has been checked.
        existence.markDirty();
        view.consume(fromChunk);
        return true;
    }
}
