// Stand-in for Minecraft's TextureAtlasSprite: a sprite placed in an atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps no atlas position or UV bounds, unlike Minecraft's.
 */
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents) {
        this.atlasLocation = atlasLocation;
        this.contents = contents;
    }

    public SpriteContents contents() {
        return contents;
    }

    public ResourceLocation atlasLocation() {
        return atlasLocation;
    }
}
