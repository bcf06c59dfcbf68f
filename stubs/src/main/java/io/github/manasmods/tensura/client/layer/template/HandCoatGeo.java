// Stand-in for Tensura's HandCoatGeo: the animatable of the hand coat layer.
package io.github.manasmods.tensura.client.layer.template;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public class HandCoatGeo implements GeoAnimatable {
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return null;
    }
}
