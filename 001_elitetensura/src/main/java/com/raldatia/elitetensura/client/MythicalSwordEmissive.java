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
 * Makes the {@code _glow} quads of the {@code mythical_runic_sword} inventory model emissive once
 * baking is done.
 *
 * <p>The unculled quads and the quads of each direction are filtered separately; every non-empty
 * set of glow quads is run through {@link QuadTransformers#settingMaxEmissivity()} in place.
 */
public final class MythicalSwordEmissive {

    private static final ModelResourceLocation modelLocation = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "mythical_runic_sword")
    );

    private static final IQuadTransformer emissivityTransformer = QuadTransformers.settingMaxEmissivity();

    private MythicalSwordEmissive() {
    }

    /**
     * ModifyBakingResult is a mod-bus event, so the bus passed in here has to be the mod event
     * bus.
     */
    public static void registerListeners(IEventBus bus) {
        bus.addListener(MythicalSwordEmissive::onModifyBakingResult);
    }

    private static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        BakedModel model = event.getModels().get(modelLocation);
        // If the inventory model is not in the baked map, there is nothing to change.
        if (model == null) return;

        RandomSource rand = RandomSource.create();
        // The unculled quads (side null) and each face's quads are separate lists, so all seven
        // lists are filtered.
        makeGlowQuadsEmissive(model.getQuads(null, null, rand));
        for (Direction dir : Direction.values()) {
            makeGlowQuadsEmissive(model.getQuads(null, dir, rand));
        }
    }

    /**
     * The filtered list is new, but it holds the model's own quad objects. processInPlace
     * therefore edits the quads the model keeps. Empty lists are skipped.
     */
    private static void makeGlowQuadsEmissive(List<BakedQuad> quads) {
        List<BakedQuad> glowQuads = quads.stream()
                .filter(q -> q.getSprite().contents().name().getPath().contains("_glow"))
                .collect(Collectors.toList());
        if (!glowQuads.isEmpty())
            emissivityTransformer.processInPlace(glowQuads);
    }
}
