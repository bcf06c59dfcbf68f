/*
 * Runs on client setup and registers a NoopRenderer for the OUROBOROS_MIST entity type, so the
 * entity gets a renderer that draws nothing. The annotation places the class on the mod event bus
 * and limits it to the client side.
 */
package com.raldatia.elitetensura.entity.client;

import com.raldatia.elitetensura.registry.entity.EliteTensuraEnitity;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "elitetensura", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EliteTensuraClient {

    @SubscribeEvent
    public static void init(FMLClientSetupEvent e){
        registerEntityRenderer();
    }

    private static void registerEntityRenderer() {
        EntityRenderers.m_174036_(EliteTensuraEnitity.OUROBOROS_MIST.get(), NoopRenderer::new);
    }
}
