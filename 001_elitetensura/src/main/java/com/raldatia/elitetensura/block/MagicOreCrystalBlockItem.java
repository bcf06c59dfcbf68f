/*
 * Lets the block item of a magic ore crystal stage render and animate through GeckoLib. The
 * block's registry path names the item's geo, texture and animation files, and one controller
 * loops the idle animation.
 */
package com.raldatia.elitetensura.block;

import net.minecraft.core.registries.BuiltInRegistries;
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
 * Block item of a magic ore crystal stage; a {@link GeoItem} drawn with the placed crystal's files.
 */
public class MagicOreCrystalBlockItem extends BlockItem implements GeoItem {

    /**
     * Built once and shared by every item instance. The controller hands it back on each call, so
     * the idle loop keeps playing.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    /**
     * GeckoLib's per-animatable state, created with this item as owner and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public MagicOreCrystalBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** The block's registry path, which names its geo, texture and animation files. */
    public String getResourceName() {
        return BuiltInRegistries.BLOCK.getKey(getBlock()).getPath();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the controller's transition length in ticks, used when the animation changes.
        controllers.add(new AnimationController<>(this, "main", 5, state -> state.setAndContinue(IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
