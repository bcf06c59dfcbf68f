/*
 * Runs a two-step strike. use() on the server passes the cooldown and energy checks, stores an
 * absolute closing tick in the stack's custom data, and starts the cooldown at the same moment.
 * hurtEnemy() runs on melee hits; while the current tick is at or before the stored tick, it
 * clears the window and deals a second hit of phase damage. Both methods edit a copy of the custom
 * data and must save it with setCustomTag.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.configs.ETWeaponConfig;
import com.raldatia.elitetensura.damage.DamageHelper;
import com.raldatia.elitetensura.damage.DamageTypes;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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

/**
 * <b>Aetherforged Katana</b> - melee with a deadly follow-up. Using it arms a short phase-strike
 * window; the next time the katana lands a hit inside that window, the target is struck with bonus
 * phase damage.
 *
 * <p>The window is stored on the item stack: the holder opens it (costing energy), and the strike
 * fires on the very next connection inside the window.
 */
public class AetherforgedKatanaItem extends AetherforgedWeaponItem {

    /**
     * Fetched once when the class initialises; the fields are read on each call.
     */
    private static final ETWeaponConfig.AetherforgedKatana config = ConfigRegistry.getConfig(ETWeaponConfig.class).AetherforgedKatana;

    /**
     * Custom-data key holding the absolute tick at which the cooldown ends.
     */
    private static final String cooldownTag = "AFKatanaCd";
    /** Item CUSTOM_DATA key: game-tick timestamp at which the armed strike window closes. */
    private static final String windowTag = "AFKatanaWindow";

    public AetherforgedKatanaItem() {
        // Base damage 17, attack speed 0.4, reach 0, magic-sword 0.5, healing 1.2 and deflect 2,
        // via the constructor without attack range.
        super(17, 0.4F, 0, 0.5, 1.2, 2, "animation.aetherforged_katana.idle");
    }

    @Override protected String getHintKey() { return "elitetensura.aetherforged_katana.hint"; }

    @Override public String getCooldownTag() { return cooldownTag; }
    @Override public String getCooldownHudKey() { return "elitetensura.hud.cooldown.aetherforged_katana"; }
    @Override public int getCooldownTicks() { return config.cooldown; }
    @Override public boolean isEnabled() { return config.enabled; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        if (level.isClientSide || !config.enabled || !(player instanceof ServerPlayer sp))
            return InteractionResultHolder.pass(stack);

        ServerLevel serverLevel = sp.serverLevel();
        long now = serverLevel.getGameTime();
        CompoundTag tag = getCustomTag(stack);

        // The cooldown starts when the window is armed, not when the strike lands, so a window
        // that goes unused still costs the full cooldown.
        if (checkCooldown(sp, tag, cooldownTag, now)) return InteractionResultHolder.fail(stack);
        if (EnergyHelper.isOutOfEnergy(sp, config.auraCost, config.magiculeCost))
            return InteractionResultHolder.fail(stack);

        // Open the strike window starting now.
        tag.putLong(windowTag, now + config.windowTicks);
        // The window and the cooldown go into the same copied tag and are saved in one write; for
        // example, arming at tick 1000 with windowTicks 40 stores 1040.
        setCooldown(tag, cooldownTag, now, config.cooldown);
        setCustomTag(stack, tag);

        serverLevel.sendParticles(ParticleTypes.PORTAL, sp.getX(), sp.getY() + sp.getBbHeight() * 0.6,
            sp.getZ(), 25, 0.4, 0.5, 0.4, 0.05);
        serverLevel.playSound(null, sp.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
            SoundSource.PLAYERS, 0.7F, 1.6F);
        // true shows the message on the action bar instead of in chat.
        sp.displayClientMessage(Component.translatable("elitetensura.aetherforged_katana.armed")
            .withStyle(ChatFormatting.AQUA), true);

        return InteractionResultHolder.success(stack);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The normal hit runs first, and its result is returned unchanged whether or not the bonus
        // fires.
        boolean result = super.hurtEnemy(stack, target, attacker);
        if (!(attacker instanceof ServerPlayer sp) || !config.enabled) return result;

        ServerLevel serverLevel = sp.serverLevel();
        long now = serverLevel.getGameTime();
        CompoundTag tag = getCustomTag(stack);
        // getLong yields 0 when the key is absent or already consumed, which is below any positive
        // game time, so no bonus fires.
        long window = tag.getLong(windowTag);
        // The check is inclusive: with 1040 stored, a hit at tick 1040 still triggers and one at
        // 1041 does not.
        if (window < now) return result;

        // Consume the window: exactly one bonus strike per arming.
        tag.putLong(windowTag, 0);
        // The window is cleared and saved before the bonus damage, so it is spent by the time that
        // damage runs.
        setCustomTag(stack, tag);

        // The bonus uses attack damage at hit time; for example, 20 with bonusFactor 0.5 gives 10,
        // dealt as the PHASE damage type rather than a player attack.
        float bonus = (float) (sp.getAttributeValue(Attributes.ATTACK_DAMAGE) * config.bonusFactor);
        target.hurt(DamageHelper.createEntitySource(sp, DamageTypes.PHASE), bonus);

        serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, target.getX(),
            target.getY() + target.getBbHeight() * 0.5, target.getZ(), 20, 0.3, 0.4, 0.3, 0.05);
        serverLevel.playSound(null, target.blockPosition(), SoundEvents.GLASS_BREAK,
            SoundSource.PLAYERS, 0.8F, 1.8F);

        return result;
    }
}
