/*
 * Checks what EliteTensuraClient.registerClientHooks attaches to a fresh mod bus. It posts each
 * registration event on that bus and reads back what the listeners added: key mappings, GUI
 * layers, renderers, item renderers and the config screen factory. FMLEnvironment.dist is forced
 * to CLIENT for the test and restored in a finally block. The client player logged in for it is
 * removed after all tests.
 */
package com.raldatia.elitetensura.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.client.block.ForgeStationRenderer;
import com.raldatia.elitetensura.client.entity.MeteorRenderer;
import com.raldatia.elitetensura.client.hud.PartyHudOverlay;
import com.raldatia.elitetensura.client.item.ForgeStationItemRenderer;
import com.raldatia.elitetensura.client.screen.HudPositionScreen;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.registry.items.ETBlockEntities;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The client wiring: what registerClientHooks hooks onto a client's mod bus registers when the bus posts its events. */
class EliteTensuraClientTest {

    @AfterAll
    static void leave() {
        ClientSide.leave("NetClientWiring");
    }

    @Test
    void clientHooksRegisterKeysRenderersHudLayersItemRenderersAndTheConfigScreen() {
        ClientSide.logIn("NetClientWiring");
        Dist dist = FMLEnvironment.dist;
        // The saved side is put back in finally, so tests that run later see the original value
        // even if an assertion fails.
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            // A new bus and container ensure that only listeners added by registerClientHooks
            // answer the posts.
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer("elitetensura", "1", bus);
            EliteTensuraClient.registerClientHooks(bus, container);
            Minecraft mc = Minecraft.getInstance();

            RegisterKeyMappingsEvent keys = bus.post(new RegisterKeyMappingsEvent());
            assertTrue(keys.getMappings().contains(WalpurgisKeybinds.councilKey));
            assertTrue(keys.getMappings().contains(MagiculeDebugKeybinds.debugHudKey));

            RegisterGuiLayersEvent layers = bus.post(new RegisterGuiLayersEvent());
            // Four layers are expected in total; only the party HUD one, under
            // elitetensura:party_hud, is checked by type.
            assertEquals(4, layers.getLayers().size());
            assertInstanceOf(PartyHudOverlay.class, layers.getLayers().get(ResourceLocation.fromNamespaceAndPath("elitetensura", "party_hud")));

            EntityRenderersEvent.RegisterRenderers renderers = bus.post(new EntityRenderersEvent.RegisterRenderers());
            Map<?, BlockEntityRendererProvider<?>> blockEntities = renderers.getBlockEntityRenderers();
            // Five block entity providers are expected. The forge station's provider must build a
            // ForgeStationRenderer even with null as the context's second argument.
            assertEquals(5, blockEntities.size());
            assertInstanceOf(ForgeStationRenderer.class, blockEntities.get(ETBlockEntities.forgeStation.get()).create(
                    new BlockEntityRendererProvider.Context(mc.getBlockEntityRenderDispatcher(), null, mc.getItemRenderer(),
                            mc.getEntityRenderDispatcher(), new EntityModelSet(), mc.font)));
            // Entity renderers are read from Architectury's EntityRendererRegistry rather than
            // from the event, so the meteor provider has to be registered there.
            assertInstanceOf(MeteorRenderer.class, EntityRendererRegistry.getProviders().get(ETEntities.meteor).create(
                    new EntityRendererProvider.Context(mc.getEntityRenderDispatcher(), mc.getItemRenderer(), null,
                            mc.getItemInHandRenderer(), null, new EntityModelSet(), mc.font)));
            // AddLayers carries no assertion; the post only has to run its listeners without
            // throwing.
            bus.post(new EntityRenderersEvent.AddLayers());

            // The four forge station tiers share one item renderer.
            bus.post(new RegisterClientExtensionsEvent());
            var basic = IClientItemExtensions.of(ETBlocks.forgeStationBasic.get().asItem()).getCustomRenderer();
            assertInstanceOf(ForgeStationItemRenderer.class, basic);
            // Only the basic and dragonforge tiers are compared for the shared instance.
            assertSame(basic, IClientItemExtensions.of(ETBlocks.forgeStationDragonforge.get().asItem()).getCustomRenderer());

            // The mod list's config button opens the HUD layout screen, whose Cancel returns to the list.
            DeathScreen modList = new DeathScreen(null, false);
            // The factory is looked up as a custom extension on the container passed to
            // registerClientHooks.
            mc.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modList));
            assertInstanceOf(HudPositionScreen.class, mc.screen);
            // The button is found by its translation key, not by displayed text.
            ClientSide.button("gui.cancel").onPress();
            assertSame(modList, mc.screen);
            // Clearing the screen keeps it from leaking into later tests.
            mc.setScreen(null);
        } finally {
            FMLEnvironment.dist = dist;
        }
    }
}
