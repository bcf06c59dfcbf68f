/*
 * Defines a fire-resistant armor piece of the aetherforged material that GeckoLib draws with a
 * custom renderer. GeckoLib asks the item for a render provider through createGeoRenderer and
 * reads its animation state from the instance cache built in the field initializer; no animation
 * controllers are registered, so that cache holds no animations.
 */
package com.raldatia.elitetensura.items.armor;

import com.raldatia.elitetensura.client.armor.AetherforgedArmorRenderer;
import com.raldatia.elitetensura.registry.items.ETArmorMaterials;

import io.github.manasmods.tensura.item.armor.SimpleArmorItem;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AetherforgedArmorItem extends SimpleArmorItem implements GeoItem {

    /**
     * Created once per item instance with this item as owner, and handed back unchanged by
     * getAnimatableInstanceCache on every call.
     */
    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public AetherforgedArmorItem(ArmorItem.Type type) {
        // The type picks the armor slot, so the same class can back each armor piece; 95 is passed
        // through to SimpleArmorItem unchanged.
        super(ETArmorMaterials.aetherforged, type, new Item.Properties().fireResistant(), 95);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GeoArmorRenderer<?> renderer;

            @Override
            public HumanoidModel<?> getGeoArmorRenderer(@Nullable LivingEntity livingEntity, ItemStack itemStack,
                @Nullable EquipmentSlot equipmentSlot, @Nullable HumanoidModel<?> original) {
                // The renderer is built on the first request and then reused for every entity,
                // stack and slot, since none of the arguments is consulted.
                if (this.renderer == null) {
                    this.renderer = new AetherforgedArmorRenderer();
                }
                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.instanceCache;
    }
}
