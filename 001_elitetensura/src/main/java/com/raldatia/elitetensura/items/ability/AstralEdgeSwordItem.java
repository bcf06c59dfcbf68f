/*
 * Implements a sword whose right-click casts one of three server-side abilities chosen by a mode
 * stored in the stack's custom data, while Shift-right-click cycles that mode. use reads the tag
 * through loadTag and dispatches to castStarlightLance, castAstralStep or castCreationsDawn. Each
 * cast checks its own cooldown and energy, acts on nearby living entities, then writes cooldown
 * and combo state back through storeTag. The casts chain: Lance sets stage 1, a Step soon after
 * raises it to 2 and records the target's position, and Dawn uses that record to recentre, widen
 * and strengthen its blast. GeckoLib controllers play an idle loop and server-triggered ability
 * animations.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETWeaponConfig;
import com.raldatia.elitetensura.damage.DamageHelper;
import com.raldatia.elitetensura.damage.DamageTypes;
import com.raldatia.elitetensura.items.ETToolTiers;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.utils.ClientAccess;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.utils.TimerUtil;
import com.raldatia.elitetensura.voice.VoiceManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.item.weapon.TensuraSwordItem;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Astral Edge — a divine blade carrying three abilities, cycled with Shift-right-click:
 * Starlight Lance, Astral Step and Creation's Dawn.
 */
public class AstralEdgeSwordItem extends TensuraSwordItem implements GeoItem {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.astral_edge.idle");
    private static final RawAnimation CHARGING_ANIMATION = RawAnimation.begin().thenPlay("animation.astral_edge.charging");
    private static final RawAnimation ULTIMATE_ANIMATION = RawAnimation.begin().thenPlay("animation.astral_edge.ultimate");

    /**
     * Read once when the class loads and shared by every instance; every cost, damage term, range,
     * duration and timing used below comes from it.
     */
    private static final ETWeaponConfig.AstralEdgeWeapon config =
            ConfigRegistry.getConfig(ETWeaponConfig.class).AstralEdgeWeapon;

    // --- NBT / item-data keys ---
    private static final String MODE_KEY = "AEMode";
    /**
     * Each cooldown key holds the absolute game time at which that ability becomes ready again
     * (now + duration), not a count of remaining ticks.
     */
    private static final String LANCE_COOLDOWN_KEY = "AECdLance";
    private static final String STEP_COOLDOWN_KEY = "AECdStep";
    private static final String DAWN_COOLDOWN_KEY = "AECdDawn";
    /**
     * Combo stage: 1 after a Lance, 2 after a Step that follows a Lance within the combo window, 0
     * otherwise; CHAIN_TIME_KEY is the game time of the last stage write.
     */
    private static final String CHAIN_KEY = "AEChain";
    private static final String CHAIN_TIME_KEY = "AEChainTime";
    /**
     * Position of the Step's target at cast time, not where the player landed, plus the Step's
     * game time; Dawn centres on this point while the combo window is open.
     */
    private static final String TELEPORT_X_KEY = "AETpX";
    private static final String TELEPORT_Y_KEY = "AETpY";
    private static final String TELEPORT_Z_KEY = "AETpZ";
    private static final String TELEPORT_TIME_KEY = "AETpTime";

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public AstralEdgeSwordItem() {
        // stacksTo(1) keeps each stack a single sword, so the cooldown and combo data in its
        // custom data belong to exactly one item.
        super(ETToolTiers.DIVINE, 19, 0.0f, 0.0, 0.5, 0.8, 2.0, new Item.Properties().stacksTo(1));
        // GeckoLib requires this registration before the server-side triggerAnim calls in the
        // casts can reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, @NotNull ItemStack repairStack) {
        return repairStack.is(TensuraMaterialItems.STELLAR_GOLD_COIN.get());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // All ability logic runs on the server only; the client side, a disabled weapon, or a
        // non-server player simply passes.
        if (level.isClientSide || !config.enabled || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        // loadTag returns a copy, so every change below must be written back with storeTag or it
        // is lost.
        CompoundTag tag = loadTag(stack);
        // A missing key means mode 1; the stored value is not normalized here, but any value other
        // than 2 or 3 falls into the Lance branch below.
        int mode = tag.contains(MODE_KEY) ? tag.getInt(MODE_KEY) : 1;

        // Shift-right-click cycles the ability mode instead of casting.
        if (serverPlayer.isShiftKeyDown()) {
            // Cycles 1 → 2 → 3 → 1; any value of 3 or more wraps to 1, and a stray 0 becomes 1.
            mode = mode >= 3 ? 1 : mode + 1;
            tag.putInt(MODE_KEY, mode);
            storeTag(stack, tag);
            // The second argument true sends the message to the action bar instead of chat.
            serverPlayer.displayClientMessage(
                    Component.translatable("elitetensura.astral_edge.mode_switch", Component.translatable(getModeKey(mode)))
                            .withStyle(ChatFormatting.GOLD), true);
            return InteractionResultHolder.success(stack);
        }

        boolean cast = switch (mode) {
            case 2 -> castAstralStep(serverPlayer, stack, tag);
            case 3 -> castCreationsDawn(serverPlayer, stack, tag);
            default -> castStarlightLance(serverPlayer, stack, tag);
        };
        // A cast returns false when its cooldown, energy or target check rejects it, which is
        // reported as a failed use.
        return cast ? InteractionResultHolder.success(stack) : InteractionResultHolder.fail(stack);
    }

    // --- Ability: Starlight Lance (ranged pierce + mark) ---

    private boolean castStarlightLance(ServerPlayer player, ItemStack stack, CompoundTag tag) {
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        // The cooldown is checked first, so a cast still on cooldown returns before the energy
        // check is reached.
        if (isOnCooldown(player, tag, LANCE_COOLDOWN_KEY, now)) return false;
        if (EnergyHelper.isOutOfEnergy(player, config.lanceAuraCost, config.lanceMagiculeCost)) return false;

        Vec3 eye = player.getEyePosition();
        Vec3 direction = player.getLookAngle().normalize();
        // Damage is attack damage times the factor plus a flat bonus; e.g. attack 20, factor 1.5,
        // flat 4 gives 34.
        float damage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * config.lanceDamageFactor
                + config.lanceDamageFlat);
        List<LivingEntity> struck = new ArrayList<>();
        // The lance samples one point per whole block along the look direction, e.g. a range of
        // 12.7 gives points at 1 through 12 blocks from the eye; no block raycast is done, so the
        // points continue through terrain.
        int steps = (int) Math.floor(config.lanceRange);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = eye.add(direction.scale(i));
            level.sendParticles(ParticleTypes.END_ROD, point.x, point.y, point.z, 4, 0.15, 0.15, 0.15, 0.02);
            level.sendParticles(ParticleTypes.WAX_OFF, point.x, point.y, point.z, 2, 0.1, 0.1, 0.1, 0.01);
            // A zero-size box at the sample point grown by lanceRadius on every axis forms the hit
            // volume for that step.
            AABB hitBox = new AABB(point, point).inflate(config.lanceRadius);
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, hitBox,
                    e -> e != player && e.isAlive() && !e.isAlliedTo(player)
                            && !TargetingUtil.isProtectedAlly(player, e, config.friendlyFire))) {
                // Neighbouring sample boxes overlap, so this list keeps one entity from being hit
                // at several points; only entities whose hurt call succeeded are recorded, so one
                // that rejected the hit is tried again at later points.
                if (struck.contains(entity)) continue;
                float hitDamage = damage;
                // Either effect triggers the purge: both are removed and the hit is multiplied,
                // e.g. 34 × a purgeBonus of 1.5 = 51.
                if (entity.hasEffect(ETMobEffects.dimensionalMark) || entity.hasEffect(ETMobEffects.fracturedReality)) {
                    entity.removeEffect(ETMobEffects.dimensionalMark);
                    entity.removeEffect(ETMobEffects.fracturedReality);
                    hitDamage *= (float) config.purgeBonus;
                    level.sendParticles(ParticleTypes.FLASH, entity.getX(), entity.getY() + entity.getBbHeight() * 0.5,
                            entity.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                }
                if (entity.hurt(DamageHelper.createEntitySource(player, DamageTypes.CELESTIAL), hitDamage)) {
                    struck.add(entity);
                    // The celestial mark applied here is what findStepTarget looks for first and
                    // what gives Astral Step its bonus.
                    entity.addEffect(new MobEffectInstance(ETMobEffects.celestialMark, config.markDuration, 0, false, true, true));
                }
            }
        }
        // Cooldown and combo stage 1 are written whether or not anything was struck.
        setCooldown(player, tag, LANCE_COOLDOWN_KEY, now, config.lanceCooldown);
        tag.putInt(CHAIN_KEY, 1);
        tag.putLong(CHAIN_TIME_KEY, now);
        storeTag(stack, tag);
        player.swing(InteractionHand.MAIN_HAND, true);
        if (config.useVoiceOfTheWorld) {
            VoiceManager.sendAnnouncementWithHeader(player, "Starlight Lance Activated.", "The light of the stars pierces all.");
        }
        return true;
    }

    // --- Ability: Astral Step (teleport behind a target + delayed slash) ---

    private boolean castAstralStep(ServerPlayer player, ItemStack stack, CompoundTag tag) {
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        if (isOnCooldown(player, tag, STEP_COOLDOWN_KEY, now)) return false;

        // The target is searched for before the energy check, so a cast with no target returns
        // without reaching that check.
        LivingEntity target = findStepTarget(player, level);
        if (target == null) {
            player.displayClientMessage(Component.translatable("elitetensura.astral_edge.no_target")
                    .withStyle(ChatFormatting.GOLD), true);
            return false;
        }
        if (EnergyHelper.isOutOfEnergy(player, config.stepAuraCost, config.stepMagiculeCost)) return false;

        // Captured now because the slash runs later; the mark is not removed, and the bonus
        // depends only on whether it was present at cast time.
        final boolean wasMarked = target.hasEffect(ETMobEffects.celestialMark);
        // Plays the "charging" animation on the "ability" controller; getOrAssignId gives the
        // stack an animation id on first use.
        triggerAnim(player, GeoItem.getOrAssignId(stack, level), "ability", "charging");

        Vec3 startPos = player.position();
        level.sendParticles(ParticleTypes.END_ROD, startPos.x, startPos.y + player.getBbHeight() * 0.5,
                startPos.z, 40, 0.3, 0.6, 0.3, 0.05);

        // The destination is 1.5 blocks back along the target's own look vector, pitch included;
        // e.g. a target at x=10 facing +X puts the player at x=8.5, and a target looking up or
        // down shifts the height as well.
        Vec3 look = target.getLookAngle().normalize();
        Vec3 teleportPos = target.position().subtract(look.scale(1.5));
        double dx = target.getX() - teleportPos.x;
        double dz = target.getZ() - teleportPos.z;
        // dy runs from where the player's eyes will be after the teleport to the target's eyes, so
        // the pitch below aims at the target's head.
        double dy = target.getEyeY() - (teleportPos.y + player.getEyeHeight());
        double flatDist = Math.sqrt(dx * dx + dz * dz);
        // atan2 gives the angle from +X; subtracting 90° converts it to Minecraft yaw, where 0
        // faces +Z. E.g. a target due +X gives atan2(0, 1) = 0 and a yaw of -90, which faces +X.
        float newYaw = (float) (Mth.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
        // Negated because Minecraft pitch is negative when looking up; a target above the player
        // gives a positive dy and an upward-looking pitch.
        float newPitch = (float) -(Mth.atan2(dy, flatDist) * (180F / Math.PI));
        // Teleporting through the connection moves the player and sends the new position and
        // rotation to the client in one step.
        player.connection.teleport(teleportPos.x, teleportPos.y, teleportPos.z, newYaw, newPitch);
        player.resetFallDistance();
        // Overwrites the player's invulnerability ticks directly so arrival is protected for
        // stepInvulnTicks.
        player.invulnerableTime = config.stepInvulnTicks;

        level.sendParticles(ParticleTypes.FIREWORK, teleportPos.x, teleportPos.y + player.getBbHeight() * 0.5,
                teleportPos.z, 40, 0.3, 0.6, 0.3, 0.05);
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, config.stepAbsorptionDuration,
                config.stepAbsorptionAmplifier, false, true, true));

        // The delayed slash computes its damage when the timer fires, using the player's attack
        // damage at that moment and the wasMarked value captured at cast time.
        TimerUtil.scheduleTimer("astral_edge_tp_" + player.getUUID(), config.stepSlashDelay, () -> {
            // The slash is skipped if the target died or was removed during the delay.
            if (!target.isAlive() || target.isRemoved()) return;
            float damage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * config.stepDamageFactor
                    + config.stepDamageFlat);
            if (wasMarked) damage = (float) (damage * config.stepMarkBonus);
            target.hurt(DamageHelper.createEntitySource(player, DamageTypes.CELESTIAL), damage);
            level.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(),
                    target.getY() + target.getBbHeight() * 0.5, target.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
        });

        // Stage 2 needs a Lance (stage 1) within comboWindow ticks; e.g. Lance at t=100 with a
        // window of 60: a Step at t=150 gives stage 2, one at t=170 gives 0.
        int chain = tag.getInt(CHAIN_KEY);
        if (!(chain == 1 && now - tag.getLong(CHAIN_TIME_KEY) <= config.comboWindow)) chain = 0;
        tag.putInt(CHAIN_KEY, chain == 1 ? 2 : 0);
        tag.putLong(CHAIN_TIME_KEY, now);
        // The target's position, not the player's, is saved for Creation's Dawn to centre on.
        tag.putDouble(TELEPORT_X_KEY, target.getX());
        tag.putDouble(TELEPORT_Y_KEY, target.getY());
        tag.putDouble(TELEPORT_Z_KEY, target.getZ());
        tag.putLong(TELEPORT_TIME_KEY, now);
        setCooldown(player, tag, STEP_COOLDOWN_KEY, now, config.stepCooldown);
        storeTag(stack, tag);
        if (config.useVoiceOfTheWorld) {
            VoiceManager.sendAnnouncementWithHeader(player, "Astral Step Activated.", "The stars carry you onward.");
        }
        return true;
    }

    // --- Ability: Creation's Dawn (AoE buff/debuff, combo-powered) ---

    private boolean castCreationsDawn(ServerPlayer player, ItemStack stack, CompoundTag tag) {
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        if (isOnCooldown(player, tag, DAWN_COOLDOWN_KEY, now)) return false;
        if (EnergyHelper.isOutOfEnergy(player, config.dawnAuraCost, config.dawnMagiculeCost)) return false;
        triggerAnim(player, GeoItem.getOrAssignId(stack, level), "ability", "ultimate");

        // withinCombo needs only a recent Step, regardless of the chain stage; a stored time of 0
        // means no Step has been recorded.
        boolean withinCombo = tag.getLong(TELEPORT_TIME_KEY) > 0L
                && now - tag.getLong(TELEPORT_TIME_KEY) <= config.comboWindow;
        // Resonance requires the full Lance → Step → Dawn chain, timed from the Step, since the
        // Step wrote CHAIN_TIME_KEY last.
        boolean resonance = tag.getInt(CHAIN_KEY) == 2 && now - tag.getLong(CHAIN_TIME_KEY) <= config.comboWindow;

        double radius = config.dawnRadius;
        Vec3 center;
        // Within the combo the blast centres on the stored Step target and the radius is
        // multiplied, e.g. 6 × a bonus of 1.5 = 9.
        if (withinCombo) {
            center = new Vec3(tag.getDouble(TELEPORT_X_KEY), tag.getDouble(TELEPORT_Y_KEY), tag.getDouble(TELEPORT_Z_KEY));
            radius *= config.comboRadiusBonus;
        } else {
            // Otherwise the centre is the first block hit along the look direction within
            // dawnCastRange, or the end of that range if nothing is hit.
            Vec3 eye = player.getEyePosition();
            Vec3 endPos = eye.add(player.getLookAngle().scale(config.dawnCastRange));
            BlockHitResult result = level.clip(new ClipContext(eye, endPos, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player));
            center = result.getType() != HitResult.Type.MISS ? result.getLocation() : endPos;
        }

        float damage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * config.dawnDamageFactor
                + config.dawnDamageFlat);
        // The resonance multiplier applies after the flat bonus, so it scales the whole sum.
        if (resonance) damage = (float) (damage * config.resonanceDamageBonus);

        // The area is a cube, not a sphere, so entities near its corners up to about radius × 1.73
        // away are included.
        AABB area = new AABB(center, center).inflate(radius);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area, LivingEntity::isAlive)) {
            // Every living entity that fails this hostile test, including the caster, allies and
            // protected allies, takes the healing branch instead.
            if (entity != player && !entity.isAlliedTo(player) && !TargetingUtil.isProtectedAlly(player, entity, config.friendlyFire)) {
                if (entity.hurt(DamageHelper.createEntitySource(player, DamageTypes.CELESTIAL), damage)) {
                    entity.addEffect(new MobEffectInstance(ETMobEffects.starlightJudgment, config.dawnDebuffDuration,
                            config.dawnDebuffAmplifier, false, true, true));
                }
            } else {
                entity.heal(config.dawnHealAmount);
                entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, config.dawnRegenDuration,
                        config.dawnRegenAmplifier, false, true, true));
                level.sendParticles(ParticleTypes.HEART, entity.getX(), entity.getY() + entity.getBbHeight() + 0.5,
                        entity.getZ(), 3, 0.2, 0.2, 0.2, 0.0);
            }
        }

        // Particle spreads scale with the final radius, so a combo cast visibly covers a wider
        // area.
        level.sendParticles(ParticleTypes.FLASH, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.END_ROD, center.x, center.y, center.z, 90, radius * 0.5, radius * 0.5,
                radius * 0.5, 0.25);
        level.sendParticles(ParticleTypes.FIREWORK, center.x, center.y + 1.0, center.z, 60, radius * 0.4,
                radius * 0.4, radius * 0.4, 0.1);

        setCooldown(player, tag, DAWN_COOLDOWN_KEY, now, config.dawnCooldown);
        // Only the chain stage is reset; the Step's time and position stay, so withinCombo keeps
        // depending only on the time since the last Step.
        tag.putInt(CHAIN_KEY, 0);
        storeTag(stack, tag);
        if (config.useVoiceOfTheWorld) {
            VoiceManager.sendAnnouncementWithHeader(player, "Creation's Dawn Activated.", "A new star is born.");
            // Resonance is broadcast to the whole server, not just the caster.
            if (resonance && player.getServer() != null) {
                VoiceManager.broadcastAnnouncement(player.getServer(), "Astral Edge Resonance Detected.",
                        "Celestial Genesis Sequence Complete.");
            }
        }
        return true;
    }

    // --- Shared helpers ---

    private LivingEntity findStepTarget(ServerPlayer player, ServerLevel level) {
        // Candidates are first gathered from a box around the player grown by stepRange, then
        // Refs.isInFrontCone filters them with its own arguments.
        double range = config.stepRange;
        AABB coneArea = player.getBoundingBox().inflate(range);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        // This first pass takes only entities carrying the celestial mark and keeps the nearest
        // one by squared distance.
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, coneArea,
                e -> e != player && e.isAlive() && !e.isAlliedTo(player) && e.hasEffect(ETMobEffects.celestialMark))) {
            if (Refs.isInFrontCone(player, entity, 100.0, range)) {
                double distance = player.distanceToSqr(entity);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = entity;
                }
            }
        }
        // The raytrace fallback runs only when no marked entity passed the cone test.
        if (best != null) return best;

        // Fallback: a raytrace hit on any living entity within range.
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // The fallback accepts any non-allied living entity other than the player, marked or not.
        // The last argument is a squared distance, matching range * range.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player, eye, eye.add(look.scale(range)),
                player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0),
                e -> e instanceof LivingEntity living && e != player && e.isAlive() && !e.isAlliedTo(player)
                        && !TargetingUtil.isProtectedAlly(player, living, config.friendlyFire), range * range);
        // A miss or a non-living hit yields null, which castAstralStep reports as no target.
        if (hit != null && hit.getEntity() instanceof LivingEntity living) return living;
        return null;
    }

    /**
     * copyTag gives a mutable copy; a stack with no custom data yields an empty tag, so every read
     * returns 0.
     */
    private static CompoundTag loadTag(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    /**
     * Replaces the whole custom-data component with this tag, so anything not carried in the tag
     * is dropped from it.
     */
    private static void storeTag(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Maps any out-of-range value to 1, e.g. the 0 read from a missing key.
     */
    private static int normalize(int mode) {
        return mode >= 1 && mode <= 3 ? mode : 1;
    }

    /** Current ability mode of an Astral Edge (1, 2, or 3). */
    public static int getMode(ItemStack stack) {
        // A fresh stack reads 0 here and reports mode 1, matching the default in use.
        return normalize(loadTag(stack).getInt(MODE_KEY));
    }

    /** Game time at which the given ability mode's cooldown ends on this stack. */
    public static long getCooldownEnd(ItemStack stack, int mode) {
        // Returns an absolute game time, or 0 if that ability was never cast; compare it with the
        // level's game time to find the remaining ticks.
        CompoundTag tag = loadTag(stack);
        return switch (mode) {
            case 2 -> tag.getLong(STEP_COOLDOWN_KEY);
            case 3 -> tag.getLong(DAWN_COOLDOWN_KEY);
            default -> tag.getLong(LANCE_COOLDOWN_KEY);
        };
    }

    /** Base cooldown duration (ticks) for the given ability mode. */
    public static int getCooldownDuration(int mode) {
        return switch (mode) {
            case 2 -> config.stepCooldown;
            case 3 -> config.dawnCooldown;
            default -> config.lanceCooldown;
        };
    }

    /** Translation key of an ability mode's name (1, 2, or 3). */
    public static String getModeName(int mode) {
        return getModeKey(mode);
    }

    private boolean isOnCooldown(ServerPlayer player, CompoundTag tag, String key, long now) {
        // A strict comparison: when the stored end time equals the current time the ability is
        // already ready.
        if (tag.getLong(key) > now) {
            player.displayClientMessage(Component.translatable("elitetensura.astral_edge.on_cooldown")
                    .withStyle(ChatFormatting.GOLD), true);
            return true;
        }
        return false;
    }

    private void setCooldown(ServerPlayer player, CompoundTag tag, String key, long now, int duration) {
        // Stores the absolute end time; isOnCooldown compares it with the game time of the next
        // cast.
        tag.putLong(key, now + duration);
    }

    private static String getModeKey(int mode) {
        return switch (mode) {
            case 2 -> "elitetensura.astral_edge.mode.astral_step";
            case 3 -> "elitetensura.astral_edge.mode.creations_dawn";
            default -> "elitetensura.astral_edge.mode.starlight_lance";
        };
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, @NotNull List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        ClientAccess.addTierLines(tooltipComponents);
        // Uses the same normalization as getMode, so the tooltip and the getter agree on a fresh
        // stack.
        int mode = normalize(loadTag(stack).getInt(MODE_KEY));
        tooltipComponents.add(Component.translatable("elitetensura.astral_edge.armed", Component.translatable(getModeKey(mode)))
                .withStyle(ChatFormatting.GOLD));
        tooltipComponents.add(Component.translatable("elitetensura.astral_edge.hint").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The idle controller loops continuously; the "ability" controller stays stopped until
        // triggerAnim plays "charging" or "ultimate", the names the Step and Dawn casts use.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE_ANIMATION)));
        controllers.add(new AnimationController<>(this, "ability", 0, state -> PlayState.STOP)
                .triggerableAnim("charging", CHARGING_ANIMATION)
                .triggerableAnim("ultimate", ULTIMATE_ANIMATION));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
