/*
 * Consumes a catalyst held in the main hand to turn the stored potential of a forged item in the
 * off hand into permanent attribute bonuses. On the server, `use` checks the config, the forged
 * status and the potential level, then calls `applyPotentialModifiers`, clears the potential,
 * swaps in the unlocked lore line and spends one catalyst, in that order. The modifier step
 * rebuilds the vanilla attribute component and both Tensura one- and two-handed components so that
 * each keeps its existing entries. The item also registers a looping GeckoLib idle animation.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.ForgedItemData;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Right-click with the forged item in the OFF HAND to apply Potential Catalyst.
 */
public class PotentialCatalystItem extends Item implements GeoItem {
    /**
     * Fixed ids for the added modifiers, shared by every attribute component this class writes.
     */
    private static final ResourceLocation PRIMARY_UNLOCK_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "potential_unlock_primary");
    private static final ResourceLocation HEALTH_UNLOCK_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "potential_unlock_health");

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.potential_catalyst.idle");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public PotentialCatalystItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack usedStack = player.getItemInHand(hand);

        // Only the server changes the stack, and a catalyst used from the off hand does nothing,
        // since the off hand holds the target.
        if (hand != InteractionHand.MAIN_HAND || level.isClientSide()) {
            return InteractionResultHolder.pass(usedStack);
        }

        ETCraftingConfig config = ConfigRegistry.getConfig(ETCraftingConfig.class);
        if (!config.POTENTIAL_CATALYST.enabled) {
            return InteractionResultHolder.pass(usedStack);
        }

        ItemStack target = player.getOffhandItem();
        if (!ForgedItemData.isForged(target)) {
            sendOverlayMessage(player, "§cHold a forged item in your off hand to unlock its potential.");
            return InteractionResultHolder.fail(usedStack);
        }

        float potential = ForgedItemData.getPotential(target);
        // Potential below 0.3 is refused and the catalyst is kept, because `shrink` is only
        // reached on success.
        if (potential < 0.3f) {
            sendOverlayMessage(player, "§cThis item holds no unrealized potential.");
            return InteractionResultHolder.fail(usedStack);
        }

        // Modifiers are applied before `clearPotential`, because they read the potential value
        // that the clear step removes.
        applyPotentialModifiers(target, potential, player, config.POTENTIAL_CATALYST);
        ForgedItemData.clearPotential(target);
        addUnlockedLore(target);
        usedStack.shrink(1);

        sendOverlayMessage(player, "§dThe item's potential awakens!");
        return InteractionResultHolder.success(usedStack);
    }

    private static void applyPotentialModifiers(ItemStack stack,
                                                float potential,
                                                Player player,
                                                ETCraftingConfig.PotentialCatalyst potentialConfig) {
        // Picks the tier scale from the potential: 0.75 or more is strong, 0.5 up to 0.75 is
        // moderate, and 0.3 up to 0.5 is weak. For example, 0.8 with a strongScale of 5 gives a
        // primary bonus of 4.0.
        double scale = potential >= 0.75f ? potentialConfig.strongScale
                : potential >= 0.5f ? potentialConfig.moderateScale
                : potentialConfig.weakScale;

        double primaryBonus = potential * scale;

        var category = ForgedItemData.getCategory(stack);
        Holder<Attribute> primaryAttribute;
        EquipmentSlotGroup slotGroup;
        // Weapons and tools boost attack damage in the main hand, armor boosts armor in the armor
        // slots, and any other category boosts max health in the main hand.
        switch (category) {
            case WEAPON, TOOL -> {
                primaryAttribute = Attributes.ATTACK_DAMAGE;
                slotGroup = EquipmentSlotGroup.MAINHAND;
            }
            case ARMOR -> {
                primaryAttribute = Attributes.ARMOR;
                slotGroup = EquipmentSlotGroup.ARMOR;
            }
            default -> {
                primaryAttribute = Attributes.MAX_HEALTH;
                slotGroup = EquipmentSlotGroup.MAINHAND;
            }
        }

        ItemAttributeModifiers existing = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        // Setting the stack component replaces the item's defaults, so when the stack has no
        // entries of its own, the item's default modifiers are copied first to keep its base
        // stats.
        if (existing == null || existing.modifiers().isEmpty()) {
            existing = stack.getItem().components().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        }

        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (ItemAttributeModifiers.Entry entry : existing.modifiers()) {
            builder.add(entry.attribute(), entry.modifier(), entry.slot());
        }

        builder.add(primaryAttribute, new AttributeModifier(PRIMARY_UNLOCK_ID, primaryBonus, AttributeModifier.Operation.ADD_VALUE), slotGroup);
        // Moderate or strong potential also grants a flat health bonus, unless health is already
        // the primary attribute.
        if (potential >= 0.5f && primaryAttribute != Attributes.MAX_HEALTH) {
            builder.add(Attributes.MAX_HEALTH, new AttributeModifier(HEALTH_UNLOCK_ID, potentialConfig.bonusHealth, AttributeModifier.Operation.ADD_VALUE), slotGroup);
        }
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());

        // The Tensura one- and two-handed modifier sets get the same bonuses. A set is skipped
        // when neither the stack nor the item defaults have any entries in it.
        for (DataComponentType<ItemAttributeModifiers> componentType : List.of(TensuraDataComponents.ONE_HANDED_MODIFIERS.get(), TensuraDataComponents.TWO_HANDED_MODIFIERS.get())) {
            ItemAttributeModifiers modifiers = stack.get(componentType);
            if (modifiers == null || modifiers.modifiers().isEmpty()) {
                modifiers = stack.getItem().components().get(componentType);
                if (modifiers == null || modifiers.modifiers().isEmpty()) {
                    continue;
                }
            }

            ItemAttributeModifiers.Builder componentBuilder = ItemAttributeModifiers.builder();
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                componentBuilder.add(entry.attribute(), entry.modifier(), entry.slot());
            }

            componentBuilder.add(primaryAttribute, new AttributeModifier(PRIMARY_UNLOCK_ID, primaryBonus, AttributeModifier.Operation.ADD_VALUE), slotGroup);
            if (potential >= 0.5f && primaryAttribute != Attributes.MAX_HEALTH) {
                componentBuilder.add(Attributes.MAX_HEALTH, new AttributeModifier(HEALTH_UNLOCK_ID, potentialConfig.bonusHealth, AttributeModifier.Operation.ADD_VALUE), slotGroup);
            }
            stack.set(componentType, componentBuilder.build());
        }

        if (potential >= 0.75f) {
            // Converts seconds to ticks at 20 per second. Amplifier 0 is Luck level I, given only
            // to the player for strong potential.
            player.addEffect(new MobEffectInstance(MobEffects.LUCK, potentialConfig.strongLuckSeconds * 20, 0));
        }
    }

    /**
     * Replaces only the first hidden-potential lore line with a gold italic unlocked line and
     * keeps the others in place. If there is no hidden-potential line, the unlocked line is
     * appended. If the stack has no lore at all, the unlocked line becomes the only line.
     */
    private static void addUnlockedLore(ItemStack stack) {
        MutableComponent unlocked = Component.translatable("elitetensura.forge.lore.potential_unlocked")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.ITALIC);

        ItemLore existing = stack.get(DataComponents.LORE);
        if (existing == null) {
            stack.set(DataComponents.LORE, new ItemLore(List.of(unlocked)));
            return;
        }

        List<Component> updated = new ArrayList<>();
        boolean replaced = false;
        for (Component line : existing.lines()) {
            if (!replaced
                    && line.getContents() instanceof TranslatableContents contents
                    && contents.getKey().equals("elitetensura.forge.lore.hidden_potential")) {
                updated.add(unlocked);
                replaced = true;
            } else {
                updated.add(line);
            }
        }

        if (!replaced) {
            updated.add(unlocked);
        }

        stack.set(DataComponents.LORE, new ItemLore(updated));
    }

    private static void sendOverlayMessage(Player player, String message) {
        // Passing true shows the text on the action bar instead of in chat. Colour comes from the
        // section-sign codes inside the message.
        player.displayClientMessage(Component.literal(message).withStyle(ChatFormatting.RESET), true);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition time 0 starts the idle loop at once, with no blending.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
