/*
 * Runs a charged thrust. use() only starts item use, refusing on the server while the stored
 * cooldown is running. On release, releaseUsing() turns the held ticks into a charge fraction and
 * launches the caster along their look direction. It then finds the nearest valid living target
 * within strikeRange and hurts it, draws a particle line, and stamps the cooldown. Each early
 * return in releaseUsing (too short, on cooldown, or out of energy) happens before any cooldown is
 * written.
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
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * <b>Aetherforged Spear</b> - extended-reach charge attack. Hold use to wind up, release to lunge
 * the wielder forward and impale the nearest hostile in the strike line. The thrust's damage scales
 * with how long it was held (capped at a full charge); releasing before the minimum charge does
 * nothing.
 */
public class AetherforgedSpearItem extends AetherforgedWeaponItem {

    /**
     * Fetched once when the class initialises; the fields are read on each use and release.
     */
    private static final ETWeaponConfig.AetherforgedSpear config = ConfigRegistry.getConfig(ETWeaponConfig.class).AetherforgedSpear;

    private static final String cooldownTag = "AFSpearCd";

    public AetherforgedSpearItem() {
        // Base damage 18, attack speed -0.4, reach gain 1.5, magic-sword 0.3, healing 0.8 and
        // deflect 2, via the constructor without attack range.
        super(18, -0.4F, 1.5, 0.3, 0.8, 2, "animation.aetherforged_spear.idle");
    }

    @Override protected String getHintKey() { return "elitetensura.aetherforged_spear.hint"; }

    @Override public String getCooldownTag() { return cooldownTag; }
    @Override public String getCooldownHudKey() { return "elitetensura.hud.cooldown.aetherforged_spear"; }
    @Override public int getCooldownTicks() { return config.cooldown; }
    @Override public boolean isEnabled() { return config.enabled; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // There is no client-side return here: startUsingItem runs on both sides, and only the
        // server checks the cooldown.
        if (!config.enabled) return InteractionResultHolder.pass(stack);
        // Block wind-up while on cooldown; the release re-checks it as well.
        if (player instanceof ServerPlayer sp) {
            CompoundTag tag = getCustomTag(stack);
            if (checkCooldown(sp, tag, cooldownTag, sp.serverLevel().getGameTime()))
                return InteractionResultHolder.fail(stack);
        }
        player.startUsingItem(usedHand);
        // consume ends the click while the hold continues; the thrust itself happens in
        // releaseUsing.
        return InteractionResultHolder.consume(stack);
    }

    @Override public @NotNull UseAnim getUseAnimation(ItemStack stack) { return UseAnim.SPEAR; }
    /**
     * The huge duration keeps the hold going until release, so releaseUsing can take ticks held as
     * 72000 minus timeLeft.
     */
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level.isClientSide || !(entity instanceof ServerPlayer sp)) return;

        // For example, releasing after 30 ticks gives timeLeft 71970 and held 30.
        int held = getUseDuration(stack, entity) - timeLeft;
        if (held < config.minChargeTicks) return; // too short to wind up - no thrust

        ServerLevel serverLevel = sp.serverLevel();
        long now = serverLevel.getGameTime();
        CompoundTag tag = getCustomTag(stack);
        if (checkCooldown(sp, tag, cooldownTag, now)) return;
        if (EnergyHelper.isOutOfEnergy(sp, config.auraCost, config.magiculeCost)) return;

        // Charge fraction scales both the launch force and the impalement damage.
        double charge = Math.min(1.0, (double) held / config.fullChargeTicks);

        // Launch the caster straight down their line of sight.
        Vec3 dir = sp.getLookAngle().normalize();
        // With fullChargeTicks 40 and held 30, charge is 0.75, so the caster gets 0.875 of
        // lungeStrength; setDeltaMovement replaces the velocity instead of adding to it.
        sp.setDeltaMovement(dir.scale(config.lungeStrength * (0.5 + 0.5 * charge)));
        // Forces the new velocity out to the client so the player actually moves.
        sp.hurtMarked = true;

        // Find the nearest hostile in the thrust path and impale them.
        Vec3 from = sp.getEyePosition();
        Vec3 to = from.add(dir.scale(config.strikeRange));
        // Returns the closest entity whose box the from-to segment crosses, searching the caster's
        // box stretched along the thrust plus one block; the last argument is a squared distance.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(sp, from, to,
            sp.getBoundingBox().expandTowards(dir.scale(config.strikeRange)).inflate(1),
            e -> e instanceof LivingEntity le && e != sp && le.isAlive() && !le.isAlliedTo(sp)
                && !TargetingUtil.isProtectedAlly(sp, le, config.friendlyFire),
            config.strikeRange * config.strikeRange);

        // hit is null when nothing qualifying lies on the line; the lunge and cooldown still
        // apply.
        if (hit != null && hit.getEntity() instanceof LivingEntity target) {
            // Interpolates linearly between the factors; for example, min 1, max 3 and charge 0.75
            // give a multiplier of 2.5 on attack damage.
            float damage = (float) (sp.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * (config.minDamageFactor + (config.maxDamageFactor - config.minDamageFactor) * charge));
            target.hurt(sp.damageSources().playerAttack(sp), damage);
        }

        // Thrust streak down the line.
        for (int i = 1; i <= (int) config.strikeRange * 2; i++) {
            // The cast binds before doubling: strikeRange 5.5 gives 5 × 2 = 10 points, 0.5 blocks
            // apart, reaching 5 blocks from the eyes.
            Vec3 p = from.add(dir.scale(i * 0.5));
            serverLevel.sendParticles(ParticleTypes.END_ROD, p.x, p.y, p.z, 2, 0.05, 0.05, 0.05, 0.01);
        }
        serverLevel.playSound(null, sp.blockPosition(), SoundEvents.TRIDENT_THROW.value(),
            SoundSource.PLAYERS, 1.0F, 1.4F);

        // Reached only after a full thrust, whether it hit or missed; a copy of the tag is saved.
        setCooldown(tag, cooldownTag, now, config.cooldown);
        setCustomTag(stack, tag);
        sp.swing(InteractionHand.MAIN_HAND, true);
    }
}
