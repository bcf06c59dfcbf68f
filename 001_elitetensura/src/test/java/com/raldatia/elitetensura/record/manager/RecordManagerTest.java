/*
 * Exercises record earning. A posted LivingDeathEvent updates the killer's kill count and the
 * victim's death count at once, but records are granted only after ticks pass, and the
 * announcement is captured from chat. A second test awards a record by console command and reads
 * its bonuses off the player's forge attributes.
 */
package com.raldatia.elitetensura.record.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.registry.attributes.ETAttributes;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

class RecordManagerTest {

    @Test
    void aKillAndADeathUnlockTheirRecordsAtTheNextCheck() {
        ServerPlayer killer = TestServer.player("RecHunter");
        ServerPlayer victim = TestServer.player("RecPrey");
        // The death event is posted directly on the event bus with a player-attack source, so no
        // real combat is needed.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, killer.damageSources().playerAttack(killer)));

        PlayerRecordData kd = PlayerRecordStorage.get(killer.server).getOrCreate(killer.getUUID());
        assertEquals(1, kd.getKillCount());
        assertEquals(1, PlayerProgressStorage.get(victim.server).getOrCreate(victim.getUUID()).getDeathCount());
        // The counters are already updated, but the record is not yet earned.
        assertFalse(kd.hasEarned("first_blood"));

        // 100 ticks give the check a chance to run; capture keeps the chat output for the message
        // assertion.
        String out = TestServer.capture(() -> TestServer.tick(100));
        assertTrue(kd.hasEarned("first_blood"), out);
        // One kill earns first_blood but is not enough for warrior.
        assertFalse(kd.hasEarned("warrior"));
        // The victim's single death earns undying at the same check.
        assertTrue(PlayerRecordStorage.get(victim.server).getOrCreate(victim.getUUID()).hasEarned("undying"));
        assertTrue(out.contains("Record Earned: ") && out.contains("[First Blood]"), out);
    }

    /** Mythical Artisan's forge bonuses land on the forge attributes the crafting reads. */
    @Test
    void mythicalArtisanRaisesTheForgeAttributes() {
        ServerPlayer artisan = TestServer.player("RecArtisan");
        TestServer.console("etrecord award RecArtisan mythical_artisan");
        // After the award the attributes total 4.0 and 5.0, compared with a small tolerance for
        // doubles.
        assertEquals(4.0, artisan.getAttributeValue(ETAttributes.failureReduction), 1e-9);
        assertEquals(5.0, artisan.getAttributeValue(ETAttributes.qualityFlat), 1e-9);
    }
}
