/*
 * Runs a ground slam when the item is used. On the server, use() checks the stack's stored
 * cooldown and the energy cost. It then hurts every living entity around the caster that passes
 * the ally filters, adding upward velocity and a Slowness effect to each one the damage landed on.
 * Smoke, explosion particles and a sound follow, and the cooldown expiry is saved last, so a
 * rejected use stamps nothing.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETWeaponConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Aetherforged War Hammer</b> - a raw-force AoE sweep. Costs aura and magicules to strike the
 * ground, hammering every hostile nearby, knocking them into the air and slowing them.
 */
public class AetherforgedWarHammerItem extends AetherforgedWeaponItem {

    /**
     * Fetched once when the class initialises; the fields are read on each use.
     */
    private static final ETWeaponConfig.AetherforgedWarHammer config = ConfigRegistry.getConfig(ETWeaponConfig.class).AetherforgedWarHammer;

    /**
     * Custom-data key holding the absolute tick at which the cooldown ends.
     */
    private static final String cooldownTag = "AFHammerCd";

    public AetherforgedWarHammerItem() {
        // Base damage 23, attack speed -1, reach 0, magic-sword 0.6, healing 0.8, deflect 2 and
        // attack range 1.5; this is the only one of these weapons that uses the eight-argument
        // constructor.
        super(23, -1, 0, 0.6, 0.8, 2, 1.5, "animation.aetherforged_war_hammer.idle");
    }

    @Override protected String getHintKey() { return "elitetensura.aetherforged_war_hammer.hint"; }

    @Override public String getCooldownTag() { return cooldownTag; }
    @Override public String getCooldownHudKey() { return "elitetensura.hud.cooldown.aetherforged_war_hammer"; }
    @Override public int getCooldownTicks() { return config.cooldown; }
    @Override public boolean isEnabled() { return config.enabled; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Only the server runs the slam; the client and a disabled config get pass.
        if (level.isClientSide || !config.enabled || !(player instanceof ServerPlayer sp))
            return InteractionResultHolder.pass(stack);

        ServerLevel serverLevel = sp.serverLevel();
        long now = serverLevel.getGameTime();
        CompoundTag tag = getCustomTag(stack);

        if (checkCooldown(sp, tag, cooldownTag, now)) return InteractionResultHolder.fail(stack);
        if (EnergyHelper.isOutOfEnergy(sp, config.auraCost, config.magiculeCost))
            return InteractionResultHolder.fail(stack);

        // For example, 20 attack damage with damageFactor 2 gives 40 to each target.
        float damage = (float) (sp.getAttributeValue(Attributes.ATTACK_DAMAGE) * config.damageFactor);

        // Radius 3 widens a 0.6-block player box to 6.6 blocks across, and the height grows by 2
        // both up and down.
        AABB area = sp.getBoundingBox().inflate(config.radius, 2, config.radius);
        for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != sp && e.isAlive() && !e.isAlliedTo(sp)
                    && !TargetingUtil.isProtectedAlly(sp, e, config.friendlyFire))) {
            // Targets that refuse the damage get neither the knockup nor the slowness.
            if (!target.hurt(sp.damageSources().playerAttack(sp), damage)) continue;
            // Launch them upward and slow them.
            target.setDeltaMovement(target.getDeltaMovement().add(0, config.knockup, 0));
            // Flags the velocity change so it is sent to clients.
            target.hurtMarked = true;
            // Amplifier 0 means Slowness I; the flags make the effect non-ambient, with visible
            // particles and an icon.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, config.slownessTicks,
                config.slownessAmplifier, false, true, true));
        }

        // Smoke ring at the feet plus a few explosion puffs.
        Vec3 p = sp.position();
        // Places 48 points 7.5 degrees apart at 80% of the radius; for example, 2.4 blocks out for
        // radius 3.
        for (int i = 0; i < 48; i++) {
            double angle = i * 2.0 * Math.PI / 48;
            double r = config.radius * 0.8;
            serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                p.x + Math.cos(angle) * r, p.y + 0.2, p.z + Math.sin(angle) * r, 1, 0, 0.05, 0, 0.01);
        }
        serverLevel.sendParticles(ParticleTypes.EXPLOSION, p.x, p.y + 0.3, p.z, 3, 0.5, 0.2, 0.5, 0);
        // The sound event is a holder, hence value(); a null player sends the sound to everyone
        // nearby.
        serverLevel.playSound(null, sp.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
            SoundSource.PLAYERS, 0.8F, 0.7F);

        // The cooldown is stamped whether or not any target was hit; setCustomTag stores the
        // copied tag back.
        setCooldown(tag, cooldownTag, now, config.cooldown);
        setCustomTag(stack, tag);
        sp.swing(InteractionHand.MAIN_HAND, true);

        return InteractionResultHolder.success(stack);
    }
}
