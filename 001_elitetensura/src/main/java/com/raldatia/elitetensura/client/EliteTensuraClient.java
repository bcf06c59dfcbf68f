/*
 * Wires up client-only rendering, GUI and input for the mod. registerClientHooks is the single
 * entry point: it registers the config screen factory, registers entity renderers directly through
 * Architectury, and hooks the war-map and sword-emissive listeners. It then adds the private
 * handlers below as mod-bus listeners, which run later when the loader posts each registration
 * event. Item renderers come from client item extensions that build their renderer on first use
 * and then reuse it.
 */
package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.client.block.ArenaAnchorRenderer;
import com.raldatia.elitetensura.client.block.ForgeStationRenderer;
import com.raldatia.elitetensura.client.block.LeyNexusRenderer;
import com.raldatia.elitetensura.client.block.MagicOreCrystalRenderer;
import com.raldatia.elitetensura.client.block.NationCoreRenderer;
import com.raldatia.elitetensura.client.entity.ChoirHeartRenderer;
import com.raldatia.elitetensura.client.entity.ChoirVoiceRenderer;
import com.raldatia.elitetensura.client.entity.GaiaSpikeRenderer;
import com.raldatia.elitetensura.client.entity.GraveboundColossusRenderer;
import com.raldatia.elitetensura.client.entity.GravityWellRenderer;
import com.raldatia.elitetensura.client.entity.LeviathanFxRenderer;
import com.raldatia.elitetensura.client.entity.LeviathanHeadRenderer;
import com.raldatia.elitetensura.client.entity.LeviathanSegmentRenderer;
import com.raldatia.elitetensura.client.entity.LichBossRenderer;
import com.raldatia.elitetensura.client.entity.LoginAuraRenderer;
import com.raldatia.elitetensura.client.entity.MeteorRenderer;
import com.raldatia.elitetensura.client.entity.TideSpitRenderer;
import com.raldatia.elitetensura.client.hud.BossContributionHudOverlay;
import com.raldatia.elitetensura.client.hud.MagiculeDebugHud;
import com.raldatia.elitetensura.client.hud.PartyHudOverlay;
import com.raldatia.elitetensura.client.hud.cooldown.GearCooldownHudOverlay;
import com.raldatia.elitetensura.client.item.AetherforgedGauntletsRenderer;
import com.raldatia.elitetensura.client.item.AetherforgedKatanaRenderer;
import com.raldatia.elitetensura.client.item.AetherforgedSpearRenderer;
import com.raldatia.elitetensura.client.item.AetherforgedWarHammerRenderer;
import com.raldatia.elitetensura.client.item.ArenaAnchorItemRenderer;
import com.raldatia.elitetensura.client.item.AstralEdgeSwordRenderer;
import com.raldatia.elitetensura.client.item.ForgeStationItemRenderer;
import com.raldatia.elitetensura.client.item.MagicOreCrystalItemRenderer;
import com.raldatia.elitetensura.client.item.NationCoreItemRenderer;
import com.raldatia.elitetensura.client.item.PotentialCatalystRenderer;
import com.raldatia.elitetensura.client.item.VoidEdgeSwordRenderer;
import com.raldatia.elitetensura.client.layer.AetherforgedGauntletArmLayer;
import com.raldatia.elitetensura.client.layer.BoneGolemGauntletLayer;
import com.raldatia.elitetensura.client.layer.KaiokenCoatLayer;
import com.raldatia.elitetensura.client.screen.HudPositionScreen;
import com.raldatia.elitetensura.client.warmap.WarMapIcons;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.registry.entitiy.ModEntities;
import com.raldatia.elitetensura.registry.items.ETBlockEntities;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.items.ETItems;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import io.github.manasmods.tensura.client.entity.beam.BeamProjectileRenderer;
import io.github.manasmods.tensura.client.entity.human.golem.BoneGolemRenderer;
import io.github.manasmods.tensura.client.entity.misc.GluttonyMistRenderer;
import io.github.manasmods.tensura.registry.entity.HumanEntityTypes;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Holds only static methods; the only state is the renderer fields inside the anonymous item
 * extensions.
 */
public class EliteTensuraClient {
    /**
     * Needs the mod's own event bus, and the addListener calls below only take effect if they are
     * added before the loader posts the matching registration events, so this has to run during
     * mod construction.
     */
    public static void registerClientHooks(IEventBus modEventBus, ModContainer container) {
        // ===== Config screen =====
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (modContainer, parentScreen) -> new HudPositionScreen(parentScreen));

        // ===== Entity renderers =====
        registerEntityRenderers();

        // ===== War Map icons =====
        WarMapIcons.registerListeners();

        // Both emissive helpers receive the mod bus and attach their own listeners to it.
        RenewedSwordEmissive.registerListeners(modEventBus);
        MythicalSwordEmissive.registerListeners(modEventBus);

        // Each method reference is registered for the event type of its single parameter, so the
        // parameter type alone decides which registration phase calls it.
        modEventBus.addListener(EliteTensuraClient::registerBlockEntityRenderers);
        modEventBus.addListener(EliteTensuraClient::addRenderLayers);
        modEventBus.addListener(EliteTensuraClient::registerGuiOverlays);
        modEventBus.addListener(EliteTensuraClient::registerItemExtensions);
        // Key mappings are registered through this mod-bus event, while the tick and login
        // handlers of MagiculeDebugKeybinds are subscribed separately through its
        // @EventBusSubscriber annotation.
        modEventBus.addListener(WalpurgisKeybinds::registerKeyMappings);
        modEventBus.addListener(MagiculeDebugKeybinds::registerKeyMappings);
    }

    /**
     * Binds each block entity type to a renderer constructor reference; the renderer itself is
     * built later by the game with a provider context, not here.
     */
    private static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ETBlockEntities.forgeStation.get(), ForgeStationRenderer::new);
        event.registerBlockEntityRenderer(ETBlockEntities.magicOreCrystal.get(), MagicOreCrystalRenderer::new);
        event.registerBlockEntityRenderer(ETBlockEntities.nationCore.get(), NationCoreRenderer::new);
        event.registerBlockEntityRenderer(ETBlockEntities.arenaAnchor.get(), ArenaAnchorRenderer::new);
        event.registerBlockEntityRenderer(ETBlockEntities.leyNexus.get(), LeyNexusRenderer::new);
    }

    /**
     * Adds the Kaioken coat and Aetherforged gauntlet layers to player renderers,
     * the Aetherforged gauntlet layer to humanoid mob renderers, and the Bone Golem
     * gauntlet layer to the Bone Golem renderer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addRenderLayers(EntityRenderersEvent.AddLayers event) {
        // getSkins yields each player model variant, such as wide and slim arms, so every player
        // renderer gets the Kaioken coat and gauntlet arm layers.
        for (PlayerSkin.Model skin : event.getSkins()) {
            var renderer = event.getSkin(skin);
            // The raw LivingEntityRenderer pattern, with unchecked warnings suppressed on the
            // method, lets a layer be added without matching the renderer's wildcard generic
            // types; a renderer of any other class is skipped.
            if (renderer instanceof LivingEntityRenderer living) {
                // Added before the gauntlet layer, so on players the coat layer sits earlier in
                // the layer list.
                living.addLayer(new KaiokenCoatLayer(living));
                // Aetherforged Gauntlet arm layer.
                living.addLayer(new AetherforgedGauntletArmLayer(living));
            }
        }

        // Aetherforged Gauntlet arm layer for every entity renderer with a humanoid model.
        for (EntityType<?> type : event.getEntityTypes()) {
            // The raw EntityType cast satisfies getRenderer's generic bound, and each entity type
            // the event reports is visited once.
            var renderer = event.getRenderer((EntityType) type);
            // Only renderers whose model is a HumanoidModel get the gauntlet layer; a null
            // renderer or any other model fails the check and is left unchanged.
            if (renderer instanceof LivingEntityRenderer living
                    && living.getModel() instanceof HumanoidModel) {
                // addLayer appends, so this layer comes after any layers the renderer already has.
                living.addLayer(new AetherforgedGauntletArmLayer(living));
            }
        }

        // Tensura Bone Golem gauntlet layer.
        var boneGolemRenderer = event.getRenderer(HumanEntityTypes.BONE_GOLEM.get());
        // The pattern check skips the layer when the Bone Golem renderer is absent or is not a
        // BoneGolemRenderer, so a different renderer for that type does not cause a cast failure.
        if (boneGolemRenderer instanceof BoneGolemRenderer boneRenderer) {
            boneRenderer.addRenderLayer(new BoneGolemGauntletLayer(boneRenderer));
        }
    }

    /** Register client-only HUD overlays on the vanilla GUI layer stack. */
    private static void registerGuiOverlays(RegisterGuiLayersEvent event) {
        // All four overlays are anchored above the vanilla hotbar layer, and each needs a distinct
        // id in the elitetensura namespace because the layer stack is keyed by ResourceLocation.
        event.registerAbove(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "gear_cooldown_hud"),
                new GearCooldownHudOverlay());
        event.registerAbove(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "magicule_debug_hud"),
                new MagiculeDebugHud());
        event.registerAbove(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "boss_contribution_hud"),
                new BossContributionHudOverlay());
        event.registerAbove(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "party_hud"),
                new PartyHudOverlay());
    }

    /** Register custom BEWLR renderers for items that need code-driven drawing. */
    private static void registerItemExtensions(RegisterClientExtensionsEvent event) {
        // Each extension keeps its renderer in a field and creates it on the first
        // getCustomRenderer call, so no renderer is built during registration and every later call
        // returns the same instance.
        event.registerItem(new IClientItemExtensions() {
            private VoidEdgeSwordRenderer voidEdgeRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (voidEdgeRenderer == null) {
                    voidEdgeRenderer = new VoidEdgeSwordRenderer();
                }
                return voidEdgeRenderer;
            }
        }, ETItems.voidEdge.get());

        event.registerItem(new IClientItemExtensions() {
            private AstralEdgeSwordRenderer astralEdgeRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (astralEdgeRenderer == null) {
                    astralEdgeRenderer = new AstralEdgeSwordRenderer();
                }
                return astralEdgeRenderer;
            }
        }, ETItems.astralEdge.get());

        event.registerItem(new IClientItemExtensions() {
            private PotentialCatalystRenderer potentialCatalystRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (potentialCatalystRenderer == null) {
                    potentialCatalystRenderer = new PotentialCatalystRenderer();
                }
                return potentialCatalystRenderer;
            }
        }, ETItems.potentialCatalyst.get());

        // The Aetherforged weapons below each get their own extension and therefore their own
        // renderer instance, unlike the block items further down that share one.
        event.registerItem(new IClientItemExtensions() {
            private AetherforgedSpearRenderer aetherforgedSpearRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (aetherforgedSpearRenderer == null) {
                    aetherforgedSpearRenderer = new AetherforgedSpearRenderer();
                }
                return aetherforgedSpearRenderer;
            }
        }, ETItems.aetherforgedSpear.get());

        event.registerItem(new IClientItemExtensions() {
            private AetherforgedKatanaRenderer aetherforgedKatanaRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (aetherforgedKatanaRenderer == null) {
                    aetherforgedKatanaRenderer = new AetherforgedKatanaRenderer();
                }
                return aetherforgedKatanaRenderer;
            }
        }, ETItems.aetherforgedKatana.get());

        event.registerItem(new IClientItemExtensions() {
            private AetherforgedWarHammerRenderer aetherforgedWarHammerRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (aetherforgedWarHammerRenderer == null) {
                    aetherforgedWarHammerRenderer = new AetherforgedWarHammerRenderer();
                }
                return aetherforgedWarHammerRenderer;
            }
        }, ETItems.aetherforgedWarHammer.get());

        event.registerItem(new IClientItemExtensions() {
            private AetherforgedGauntletsRenderer aetherforgedGauntletsRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (aetherforgedGauntletsRenderer == null) {
                    aetherforgedGauntletsRenderer = new AetherforgedGauntletsRenderer();
                }
                return aetherforgedGauntletsRenderer;
            }
        }, ETItems.aetherforgedGauntlets.get());

        // Forge station item renderer. All four tiers share the same renderer instance.
        event.registerItem(new IClientItemExtensions() {
            // One extension object is registered for all four forge station tiers, so they share
            // this single field and one renderer instance, which is created when whichever tier is
            // drawn first.
            private ForgeStationItemRenderer forgeStationItemRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (forgeStationItemRenderer == null) {
                    forgeStationItemRenderer = new ForgeStationItemRenderer();
                }
                return forgeStationItemRenderer;
            }
        }, ETBlocks.forgeStationBasic.get().asItem(),
           ETBlocks.forgeStationMagisteel.get().asItem(),
           ETBlocks.forgeStationMythril.get().asItem(),
           ETBlocks.forgeStationDragonforge.get().asItem());

        // Magic Ore Crystal item renderer. All four variants (3 buds + cluster)
        // share the same renderer instance.
        event.registerItem(new IClientItemExtensions() {
            // The crystal works the same way: the three bud sizes and the cluster item all resolve
            // to this one renderer.
            private MagicOreCrystalItemRenderer magicOreCrystalItemRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (magicOreCrystalItemRenderer == null) {
                    magicOreCrystalItemRenderer = new MagicOreCrystalItemRenderer();
                }
                return magicOreCrystalItemRenderer;
            }
        }, com.raldatia.elitetensura.registry.items.ETBlocks.magicOreSmallBud.get().asItem(),
           com.raldatia.elitetensura.registry.items.ETBlocks.magicOreMediumBud.get().asItem(),
           com.raldatia.elitetensura.registry.items.ETBlocks.magicOreLargeBud.get().asItem(),
           com.raldatia.elitetensura.registry.items.ETBlocks.magicOreCluster.get().asItem());

        // Nation Core block item renderer.
        event.registerItem(new IClientItemExtensions() {
            // The nation core and arena anchor block items each get one extension, with the
            // renderer created on first draw like the others.
            private NationCoreItemRenderer nationCoreItemRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (nationCoreItemRenderer == null) {
                    nationCoreItemRenderer = new NationCoreItemRenderer();
                }
                return nationCoreItemRenderer;
            }
        }, ETBlocks.nationCore.get().asItem());

        // Arena Anchor block item renderer.
        event.registerItem(new IClientItemExtensions() {
            private ArenaAnchorItemRenderer arenaAnchorItemRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (arenaAnchorItemRenderer == null) {
                    arenaAnchorItemRenderer = new ArenaAnchorItemRenderer();
                }
                return arenaAnchorItemRenderer;
            }
        }, ETBlocks.arenaAnchor.get().asItem());
    }

    /**
     * Uses Architectury's EntityRendererRegistry at call time instead of a mod-bus event, so this
     * runs directly from registerClientHooks.
     */
    private static void registerEntityRenderers() {
        // The beelzebuth mist reuses Tensura's gluttony mist renderer and supplies only its own
        // texture path.
        EntityRendererRegistry.register(ETEntities.beelzebuthMist, context -> new GluttonyMistRenderer(
                context,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/entity/misc/beelzebuth_mist.png")
        ));
        // The kamehameha beam reuses Tensura's beam projectile renderer unchanged.
        EntityRendererRegistry.register(ETEntities.kamehamehaBeam, BeamProjectileRenderer::new);
        // NoopRenderer draws nothing, so the Walpurgis portal and the void bolt have no visible
        // model on the client even while the entities exist.
        EntityRendererRegistry.register(ModEntities.walpurgisPortal, NoopRenderer::new);
        EntityRendererRegistry.register(ETEntities.voidBolt, NoopRenderer::new);
        EntityRendererRegistry.register(ETEntities.gravityWell, GravityWellRenderer::new);
        EntityRendererRegistry.register(ETEntities.meteor, MeteorRenderer::new);
        EntityRendererRegistry.register(ETEntities.loginAura, LoginAuraRenderer::new);

        // Each boss and its attack entities get a dedicated renderer built from the provider
        // context.
        EntityRendererRegistry.register(ETEntities.lichBoss, LichBossRenderer::new);
        EntityRendererRegistry.register(ETEntities.gaiaSpike, GaiaSpikeRenderer::new);
        EntityRendererRegistry.register(ETEntities.graveboundColossus, GraveboundColossusRenderer::new);
        // The leviathan head and its body segments are separate entity types with separate
        // renderers, and the effect entity has its own renderer too.
        EntityRendererRegistry.register(ETEntities.leviathan, LeviathanHeadRenderer::new);
        EntityRendererRegistry.register(ETEntities.leviathanSegment, LeviathanSegmentRenderer::new);
        EntityRendererRegistry.register(ETEntities.tideSpit, TideSpitRenderer::new);
        EntityRendererRegistry.register(ETEntities.leviathanFx, LeviathanFxRenderer::new);
        EntityRendererRegistry.register(ETEntities.choirHeart, ChoirHeartRenderer::new);
        EntityRendererRegistry.register(ETEntities.choirVoice, ChoirVoiceRenderer::new);
    }
}
