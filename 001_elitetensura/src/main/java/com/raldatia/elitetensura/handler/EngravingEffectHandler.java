/*
 * Applies the mechanical effects of enchantments through NeoForge event subscribers. An incoming
 * hit is scaled by the attacker's weapon, the target's held item and the target's armor, and then
 * may heal or hurt the attacker, chain lightning to a nearby mob, splash nearby mobs or reflect
 * thorns. Healing is cut by armor, and worn or held gear is repaired once a second. Soulbound
 * stacks are parked in a static map keyed by player UUID from death drops until the death clone.
 * Player kills can grant extra EP or duplicate mob drops.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;

import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.handler.DeathHandler;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Mechanical effects of engraving-enchantments.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class EngravingEffectHandler {
    private EngravingEffectHandler() {}

    /**
     * Set while cleave splash or thorns reflection calls hurt, because those calls fire
     * LivingIncomingDamageEvent again on the same thread; the handler returns at once while either
     * is set, so a splash cannot splash again and a reflected hit cannot reflect back.
     */
    private static final ThreadLocal<Boolean> chainDamageActive = ThreadLocal.withInitial(() -> false);
    private static final ThreadLocal<Boolean> thornsDamageActive = ThreadLocal.withInitial(() -> false);
    /**
     * Magicule drained per hit by mana thirst; an attacker holding less gets a penalty instead.
     */
    private static final double MAGICULE_COST = 250.0;

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (chainDamageActive.get() || thornsDamageActive.get()) return;
        LivingEntity target = event.getEntity();
        LivingEntity attacker = event.getSource().getEntity() instanceof LivingEntity living ? living : null;
        ItemStack weapon = attacker == null ? ItemStack.EMPTY : attacker.getMainHandItem();
        // When neither the weapon, the target's main hand nor any armor piece is enchanted, no
        // effect below can apply, so the registry lookup is skipped.
        if (!weapon.isEnchanted() && !target.getMainHandItem().isEnchanted() && !hasEnchantedArmor(target)) return;

        Registry<Enchantment> registry = target.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        float damage = event.getAmount();
        int bloodPact = 0;
        // Multipliers compound in order: a level 2 critical strike that succeeds on its 20% roll
        // gives ×1.75, and executioner 3 against a target under 30% health adds ×1.3, so 10 damage
        // becomes 10 × 1.75 × 1.3 = 22.75.
        if (attacker != null && !weapon.isEmpty()) {
            int criticalStrike = getEnchantmentLevel(registry, ETEnchantments.critical_strikeKey, weapon);
            if (criticalStrike > 0 && attacker.getRandom().nextFloat() < 0.10F * criticalStrike)
                damage *= 1.5F + 0.25F * (criticalStrike - 1);

            int executioner = getEnchantmentLevel(registry, ETEnchantments.executionerKey, weapon);
            if (executioner > 0 && target.getHealth() < target.getMaxHealth() * 0.30F)
                damage *= 1.0F + 0.10F * executioner;

            int soulRender = getEnchantmentLevel(registry, ETEnchantments.soul_renderKey, weapon);
            if (soulRender > 0 && target.getType().is(io.github.manasmods.tensura.data.TensuraEntityTags.SPIRITUAL))
                damage *= 1.0F + 0.08F * soulRender;

            // Kept outside this block because the self-damage step after setAmount needs the
            // level.
            bloodPact = getEnchantmentLevel(registry, ETEnchantments.blood_pactKey, weapon);
            if (bloodPact > 0) damage *= 1.20F;
            if (getEnchantmentLevel(registry, ETEnchantments.berserkers_brandKey, weapon) > 0
                    && attacker.getHealth() < attacker.getMaxHealth() * 0.5F) damage *= 1.30F;
            if (getEnchantmentLevel(registry, ETEnchantments.mana_thirstKey, weapon) > 0) {
                IExistence attackerEp = TensuraStorages.getExistenceFrom(attacker);
                // The cost is paid only when the attacker can afford all of it; markDirty flags
                // the changed EP storage. An attacker with too little magicule deals 80% instead.
                if (attackerEp.getMagicule() >= MAGICULE_COST) {
                    attackerEp.setMagicule(attackerEp.getMagicule() - MAGICULE_COST);
                    attackerEp.markDirty();
                    damage *= 1.20F;
                } else damage *= 0.80F;
            }

            int voidpiercer = getEnchantmentLevel(registry, ETEnchantments.voidpiercerKey, weapon);
            // Added after every multiplier, so it is flat: level 2 against armor 20 adds 3 + 2.4 =
            // 5.4.
            if (voidpiercer > 0)
                damage += voidpiercer * 1.5F + target.getArmorValue() * 0.06F * voidpiercer;
        }

        // A target holding a berserkers brand weapon itself takes 25% more from every hit.
        if (getEnchantmentLevel(registry, ETEnchantments.berserkers_brandKey, target.getMainHandItem()) > 0)
            damage *= 1.25F;

        // Levels are summed across armor pieces, so two pieces at level 2 give 4 and the target
        // takes ×1.4.
        int thornPact = getArmorEnchantmentLevel(registry, ETEnchantments.thorn_pactKey, target);
        if (thornPact > 0) damage *= 1.0F + 0.10F * thornPact;

        // The amount is written before the side effects so that healing, lightning, splash and
        // thorns all scale from the final value.
        event.setAmount(damage);
        if (attacker != null && !weapon.isEmpty()) {
            int vampiric = getEnchantmentLevel(registry, ETEnchantments.vampiricKey, weapon);
            // Heals 8% of final damage per level: 20 damage at level 2 heals 3.2.
            if (vampiric > 0 && attacker.isAlive() && damage > 0)
                attacker.heal(damage * 0.08F * vampiric);

            // Costs 2 health per hit but never brings the attacker below 1.
            if (bloodPact > 0 && attacker.isAlive())
                attacker.setHealth(Math.max(1.0F, attacker.getHealth() - 2.0F));

            int stormbrand = getEnchantmentLevel(registry, ETEnchantments.stormbrandKey, weapon);
            // Procs at 10% per level and picks the closest living, attackable, non-allied mob
            // within 4 blocks of the target's box, excluding the target and the attacker.
            if (stormbrand > 0 && attacker.level() instanceof ServerLevel level
                    && attacker.getRandom().nextFloat() < 0.10F * stormbrand) {
                LivingEntity nearest = level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(4.0),
                        entity -> entity != target && entity != attacker && entity.isAlive() && entity.attackable()
                                && !entity.isAlliedTo(attacker)
                                && !TargetingUtil.isProtectedAlly(attacker, entity, false))
                        .stream().min(Comparator.comparingDouble(target::distanceToSqr)).orElse(null);
                if (nearest != null) {
                    // Deals 30% of the final damage as lightning, then draws nine spark points
                    // from i = 0 to 8 along the line between the two bodies' mid-heights.
                    nearest.hurt(level.damageSources().lightningBolt(), damage * 0.30F);
                    Vec3 start = target.position().add(0, target.getBbHeight() * 0.5, 0);
                    Vec3 end = nearest.position().add(0, nearest.getBbHeight() * 0.5, 0);
                    for (int i = 0; i <= 8; i++) {
                        Vec3 point = start.lerp(end, i / 8.0);
                        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, point.x, point.y, point.z, 2, 0.05, 0.05, 0.05, 0);
                    }
                }
            }

            int cleave = getEnchantmentLevel(registry, ETEnchantments.cleaveKey, weapon);
            if (cleave > 0 && !attacker.level().isClientSide()) {
                // The flag makes the splash hits skip this handler; finally clears it even if a
                // hurt call throws, or every later hit on this thread would be ignored.
                chainDamageActive.set(true);
                try {
                    // Splash is 25% per level of the final damage, so level 4 equals the main hit;
                    // it reuses the original damage source.
                    float splash = damage * 0.25F * cleave;
                    for (LivingEntity nearby : target.level().getEntitiesOfClass(LivingEntity.class,
                            target.getBoundingBox().inflate(2.0), entity -> entity != target
                            && entity != attacker && entity.isAlive() && entity.attackable()
                            && !entity.isAlliedTo(attacker)
                            && !TargetingUtil.isProtectedAlly(attacker, entity, false)))
                        nearby.hurt(event.getSource(), splash);
                } finally {
                    chainDamageActive.set(false);
                }
            }
        }

        // Needs the attacker to be the direct entity as well, so hits from projectiles do not
        // reflect.
        if (thornPact > 0 && attacker != null && attacker != target
                && event.getSource().getDirectEntity() == attacker && !target.level().isClientSide()) {
            thornsDamageActive.set(true);
            try {
                // Reflects 15% of the final damage per summed level: 10 damage with total level 4
                // returns 6.
                attacker.hurt(target.damageSources().thorns(target), damage * 0.15F * thornPact);
            } finally {
                thornsDamageActive.set(false);
            }
        }
    }

    /**
     * Summed so the same enchantment on several pieces stacks, unlike the parasite skin check.
     */
    private static int getArmorEnchantmentLevel(Registry<Enchantment> registry, ResourceKey<Enchantment> key, LivingEntity entity) {
        int total = 0;
        for (ItemStack item : entity.getArmorSlots()) {
            if (!item.isEmpty()) total += getEnchantmentLevel(registry, key, item);
        }
        return total;
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) return;
        // This scan lets heals from unenchanted gear skip the registry lookup.
        boolean anyEnchanted = false;
        for (ItemStack armorStack : entity.getArmorSlots()) {
            if (armorStack.isEnchanted()) { anyEnchanted = true; break; }
        }
        if (!anyEnchanted) return;

        Registry<Enchantment> registry = entity.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        for (ItemStack armor : entity.getArmorSlots()) {
            // One piece is enough and the break keeps extra pieces from stacking: a heal of 8
            // becomes 2.
            if (getEnchantmentLevel(registry, ETEnchantments.parasite_skinKey, armor) > 0) {
                event.setAmount(event.getAmount() * 0.25F);
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Runs once every 20 ticks, and only on the server player.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 20 != 0) return;
        // Starts null and is threaded through repairItem, which fetches it only when a stack
        // actually needs repair, so it is looked up at most once per run.
        Registry<Enchantment> registry = null;
        registry = repairItem(registry, player, player.getMainHandItem());
        registry = repairItem(registry, player, player.getOffhandItem());
        for (ItemStack armor : player.getInventory().armor) registry = repairItem(registry, player, armor);
    }

    private static Registry<Enchantment> repairItem(Registry<Enchantment> registry, ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty() || !stack.isDamageableItem() || stack.getDamageValue() <= 0 || !stack.isEnchanted()) return registry;
        if (registry == null) registry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        int regeneration = getEnchantmentLevel(registry, ETEnchantments.regenerationKey, stack);
        // Removes damage equal to the level each run, clamped at 0 so it cannot go negative.
        if (regeneration > 0) stack.setDamageValue(Math.max(0, stack.getDamageValue() - regeneration));
        return registry;
    }

    /** Soulkeep — cache of items held back from a player's death drops, restored on respawn. */
    private static final Map<UUID, List<ItemStack>> keptDrops = new HashMap<>();

    /**
     * Wipes a player's parked soulkeep items.
     */
    public static void discardKeptDrops(UUID playerId) {
        // With the entry gone, the next death clone restores nothing for this player.
        keptDrops.remove(playerId);
    }

    /**
     * Clears every parked soulkeep batch.
     */
    public static void clearAllKeptDrops() {
        keptDrops.clear();
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Registry<Enchantment> registry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        List<ItemStack> kept = new ArrayList<>();
        // Soulbound stacks leave the drop list so they never spawn in the world; a copy is parked,
        // and put replaces any batch already held for this UUID.
        event.getDrops().removeIf(item -> {
            ItemStack stack = item.getItem();
            if (getEnchantmentLevel(registry, ETEnchantments.soulboundKey, stack) > 0) { kept.add(stack.copy()); return true; }
            return false;
        });
        if (!kept.isEmpty()) keptDrops.put(player.getUUID(), kept);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) return;
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) return;
        // remove means a batch is restored at most once, and only on a clone caused by death.
        List<ItemStack> kept = keptDrops.remove(event.getOriginal().getUUID());
        if (kept == null) return;
        // Stacks that do not fit in the new inventory are dropped at the new player's position.
        for (ItemStack stack : kept) if (!newPlayer.getInventory().add(stack)) newPlayer.drop(stack, false);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a player count; the weapon is read from the main hand at death
        // time.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) return;
        ItemStack weapon = player.getMainHandItem();
        if (weapon.isEmpty()) return;
        Registry<Enchantment> registry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        int predatorsMark = getEnchantmentLevel(registry, ETEnchantments.predators_markKey, weapon);
        if (predatorsMark <= 0) return;
        // Stops when the target is tagged as excluded, flagged to skip its EP drop, or would give
        // no EP.
        if (target.getType().is(io.github.manasmods.tensura.data.TensuraEntityTags.EP_DROP_EXCLUDED)) return;
        if (TensuraStorages.getExistenceFrom(target).isSkippingEPDrop()) return;
        if (EnergyHelper.getEPGain(target, player, false) <= 0) return;
        int gameruleMultiplier = target.level().getGameRules().getInt(TensuraGameRules.EP_GAIN_MULTIPLIER);
        // The bonus is gain × gamerule multiplier × 5% per level: a gain of 1000 with multiplier 1
        // at level 3 adds 150.
        DeathHandler.gainEPEntity(player, target, EnergyHelper.getEPGain(target, player, true)
                * gameruleMultiplier * 0.05 * predatorsMark);
    }

    /**
     * HIGH priority runs before normal-priority listeners of this event, so they see the added
     * copies.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onMobDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof ServerPlayer) return;
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        ItemStack weapon = player.getMainHandItem();
        if (weapon.isEmpty()) return;
        Registry<Enchantment> registry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        int prospector = getEnchantmentLevel(registry, ETEnchantments.prospectorKey, weapon);
        // Procs at 10% per level, so level 10 always succeeds.
        if (prospector <= 0 || player.getRandom().nextFloat() >= 0.10F * prospector) return;
        List<ItemEntity> extras = new ArrayList<>();
        for (ItemEntity drop : event.getDrops()) {
            ItemStack item = drop.getItem();
            // Damageable stacks such as tools and armor are never duplicated; the copies are
            // gathered in a separate list because adding to the drops while iterating them would
            // fail.
            if (item.isDamageableItem()) continue;
            extras.add(new ItemEntity(drop.level(), drop.getX(), drop.getY(), drop.getZ(), item.copy()));
        }
        event.getDrops().addAll(extras);
    }

    private static boolean hasEnchantedArmor(LivingEntity entity) {
        for (ItemStack armor : entity.getArmorSlots()) if (armor.isEnchanted()) return true;
        return false;
    }

    private static int getEnchantmentLevel(Registry<Enchantment> registry, ResourceKey<Enchantment> key, ItemStack stack) {
        // A key missing from the registry yields level 0 instead of throwing.
        Holder<Enchantment> holder = registry.getHolder(key).orElse(null);
        return holder == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }
}
