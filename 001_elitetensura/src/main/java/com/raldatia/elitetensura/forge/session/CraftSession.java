/*
 * Holds one player's forge crafting state: the recipe id, forge position, tier, base seed, held
 * input stacks and a deadline in server game ticks, plus progress through the recipe's minigames.
 * Each recordScore call fills the next score slot in order and resets the multiplier to 1.0.
 * isMinigamesDone reports when every slot is filled, and getAverageScore folds the slots into one
 * result. The session manager's tick sweep compares game time against the deadline and returns the
 * held items once it is reached.
 */
package com.raldatia.elitetensura.forge.session;

import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.ForgeTier;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/**
 * Represents one active crafting session for a single player.
 */
public class CraftSession {

    private final UUID      sessionId;
    private final String    recipeId;
    private final BlockPos  pos;
    private final ForgeTier tier;
    private final long      seed;
    private final List<ItemStack> items;      // held for potential refund

    /** Scores recorded per minigame. */
    private final float[] minigameScores;
    /** Which minigame is currently active (0-based). */
    private int minigameIndex = 0;

    /** Server game-time (ticks) at which this session expires. */
    private long deadlineTick;

    private float   multiplier    = 1.0f;
    private float   offsetX       = 1.0f;
    private float   offsetY       = 1.0f;
    private boolean complete      = false;
    private boolean paused        = false;

    public CraftSession(UUID sessionId, ForgeRecipe recipe, BlockPos pos,
                        ForgeTier tier, long seed, List<ItemStack> items,
                        long deadlineTick) {
        this.sessionId      = sessionId;
        this.recipeId       = recipe.id();
        this.pos            = pos;
        this.tier           = tier;
        this.seed           = seed;
        this.items          = items;
        // Slots are sized from the recipe's minigame count and start at 0; only the recipe id is
        // kept afterwards. A recipe with no minigames gives an empty array, so isMinigamesDone is
        // true at once and the average is 0.
        this.minigameScores = new float[recipe.minigames().size()];
        this.deadlineTick   = deadlineTick;
    }

    // -------------------------------------------------------------------------

    public UUID      getSessionId()   { return sessionId; }
    public String    getRecipeId()    { return recipeId; }
    public BlockPos  getPos()         { return pos; }
    public ForgeTier getTier()        { return tier; }
    public List<ItemStack> getItems() { return items; }
    public int       getMinigameIndex() { return minigameIndex; }
    public long      getDeadlineTick()  { return deadlineTick; }

    /** Derive a per-minigame seed so each phase has independent randomness. */
    public long deriveSeed(int minigameIdx) {
        // Index 0 returns the base seed unchanged; each higher index adds the index times a fixed
        // 64-bit constant, and long arithmetic wraps on overflow rather than failing.
        return seed + (long) minigameIdx * 0x9E3779B97F4A7C15L;
    }

    public boolean       isComplete() { return complete; }
    public void          setComplete(boolean c) { this.complete = c; }

    public boolean isPaused()               { return paused; }
    public void    setPaused(boolean p)      { this.paused = p; }

    public float getMultiplier()            { return multiplier; }
    public void  setMultiplier(float m)     { this.multiplier = m; }

    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }
    public void  setOffset(float x, float y) { this.offsetX = x; this.offsetY = y; }

    /**
     * Callers must check isMinigamesDone first: once every slot is filled the index equals the
     * array length, and another call throws ArrayIndexOutOfBoundsException.
     */
    public void recordScore(float score) {
        minigameScores[minigameIndex] = score;
        minigameIndex++;
        multiplier = 1.0f;   // reset for the next minigame
    }

    public boolean isMinigamesDone() { return minigameIndex >= minigameScores.length; }

    public float getAverageScore() {
        if (minigameScores.length == 0) return 0f;
        float sum = 0f;
        for (float s : minigameScores) sum += s;
        // Every slot counts, so scores 0.8, 0.6 and 1.0 average to 0.8.
        return sum / minigameScores.length;
    }

    public void setDeadlineTick(long deadlineTick) { this.deadlineTick = deadlineTick; }
}
