/*
 * Checks that a player's energy regeneration ticks grow with their magicule and aura, while other
 * living entities keep the base amount. Each regeneration event is posted straight on the event
 * bus and its resulting value is read back.
 */
package com.raldatia.elitetensura.Ereignis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;

import io.github.manasmods.tensura.event.EnergyRegenerateTickEvent;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class TicketveranstaltungTest {

    @Test
    void regenerationGrowsWithEpAndAura() {
        ServerPlayer player = TestServer.player("RegenMage");
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Magicule 40000 plus aura 10000 add up to the 50000 EP the expectations rest on, so a
        // magicule tick goes from base 5 to 105 and an aura tick from 5 to 15.
        existence.setMagicule(40000);
        existence.setAura(10000);

        // 50000 EP adds 100 to a magicule tick; 10000 aura adds 10 to an aura tick.
        assertEquals(105.0, NeoForge.EVENT_BUS.post(new EnergyRegenerateTickEvent.Magicule(player, 5)).getValue(), 1e-9);
        assertEquals(15.0, NeoForge.EVENT_BUS.post(new EnergyRegenerateTickEvent.Aura(player, 5)).getValue(), 1e-9);

        // A mob given 50000 magicule must come back with the unchanged base of 5, so the EP bonus
        // is kept to players.
        LivingEntity mob = (LivingEntity) BuiltInRegistries.ENTITY_TYPE
                .get(ResourceLocation.parse("elitetensura:lich_boss")).create(player.level());
        TensuraStorages.getExistenceFrom(mob).setMagicule(50000);
        assertEquals(5.0, NeoForge.EVENT_BUS.post(new EnergyRegenerateTickEvent.Magicule(mob, 5)).getValue(), 1e-9,
                "non-players keep their regeneration");
    }
}
