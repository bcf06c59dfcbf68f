/*
 * Loads cosmetic JSON files from a temporary data-pack folder through
 * `LegacyCosmeticReloadListener`, then checks `LegacyCosmeticRegistry`. New ids appear beside the
 * built-ins, a reused id replaces its built-in, and entries with a blank payload or an unknown
 * type are left out. Each cosmetic's id is its file name without `.json`. The finally block
 * reloads with no packs, which returns the registry to built-ins only.
 */
package com.raldatia.elitetensura.season.legacy.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;
import com.raldatia.elitetensura.season.legacy.registry.LegacyCosmeticRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyCosmeticReloadListenerTest {

    @Test
    void dataPackCosmeticsLandBesideAndOverTheBuiltins(@TempDir Path data) throws Exception {
        // Starting the shared server makes sure the reload listener is registered before it is
        // looked up.
        TestServer.server();
        Path dir = Files.createDirectories(data.resolve("elitetensura/legacy_cosmetics"));
        // With `season_exclusive_until` set to 3, the badge can be bought in season 3 but not in
        // season 4.
        Files.writeString(dir.resolve("badge_json.json"), """
                {"display_name": "Json Badge", "cost_points": 55, "type": "chat_badge", "payload": "[J]",
                 "payload_color": "§a", "season_exclusive_until": 3}""");
        // The type is matched regardless of case; this file reuses a built-in id, so it replaces
        // that entry.
        Files.writeString(dir.resolve("badge_ember.json"), """
                {"display_name": "Ember Reforged", "cost_points": 30, "type": "CHAT_BADGE", "payload": "[E]"}""");
        // A `dev_only` entry with no cost loads with a cost of 0 but cannot be bought, as checked
        // below.
        Files.writeString(dir.resolve("free_dev_aura.json"), """
                {"dev_only": true, "type": "login_aura", "payload": "dev_glow"}""");
        // A payload of only spaces counts as blank, so this entry is dropped.
        Files.writeString(dir.resolve("blank_payload.json"), """
                {"cost_points": 10, "type": "display_title", "payload": "  "}""");
        // `hat` is not a known type, so this entry is dropped.
        Files.writeString(dir.resolve("unknown_type.json"), """
                {"cost_points": 10, "type": "hat", "payload": "crown"}""");

        PreparableReloadListener listener = TestServer.reloadListener(LegacyCosmeticReloadListener.class);
        listener.reloadNow(new MultiPackResourceManager(List.of(data)));
        try {
            LegacyCosmetic badge = LegacyCosmeticRegistry.find("badge_json");
            assertEquals("Json Badge", badge.displayName());
            assertEquals(LegacyCosmetic.Type.CHAT_BADGE, badge.type());
            assertEquals(55L, badge.costPoints());
            assertTrue(badge.purchasableIn(3));
            assertFalse(badge.purchasableIn(4));
            assertEquals("[E]", LegacyCosmeticRegistry.find("badge_ember").payload(), "same id replaces the built-in");
            // A built-in that no pack file overrides remains registered.
            assertTrue(LegacyCosmeticRegistry.contains("badge_verdant"));
            LegacyCosmetic dev = LegacyCosmeticRegistry.find("free_dev_aura");
            assertEquals(0L, dev.costPoints());
            assertFalse(dev.purchasableIn(1));
            assertFalse(LegacyCosmeticRegistry.contains("blank_payload"));
            assertFalse(LegacyCosmeticRegistry.contains("unknown_type"));
        } finally {
            listener.reloadNow(new MultiPackResourceManager(List.of())); // built-ins only again
        }
        // After the reload with no packs, `badge_ember` has its built-in payload again.
        assertEquals("[✧]", LegacyCosmeticRegistry.find("badge_ember").payload());
    }
}
