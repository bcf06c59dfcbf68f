/*
 * Makes the core's inventory item a GeckoLib animated item, separate from the placed block entity,
 * showing only a looping idle animation.
 */
package com.raldatia.elitetensura.nation.core;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block item of the {@link NationCoreBlock}; a {@link GeoItem} whose model loops the idle animation.
 */
public class NationCoreBlockItem extends BlockItem implements GeoItem {

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    /**
     * Created from this item, so every stack of this item shares one cache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public NationCoreBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a 5-tick blend that always keeps the idle loop running.
        controllers.add(new AnimationController<>(this, "main", 5,
                state -> state.setAndContinue(IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
