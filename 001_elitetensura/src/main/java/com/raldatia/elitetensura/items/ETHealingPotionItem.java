/*
 * Implements a potion that restores magicule and health in three ways. A plain use starts
 * drinking, and finishUsingItem applies the effects when the 16-tick use ends. A sneaking use
 * throws a ThrownHealingPotion instead. Right-clicking a living entity feeds the potion to it.
 * Every path that restores anything goes through playHealEffects, which calls restoreMagicule and
 * healEntity. The percent flags are mutable state on the item itself, so they must be set before
 * the item is used.
 */
package com.raldatia.elitetensura.items;

import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.utils.ClientAccess;

import io.github.manasmods.tensura.entity.projectile.ThrownHealingPotion;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.particle.TensuraParticleUtils;
import io.github.manasmods.tensura.registry.item.TensuraConsumableItems;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;

import lombok.Getter;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Healing potion that restores magicule and/or health when drunk, fed to
 * another entity, or thrown while sneaking. Amounts are flat values unless
 * switched to a share of the maximum via {@code withPercentMagicule} /
 * {@code withPercentHeal}.
 */
public class ETHealingPotionItem extends PotionItem {

    /**
     * Each amount is read as a flat value, or as a percentage of the maximum when the matching
     * percent flag is set; zero or less turns that restore off.
     */
    @Getter private final float magiculeAmount;
    @Getter private boolean magiculePercent = false;
    @Getter private final float healAmount;
    @Getter private boolean healPercent = false;

    /**
     * Hunger and saturation become the food component that drinking and feeding consume; stacks
     * hold at most 16 and resist fire.
     */
    public ETHealingPotionItem(int hunger, float saturation,
                                float restoreMagicule, float restoreHealth) {
        super(new Properties()
                .fireResistant()
                .stacksTo(16)
                .food(new FoodProperties.Builder()
                        .nutrition(hunger)
                        .saturationModifier(saturation)
                        .build()));
        this.magiculeAmount = restoreMagicule;
        this.healAmount = restoreHealth;
    }

    /**
     * Changes this item instance for every stack; returns this for chaining. In percent mode the
     * amount is a percentage: max 1000 with 25 gives 250.
     */
    public ETHealingPotionItem withPercentMagicule() {
        this.magiculePercent = true;
        return this;
    }

    /**
     * Same as withPercentMagicule but for health, so that healAmount becomes a percentage of the
     * entity's max health.
     */
    public ETHealingPotionItem withPercentHeal() {
        this.healPercent = true;
        return this;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> lines, TooltipFlag flag) {
        // Lines added here come before the ones PotionItem appends.
        ClientAccess.addBaseLines(lines);
        super.appendHoverText(stack, context, lines, flag);
    }

    @Override
    public @NotNull ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /**
     * Glint shows only on enchanted stacks, so the potion-style glint from PotionItem is not used.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 16;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(
            Level level, Player player, InteractionHand hand) {
        // Without sneaking, drinking starts and the restore happens later in finishUsingItem.
        if (!player.isShiftKeyDown()) {
            return ItemUtils.startUsingInstantly(level, player, hand);
        }
        ItemStack stack = player.getItemInHand(hand);
        // Only the server spawns the projectile, but the stat and the shrink below run on both
        // sides so the client's held stack matches the server's.
        if (!level.isClientSide()) {
            ThrownHealingPotion toss = new ThrownHealingPotion(level, player);
            toss.setItem(stack);
            // 0.75 is the launch speed and 1.0 the spread; the thrown entity carries the whole
            // stack as its item.
            toss.shootFromRotation(player, player.getXRot(), player.getYRot(),
                    -20.0F, 0.75F, 1.0F);
            level.addFreshEntity(toss);
        }
        player.awardStat(Stats.ITEM_USED.get(this));
        if (!player.hasInfiniteMaterials()) {
            stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public @NotNull ItemStack finishUsingItem(
            ItemStack stack, Level level, LivingEntity entity) {
        // Strength 1.0 applies the full amounts.
        this.playHealEffects(entity, 1.0F);
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.awardStat(Stats.ITEM_USED.get(this));
            CriteriaTriggers.CONSUME_ITEM.trigger(serverPlayer, stack);
        }
        if (!entity.hasInfiniteMaterials()) {
            stack.shrink(1);
            // If this was the last potion, the empty bottle takes its place in the hand.
            // Otherwise, for example with 3 drinks left, 2 remain and a player is given or dropped
            // a bottle; non-player entities get no bottle.
            if (stack.isEmpty()) {
                return new ItemStack(TensuraConsumableItems.MAGIC_BOTTLE.get());
            }
            if (entity instanceof Player player) {
                InventoryUtil.giveOrDrop(player,
                        new ItemStack(TensuraConsumableItems.MAGIC_BOTTLE.get()));
            }
        }
        entity.gameEvent(GameEvent.DRINK);
        return stack;
    }

    @Override
    public @NotNull InteractionResult interactLivingEntity(
            ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // A dead target gets PASS, so no bottle is handed out and nothing is eaten.
        if (!target.isAlive()) return InteractionResult.PASS;

        if (!player.hasInfiniteMaterials()) {
            InventoryUtil.giveOrDrop(player,
                    new ItemStack(TensuraConsumableItems.MAGIC_BOTTLE.get()));
        }
        target.eat(player.level(), stack);
        this.playHealEffects(target, 1.0F);
        // Passing the player leaves them out of this sound while others nearby hear it.
        target.level().playSound(player, target, SoundEvents.GENERIC_DRINK,
                SoundSource.NEUTRAL, 1.0F, 1.0F);
        return InteractionResult.sidedSuccess(player.level().isClientSide());
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context) {
        // PASS on a block lets the click fall through to use, so the potion can still be drunk or
        // thrown while aiming at a block.
        return InteractionResult.PASS;
    }

    /**
     * Entities that are not alive are skipped before any restore, sound or particles. The two blue
     * waves are spawned at one third and two thirds of the entity's height.
     */
    public void playHealEffects(LivingEntity entity, float strength) {
        if (!entity.isAlive()) return;
        this.restoreMagicule(entity, strength);
        this.healEntity(entity, strength);
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                TensuraSoundEvents.GENERIC_HEAL.get(),
                SoundSource.PLAYERS, 0.5F, 1.0F);
        TensuraParticleHelper.spawnServerParticles(entity.level(),
                TensuraParticleUtils.getBlueWave(0.9F, entity.getBbWidth() * 2.5F, -0.5F, true),
                entity.getX(),
                entity.getY() + entity.getBbHeight() * 0.33,
                entity.getZ());
        TensuraParticleHelper.spawnServerParticles(entity.level(),
                TensuraParticleUtils.getBlueWave(0.9F, entity.getBbWidth() * 2.5F, -0.5F, true),
                entity.getX(),
                entity.getY() + entity.getBbHeight() * 0.66,
                entity.getZ());
    }

    /** Restores magicule, as a flat amount or a share of the maximum. */
    protected void restoreMagicule(LivingEntity entity, float strength) {
        // Nothing happens if the amount is not positive or magicule is already at the maximum.
        if (this.getMagiculeAmount() <= 0.0F) return;
        double maxMagicule = EnergyHelper.getMaxMagicule(entity);
        IExistence data = TensuraStorages.getExistenceFrom(entity);
        if (data.getMagicule() >= maxMagicule) return;
        double gain = this.isMagiculePercent()
                ? maxMagicule * this.getMagiculeAmount() / 100.0
                : this.getMagiculeAmount();
        // The result is clamped to the maximum. Example: max 1000, current 900 and a flat amount
        // of 300 give min(1000, 1200) = 1000; in percent mode 25 gives 250 * strength.
        data.setMagicule(Math.min(maxMagicule, data.getMagicule() + gain * strength));
        // The storage is marked as changed only after a real update, because both early returns
        // above skip this line.
        data.markDirty();
    }

    /** Heals, as a flat amount or a share of the maximum health. */
    protected void healEntity(LivingEntity entity, float strength) {
        // Example in percent mode: max health 40 with amount 50 heals 20.
        if (this.getHealAmount() <= 0.0F) return;
        float amount = this.isHealPercent()
                ? entity.getMaxHealth() * this.getHealAmount() / 100f
                : this.getHealAmount();
        // Strength scales the heal; every caller in this class passes 1.0, so the full amount is
        // applied.
        entity.heal(amount * strength);
    }
}
