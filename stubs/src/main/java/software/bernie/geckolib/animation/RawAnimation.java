// Stand-in for GeckoLib's RawAnimation: names animation stages (never played here).
package software.bernie.geckolib.animation;

public final class RawAnimation {
    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        return this;
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return this;
    }
}
