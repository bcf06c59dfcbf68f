/*
 * Block entity for a forge station that counts completed crafts and upgrades the station in place.
 * A caller reports each craft through addCraftAndCheckUpgrade; once the count reaches the given
 * threshold, upgradeBlock swaps the block for the next tier's station, and the count is saved to
 * NBT. It also registers one GeckoLib controller that idles by default and exposes crafting and
 * upgrade animations, which the static helpers trigger or stop by position.
 */
package com.raldatia.elitetensura.forge.block;

import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.registry.items.ETBlockEntities;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ForgeStationBlockEntity extends BlockEntity implements GeoBlockEntity {
    public static final String MAIN_CONTROLLER = "main";
    public static final String IDLE_NAME = "idle";
    public static final String CRAFTING_NAME = "crafting";
    public static final String UPGRADE_NAME = "upgrade";

    /**
     * Idle and crafting loop until replaced; upgrade plays once, after which the controller falls
     * back to idle.
     */
    private static final RawAnimation IDLE_LOOP = RawAnimation.begin().thenLoop(IDLE_NAME);
    private static final RawAnimation CRAFTING_LOOP = RawAnimation.begin().thenLoop(CRAFTING_NAME);
    private static final RawAnimation UPGRADE_PLAY = RawAnimation.begin().thenPlay(UPGRADE_NAME);

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    private int craftCount = 0;

    public ForgeStationBlockEntity(BlockPos pos, BlockState state) {
        super(ETBlockEntities.forgeStation.get(), pos, state);
    }

    /**
     * Tier comes from the block, not from saved data; if the block isn't a station, BASIC is
     * assumed.
     */
    public ForgeTier getTier() {
        if (this.getBlockState().getBlock() instanceof ForgeStationBlock forgeBlock) {
            return forgeBlock.getTier();
        }
        return ForgeTier.BASIC;
    }

    public int getCraftCount() {
        return craftCount;
    }

    /**
     * Returns false without counting on the client or before a level is attached. A threshold of
     * zero or less counts the craft but never upgrades; with threshold 25 the 25th craft upgrades,
     * while at DRAGONFORGE it keeps counting and returns false.
     */
    public boolean addCraftAndCheckUpgrade(int threshold) {
        if (this.level == null || this.level.isClientSide()) return false;

        this.craftCount++;
        this.setChanged();

        if (threshold > 0 && this.craftCount >= threshold) {
            return this.upgradeBlock();
        }
        return false;
    }

    // Replaces this station with the block registered for the next tier, if any
    private boolean upgradeBlock() {
        ForgeTier current = this.getTier();

        // DRAGONFORGE is the last tier, so nothing replaces it.
        Block nextBlock = switch (current) {
            case BASIC -> ETBlocks.forgeStationMagisteel.get();
            case MAGISTEEL -> ETBlocks.forgeStationMythril.get();
            case MYTHRIL -> ETBlocks.forgeStationDragonforge.get();
            case DRAGONFORGE -> null;
        };

        if (nextBlock == null) return false;

        // Because the block changes, the level removes this block entity and creates a new one
        // with a count of 0; the animation trigger looks up the position, so it reaches that new
        // entity.
        this.level.setBlockAndUpdate(this.worldPosition, nextBlock.defaultBlockState());
        triggerUpgradeAnim(this.level, this.worldPosition);
        return true;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("CraftCount", this.craftCount);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing tag reads as 0.
        this.craftCount = tag.getInt("CraftCount");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Five-tick blend between animations; the idle loop is the default, the others run only
        // when triggered by name.
        controllers.add(new AnimationController<>(this, MAIN_CONTROLLER, 5, state -> state.setAndContinue(IDLE_LOOP))
                .triggerableAnim(CRAFTING_NAME, CRAFTING_LOOP)
                .triggerableAnim(UPGRADE_NAME, UPGRADE_PLAY));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }

    public static void triggerCraftingAnim(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof ForgeStationBlockEntity entity) {
            entity.triggerAnim(MAIN_CONTROLLER, CRAFTING_NAME);
        }
    }

    public static void triggerUpgradeAnim(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof ForgeStationBlockEntity entity) {
            entity.triggerAnim(MAIN_CONTROLLER, UPGRADE_NAME);
        }
    }

    public static void stopTriggeredAnim(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof ForgeStationBlockEntity entity) {
            // A null name stops whichever triggered animation is playing, letting the controller
            // return to idle.
            entity.stopTriggeredAnim(MAIN_CONTROLLER, null);
        }
    }
}
