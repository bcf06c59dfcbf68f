// Stand-in for GeckoLib's ParticleKeyframeData: the effect name of a particle keyframe.
package software.bernie.geckolib.animation.keyframe.event.data;

public class ParticleKeyframeData {
    private final String effect;

    public ParticleKeyframeData(String effect) {
        this.effect = effect;
    }

    public String getEffect() {
        return effect;
    }
}
