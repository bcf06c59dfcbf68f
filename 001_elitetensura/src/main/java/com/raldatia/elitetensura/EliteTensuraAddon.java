/*
 * Bootstraps the mod when the mod loader constructs the @Mod class. It registers content on the
 * mod-specific event bus, loads configs, and attaches gameplay handlers and datapack reload
 * listeners to the global NeoForge bus. When running on the client it also hooks in client-only
 * setup. All of this happens once, inside the constructor, in the order written.
 */
package com.raldatia.elitetensura;

import com.raldatia.elitetensura.banking.BankingCompat;
import com.raldatia.elitetensura.client.EliteTensuraClient;
import com.raldatia.elitetensura.configs.EliteTensuraConfigs;
import com.raldatia.elitetensura.crate.reload.CrateReloadListener;
import com.raldatia.elitetensura.handler.ConjuredItemHandler;
import com.raldatia.elitetensura.handler.NationEventHandler;
import com.raldatia.elitetensura.handler.NationForgeBoonHandler;
import com.raldatia.elitetensura.handler.TensuraEventHandler;
import com.raldatia.elitetensura.nation.property.NationProperties;
import com.raldatia.elitetensura.nation.spawner.event.NationSpawnerHandler;
import com.raldatia.elitetensura.record.handler.RecordEventHandler;
import com.raldatia.elitetensura.registry.network.NetworkRegistry;
import com.raldatia.elitetensura.registry.registerInt;
import com.raldatia.elitetensura.title.requirement.impl.SoulCountProvider;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.utils.TimerUtil;
import com.raldatia.elitetensura.utils.donatorUtils.DonorList;
import com.raldatia.elitetensura.voice.milestone.BuiltinMilestones;
import com.raldatia.elitetensura.world.ETGameRules;
import com.raldatia.elitetensura.world.replacement.reload.MobReplacementReloadListener;
import com.mojang.logging.LogUtils;

import dev.architectury.platform.Platform;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;

@Mod(EliteTensuraAddon.MODID)
public final class EliteTensuraAddon {
    public static final String MODID = "elitetensura";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Called by the mod loader with the mod's own event bus and container. Registries are bound
     * first so that the later setup steps can refer to registered content.
     */
    public EliteTensuraAddon(IEventBus bus, ModContainer container) {
        // Registries bind to the mod-specific bus
        registerInt.registerAll(bus);

        // ManasCore configs (no bus needed)
        EliteTensuraConfigs.registerAll();

        // Game-wide setup and handlers on the global NeoForge bus
        TimerUtil.registerTickEvents();
        ETGameRules.registerRules();
        NationProperties.registerProperties();
        // Passing a Class rather than an instance subscribes that class's static event-handler
        // methods.
        NeoForge.EVENT_BUS.register(RecordEventHandler.class);
        NeoForge.EVENT_BUS.register(NationEventHandler.class);
        NeoForge.EVENT_BUS.register(NationSpawnerHandler.class);
        NeoForge.EVENT_BUS.register(ConjuredItemHandler.class);
        NeoForge.EVENT_BUS.register(NationForgeBoonHandler.class);
        NationEventHandler.registerTeamListeners();
        // Soul points are narrowed with an int cast, so any fractional part is dropped; for
        // example, 12.9 becomes 12.
        SoulCountProvider.setProvider(player -> (int) Refs.getSoulPoints(player));

        // Payload registration on the mod bus
        bus.addListener(NetworkRegistry::registerPayloadHandlers);

        // Datapack reload listeners fire on the global NeoForge bus
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> {
            // The reload event fires on every datapack load. Each time, fresh crate and
            // mob-replacement listeners are added and the donor list is loaded again alongside
            // them.
            event.addListener(new CrateReloadListener());
            event.addListener(new MobReplacementReloadListener());
            DonorList.loadDonorList();
        });

        TensuraEventHandler.registerListeners();
        BuiltinMilestones.registerAll();
        BankingCompat.registerHooks();
        LOGGER.info("Elite Tensura initialized");

        // The client setup runs only when the platform reports the client distribution, so a
        // dedicated server skips it.
        if (Platform.getEnv() == Dist.CLIENT) {
            EliteTensuraClient.registerClientHooks(bus, container);
        }
    }
}
