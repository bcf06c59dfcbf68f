package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.items.ETToolTiers;
import com.raldatia.elitetensura.utils.ClientAccess;

import io.github.manasmods.tensura.item.weapon.TensuraSwordItem;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Shared base for the Aetherforged active melee weapons.
 *
 * <p>They share the DIVINE tier and a {@code use} ability, but each defines its own mechanic, so
 * this base only factors out the pieces that are identical: tier + stack size + repair material,
 * the per-instance CUSTOM_DATA cooldown, the standard description footer, and the GeckoLib
 * boilerplate.
 */
public abstract class AetherforgedWeaponItem extends TensuraSwordItem implements GeoItem {

    /**
     * One cache per Item object, shared by every stack of that item.
     */
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);
    private final RawAnimation animation;

    protected AetherforgedWeaponItem(int baseDamage, float attackSpeed, double reachGain,
                                     double magicSword, double healing, double deflect, double attackRange,
                                     String idleAnimation) {
        super(ETToolTiers.DIVINE, baseDamage, attackSpeed, reachGain, magicSword, healing, deflect,
                attackRange, new Item.Properties().stacksTo(1).fireResistant());
        this.animation = RawAnimation.begin().thenLoop(idleAnimation);
    }

    protected AetherforgedWeaponItem(int baseDamage, float attackSpeed, double reachGain,
                                     double magicSword, double healing, double deflect,
                                     String idleAnimation) {
        // The same as the other constructor but without attackRange, leaving that to the sword
        // base's own overload.
        super(ETToolTiers.DIVINE, baseDamage, attackSpeed, reachGain, magicSword, healing, deflect,
                new Item.Properties().stacksTo(1).fireResistant());
        this.animation = RawAnimation.begin().thenLoop(idleAnimation);
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, @NotNull ItemStack repairItem) {
        // Stellar gold coins are the only repair material.
        return repairItem.is(TensuraMaterialItems.STELLAR_GOLD_COIN.get());
    }

    /* ----------------------------------------------------------------------------------------
       Per-instance CUSTOM_DATA cooldown helpers. Each subclass passes its own cooldown tag key.
       ---------------------------------------------------------------------------------------- */
    protected static CompoundTag getCustomTag(ItemStack stack) {
        // Returns a copy: changes reach the stack only through setCustomTag. A stack with no
        // custom data yields an empty tag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    protected static void setCustomTag(ItemStack stack, CompoundTag tag) {
        // Replaces the whole CUSTOM_DATA component. Callers must start from getCustomTag so other
        // keys, like the katana window next to its cooldown, survive.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** @return true (and notify) if the cooldown under {@code tagKey} has not expired yet. */
    protected boolean checkCooldown(ServerPlayer sp, CompoundTag tag, String tagKey, long now) {
        // A missing key reads as 0, so a new stack is never on cooldown. The strict comparison
        // makes the expiry tick itself usable.
        if (tag.getLong(tagKey) > now) {
            // Passing true shows the message on the action bar instead of in chat.
            sp.displayClientMessage(Component.translatable("elitetensura.aetherforged.on_cooldown")
                    .withStyle(ChatFormatting.DARK_GRAY), true);
            return true;
        }
        return false;
    }

    /** Stamp the expiry under {@code tagKey}; caller persists the tag with {@link #setCustomTag}. */
    protected void setCooldown(CompoundTag tag, String tagKey, long now, int cooldownTicks) {
        // For example, now 1000 and a cooldown of 60 store 1060, so the weapon is usable again at
        // tick 1060.
        tag.putLong(tagKey, now + cooldownTicks);
    }

    /* ----------------------------------------------------------------------------------------
       Config accessors. Each subclass implements all of them.
       ---------------------------------------------------------------------------------------- */
    /** Per-instance CUSTOM_DATA cooldown tag name, e.g. {@code "AFSpearCd"}. */
    public abstract String getCooldownTag();

    /** Lang key for the HUD translatable, e.g. {@code "elitetensura.hud.cooldown.aetherforged_spear"}. */
    public abstract String getCooldownHudKey();

    /** Cooldown duration in ticks. */
    public abstract int getCooldownTicks();

    /** Whether this weapon is enabled in config. */
    public abstract boolean isEnabled();

    /** Read a CUSTOM_DATA long field by key. */
    public static long getTagLong(ItemStack stack, String key) {
        // Reads from a copy; a missing key returns 0.
        return getCustomTag(stack).getLong(key);
    }

    /** Translatable key for this weapon's one-line mechanic hint. */
    protected abstract String getHintKey();

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, @NotNull List<Component> tooltip, TooltipFlag flag) {
        // The sword base's lines come first, then the tier lines, the set line and the hint.
        super.appendHoverText(stack, context, tooltip, flag);
        ClientAccess.addTierLines(tooltip);
        tooltip.add(Component.translatable("elitetensura.aetherforged.set").withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable(getHintKey()).withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A zero-tick transition starts the looping idle right away.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(animation)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
