// Stand-in for Minecraft's Mob: a mob with a target and goal selectors ticked on the server.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private boolean leftHanded;

    public boolean isLeftHanded() {
        return leftHanded;
    }

    public boolean canBeLeashed() {
        return true;
    }

    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Registers goals on client levels too, unlike Minecraft, which does so only on the
        // server.
        registerGoals();
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void customServerAiStep() {
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!noAi && level() != null && !level().isClientSide()) {
            targetSelector.tick();
            goalSelector.tick();
            customServerAiStep();
        }
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type,
            SpawnGroupData data) {
        return data;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    private final net.minecraft.world.entity.ai.control.LookControl lookControl = new net.minecraft.world.entity.ai.control.LookControl();

    public net.minecraft.world.entity.ai.control.LookControl getLookControl() {
        return lookControl;
    }

    public boolean wantsToPickUp(net.minecraft.world.item.ItemStack stack) {
        return canPickUpLoot();
    }

    /**
     * Always false here, while Minecraft returns a flag that setCanPickUpLoot sets.
     */
    public boolean canPickUpLoot() {
        return false;
    }
}
