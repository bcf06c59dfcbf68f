// Stand-in for NeoForge's QuadTransformers: ready-made quad transformers (client, plain).
package net.neoforged.neoforge.client.model;

public final class QuadTransformers {
    private QuadTransformers() {
    }

    public static IQuadTransformer settingMaxEmissivity() {
        return quad -> {
        };
    }
}
