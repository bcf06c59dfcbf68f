// Stand-in for Tensura's GeoHumanoidLayerRenderer: a GeckoLib layer drawn over humanoids (draws nothing).
package io.github.manasmods.tensura.client.layer.template;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoHumanoidLayerRenderer {
    protected final GeoModel<?> model;

    public GeoHumanoidLayerRenderer(GeoModel<?> model) {
        this.model = model;
    }

    public boolean shouldRender(LivingEntity entity) {
        return false;
    }

    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return null;
    }
}
