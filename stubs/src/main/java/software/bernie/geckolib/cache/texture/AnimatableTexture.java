// Stand-in for GeckoLib's AnimatableTexture: animated texture ticking (does nothing here).
package software.bernie.geckolib.cache.texture;

import net.minecraft.resources.ResourceLocation;

public class AnimatableTexture {
    public static void setAndUpdate(ResourceLocation texturePath) {
    }

    public static void setAndUpdate(ResourceLocation texturePath, int currentTick) {
    }
}
