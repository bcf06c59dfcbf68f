/*
 * Adapts one chunk to MagiculeView by joining two stores. Tensura's chunk storage holds the actual
 * and maximum magicule amounts. ChunkMagiculeData holds this mod's regen, target, current-bonus
 * and seeded-floor values. A View captures the chunk position, storage and saved data when it is
 * built, and it must be built from a server-side chunk. Storage methods return 0 or do nothing
 * when the chunk has no storage. Metadata getters return 0 without creating an entry, while
 * setters create one and mark the data dirty.
 */
package com.raldatia.elitetensura.world;

import com.raldatia.elitetensura.api.magicule.MagiculeView;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.chunk.ChunkStorage;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * View wrapper to interact with TensuraStorages chunk magicule API.
 */
public final class ChunkMagiculeHelper {
    private ChunkMagiculeHelper() {
    }

    public static View of(LevelChunk chunk) {
        return new View(chunk);
    }

    public static final class View implements MagiculeView {
        private final ChunkPos pos;
        private final ChunkStorage storage;
        private final ChunkMagiculeData magiculeData;

        private View(LevelChunk chunk) {
            // The cast to ServerLevel throws ClassCastException for a chunk whose level is not a
            // ServerLevel.
            ServerLevel serverLevel = (ServerLevel) chunk.getLevel();
            this.pos = chunk.getPos();
            this.storage = TensuraStorages.getChunkFrom(chunk);
            this.magiculeData = ChunkMagiculeData.get(serverLevel);
        }

        public ChunkPos getPos() {
            return this.pos;
        }

        @Override
        public boolean storageMissing() {
            return this.storage == null;
        }

        @Override
        public float currentMagicule() {
            // The storage holds doubles, and this narrows them to float.
            return this.storage == null ? 0.0F : (float) this.storage.getMagicule();
        }

        @Override
        public float maxMagicule() {
            return this.storage == null ? 0.0F : (float) this.storage.getMaxMagicule();
        }

        @Override
        public void consume(double amount) {
            // Zero and negative amounts are ignored, so consume can never raise the stored
            // magicule.
            if (this.storage == null || amount <= 0.0) {
                return;
            }
            double current = this.storage.getMagicule();
            // Clamped at zero: with 30 stored, consume(50) leaves 0.
            this.storage.setMagicule(Math.max(0.0, current - amount));
            this.storage.markDirty();
        }

        @Override
        public void setMaxAboveBase(double delta) {
            if (this.storage == null) {
                return;
            }
            // Negative deltas count as 0, so newMax is never below the configured base. With a
            // base of 1000, delta 250 gives 1250 and delta -50 gives 1000.
            double newMax = ChunkStorage.CONFIG.baseMagicule + Math.max(0.0, delta);
            // Skips the write and markDirty when the storage's base max already equals newMax.
            if (this.storage.getBaseMaxMagicule() != newMax) {
                this.storage.setMaxMagicule(newMax);
                this.storage.markDirty();
            }
        }

        @Override
        public void regenerate(double amount) {
            if (this.storage == null || amount <= 0.0) {
                return;
            }
            double current = this.storage.getMagicule();
            double max = this.storage.getMaxMagicule();
            // A chunk at or above its max is left untouched and is not marked dirty.
            if (current >= max) {
                return;
            }
            // Capped at max: with current 90 and max 100, regenerate(25) stores 100.
            this.storage.setMagicule(Math.min(max, current + amount));
            this.storage.markDirty();
        }

        @Override
        public float regenRate() {
            // Uses getEntry, so reading never adds an entry for a chunk that has none.
            ChunkMagiculeData.Entry entry = this.magiculeData.getEntry(this.pos);
            return entry == null ? 0.0F : entry.regen;
        }

        @Override
        public float targetBonus() {
            ChunkMagiculeData.Entry entry = this.magiculeData.getEntry(this.pos);
            return entry == null ? 0.0F : entry.target;
        }

        @Override
        public float currentBonus() {
            ChunkMagiculeData.Entry entry = this.magiculeData.getEntry(this.pos);
            return entry == null ? 0.0F : entry.current;
        }

        @Override
        public float seededFloor() {
            ChunkMagiculeData.Entry entry = this.magiculeData.getEntry(this.pos);
            return entry == null ? 0.0F : entry.seeded;
        }

        @Override
        public void setRegenRate(float rate) {
            // getOrCreateEntry marks dirty only when it creates an entry, so this explicit
            // setDirty is what saves a changed rate on an existing entry.
            ChunkMagiculeData.Entry entry = this.magiculeData.getOrCreateEntry(this.pos);
            entry.regen = rate;
            this.magiculeData.setDirty();
        }

        @Override
        public void setTargetBonus(float value) {
            ChunkMagiculeData.Entry entry = this.magiculeData.getOrCreateEntry(this.pos);
            // Stored as given; only setSeededFloor lifts target up to the floor.
            entry.target = value;
            this.magiculeData.setDirty();
        }

        @Override
        public void setCurrentBonus(float value) {
            ChunkMagiculeData.Entry entry = this.magiculeData.getOrCreateEntry(this.pos);
            entry.current = value;
            this.magiculeData.setDirty();
        }

        @Override
        public void setSeededFloor(float value) {
            ChunkMagiculeData.Entry entry = this.magiculeData.getOrCreateEntry(this.pos);
            // Clamps the floor to at least 0, then raises target and current to it. For example,
            // with target 5 and current 2, setSeededFloor(4) gives seeded 4, target 5 and current
            // 4.
            entry.seeded = Math.max(0.0F, value);
            if (entry.target < entry.seeded) {
                entry.target = entry.seeded;
            }
            if (entry.current < entry.seeded) {
                entry.current = entry.seeded;
            }
            this.magiculeData.setDirty();
        }
    }
}
