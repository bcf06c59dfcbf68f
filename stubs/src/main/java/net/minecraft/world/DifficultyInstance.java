// Stand-in for Minecraft's DifficultyInstance: the local difficulty.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty difficulty;

    /**
     * Ignores the last three arguments, which Minecraft uses.
     */
    public DifficultyInstance(Difficulty difficulty, long dayTime, long inhabitedTime, float moonBrightness) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }
}
