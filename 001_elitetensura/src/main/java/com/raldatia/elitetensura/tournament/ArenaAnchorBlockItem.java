/*
 * Item form of the arena anchor block, animated through GeckoLib with the same looping "idle"
 * animation and controller setup as the block entity.
 */
package com.raldatia.elitetensura.tournament;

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
 * Block item of the {@link ArenaAnchorBlock}; a {@link GeoItem} looping the block's idle animation.
 */
public class ArenaAnchorBlockItem extends BlockItem implements GeoItem {

    /**
     * Built once and shared; thenLoop repeats the "idle" animation without end.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    /**
     * Cache in which GeckoLib keeps this item's animation state; it is handed out by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public ArenaAnchorBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Same controller name, 5-tick transition and idle loop as the block entity, so placed and
        // held anchors animate alike.
        controllers.add(new AnimationController<>(this, "main", 5, state -> state.setAndContinue(IDLE_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
