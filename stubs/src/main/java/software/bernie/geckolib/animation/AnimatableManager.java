// Stand-in for GeckoLib's AnimatableManager: names the registrar an animatable adds its controllers to (none run here).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public static final class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            return this;
        }

        public ControllerRegistrar remove(String name) {
            return this;
        }
    }
}
