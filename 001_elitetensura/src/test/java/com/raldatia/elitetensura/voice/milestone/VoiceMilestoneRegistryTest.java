/*
 * Checks the 100-kill voice milestone. A LivingDeathEvent posted with a player as the attacker
 * leads to a check of that player's MOB_KILLS statistic. The 100-kill line is spoken only once
 * until an admin console command resets the milestone. Because lastReceived shows only the latest
 * packet, a "marker" notice is sent before each kill that should stay silent, and the body must
 * still read "marker" afterwards.
 */
package com.raldatia.elitetensura.voice.milestone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.voice.VoiceManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class VoiceMilestoneRegistryTest {

    @Test
    void killMilestoneIsAnnouncedOnceWhenReachedUntilReset() {
        ServerPlayer hunter = TestServer.player("MilestoneHunter");
        // The statistic is set directly rather than built up by kills, so that one posted kill
        // lands exactly on the threshold or just below it.
        hunter.getStats().setValue(hunter, Stats.CUSTOM.get(Stats.MOB_KILLS), 99);
        kill(hunter);
        VoiceManager.sendNotice(hunter, "marker");
        assertEquals("marker", lastVoice(hunter), "99 kills reach no milestone");

        hunter.getStats().setValue(hunter, Stats.CUSTOM.get(Stats.MOB_KILLS), 100);
        kill(hunter);
        assertEquals("100 confirmed combat records registered.", lastVoice(hunter));

        VoiceManager.sendNotice(hunter, "marker");
        // The statistic is still at 100 here, so only the once-only rule keeps this kill silent.
        kill(hunter);
        assertEquals("marker", lastVoice(hunter), "a milestone fires only once");

        String out = TestServer.console("etadmin voice milestone reset MilestoneHunter elitetensura:kills_100");
        assertTrue(out.contains("[Voice] Reset milestone 'elitetensura:kills_100' for MilestoneHunter"), out);
        kill(hunter);
        assertEquals("100 confirmed combat records registered.", lastVoice(hunter), "a reset milestone fires again");
    }

    /**
     * Creates a lich_boss entity in the killer's level without adding it to the world. It then
     * posts its death with a player-attack damage source, so the killer counts as the attacker.
     */
    private static void kill(ServerPlayer killer) {
        LivingEntity mob = (LivingEntity) BuiltInRegistries.ENTITY_TYPE
                .get(ResourceLocation.parse("elitetensura:lich_boss")).create(killer.level());
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, killer.level().damageSources().playerAttack(killer)));
    }

    private static String lastVoice(ServerPlayer player) {
        // This needs at least one voice packet already received, because lastReceived gives null
        // when there is none.
        return PacketDistributor.lastReceived(player, VoiceMessagePacket.PACKET_TYPE).body();
    }
}
