package com.raldatia.elitetensura.forge.minigame;

import com.raldatia.elitetensura.configs.ETCraftingConfig;

import java.util.Random;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * The server-built layout of one minigame stage, derived from the stage seed and the recipe tier
 * (difficulty 1-4). The client plays it and the validators score against the same values.
 *
 * <p>Times are in ticks. {@code sweetSpots} holds the hammer zone width at index 0 and each
 * beat's zone centre after it; {@code temperatures} holds the hot band low/high, the heat per
 * stoke and the idle decay per tick, in thousandths. Fields a type does not use stay empty.</p>
 */
public record MinigameParams(MinigameType type, int durationTicks, float drainScale,
                             int beatCount, int beatInterval, int sweepPeriod, float[] sweetSpots,
                             int[] temperatures, int maxStokes,
                             int sampleInterval, float flowTolerance, float[] flowKeyframes,
                             int[] initialRunes, int[] targetRunes, int maxRuneMoves) {

    public static final StreamCodec<FriendlyByteBuf, MinigameParams> STREAM_CODEC =
            StreamCodec.of(MinigameParams::write, MinigameParams::read);

    private static final float[] NO_FLOATS = new float[0];
    private static final int[] NO_INTS = new int[0];

    // ---- Factories -----------------------------------------------------------------------------

    public static MinigameParams hammerTiming(long seed, int tierLevel, ETCraftingConfig.Minigames cfg) {
        int d = Math.max(0, tierLevel - 1);
        int beats = cfg.hammerBaseStrikes + cfg.hammerStrikesPerDifficulty * d;
        return new MinigameParams(MinigameType.HAMMER_TIMING, beats * cfg.hammerTicksPerStrike, 1f,
                beats, cfg.hammerTicksPerStrike, hammerPeriod(d, cfg), hammerSpots(new Random(seed), beats, d, cfg),
                NO_INTS, 0, 0, 0f, NO_FLOATS, NO_INTS, NO_INTS, 0);
    }

    public static MinigameParams temperatureHammer(long seed, int tierLevel, ETCraftingConfig.Minigames cfg) {
        int d = Math.max(0, tierLevel - 1);
        int beats = cfg.hammerBaseStrikes + cfg.hammerStrikesPerDifficulty * d;
        int[] temps = {
                (int) Math.round(cfg.tempHotBandLow * 1000), (int) Math.round(cfg.tempHotBandHigh * 1000),
                (int) Math.round(cfg.tempBellowsRaise * 1000), (int) Math.round(cfg.tempDecayPerTick * 1000)};
        return new MinigameParams(MinigameType.TEMPERATURE_HAMMER, beats * cfg.hammerTicksPerStrike, 1f,
                beats, cfg.hammerTicksPerStrike, hammerPeriod(d, cfg), hammerSpots(new Random(seed), beats, d, cfg),
                temps, cfg.tempMaxBellows, 0, 0f, NO_FLOATS, NO_INTS, NO_INTS, 0);
    }

    public static MinigameParams magiculeFlow(long seed, int tierLevel, ETCraftingConfig.Minigames cfg) {
        int d = Math.max(0, tierLevel - 1);
        int duration = cfg.flowBaseDurationTicks + cfg.flowDurationPerDifficulty * d;
        float tolerance = (float) Math.max(cfg.flowMinBandHalfWidth,
                cfg.flowBaseBandHalfWidth - cfg.flowBandReductionPerDifficulty * d);
        // Keyframes are spread evenly over the stage, always with the band fully inside the gauge.
        int count = Math.max(2, cfg.flowBaseKeyframes + cfg.flowKeyframesPerDifficulty * d);
        Random random = new Random(seed);
        float[] keyframes = new float[count];
        for (int i = 0; i < count; i++) {
            keyframes[i] = tolerance + random.nextFloat() * (1f - 2f * tolerance);
        }
        return new MinigameParams(MinigameType.MAGICULE_FLOW, duration, tierLevel, 0, 0, 0, NO_FLOATS,
                NO_INTS, 0, Math.max(1, cfg.flowSampleInterval), tolerance, keyframes, NO_INTS, NO_INTS, 0);
    }

    public static MinigameParams runeAlignment(long seed, int tierLevel, ETCraftingConfig.Minigames cfg) {
        int d = Math.max(0, tierLevel - 1);
        int slots = Math.max(1, cfg.runeBaseGridSize + cfg.runeTilesPerDifficulty * d);
        Random random = new Random(seed);
        int[] initial = new int[slots];
        int[] target = new int[slots];
        for (int i = 0; i < slots; i++) {
            initial[i] = random.nextInt(4);
            target[i] = random.nextInt(4);
        }
        // A puzzle that starts solved is no puzzle: turn one rune away from its target.
        if (java.util.Arrays.equals(initial, target)) {
            int slot = random.nextInt(slots);
            initial[slot] = (target[slot] + 1) % 4;
        }
        int timeLimit = Math.max(20, cfg.runeBaseTimeLimitTicks - cfg.runeTimeLimitReductionPerDifficulty * d);
        return new MinigameParams(MinigameType.RUNE_ALIGNMENT, timeLimit, 1f, 0, 0, 0, NO_FLOATS, NO_INTS, 0,
                0, 0f, NO_FLOATS, initial, target, slots * cfg.runeMoveBudgetMultiplier);
    }

    private static int hammerPeriod(int d, ETCraftingConfig.Minigames cfg) {
        return Math.max(10, cfg.hammerBasePeriodTicks - cfg.hammerPeriodReductionPerDifficulty * d);
    }

    private static float[] hammerSpots(Random random, int beats, int d, ETCraftingConfig.Minigames cfg) {
        float width = (float) Math.max(cfg.hammerMinSweetSpotWidth,
                cfg.hammerBaseSweetSpotWidth - cfg.hammerSweetSpotReductionPerDifficulty * d);
        float[] spots = new float[beats + 1];
        spots[0] = width;
        for (int i = 0; i < beats; i++) {
            // Centres keep the widest zone the insight bonus can give inside the bar.
            spots[i + 1] = 0.2f + random.nextFloat() * 0.6f;
        }
        return spots;
    }

    // ---- Hammer / temperature hammer -----------------------------------------------------------

    /** The zone width, as a fraction of the bar. */
    public float hitWindow() { return sweetSpots[0]; }

    /** The zone centre of one beat. */
    public float beatPosition(int beat) { return sweetSpots[beat + 1]; }

    /** The cursor position (0-1) at the given tick: it sweeps left to right and back once per period. */
    public float positionAt(float ticks) {
        float phase = (ticks % sweepPeriod) / sweepPeriod;
        return phase < 0.5f ? phase * 2f : 2f - phase * 2f;
    }

    public float minForgeTemperature() { return temperatures[0] / 1000f; }
    public float maxForgeTemperature() { return temperatures[1] / 1000f; }
    public float heatPerStoke() { return temperatures[2] / 1000f; }
    public float heatDecay() { return temperatures[3] / 1000f; }

    // ---- Magicule flow -------------------------------------------------------------------------

    public int flowDuration() { return durationTicks; }

    /** The band centre at the given tick, interpolated linearly between the keyframes. */
    public float flowTargetAt(float ticks) {
        if (flowKeyframes.length == 0) return 0.5f;
        if (flowKeyframes.length == 1 || durationTicks <= 0) return flowKeyframes[0];
        float pos = Math.clamp(ticks / durationTicks, 0f, 1f) * (flowKeyframes.length - 1);
        int i = Math.min((int) pos, flowKeyframes.length - 2);
        float t = pos - i;
        return flowKeyframes[i] + (flowKeyframes[i + 1] - flowKeyframes[i]) * t;
    }

    // ---- Rune alignment ------------------------------------------------------------------------

    public int runeSlotCount() { return initialRunes.length; }
    public int initialRune(int slot) { return initialRunes[slot]; }
    public int targetRune(int slot) { return targetRunes[slot]; }
    /** The stage's time limit in ticks: its duration. */
    public int runeTimeLimit() { return durationTicks; }

    // ---- Wire format ---------------------------------------------------------------------------

    private static void write(FriendlyByteBuf buf, MinigameParams p) {
        buf.writeEnum(p.type);
        buf.writeVarInt(p.durationTicks);
        buf.writeFloat(p.drainScale);
        buf.writeVarInt(p.beatCount);
        buf.writeVarInt(p.beatInterval);
        buf.writeVarInt(p.sweepPeriod);
        writeFloats(buf, p.sweetSpots);
        buf.writeVarIntArray(p.temperatures);
        buf.writeVarInt(p.maxStokes);
        buf.writeVarInt(p.sampleInterval);
        buf.writeFloat(p.flowTolerance);
        writeFloats(buf, p.flowKeyframes);
        buf.writeVarIntArray(p.initialRunes);
        buf.writeVarIntArray(p.targetRunes);
        buf.writeVarInt(p.maxRuneMoves);
    }

    private static MinigameParams read(FriendlyByteBuf buf) {
        return new MinigameParams(buf.readEnum(MinigameType.class), buf.readVarInt(), buf.readFloat(),
                buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), readFloats(buf),
                buf.readVarIntArray(), buf.readVarInt(), buf.readVarInt(), buf.readFloat(), readFloats(buf),
                buf.readVarIntArray(), buf.readVarIntArray(), buf.readVarInt());
    }

    private static void writeFloats(FriendlyByteBuf buf, float[] values) {
        buf.writeVarInt(values.length);
        for (float v : values) buf.writeFloat(v);
    }

    private static float[] readFloats(FriendlyByteBuf buf) {
        float[] values = new float[buf.readVarInt()];
        for (int i = 0; i < values.length; i++) values[i] = buf.readFloat();
        return values;
    }
}
