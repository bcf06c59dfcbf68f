// Stand-in for Tensura's ChunkStorage: the magicule pool of a chunk, kept in memory.
package io.github.manasmods.tensura.storage.chunk;

public class ChunkStorage {
    public static final Config CONFIG = new Config();

    private double magicule = CONFIG.baseMagicule;
    private double maxMagicule = CONFIG.baseMagicule;
    private boolean dirty;

    public double getMagicule() { return magicule; }
    public void setMagicule(double magicule) { this.magicule = Math.max(0, Math.min(maxMagicule, magicule)); }
    public double getMaxMagicule() { return maxMagicule; }
    public void setMaxMagicule(double maxMagicule) { this.maxMagicule = maxMagicule; }
    /** The max set for this chunk (what setMaxMagicule stored). */
    public double getBaseMaxMagicule() { return maxMagicule; }
    public void markDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }

    /** Tensura's chunk magicule settings. */
    public static class Config {
        public double baseMagicule = 10000.0;
    }
}
