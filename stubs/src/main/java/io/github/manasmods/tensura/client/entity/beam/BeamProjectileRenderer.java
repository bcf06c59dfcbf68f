// Stand-in for Tensura's BeamProjectileRenderer: renders beam projectiles (draws nothing).
package io.github.manasmods.tensura.client.entity.beam;

import io.github.manasmods.tensura.entity.magic.beam.BeamProjectile;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BeamProjectileRenderer<T extends BeamProjectile> extends EntityRenderer<T> {
    public BeamProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        ResourceLocation[] textures = entity.getTextureLocation();
        return textures.length > 0 ? textures[0] : null;
    }
}
