// Stand-in for Tensura's BoneGolemRenderer: the GeckoLib renderer of the bone golem (draws nothing).
package io.github.manasmods.tensura.client.entity.human.golem;

import io.github.manasmods.tensura.entity.human.golem.BoneGolemEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BoneGolemRenderer extends GeoEntityRenderer<BoneGolemEntity> {
    public BoneGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new DefaultedEntityGeoModel<>(ResourceLocation.fromNamespaceAndPath("tensura", "bone_golem")));
    }
}
