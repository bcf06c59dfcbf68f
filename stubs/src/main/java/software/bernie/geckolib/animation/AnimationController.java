// Stand-in for GeckoLib's AnimationController: a named controller that plays nothing.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;

    /**
     * The transition time and handler are dropped, so the handler is never called here, unlike
     * GeckoLib, which calls it each frame.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
    }

    public AnimationController(T animatable, String name, AnimationStateHandler<T> handler) {
        this(animatable, name, 0, handler);
    }

    public AnimationController(T animatable, AnimationStateHandler<T> handler) {
        this(animatable, "base_controller", 0, handler);
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    /**
     * Registers nothing, so triggering this name does nothing here.
     */
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        return this;
    }

    public AnimationController<T> setParticleKeyframeHandler(ParticleKeyframeHandler<T> handler) {
        return this;
    }

    @FunctionalInterface
    public interface ParticleKeyframeHandler<A extends GeoAnimatable> {
        void handle(software.bernie.geckolib.animation.keyframe.event.ParticleKeyframeEvent<A> event);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
