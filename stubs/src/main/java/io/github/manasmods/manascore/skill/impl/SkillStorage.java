// Stand-in for ManasCore's SkillStorage: the skills an entity has learned, kept in memory per entity.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

public class SkillStorage {
    private static final Map<Entity, SkillStorage> STORAGES = new WeakHashMap<>();

    private final Entity owner;
    private final Map<ResourceLocation, ManasSkillInstance> skills = new LinkedHashMap<>();
    private boolean dirty;

    protected SkillStorage(Entity owner) {
        this.owner = owner;
    }

    public static synchronized SkillStorage of(Entity entity) {
        return STORAGES.computeIfAbsent(entity, SkillStorage::new);
    }

    public Entity getOwner() {
        return owner;
    }

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return new ArrayList<>(skills.values());
    }

    public boolean learnSkill(ManasSkill skill) {
        return learnSkill(skill.createDefaultInstance());
    }

    /** Learns the skill unless it is known already or an UNLOCK_SKILL listener refuses it. */
    public boolean learnSkill(ManasSkillInstance instance) {
        ResourceLocation id = instance.getSkillId();
        if (id == null || skills.containsKey(id)) return false;
        if (owner instanceof LivingEntity living) {
            Changeable<Double> mastery = Changeable.of((double) instance.getMastery());
            if (SkillEvents.UNLOCK_SKILL.invoker().update(instance, living, mastery).isFalse()) return false;
        }
        skills.put(id, instance);
        if (owner instanceof LivingEntity living) instance.getSkill().onLearnSkill(instance, living);
        markDirty();
        return true;
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return skill == null || skill.getRegistryName() == null ? Optional.empty() : getSkill(skill.getRegistryName());
    }

    public Optional<ManasSkillInstance> getSkill(ResourceLocation id) {
        return Optional.ofNullable(skills.get(id));
    }

    public void forgetSkill(ResourceLocation id) {
        ManasSkillInstance instance = skills.remove(id);
        if (instance == null) return;
        if (owner instanceof LivingEntity living) {
            if (instance.isToggled()) instance.onToggleOff(living);
            instance.getSkill().onForgetSkill(instance, living);
        }
        markDirty();
    }

    public void forgetSkill(ManasSkill skill) {
        if (skill != null && skill.getRegistryName() != null) forgetSkill(skill.getRegistryName());
    }

    public void forgetSkill(ManasSkillInstance instance) {
        if (instance != null && instance.getSkillId() != null) forgetSkill(instance.getSkillId());
    }

    /** One server tick: cooldowns count down, ticking skills tick, expired temporary skills are forgotten. */
    public void tick() {
        if (!(owner instanceof LivingEntity living)) return;
        for (ManasSkillInstance instance : getLearnedSkills()) {
            instance.decreaseCoolDown();
            if (instance.canTick(living)) instance.onTick(living);
            if (instance.isTemporarySkill()) {
                if (instance.getRemoveTime() <= 0) forgetSkill(instance);
                else instance.setRemoveTime(instance.getRemoveTime() - 1);
            }
        }
    }

    /** The learned skills' save form, kept with the entity. */
    public ListTag save() {
        ListTag list = new ListTag();
        skills.values().forEach(instance -> list.add(instance.toNBT()));
        return list;
    }

    /** Reads back the skills save wrote, as the host loads the entity: no learning events. */
    public void load(ListTag list) {
        skills.clear();
        for (int i = 0; i < list.size(); i++) {
            ManasSkillInstance instance = ManasSkillInstance.fromNBT(list.getCompound(i));
            if (instance != null) skills.put(instance.getSkillId(), instance);
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
