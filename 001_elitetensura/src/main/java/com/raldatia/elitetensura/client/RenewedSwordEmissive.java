/*
 * Waits for model baking to finish, then looks up the sword's baked inventory model and walks its
 * unculled quad list and the list for each of the six faces. Quads whose sprite path contains
 * _glow have their emissivity raised by a shared transformer. The quad objects themselves are
 * changed, so the model needs no rebuilding. registerListeners must be called with the bus that
 * fires ModelEvent.ModifyBakingResult, or nothing is changed.
 */
package com.raldatia.elitetensura.client;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.IQuadTransformer;
import net.neoforged.neoforge.client.model.QuadTransformers;

/**
 * Makes the {@code _glow} quads of the {@code renewed_runic_sword} inventory model emissive once
 * baking is done. Works the same way as {@link MythicalSwordEmissive}.
 */
public final class RenewedSwordEmissive {

    /**
     * Key into the baked model map; only the inventory variant is looked up.
     */
    private static final ModelResourceLocation modelLocation = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "renewed_runic_sword")
    );

    /**
     * One transformer instance serves every quad list.
     */
    private static final IQuadTransformer emissivityTransformer = QuadTransformers.settingMaxEmissivity();

    private RenewedSwordEmissive() {
    }

    public static void registerListeners(IEventBus bus) {
        bus.addListener(RenewedSwordEmissive::onModifyBakingResult);
    }

    private static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        BakedModel model = event.getModels().get(modelLocation);
        // A model missing from the map is skipped, leaving the result unchanged.
        if (model == null) return;

        RandomSource rand = RandomSource.create();
        // The state is null for an item model; a null side returns the unculled quads, each
        // Direction the quads culled on that face.
        makeGlowQuadsEmissive(model.getQuads(null, null, rand));
        for (Direction dir : Direction.values()) {
            makeGlowQuadsEmissive(model.getQuads(null, dir, rand));
        }
    }

    private static void makeGlowQuadsEmissive(List<BakedQuad> quads) {
        // The new list holds the model's own quad objects, so processing it changes the quads the
        // model renders.
        List<BakedQuad> glowQuads = quads.stream()
                .filter(q -> q.getSprite().contents().name().getPath().contains("_glow"))
                .collect(Collectors.toList());
        if (!glowQuads.isEmpty())
            emissivityTransformer.processInPlace(glowQuads);
    }
}
