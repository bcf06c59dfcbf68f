// Stand-in for Tensura's BoneGolemEntity: the bone golem.
package io.github.manasmods.tensura.entity.human.golem;

import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public class BoneGolemEntity extends TensuraTamableEntity implements GeoEntity {
    public BoneGolemEntity(EntityType<? extends BoneGolemEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Gives null, though a GeckoLib entity must return a cache, usually from
        // GeckoLibUtil.createInstanceCache(this).
        return null;
    }
}
