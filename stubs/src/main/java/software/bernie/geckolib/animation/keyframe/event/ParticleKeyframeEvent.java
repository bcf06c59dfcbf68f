// Stand-in for GeckoLib's ParticleKeyframeEvent: a particle keyframe reached by a playing animation.
package software.bernie.geckolib.animation.keyframe.event;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.keyframe.event.data.ParticleKeyframeData;

/**
 * Pairs the animatable with the particle keyframe data it reached.
 */
public class ParticleKeyframeEvent<T extends GeoAnimatable> {
    private final T animatable;
    private final ParticleKeyframeData keyframeData;

    public ParticleKeyframeEvent(T animatable, ParticleKeyframeData keyframeData) {
        this.animatable = animatable;
        this.keyframeData = keyframeData;
    }

    public T getAnimatable() {
        return animatable;
    }

    public ParticleKeyframeData getKeyframeData() {
        return keyframeData;
    }
}
