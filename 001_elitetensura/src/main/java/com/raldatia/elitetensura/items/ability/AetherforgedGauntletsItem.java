/*
 * Runs a close-range shockwave when the item is used. On the server, use() checks the cooldown
 * stored in the stack's custom data and the configured energy cost. It then hurts every living
 * entity near the caster that passes the ally filters, and pushes each one the damage landed on
 * outward and slightly up. Particles and a sound follow. The new expiry tick is written back last,
 * so a use that fails a check stamps no cooldown.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Aetherforged Gauntlets</b> - a close quarters AoE shockwave. Costs aura and magicules to
 * blast every nearby hostile and knock them back away from the wielder.
 *
 * <p>Every target in a set radius around your position is hit and pushed outward, on a cooldown.
 */
public class AetherforgedGauntletsItem extends AetherforgedWeaponItem {

    /**
     * This config section is fetched once when the class initialises, and its fields are read
     * again on every use.
     */
    private static final ETWeaponConfig.AetherforgedGauntlets config = ConfigRegistry.getConfig(ETWeaponConfig.class).AetherforgedGauntlets;

    /**
     * Custom-data key that holds the absolute game tick at which the cooldown ends; getCooldownTag
     * exposes the same key.
     */
    private static final String cooldownTag = "AFGauntletCd";

    public AetherforgedGauntletsItem() {
        // Passes base damage 14, attack speed 1.2, reach gain -0.5, magic-sword 0, healing 0.8 and
        // deflect 3 to the base constructor that takes no attack range.
        super(14, 1.2F, -0.5, 0, 0.8, 3, "animation.aetherforged_gauntlets.idle");
    }

    @Override protected String getHintKey() { return "elitetensura.aetherforged_gauntlets.hint"; }

    @Override public String getCooldownTag() { return cooldownTag; }
    @Override public String getCooldownHudKey() { return "elitetensura.hud.cooldown.aetherforged_gauntlets"; }
    @Override public int getCooldownTicks() { return config.cooldown; }
    @Override public boolean isEnabled() { return config.enabled; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Only the server runs the ability; the client and a disabled config get pass.
        if (level.isClientSide || !config.enabled || !(player instanceof ServerPlayer sp))
            return InteractionResultHolder.pass(stack);

        ServerLevel serverLevel = sp.serverLevel();
        long now = serverLevel.getGameTime();
        CompoundTag tag = getCustomTag(stack);

        // Both guards return fail before any effect, and the cooldown is only stamped at the end.
        if (checkCooldown(sp, tag, cooldownTag, now)) return InteractionResultHolder.fail(stack);
        if (EnergyHelper.isOutOfEnergy(sp, config.auraCost, config.magiculeCost))
            return InteractionResultHolder.fail(stack);

        // The damage scales off the caster's current attack damage; for example, 20 with
        // damageFactor 1.5 gives 30.
        float damage = (float) (sp.getAttributeValue(Attributes.ATTACK_DAMAGE) * config.damageFactor);

        // inflate grows each side, so radius 4 widens a 0.6-block player box to 8.6 blocks across,
        // and the height grows by 1.5 both up and down.
        AABB area = sp.getBoundingBox().inflate(config.radius, 1.5, config.radius);
        for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != sp && e.isAlive() && !e.isAlliedTo(sp)
                    && !TargetingUtil.isProtectedAlly(sp, e, config.friendlyFire))) {
            // hurt returns false when the damage is refused, for example during invulnerability
            // ticks; such targets get no knockback.
            if (!target.hurt(sp.damageSources().playerAttack(sp), damage)) continue;
            // Shove them horizontally outward from the caster.
            Vec3 away = target.position().subtract(sp.position());
            // Y is dropped before normalising, so the push is horizontal with length 1 before
            // scaling; a target exactly above the caster normalises to zero and only gets the
            // upward part.
            Vec3 flat = new Vec3(away.x, 0, away.z).normalize();
            target.setDeltaMovement(target.getDeltaMovement()
                .add(flat.scale(config.knockbackStrength)).add(0, config.knockbackUp, 0));
            // Flags the velocity change so it is sent to clients.
            target.hurtMarked = true;
        }

        // Sonic boom at the caster plus a ring of end rods around them.
        Vec3 p = sp.position();
        serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, p.x, p.y + 1, p.z, 1, 0, 0, 0, 0);
        // Places 36 points 10 degrees apart at 70% of the radius; for example, 2.8 blocks out for
        // radius 4.
        for (int i = 0; i < 36; i++) {
            double angle = i * 2.0 * Math.PI / 36;
            serverLevel.sendParticles(ParticleTypes.END_ROD,
                p.x + Math.cos(angle) * config.radius * 0.7, p.y + 0.8,
                p.z + Math.sin(angle) * config.radius * 0.7, 1, 0, 0.02, 0, 0.02);
        }
        // A null player sends the sound to everyone in range, the caster included.
        serverLevel.playSound(null, sp.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM,
            SoundSource.PLAYERS, 0.6F, 1.5F);

        // The cooldown is stamped whether or not anything was hit; setCustomTag is needed because
        // getCustomTag returned a copy.
        setCooldown(tag, cooldownTag, now, config.cooldown);
        setCustomTag(stack, tag);
        sp.swing(InteractionHand.MAIN_HAND, true);

        return InteractionResultHolder.success(stack);
    }
}
