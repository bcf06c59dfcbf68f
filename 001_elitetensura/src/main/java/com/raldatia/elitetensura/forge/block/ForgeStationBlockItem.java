/*
 * Item form of a forge station that animates with GeckoLib and reports its tier from the block it
 * places. It registers one controller that always loops the idle animation and adds extra tooltip
 * lines ahead of the default text.
 */
package com.raldatia.elitetensura.forge.block;

import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.utils.ClientAccess;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ForgeStationBlockItem extends BlockItem implements GeoItem {
    /**
     * Uses the block entity's idle name, so item and block share one idle animation key.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop(ForgeStationBlockEntity.IDLE_NAME);

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    public ForgeStationBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    public ForgeTier getTier() {
        // BASIC is the fallback when the placed block isn't a forge station.
        if (this.getBlock() instanceof ForgeStationBlock forgeBlock) {
            return forgeBlock.getTier();
        }
        return ForgeTier.BASIC;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 5, state -> state.setAndContinue(IDLE_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // These lines are added before the superclass's, so they appear first in the tooltip.
        ClientAccess.addGrayLines(lines);
        super.appendHoverText(stack, ctx, lines, flag);
    }
}
