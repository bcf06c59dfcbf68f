/*
 * For each player, every magicule regeneration tick adds the player's EP divided by 500 to the
 * event's value, and every aura regeneration tick adds the player's aura divided by 1000; entities
 * that are not players are left unchanged.
 */
package com.raldatia.elitetensura.Ereignis;

import io.github.manasmods.tensura.event.EnergyRegenerateTickEvent;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * With no bus given, the static handlers below are registered on the NeoForge game bus.
 */
@EventBusSubscriber(modid = "elitetensura")
public class Ticketveranstaltung {
    @SubscribeEvent
    public static void onManaRegen(EnergyRegenerateTickEvent.Magicule e) {
        if(e.getEntity() instanceof Player)
        {
            Player playerEntity = (Player)e.getEntity();
            double ep = TensuraStorages.getExistenceFrom(playerEntity).getEP();
            // For example, a player with an EP of 50000 gains an extra 100 on each tick.
            e.setValue(e.getValue() + (ep/500));
        }
    }

    @SubscribeEvent
    public static void onAuraRegen(EnergyRegenerateTickEvent.Aura e)
    {
        if(e.getEntity() instanceof Player)
        {
            Player playerEntity = (Player)e.getEntity();
            double aura = TensuraStorages.getExistenceFrom(playerEntity).getAura();
            // For example, an aura of 20000 adds an extra 20 on each tick.
            e.setValue(e.getValue() + (aura/1000));
        }
    }
}
