// Stand-in for GeckoLib's AnimationState: what a controller's handler sees each frame.
package software.bernie.geckolib.animation;

public class AnimationState<T> {
    private final T animatable;
    private final boolean moving;
    private AnimationController<?> controller;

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

    public float getPartialTick() {
        return 0;
    }

    public double getAnimationTick() {
        return 0;
    }

    public AnimationController<?> getController() {
        return controller;
    }

    public AnimationState<T> withController(AnimationController<?> controller) {
        this.controller = controller;
        return this;
    }

    public void setAnimation(RawAnimation animation) {
        if (controller != null) controller.setAnimation(animation);
    }

    public PlayState setAndContinue(RawAnimation animation) {
        setAnimation(animation);
        return PlayState.CONTINUE;
    }

    public boolean isCurrentAnimation(RawAnimation animation) {
        return controller != null && controller.getCurrentRawAnimation() == animation;
    }
}
