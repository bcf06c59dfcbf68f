// Stand-in for Tensura's EnergyHelper: reads and spends an entity's magicule and aura (EP) from its existence storage.
package io.github.manasmods.tensura.util;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.event.EnergyRegenerateTickEvent;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import org.jetbrains.annotations.Nullable;

public final class EnergyHelper {
    public static final Config CONFIG = new Config();

    private EnergyHelper() {
    }

    private static double attributeBonus(LivingEntity entity, Holder<Attribute> attribute) {
        AttributeInstance instance = entity.getAttribute(attribute);
        return instance == null ? 0 : instance.getValue();
    }

    public static double getMaxMagicule(LivingEntity entity) {
        return TensuraStorages.getExistenceFrom(entity).getBaseMagicule() + attributeBonus(entity, TensuraAttributes.MAX_MAGICULE);
    }

    public static double getMaxAura(LivingEntity entity) {
        return TensuraStorages.getExistenceFrom(entity).getBaseAura() + attributeBonus(entity, TensuraAttributes.MAX_AURA);
    }

    public static double getMaxEP(LivingEntity entity) {
        return getMaxMagicule(entity) + getMaxAura(entity);
    }

    public static double getBaseMaxEP(LivingEntity entity) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        return existence.getBaseMagicule() + existence.getBaseAura();
    }

    /** EP the attacker gains for killing the victim: a share of the victim's maximum EP. */
    public static double getEPGain(LivingEntity victim, @Nullable LivingEntity attacker, boolean applyMultiplier) {
        if (TensuraStorages.getExistenceFrom(victim).isSkippingEPDrop()) return 0;
        double gain = getMaxEP(victim) * CONFIG.epGainShare;
        return applyMultiplier ? gain * CONFIG.epGainMultiplier : gain;
    }

    /** Adds magicule; NORMAL gains stop at the maximum, OVERFLOW gains raise the base maximum too. */
    public static void gainMagicule(LivingEntity entity, double amount, GainType type) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double next = existence.getMagicule() + amount;
        if (type == GainType.OVERFLOW && next > getMaxMagicule(entity)) {
            existence.setBaseMagicule(existence.getBaseMagicule() + next - getMaxMagicule(entity));
        } else {
            next = Math.min(next, getMaxMagicule(entity));
        }
        existence.setMagicule(next);
    }

    public static void gainAura(LivingEntity entity, double amount, GainType type) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double next = existence.getAura() + amount;
        if (type == GainType.OVERFLOW && next > getMaxAura(entity)) {
            existence.setBaseAura(existence.getBaseAura() + next - getMaxAura(entity));
        } else {
            next = Math.min(next, getMaxAura(entity));
        }
        existence.setAura(next);
    }

    /** Drains energy from the target (unless an ENERGY_DRAIN_EVENT listener refuses); the user gains what was taken. */
    public static double drainEnergy(LivingEntity target, @Nullable LivingEntity user, double amount, boolean percentage,
                                     DrainType drainType, GainType gainType) {
        Changeable<Double> value = Changeable.of(amount);
        Changeable<Integer> type = Changeable.of(drainType.ordinal());
        Changeable<Boolean> magicule = Changeable.of(drainType != DrainType.AURA);
        Changeable<Boolean> aura = Changeable.of(drainType != DrainType.MAGICULE);
        if (TensuraEntityEvents.ENERGY_DRAIN_EVENT.invoker().drain(target, user, value, type, magicule, aura).isFalse()) return 0;
        IExistence existence = TensuraStorages.getExistenceFrom(target);
        double drained = 0;
        if (magicule.get()) {
            double want = percentage ? existence.getMagicule() * value.get() / 100.0 : value.get();
            double taken = Math.min(want, existence.getMagicule());
            existence.setMagicule(existence.getMagicule() - taken);
            if (user != null) gainMagicule(user, taken, gainType);
            drained += taken;
        }
        if (aura.get()) {
            double want = percentage ? existence.getAura() * value.get() / 100.0 : value.get();
            double taken = Math.min(want, existence.getAura());
            existence.setAura(existence.getAura() - taken);
            if (user != null) gainAura(user, taken, gainType);
            drained += taken;
        }
        return drained;
    }

    /** True when the skill's costs for this mode cannot be paid; otherwise they are spent. */
    public static boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, int mode) {
        if (!(instance.getSkill() instanceof TensuraSkill skill)) return false;
        if (instance.getTag() != null && instance.getTag().getBoolean("NoMagiculeCost")) return false;
        return isOutOfEnergy(entity, skill.getAuraCost(entity, instance, mode), skill.getMagiculeCost(entity, instance, mode));
    }

    /** True when the entity lacks the aura (arg2) or magicule (arg3); otherwise both are spent. Creative players pay nothing.
     * The costs carry the names the program's MixinEnergyHelper selects them by. */
    public static boolean isOutOfEnergy(LivingEntity entity, double arg2, double arg3) {
        if (entity instanceof Player player && player.getAbilities().instabuild) return false;
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        if (existence.getAura() < arg2 || existence.getMagicule() < arg3) return true;
        existence.setAura(existence.getAura() - Math.max(0, arg2));
        existence.setMagicule(existence.getMagicule() - Math.max(0, arg3));
        return false;
    }

    /** Spends as much of the cost as the player's magicule covers; returns the part left unpaid. */
    public static double isOutOfMagiculeConsuming(LivingEntity entity, double cost) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double paid = Math.min(Math.max(0, cost), existence.getMagicule());
        existence.setMagicule(existence.getMagicule() - paid);
        return cost - paid;
    }

    /** One regeneration step: base amounts times the regeneration attributes, adjusted by the regenerate events, then gained. */
    public static void regenerateEnergy(LivingEntity entity) {
        double magicule = getMaxMagicule(entity) * CONFIG.areaMagiculeRegen * attributeBonus(entity, TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER);
        double aura = CONFIG.baseAuraRegen * attributeBonus(entity, TensuraAttributes.AURA_REGENERATION_MULTIPLIER);
        magicule = NeoForge.EVENT_BUS.post(new EnergyRegenerateTickEvent.Magicule(entity, magicule)).getValue();
        aura = NeoForge.EVENT_BUS.post(new EnergyRegenerateTickEvent.Aura(entity, aura)).getValue();
        if (magicule > 0) gainMagicule(entity, magicule, GainType.NORMAL);
        if (aura > 0) gainAura(entity, aura, GainType.NORMAL);
    }

    public enum DrainType {
        MAGICULE, AURA, BOTH
    }

    public enum GainType {
        NORMAL, OVERFLOW
    }

    /** Tensura's energy settings. */
    public static class Config {
        public double areaMagiculeRegen = 0.01;
        public double baseAuraRegen = 1.0;
        public double epGainShare = 0.1;
        public double epGainMultiplier = 1.0;
    }
}
