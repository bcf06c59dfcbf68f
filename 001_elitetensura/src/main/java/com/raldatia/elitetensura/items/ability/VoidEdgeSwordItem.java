/*
 * A three-mode sword item whose server-side right-click either cycles its mode (while sneaking) or
 * runs one of three spatial attacks: a line cut, a teleport strike and an area collapse. All
 * per-weapon state lives in the stack's custom data tag: the mode, an absolute end tick for each
 * mode's cooldown, a chain stage with its timestamp, and the last teleport target's position and
 * time. Each attack reads a copy of the tag, checks cooldown and energy, acts, then writes the tag
 * back. The modes feed each other: Spatial Cut marks targets and starts chain stage 1, Teleport
 * Slash prefers marked targets and advances the chain within the combo window, and Reality
 * Fracture uses that chain and the stored teleport position for bonuses before resetting the
 * chain. Static getters expose the mode and cooldown data, and a GeckoLib controller loops an idle
 * animation.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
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
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VoidEdgeSwordItem extends TensuraSwordItem implements GeoItem {
    /**
     * Looping idle clip that the single controller in registerControllers plays continuously.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.void_edge.idle");

    /**
     * Resolved once when the class initializes, and every method reads its numbers from this one
     * object.
     */
    private static final ETWeaponConfig.VoidEdgeWeapon weaponConfig = ConfigRegistry.getConfig(ETWeaponConfig.class).VoidEdgeWeapon;

    private static final String MODE_KEY = "VEMode";            // int 1-3
    /**
     * The three cooldown keys store the absolute game tick at which the cooldown ends, not the
     * ticks remaining, so a missing key reads as 0 and means ready.
     */
    private static final String SPATIAL_COOLDOWN_KEY = "VECdSpatial";
    private static final String TELEPORT_COOLDOWN_KEY = "VECdTeleport";
    private static final String FRACTURE_COOLDOWN_KEY = "VECdFracture";
    private static final String CHAIN_KEY = "VEChain";          // 0 none, 1 spatial cut, 2 spatial cut then teleport
    /**
     * The chain stage only counts while the current tick is within comboWindow ticks of the time
     * stored here.
     */
    private static final String CHAIN_TIME_KEY = "VEChainTime";
    /**
     * These coordinates are the target's feet position at the moment Teleport Slash is cast, and
     * Reality Fracture uses them as its center.
     */
    private static final String TP_X_KEY = "VETpX";
    private static final String TP_Y_KEY = "VETpY";
    private static final String TP_Z_KEY = "VETpZ";
    /**
     * Stays 0 until the first Teleport Slash, which Reality Fracture relies on to tell a real
     * combo from a fresh sword.
     */
    private static final String TP_TIME_KEY = "VETpTime";

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public VoidEdgeSwordItem() {
        // stacksTo(1) keeps one sword per stack, so the tag state always belongs to a single
        // weapon.
        super(ETToolTiers.DIVINE, 19, 0f, 0.0, 0.5, 0.8, 2.0, new Properties().stacksTo(1));
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, @NotNull ItemStack repair) {
        return repair.is(TensuraMaterialItems.STELLAR_GOLD_COIN.get());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack usedItem = player.getItemInHand(hand);
        // The client side only passes, so all state changes and damage happen on the server, and a
        // disabled config makes the item inert.
        if (level.isClientSide || !weaponConfig.enabled) {
            return InteractionResultHolder.pass(usedItem);
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(usedItem);
        }

        CompoundTag tag = getTag(usedItem);
        // A sword that has never been switched has no mode key and behaves as Spatial Cut.
        int mode = tag.contains(MODE_KEY) ? tag.getInt(MODE_KEY) : 1;

        if (serverPlayer.isShiftKeyDown()) {
            // Cycles 1 to 2 to 3 and back to 1, and any stored value of 3 or more wraps to 1.
            int next = mode >= 3 ? 1 : mode + 1;
            tag.putInt(MODE_KEY, next);
            saveTag(usedItem, tag);
            // The final true argument shows the message in the action bar rather than the chat.
            serverPlayer.displayClientMessage(Component.translatable("elitetensura.void_edge.mode_switch",
                    Component.translatable(getModeTranslationKey(next))).withStyle(ChatFormatting.LIGHT_PURPLE), true);
            return InteractionResultHolder.success(usedItem);
        }

        // The default branch covers mode 1 and any unexpected stored value.
        boolean activated = switch (mode) {
            case 2 -> performTeleportSlash(serverPlayer, usedItem, tag);
            case 3 -> performRealityFracture(serverPlayer, usedItem, tag);
            default -> performSpatialCut(serverPlayer, usedItem, tag);
        };
        // Fail is returned whenever an attack refuses to run, such as on cooldown, without energy,
        // or with no target.
        return activated ? InteractionResultHolder.success(usedItem) : InteractionResultHolder.fail(usedItem);
    }

    // ==================== MODE 1: Spatial Cut ====================

    private boolean performSpatialCut(ServerPlayer player, ItemStack stack, CompoundTag tag) {
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        // Cooldown is checked before energy, and this check also sends the cooldown message to the
        // player.
        if (isOnCooldown(player, tag, SPATIAL_COOLDOWN_KEY, now)) {
            return false;
        }
        if (EnergyHelper.isOutOfEnergy(player, weaponConfig.spatialAuraCost, weaponConfig.spatialMagiculeCost)) {
            return false;
        }

        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        // Scales with the player's current attack damage, e.g. attack 20, factor 1.5 and flat 10
        // give 20 × 1.5 + 10 = 40.
        float damage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * weaponConfig.spatialDamageFactor + weaponConfig.spatialDamageFlat);
        List<LivingEntity> hit = new ArrayList<>();

        // Samples the look ray at 1-block steps, so a range of 7.9 gives 7 points at 1 to 7 blocks
        // from the eyes, and a range below 1 samples nothing but still starts the cooldown.
        int steps = (int) Math.floor(weaponConfig.spatialRange);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(look.scale(i));
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, point.x, point.y, point.z, 4, 0.15, 0.15, 0.15, 0.02);
            level.sendParticles(ParticleTypes.PORTAL, point.x, point.y, point.z, 2, 0.1, 0.1, 0.1, 0.01);
            // Each point gets a cube with half-side spatialRadius, and neighbouring cubes overlap,
            // so the same entity can be returned at several points.
            AABB box = new AABB(point, point).inflate(weaponConfig.spatialRadius);
            List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class, box,
                    entity -> entity != player && entity.isAlive() && !entity.isAlliedTo(player) && !TargetingUtil.isProtectedAlly(player, entity, weaponConfig.friendlyFire));
            for (LivingEntity target : candidates) {
                // Keeps each entity to one hit per cast despite the overlapping boxes.
                if (hit.contains(target)) {
                    continue;
                }
                // Only a hurt that returns true records the target and applies the mark, so an
                // entity that ignored the damage is tried again at later points.
                if (target.hurt(DamageHelper.createEntitySource(player, DamageTypes.SPATIAL), damage)) {
                    hit.add(target);
                    // The dimensional mark lets Teleport Slash pick this entity first and deal its
                    // bonus damage while the mark lasts.
                    target.addEffect(new MobEffectInstance(ETMobEffects.dimensionalMark,
                            weaponConfig.markDuration, 0, false, true, true));
                }
            }
        }

        // Cooldown and chain stage 1 are set even when nothing was hit.
        setCooldown(player, tag, SPATIAL_COOLDOWN_KEY, now, weaponConfig.spatialCooldown);
        tag.putInt(CHAIN_KEY, 1);
        tag.putLong(CHAIN_TIME_KEY, now);
        saveTag(stack, tag);

        player.swing(InteractionHand.MAIN_HAND, true);
        if (weaponConfig.useVoiceOfTheWorld) {
            VoiceManager.sendAnnouncementWithHeader(player, "Spatial Cut Activated.", "Space has been severed.");
        }
        return true;
    }

    // ==================== MODE 2: Teleport Slash ====================

    private boolean performTeleportSlash(ServerPlayer player, ItemStack stack, CompoundTag tag) {
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        if (isOnCooldown(player, tag, TELEPORT_COOLDOWN_KEY, now)) {
            return false;
        }

        // The target search runs before the energy check, so a failed search refuses the attack
        // with only the no-target message.
        LivingEntity target = findTarget(player, level);
        if (target == null) {
            player.displayClientMessage(Component.translatable("elitetensura.void_edge.no_target")
                    .withStyle(ChatFormatting.DARK_GRAY), true);
            return false;
        }
        if (EnergyHelper.isOutOfEnergy(player, weaponConfig.teleportAuraCost, weaponConfig.teleportMagiculeCost)) {
            return false;
        }

        // Read now, before the delay, so the bonus depends on the mark at cast time even if it
        // expires before the slash lands.
        boolean marked = target.hasEffect(ETMobEffects.dimensionalMark);

        // Departure burst at the player's original position.
        Vec3 origin = player.position();
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, origin.x, origin.y + player.getBbHeight() * 0.5, origin.z, 40, 0.3, 0.6, 0.3, 0.05);

        // Appear just behind the target, facing it.
        Vec3 targetPos = target.position();
        Vec3 look = target.getLookAngle().normalize();
        // The destination is 1.5 blocks opposite the target's full 3D look vector, so a target
        // looking down puts the player above and behind it.
        Vec3 dest = targetPos.subtract(look.scale(1.5));
        double dx = target.getX() - dest.x;
        double dz = target.getZ() - dest.z;
        double dy = target.getEyeY() - (dest.y + player.getEyeHeight());
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Minecraft yaw 0 faces +Z, so the angle from +X is shifted by 90; a target 1.5 blocks due
        // +Z gives atan2 = 90° and yaw 0.
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        // Pitch is measured from the player's eye height at the destination to the target's eyes,
        // and it is negative when looking up.
        float pitch = (float) -(Mth.atan2(dy, horizontal) * (180.0 / Math.PI));
        // Teleporting through the connection moves the server player and syncs the new position
        // and rotation to its client.
        player.connection.teleport(dest.x, dest.y, dest.z, yaw, pitch);
        player.resetFallDistance();
        // Grants invulnerability for a configured number of ticks after arrival.
        player.invulnerableTime = weaponConfig.teleportInvulnTicks;
        level.sendParticles(ParticleTypes.PORTAL, dest.x, dest.y + player.getBbHeight() * 0.5, dest.z, 40, 0.3, 0.6, 0.3, 0.05);

        // Delayed slash on arrival.
        String key = "void_edge_tp_" + player.getUUID();
        // Runs teleportSlashDelay ticks later, and the damage is computed when the slash fires,
        // from the attack damage at that moment.
        TimerUtil.scheduleTimer(key, weaponConfig.teleportSlashDelay, () -> {
            // A target that died or was removed during the delay takes no slash.
            if (!target.isAlive() || target.isRemoved()) {
                return;
            }
            float damage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * weaponConfig.teleportDamageFactor + weaponConfig.teleportDamageFlat);
            if (marked) {
                damage = (float) (damage * weaponConfig.teleportMarkBonus);
            }
            target.hurt(DamageHelper.createEntitySource(player, DamageTypes.SPATIAL), damage);
            level.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
        });

        // E.g. a cut at tick 1000 with a window of 60 gives stage 2 for a teleport at tick 1050
        // and stage 0 at tick 1070, and the chain time is always moved to now.
        boolean combo = tag.getInt(CHAIN_KEY) == 1 && now - tag.getLong(CHAIN_TIME_KEY) <= weaponConfig.comboWindow;
        tag.putInt(CHAIN_KEY, combo ? 2 : 0);
        tag.putLong(CHAIN_TIME_KEY, now);
        // Stores the target's position at cast time, not where it stands when the delayed slash
        // lands.
        tag.putDouble(TP_X_KEY, target.getX());
        tag.putDouble(TP_Y_KEY, target.getY());
        tag.putDouble(TP_Z_KEY, target.getZ());
        tag.putLong(TP_TIME_KEY, now);

        setCooldown(player, tag, TELEPORT_COOLDOWN_KEY, now, weaponConfig.teleportCooldown);
        saveTag(stack, tag);

        if (weaponConfig.useVoiceOfTheWorld) {
            VoiceManager.sendAnnouncementWithHeader(player, "Teleport Slash Activated.", "Distance has been nullified.");
        }
        return true;
    }

    private LivingEntity findTarget(ServerPlayer player, ServerLevel level) {
        double range = weaponConfig.teleportRange;
        // A cube of half-side range around the player is a coarse pre-filter, and the cone test
        // below narrows it.
        AABB box = player.getBoundingBox().inflate(range);
        List<LivingEntity> marked = level.getEntitiesOfClass(LivingEntity.class, box,
                entity -> entity != player && entity.isAlive() && !entity.isAlliedTo(player) && entity.hasEffect(ETMobEffects.dimensionalMark));
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity entity : marked) {
            // Marked entities outside the player's front cone are skipped.
            if (!Refs.isInFrontCone(player, entity, 100.0, range)) {
                continue;
            }
            // Compares squared distances, so the nearest entity wins and ties keep the first one
            // found.
            double dist = player.distanceToSqr(entity);
            if (dist < bestDist) {
                bestDist = dist;
                best = entity;
            }
        }
        if (best != null) {
            return best;
        }
        // Fallback: vanilla-style raytrace for any targetable entity if none are marked.
        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 end = start.add(look.scale(range));
        // This fallback takes any targetable living entity on the look line, marked or not.
        EntityHitResult ray = ProjectileUtil.getEntityHitResult(player, start, end,
                player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0),
                entity -> entity instanceof LivingEntity livingEntity && entity != player && entity.isAlive()
                        && !entity.isAlliedTo(player) && !TargetingUtil.isProtectedAlly(player, livingEntity, weaponConfig.friendlyFire),
                range * range);
        if (ray != null && ray.getEntity() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    // ==================== MODE 3: Reality Fracture ====================

    private boolean performRealityFracture(ServerPlayer player, ItemStack stack, CompoundTag tag) {
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        if (isOnCooldown(player, tag, FRACTURE_COOLDOWN_KEY, now)) {
            return false;
        }
        if (EnergyHelper.isOutOfEnergy(player, weaponConfig.fractureAuraCost, weaponConfig.fractureMagiculeCost)) {
            return false;
        }

        // The > 0 test stops a sword that has never teleported from counting as a combo when the
        // world's game time is still smaller than comboWindow.
        boolean teleportCombo = tag.getLong(TP_TIME_KEY) > 0L
                && now - tag.getLong(TP_TIME_KEY) <= weaponConfig.comboWindow;
        // Teleport Slash rewrote the chain time, so stage 2 must be used within comboWindow ticks
        // of the teleport, not of the cut.
        boolean fullChain = tag.getInt(CHAIN_KEY) == 2
                && now - tag.getLong(CHAIN_TIME_KEY) <= weaponConfig.comboWindow;
        double radius = weaponConfig.fractureRadius;

        // Collapse point: the teleported target's last known position on a combo, otherwise the point
        // hit by a block raycast along the look direction.
        Vec3 center;
        if (teleportCombo) {
            center = new Vec3(tag.getDouble(TP_X_KEY), tag.getDouble(TP_Y_KEY), tag.getDouble(TP_Z_KEY));
            // The radius bonus applies only when the collapse moves to the teleport target.
            radius *= weaponConfig.comboRadiusBonus;
        } else {
            Vec3 start = player.getEyePosition();
            Vec3 end = start.add(player.getLookAngle().scale(weaponConfig.fractureCastRange));
            // Collides with block shapes and ignores fluids, and on a miss the collapse happens in
            // mid-air at the full cast range.
            BlockHitResult ground = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (ground.getType() != HitResult.Type.MISS) {
                center = ground.getLocation();
            } else {
                center = end;
            }
        }

        // E.g. attack 20, factor 2 and flat 5 give 45, and on a full chain a resonance bonus of
        // 1.5 raises this to 67.5.
        float damage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * weaponConfig.fractureDamageFactor + weaponConfig.fractureDamageFlat);
        if (fullChain) {
            damage = (float) (damage * weaponConfig.resonanceDamageBonus);
        }

        // An axis-aligned cube with half-side radius, so entities near its corners are hit out to
        // about radius × 1.73 from the center.
        AABB box = new AABB(center, center).inflate(radius);
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, box,
                entity -> entity != player && entity.isAlive() && !entity.isAlliedTo(player) && !TargetingUtil.isProtectedAlly(player, entity, weaponConfig.friendlyFire));
        for (LivingEntity target : targets) {
            // The debuff is applied only when the damage actually landed.
            if (target.hurt(DamageHelper.createEntitySource(player, DamageTypes.SPATIAL), damage)) {
                target.addEffect(new MobEffectInstance(ETMobEffects.fracturedReality,
                        weaponConfig.fractureDebuffDuration, weaponConfig.fractureDebuffAmplifier, false, true, true));
            }
        }

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, center.x, center.y, center.z, 1, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, center.x, center.y, center.z, 90, radius * 0.5, radius * 0.5, radius * 0.5, 0.25);
        Refs.spawnVortexParticles(level, player, radius, 36);

        setCooldown(player, tag, FRACTURE_COOLDOWN_KEY, now, weaponConfig.fractureCooldown);
        // Only the chain stage is cleared, and TP_TIME_KEY is kept, so another fracture within the
        // window still counts as a teleport combo.
        tag.putInt(CHAIN_KEY, 0);
        saveTag(stack, tag);

        if (weaponConfig.useVoiceOfTheWorld) {
            VoiceManager.sendAnnouncementWithHeader(player, "Reality Fracture Activated.", "Dimensional stability has collapsed.");
            // The server-wide broadcast happens only on a full chain.
            if (fullChain && player.getServer() != null) {
                VoiceManager.broadcastAnnouncement(player.getServer(), "Void Edge Resonance Detected.", "Dimensional Collapse Sequence Complete.");
            }
        }
        return true;
    }

    // ==================== Helpers ====================

    private static CompoundTag getTag(ItemStack stack) {
        // Returns a copy, so edits reach the stack only through saveTag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static void saveTag(ItemStack stack, CompoundTag tag) {
        // Replaces the whole custom data component with the given tag.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static int getMode(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        // A missing key reads as 0, and any value outside 1 to 3 is reported as mode 1.
        int mode = tag.getInt(MODE_KEY);
        return (mode >= 1 && mode <= 3) ? mode : 1;
    }

    /**
     * Returns the absolute end tick for the mode, or 0 if that mode was never used, and modes
     * other than 2 and 3 map to Spatial Cut.
     */
    public static long getCooldownEnd(ItemStack stack, int mode) {
        CompoundTag tag = getTag(stack);
        return switch (mode) {
            case 2 -> tag.getLong(TELEPORT_COOLDOWN_KEY);
            case 3 -> tag.getLong(FRACTURE_COOLDOWN_KEY);
            default -> tag.getLong(SPATIAL_COOLDOWN_KEY);
        };
    }

    /**
     * The full configured duration in ticks, which can be set against getCooldownEnd and the
     * current game time to get progress.
     */
    public static int getCooldownTicks(int mode) {
        return switch (mode) {
            case 2 -> weaponConfig.teleportCooldown;
            case 3 -> weaponConfig.fractureCooldown;
            default -> weaponConfig.spatialCooldown;
        };
    }

    /** The translation key for a mode. */
    public static String getModeName(int mode) {
        return getModeTranslationKey(mode);
    }

    private boolean isOnCooldown(ServerPlayer player, CompoundTag tag, String key, long now) {
        // Still cooling down while the end tick is after now, so the ability is ready again on the
        // end tick itself.
        if (tag.getLong(key) > now) {
            player.displayClientMessage(Component.translatable("elitetensura.void_edge.on_cooldown")
                    .withStyle(ChatFormatting.DARK_GRAY), true);
            return true;
        }
        return false;
    }

    private void setCooldown(ServerPlayer player, CompoundTag tag, String key, long now, int duration) {
        tag.putLong(key, now + duration);
    }

    private static String getModeTranslationKey(int mode) {
        return switch (mode) {
            case 2 -> "elitetensura.void_edge.mode.teleport_slash";
            case 3 -> "elitetensura.void_edge.mode.reality_fracture";
            default -> "elitetensura.void_edge.mode.spatial_cut";
        };
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, @NotNull List<Component> tooltip, TooltipFlag flag) {
        // Base tooltip first, then tier lines, the current mode and the usage hint.
        super.appendHoverText(stack, context, tooltip, flag);
        ClientAccess.addTierLines(tooltip);
        int mode = getMode(stack);
        tooltip.add(Component.translatable("elitetensura.void_edge.armed",
                Component.translatable(getModeTranslationKey(mode))).withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.translatable("elitetensura.void_edge.hint").withStyle(ChatFormatting.DARK_GRAY));
    }

    // ==================== GeckoLib Animation Setup ====================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the idle loop immediately.
        controllers.add(new AnimationController<>(this, "idle", 0, (state) -> state.setAndContinue(IDLE_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.instanceCache;
    }
}
