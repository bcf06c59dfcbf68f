// Stand-in for ManasCore's ManasSkill: a skill type with overridable hooks and a registry id.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.registry.ManasRegistrar;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import org.jetbrains.annotations.Nullable;

public class ManasSkill {
    @Nullable
    private ResourceLocation registryName;

    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    @Nullable
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public void setRegistryName(ResourceLocation id) {
        this.registryName = id;
    }

    /** The language's name for <namespace>.skill.<path>, else a readable name built from the registry path. */
    public MutableComponent getName() {
        return ManasRegistrar.nameOf(registryName, "skill", this);
    }

    public MutableComponent getChatDisplayName(boolean withBrackets) {
        String name = getName().getString();
        return Component.literal(withBrackets ? "[" + name + "]" : name);
    }

    public boolean is(TagKey<ManasSkill> tag) {
        return io.github.manasmods.manascore.skill.impl.SkillRegistry.isInTag(this, tag);
    }

    public int getMaxMastery() {
        return 100;
    }

    public boolean isMastered(ManasSkillInstance instance, LivingEntity entity) {
        return instance.getMastery() >= getMaxMastery();
    }

    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        instance.addMasteryPoint(entity);
    }

    public int getModes(ManasSkillInstance instance) {
        return 1;
    }

    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean reverse) {
        int modes = Math.max(1, getModes(instance));
        return reverse ? (mode - 1 + modes) % modes : (mode + 1) % modes;
    }

    public String getModeId(ManasSkillInstance instance, int mode) {
        return registryName == null ? "" : registryName.getPath() + "." + mode;
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity, int mode) {
        return false;
    }

    public int getMaxHeldTime(ManasSkillInstance instance, LivingEntity entity) {
        return 72000;
    }

    public boolean shouldTriggerReleaseOnHeldInterrupt(ManasSkillInstance instance, LivingEntity entity, int heldTime, int maxHeldTime) {
        return true;
    }

    /** Held-casting attribute modifiers: none in the stand-in. */
    public void addHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity, int mode) {
    }

    public void removeAttributeModifiers(ManasSkillInstance instance, LivingEntity entity, int mode) {
    }

    public boolean canScroll(ManasSkillInstance instance, LivingEntity entity, int mode) {
        return false;
    }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta, int mode) {
    }

    public boolean canInteractSkill(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int mode) {
        return false;
    }

    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
    }

    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onSkillMastered(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onSubordinateDeath(ManasSkillInstance instance, LivingEntity entity, LivingEntity subordinate, DamageSource source) {
    }

    public boolean onBeingTargeted(ManasSkillInstance instance, Changeable<LivingEntity> target, LivingEntity targeter) {
        return true;
    }

    public boolean onBeingDamaged(ManasSkillInstance instance, LivingEntity entity, DamageSource source, float amount) {
        return true;
    }

    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingEntity target, DamageSource source, Changeable<Float> amount) {
        return true;
    }

    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity entity, DamageSource source, Changeable<Float> amount) {
        return true;
    }

    public boolean onTouchEntity(ManasSkillInstance instance, LivingEntity entity, LivingEntity target, DamageSource source, Changeable<Float> amount) {
        return true;
    }

    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, EntityHitResult hitResult, Projectile projectile,
                                Changeable<Boolean> cancel, Changeable<EntityEvents.ProjectileHitResult> result) {
    }

    public boolean onDeath(ManasSkillInstance instance, LivingEntity entity, DamageSource source) {
        return true;
    }

    public void onRespawn(ManasSkillInstance instance, ServerPlayer newPlayer, boolean isDeath) {
    }

    @Override
    public String toString() {
        return registryName == null ? getClass().getSimpleName() : registryName.toString();
    }
}
