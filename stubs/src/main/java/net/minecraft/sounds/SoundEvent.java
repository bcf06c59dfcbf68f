// Stand-in for Minecraft's SoundEvent: a sound id (nothing is played).
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean fixedRange;

    private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location;
        this.range = range;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation id) { return new SoundEvent(id, 16f, false); }

    public ResourceLocation getLocation() { return location; }

    public float getRange(float volume) { return fixedRange ? range : volume > 1f ? 16f * volume : 16f; }

    public Optional<Float> fixedRange() { return fixedRange ? Optional.of(range) : Optional.empty(); }

    @Override
    public String toString() { return "SoundEvent[" + location + "]"; }
}
