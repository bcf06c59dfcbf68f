/*
 * Defines a single-stack sword of the DIVINE tier that applies fenrirSwordEffect on hits and adds
 * area effects on left-click. Each landed hit applies the effect for 60 ticks at amplifier 4. A
 * left-click on an entity, on the server, also applies a 100-tick version to non-allies around the
 * player, spawns cloud and electric spark particles at the target's feet and turns water around it
 * into ice. One shared Random places the particles, and only stellar gold coins repair it.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.items.ETToolTiers;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.utils.ClientAccess;
import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.tensura.item.weapon.TensuraSwordItem;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class FenrirSword extends TensuraSwordItem {

    /**
     * One generator shared by every sword; only the particle offsets draw from it.
     */
    private static final Random random = new Random();
    public FenrirSword() {
        super(ETToolTiers.DIVINE, -1, 0f, 0d, 0.5d, 0.8d, 2d, new Item.Properties().stacksTo(1));
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context, @NotNull List<Component> tooltip, @NotNull TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltip, tooltipFlag);
        ClientAccess.addTierLines(tooltip);
    }

    @Override
    public boolean hurtEnemy(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        if(!attacker.level().isClientSide){
            target.addEffect(new MobEffectInstance(ETMobEffects.fenrirSwordEffect, 60,4));
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public boolean onLeftClickEntity(@NotNull ItemStack stack, @NotNull Player player, @NotNull Entity entity) {
        // getOnPos is the block under the entity, so the particles and freezing centre on the
        // ground it stands on.
        final BlockPos pos = entity.getOnPos();
        if (!player.level().isClientSide) {
            strikeNearby(player, entity);
            spawnCloudSparks(player.level(), pos);
            spawnRadiusSparks(player.level(), pos, 5);
            freezeWater(player.level(), pos, 2);
        }
        return super.onLeftClickEntity(stack, player, entity);
    }

    /**
     * Scans a box from the player's eyes to four blocks along the look vector, grown one block on
     * every side. For each living entity in it, a sound plays and every living non-ally within
     * five blocks of the player gets the 100-tick effect. That inner sweep does not depend on
     * which entity was found, so two entities in the box apply it twice.
     */
    private void strikeNearby(@NotNull Player player, Entity entity) {
        Level level = player.level();
        Vec3 lookVec = player.getLookAngle();
        Vec3 start = player.position().add(0, player.getEyeHeight(), 0);
        Vec3 end = start.add(lookVec.scale(4));

        AABB box = new AABB(start, end).inflate(1d);

        for (Entity hit : level.getEntities(player, box)) {
            if (hit instanceof LivingEntity && hit != player) {
                level.playSound(null, hit.getX(), hit.getY(), hit.getZ(),
                        SoundEvents.WITHER_BREAK_BLOCK, SoundSource.PLAYERS, 1f, 1f);

                AABB areaToCheck = player.getBoundingBox().inflate(5d);
                List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, areaToCheck);

                for (LivingEntity target : nearby) {
                    if (target != player && !TargetingUtil.isProtectedAlly(player, target, false)) {
                        target.addEffect(new MobEffectInstance(ETMobEffects.fenrirSwordEffect, 100, 4));
                    }
                }
            }
        }
    }

    /**
     * Scatters 25 points in the one-by-two-by-one space above the block's corner. Each point gets
     * a cloud and an electric spark at the same spot, passed 0.2 and 0.4 respectively as their
     * middle argument.
     */
    private void spawnCloudSparks(Level level, BlockPos pos) {
        for (int i = 0; i < 25; i++) {
            double xOffset = random.nextDouble();
            double yOffset = random.nextDouble() * 2;
            double zOffset = random.nextDouble();

            Refs.spawnParticle(level, ParticleTypes.CLOUD,
                    pos.getX() + xOffset, pos.getY() + yOffset, pos.getZ() + zOffset, 0, 0.2, 0);

            Refs.spawnParticle(level, ParticleTypes.ELECTRIC_SPARK,
                    pos.getX() + xOffset, pos.getY() + yOffset, pos.getZ() + zOffset, 0, 0.4, 0);
        }
    }

    /**
     * Offsets are centred: (random - 0.5) times radius spans minus half the radius to plus half,
     * so radius 5 reaches about 2.5 blocks each way on x and z and 0 to 1.5 blocks up.
     */
    private void spawnRadiusSparks(Level level, BlockPos pos, int radius) {
        for (int i = 0; i < 20; i++) {
            double xOffset = (random.nextDouble() - 0.5) * radius;
            double yOffset = random.nextDouble() * 1.5;
            double zOffset = (random.nextDouble() - 0.5) * radius;

            Refs.spawnParticle(level, ParticleTypes.CLOUD,
                    pos.getX() + xOffset, pos.getY() + yOffset, pos.getZ() + zOffset, 0, 0.2, 0);

            Refs.spawnParticle(level, ParticleTypes.ELECTRIC_SPARK,
                    pos.getX() + xOffset, pos.getY() + yOffset, pos.getZ() + zOffset, 0, 0.4, 0);
        }
    }

    /**
     * Covers radius blocks each way on x and z and one block above and below: radius 2 gives 5 by
     * 3 by 5, or 75 positions. Any block state of the water block, source or flowing, becomes
     * plain ice.
     */
    private void freezeWater(Level level, @NotNull BlockPos pos, int radius) {
        for(BlockPos blockPos : BlockPos.betweenClosed(pos.offset(-radius, -1, -radius), pos.offset(radius, 1, radius))){
            BlockState state = level.getBlockState(blockPos);
            if(state.is(net.minecraft.world.level.block.Blocks.WATER))
                level.setBlockAndUpdate(blockPos, net.minecraft.world.level.block.Blocks.ICE.defaultBlockState());
        }
    }

    @Override
    public boolean isValidRepairItem(@NotNull ItemStack stack, @NotNull ItemStack repairStack) {
        return repairStack.is(TensuraMaterialItems.STELLAR_GOLD_COIN.get());
    }
}
