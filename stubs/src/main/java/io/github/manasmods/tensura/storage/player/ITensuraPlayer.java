// Stand-in for Tensura's ITensuraPlayer: a player's Tensura data (analysis mode).
package io.github.manasmods.tensura.storage.player;

public interface ITensuraPlayer {
    int getAnalysisMode();

    void setAnalysisMode(int mode);

    void markDirty();

    /** The in-memory implementation used by TensuraStorages. */
    class Data implements ITensuraPlayer {
        private int analysisMode;
        private boolean dirty;

        @Override public int getAnalysisMode() { return analysisMode; }
        @Override public void setAnalysisMode(int mode) { this.analysisMode = mode; markDirty(); }
        @Override public void markDirty() { dirty = true; }

        public boolean isDirty() {
            return dirty;
        }
    }
}
