/*
 * Block entity for the arena anchor that stores no data and only drives a GeckoLib animation. Its
 * constructor binds it to the registered arena-anchor block entity type, and its single controller
 * keeps the looping "idle" animation playing.
 */
package com.raldatia.elitetensura.tournament;

import com.raldatia.elitetensura.registry.items.ETBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block entity behind {@link ArenaAnchorBlock}; holds no data, it only loops the anchor's idle
 * animation.
 */
public class ArenaAnchorBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Built once and shared by every instance; thenLoop repeats the "idle" animation defined for
     * the model.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    /**
     * Per-instance cache in which GeckoLib keeps this block entity's animation state; it is handed
     * out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public ArenaAnchorBlockEntity(BlockPos pos, BlockState state) {
        // The arenaAnchor type is resolved through get() here, so it must already be registered
        // when an anchor block entity is created.
        super(ETBlockEntities.arenaAnchor.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller "main" with a 5-tick transition. The predicate sets the idle loop and keeps
        // it running on every call.
        controllers.add(new AnimationController<>(this, "main", 5, state -> state.setAndContinue(IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
