// Stand-in for Tensura's GluttonyMistRenderer: renders a mist projectile with a texture (draws nothing).
package io.github.manasmods.tensura.client.entity.misc;

import io.github.manasmods.tensura.entity.magic.beam.GluttonyMistProjectile;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class GluttonyMistRenderer<T extends GluttonyMistProjectile> extends EntityRenderer<T> {
    private final ResourceLocation texture;

    public GluttonyMistRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}
