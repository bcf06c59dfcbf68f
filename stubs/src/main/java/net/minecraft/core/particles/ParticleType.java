// Stand-in for Minecraft's ParticleType: a kind of particle (no rendering).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }

    /**
     * Null here, while Minecraft's ParticleType declares both codec methods abstract.
     */
    public MapCodec<T> codec() { return null; }

    public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return null; }
}
