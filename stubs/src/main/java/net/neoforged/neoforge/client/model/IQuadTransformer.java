// Stand-in for NeoForge's IQuadTransformer: changes baked quads (client, plain).
package net.neoforged.neoforge.client.model;

import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;

@FunctionalInterface
public interface IQuadTransformer {
    void processInPlace(BakedQuad quad);

    default void processInPlace(List<BakedQuad> quads) {
        for (BakedQuad quad : quads) {
            processInPlace(quad);
        }
    }
}
