/*
 * Holds the UUID of the nation owning a placed core, saved in the block entity tag under
 * "NationId" and read back on load. It also drives the GeckoLib model: the main controller picks
 * the shattered or idle loop from the current block state, and the hit controller stays stopped
 * until a server-side call triggers its one-shot.
 */
package com.raldatia.elitetensura.nation.core;

import com.raldatia.elitetensura.registry.items.ETBlockEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block entity behind {@link NationCoreBlock}: stores the UUID of the owning nation.
 * <p>
 * Also a {@link GeoBlockEntity} with two controllers: "main" switches between idle and shattered
 * on the block's {@link NationCoreBlock#SHATTERED} state, and "hit" plays a one-shot triggered by
 * {@link #triggerHitAnim}.
 */
public class NationCoreBlockEntity extends BlockEntity implements GeoBlockEntity {

    // Controller and animation names used by the GeckoLib model.
    public static final String ANIM_MAIN_CONTROLLER = "main";
    public static final String ANIM_HIT_CONTROLLER = "hit";
    public static final String ANIM_IDLE = "idle";
    public static final String ANIM_SHATTERED = "shattered";
    public static final String ANIM_HIT_TRIGGER = "hit";

    /**
     * The idle and shattered clips loop for as long as the main controller selects them, while the
     * hit clip plays once and ends.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop(ANIM_IDLE);
    private static final RawAnimation SHATTERED_ANIM = RawAnimation.begin().thenLoop(ANIM_SHATTERED);
    private static final RawAnimation HIT_ANIM = RawAnimation.begin().thenPlay(ANIM_HIT_TRIGGER);

    /**
     * Built from this instance, so each placed core has its own animation state.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    @Nullable
    private UUID nationId;

    public NationCoreBlockEntity(BlockPos pos, BlockState state) {
        super((BlockEntityType) ETBlockEntities.nationCore.get(), pos, state);
    }

    public @Nullable UUID getNationId() {
        return nationId;
    }

    public void setNationId(@Nullable UUID nationId) {
        this.nationId = nationId;
        // Marks the block entity dirty so the changed owner is written on the next save.
        this.setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // A null owner writes no key, which loadAdditional turns back into null.
        if (this.nationId != null) {
            tag.putUUID("NationId", this.nationId);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key clears the field instead of keeping an owner from earlier, so a load
        // always replaces the stored id.
        this.nationId = tag.hasUUID("NationId") ? tag.getUUID("NationId") : null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The block state is read on every animation pass with a 5-tick blend; the hasProperty
        // check keeps getValue from throwing on a state without SHATTERED, and such a state shows
        // idle.
        controllers.add(new AnimationController<>(this, ANIM_MAIN_CONTROLLER, 5,
                state -> state.setAndContinue(this.getBlockState().hasProperty(NationCoreBlock.SHATTERED)
                        && this.getBlockState().getValue(NationCoreBlock.SHATTERED) ? SHATTERED_ANIM : IDLE_ANIM)));
        // This controller's predicate always stops it, so it plays nothing except the triggered
        // hit clip, with no blend time.
        controllers.add(new AnimationController<>(this, ANIM_HIT_CONTROLLER, 0,
                state -> PlayState.STOP).triggerableAnim(ANIM_HIT_TRIGGER, HIT_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    /**
     * Plays the one-shot "hit" animation; only triggers on the server side.
     */
    public void triggerHitAnim() {
        // The level is null before the entity is placed, and on the client the call is skipped.
        if (this.level != null && !this.level.isClientSide()) {
            this.triggerAnim(ANIM_HIT_CONTROLLER, ANIM_HIT_TRIGGER);
        }
    }
}
