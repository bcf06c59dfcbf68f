// Stand-in for Tensura's ExistenceStorage: an entity's EP state kept in memory.
package io.github.manasmods.tensura.storage.ep;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.Alignment;
import io.github.manasmods.tensura.util.EnergyHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class ExistenceStorage implements IExistence {
    private final WeakReference<Entity> owner;
    private double magicule;
    private double aura;
    private double baseMagicule;
    private double baseAura;
    private double spiritualHealth = 20.0;
    private int soulPoints;
    private Alignment alignment = Alignment.DEFAULT;
    private boolean trueDemonLord;
    private boolean trueHero;
    private boolean skippingEPDrop;
    private int sleepModeTime;
    @Nullable
    private UUID summonerUUID;
    private int summonedSecond;
    private boolean dirty;

    public ExistenceStorage(Entity owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Nullable
    public Entity getOwner() {
        return owner.get();
    }

    @Override public double getMagicule() { return magicule; }
    @Override public void setMagicule(double magicule) { this.magicule = Math.max(0, magicule); markDirty(); }
    @Override public double getAura() { return aura; }
    @Override public void setAura(double aura) { this.aura = Math.max(0, aura); markDirty(); }
    @Override public double getBaseMagicule() { return baseMagicule; }
    @Override public void setBaseMagicule(double baseMagicule) { this.baseMagicule = baseMagicule; markDirty(); }
    @Override public double getBaseAura() { return baseAura; }
    @Override public void setBaseAura(double baseAura) { this.baseAura = baseAura; markDirty(); }
    @Override public double getSpiritualHealth() { return spiritualHealth; }
    @Override public void setSpiritualHealth(double spiritualHealth) { this.spiritualHealth = spiritualHealth; markDirty(); }
    @Override public int getSoulPoints() { return soulPoints; }
    @Override public void setSoulPoints(int soulPoints) { this.soulPoints = soulPoints; markDirty(); }
    @Override public Alignment getAlignment() { return alignment; }
    @Override public void setAlignment(Alignment alignment) { this.alignment = alignment; markDirty(); }
    @Override public boolean isTrueDemonLord() { return trueDemonLord; }
    @Override public void setTrueDemonLord(boolean value) { this.trueDemonLord = value; markDirty(); }
    @Override public boolean isTrueHero() { return trueHero; }
    @Override public void setTrueHero(boolean value) { this.trueHero = value; markDirty(); }
    @Override public boolean isSkippingEPDrop() { return skippingEPDrop; }
    @Override public void setSkippingEPDrop(boolean value) { this.skippingEPDrop = value; markDirty(); }
    @Override public int getSleepModeTime() { return sleepModeTime; }
    @Override public void setSleepModeTime(int ticks) { this.sleepModeTime = ticks; markDirty(); }
    @Override @Nullable public UUID getSummonerUUID() { return summonerUUID; }
    @Override @Nullable public UUID getSummoner() { return summonerUUID; }

    @Override
    public void setSummoner(@Nullable UUID summoner) {
        this.summonerUUID = summoner;
        markDirty();
    }

    @Override public int getSummonedSecond() { return summonedSecond; }
    @Override public void setSummonedSecond(int seconds) { this.summonedSecond = seconds; markDirty(); }
    @Override public void markDirty() { dirty = true; }
    @Override public boolean isDirty() { return dirty; }

    /** The EP state in the save form kept with the entity. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("Magicule", magicule);
        tag.putDouble("Aura", aura);
        tag.putDouble("BaseMagicule", baseMagicule);
        tag.putDouble("BaseAura", baseAura);
        tag.putDouble("SpiritualHealth", spiritualHealth);
        tag.putInt("SoulPoints", soulPoints);
        tag.putString("Alignment", alignment.name());
        tag.putBoolean("TrueDemonLord", trueDemonLord);
        tag.putBoolean("TrueHero", trueHero);
        tag.putBoolean("SkippingEPDrop", skippingEPDrop);
        tag.putInt("SleepModeTime", sleepModeTime);
        if (summonerUUID != null) tag.putUUID("Summoner", summonerUUID);
        tag.putInt("SummonedSecond", summonedSecond);
        return tag;
    }

    /** Reads back what save wrote. */
    public void load(CompoundTag tag) {
        magicule = tag.getDouble("Magicule");
        aura = tag.getDouble("Aura");
        baseMagicule = tag.getDouble("BaseMagicule");
        baseAura = tag.getDouble("BaseAura");
        spiritualHealth = tag.getDouble("SpiritualHealth");
        soulPoints = tag.getInt("SoulPoints");
        alignment = Alignment.valueOf(tag.getString("Alignment"));
        trueDemonLord = tag.getBoolean("TrueDemonLord");
        trueHero = tag.getBoolean("TrueHero");
        skippingEPDrop = tag.getBoolean("SkippingEPDrop");
        sleepModeTime = tag.getInt("SleepModeTime");
        summonerUUID = tag.hasUUID("Summoner") ? tag.getUUID("Summoner") : null;
        summonedSecond = tag.getInt("SummonedSecond");
    }

    /** One magicule regeneration step: the area term times the regeneration multiplier, added to the pool up to its maximum. */
    public static void handleMagiculeRegen(IExistence existence, LivingEntity entity, double area, double energy) {
        double regen = area * EnergyHelper.CONFIG.areaMagiculeRegen * entity.getAttributeValue(TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER);
        existence.setMagicule(Math.min(existence.getMagicule() + regen, EnergyHelper.getMaxMagicule(entity)));
    }

    /** One aura regeneration step: the base regen times the regeneration multiplier, added to the pool up to its maximum. */
    public static void handleAuraRegen(IExistence existence, LivingEntity entity, double energy) {
        double regen = EnergyHelper.CONFIG.baseAuraRegen * entity.getAttributeValue(TensuraAttributes.AURA_REGENERATION_MULTIPLIER);
        existence.setAura(Math.min(existence.getAura() + regen, EnergyHelper.getMaxAura(entity)));
    }

    /** The EP penalty of a death; the stand-in takes none. */
    public static void applyDeathPenalty(LivingEntity entity, IExistence existence, DamageSource source) {
    }
}
