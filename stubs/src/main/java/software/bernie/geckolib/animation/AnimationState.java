// Stand-in for GeckoLib's AnimationState: what a controller's handler sees each frame.
package software.bernie.geckolib.animation;

public class AnimationState<T> {
    private final T animatable;
    private final boolean moving;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.moving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Always 0 here, while GeckoLib gives the frame's partial tick.
     */
    public float getPartialTick() {
        return 0;
    }

    /**
     * Plays nothing here.
     */
    public void setAnimation(RawAnimation animation) {
    }

    public PlayState setAndContinue(RawAnimation animation) {
        setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
