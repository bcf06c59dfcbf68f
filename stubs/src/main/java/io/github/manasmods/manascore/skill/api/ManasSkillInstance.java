// Stand-in for ManasCore's ManasSkillInstance: one learned skill with mastery, toggle, cooldowns and NBT.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private int mastery;
    private boolean toggled;
    private int removeTime = -1;
    private final Map<Integer, Integer> coolDowns = new HashMap<>();
    @Nullable
    private CompoundTag tag;
    private boolean dirty;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    @Nullable
    public ResourceLocation getSkillId() {
        return skill.getRegistryName();
    }

    public int getMastery() {
        return mastery;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
        markDirty();
    }

    public int getMaxMastery() {
        return skill.getMaxMastery();
    }

    public boolean isMastered(LivingEntity entity) {
        return skill.isMastered(this, entity);
    }

    /** Adds one mastery point; reaching the maximum fires SKILL_MASTERY and onSkillMastered. */
    public void addMasteryPoint(LivingEntity entity) {
        if (isMastered(entity)) return;
        int next = Math.min(getMaxMastery(), mastery + 1);
        Changeable<Double> value = Changeable.of((double) next);
        if (next >= getMaxMastery() && SkillEvents.SKILL_MASTERY.invoker().update(this, entity, value).isFalse()) return;
        setMastery((int) Math.round(value.get()));
        if (isMastered(entity)) skill.onSkillMastered(this, entity);
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
        markDirty();
    }

    public int getCoolDown(int mode) {
        return coolDowns.getOrDefault(mode, 0);
    }

    public void setCoolDown(int coolDown, int mode) {
        coolDowns.put(mode, coolDown);
        markDirty();
    }

    public boolean onCoolDown(int mode) {
        return getCoolDown(mode) > 0;
    }

    /** Counts every cooldown down by one tick. */
    public void decreaseCoolDown() {
        coolDowns.replaceAll((mode, time) -> Math.max(0, time - 1));
    }

    public int getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(int removeTime) {
        this.removeTime = removeTime;
        markDirty();
    }

    public boolean isSubInstance() {
        return false;
    }

    public boolean isTemporarySkill() {
        return removeTime >= 0;
    }

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean is(TagKey<ManasSkill> tagKey) {
        return skill.is(tagKey);
    }

    public MutableComponent getChatDisplayName(boolean withBrackets) {
        return skill.getChatDisplayName(withBrackets);
    }

    public boolean canBeToggled(LivingEntity entity) {
        return skill.canBeToggled(this, entity);
    }

    public boolean canTick(LivingEntity entity) {
        return skill.canTick(this, entity);
    }

    public void onToggleOn(LivingEntity entity) {
        skill.onToggleOn(this, entity);
    }

    public void onToggleOff(LivingEntity entity) {
        skill.onToggleOff(this, entity);
    }

    public void onTick(LivingEntity entity) {
        skill.onTick(this, entity);
    }

    public void onPressed(LivingEntity entity, int keyNumber, int mode) {
        skill.onPressed(this, entity, keyNumber, mode);
    }

    public void onRelease(LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        skill.onRelease(this, entity, heldTicks, keyNumber, mode);
    }

    public boolean canInteractSkill(LivingEntity entity) {
        return skill.canInteractSkill(this, entity);
    }

    /** The save form kept with the entity: skill id, mastery, toggle, remove time, cooldowns by mode and tag. */
    public CompoundTag toNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.putString("skill", String.valueOf(getSkillId()));
        nbt.putInt("Mastery", mastery);
        nbt.putBoolean("Toggled", toggled);
        nbt.putInt("RemoveTime", removeTime);
        CompoundTag modes = new CompoundTag();
        coolDowns.forEach((mode, time) -> modes.putInt(String.valueOf(mode), time));
        nbt.put("CoolDowns", modes);
        if (tag != null) nbt.put("tag", tag.copy());
        return nbt;
    }

    /** The instance toNBT saved, or null when its skill is not registered. */
    @Nullable
    public static ManasSkillInstance fromNBT(CompoundTag nbt) {
        ResourceLocation id = ResourceLocation.tryParse(nbt.getString("skill"));
        ManasSkill skill = id == null ? null : SkillAPI.getSkillRegistry().get(id);
        if (skill == null) return null;
        ManasSkillInstance instance = skill.createDefaultInstance();
        instance.mastery = nbt.getInt("Mastery");
        instance.toggled = nbt.getBoolean("Toggled");
        instance.removeTime = nbt.getInt("RemoveTime");
        CompoundTag modes = nbt.getCompound("CoolDowns");
        for (String mode : modes.getAllKeys()) instance.coolDowns.put(Integer.parseInt(mode), modes.getInt(mode));
        if (nbt.contains("tag")) instance.tag = nbt.getCompound("tag");
        return instance;
    }
}
