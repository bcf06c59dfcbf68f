/*
 * Loads crate JSON files from a temporary data pack through the crate reload listener, then checks
 * the registry. A new crate is added with its fields, an append file adds a reward to a built-in
 * crate, and a crate with no key is skipped. The finally block reloads with no packs, so only the
 * built-in crates remain for later tests.
 */
package com.raldatia.elitetensura.crate.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.resources.MultiPackResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrateReloadListenerTest {

    @Test
    void reloadReadsNewCratesAndAppendsToBuiltins(@TempDir Path data) throws Exception {
        TestServer.server();
        // Counted before the reload, so the append check can expect exactly one more reward.
        int builtinCommonRewards = CrateRegistry.get("common").rewards().size();
        // The file name without .json becomes the crate id when the JSON has no id field, as
        // test_vault shows.
        Path crates = Files.createDirectories(data.resolve("elitetensura/crates"));
        // Two rewards, an item reward and a soul points reward, which the size check below
        // expects.
        Files.writeString(crates.resolve("test_vault.json"), """
                {"display_name": "Test Vault", "key": "elitetensura:rare_key",
                 "rewards": [{"item": "minecraft:diamond", "count": 3, "weight": 2, "rarity": "RARE"},
                             {"type": "SOUL_POINTS", "amount": 500}]}""");
        // The id field targets the existing common crate. With append true, its one reward is
        // added to the built-in rewards instead of replacing them.
        Files.writeString(crates.resolve("more_common.json"), """
                {"id": "common", "append": true, "rewards": [{"item": "minecraft:emerald"}]}""");
        Files.writeString(crates.resolve("broken.json"), """
                {"display_name": "No key"}""");

        // The resource manager is built over this one directory, so only these three files are
        // read.
        TestServer.reloadListener(CrateReloadListener.class).reloadNow(new MultiPackResourceManager(List.of(data)));
        try {
            CrateData vault = CrateRegistry.get("test_vault");
            assertEquals("Test Vault", vault.displayName());
            assertEquals("elitetensura:rare_key", vault.keyItemId().toString());
            assertEquals(2, vault.rewards().size());
            assertEquals(3, vault.rewards().get(0).count());
            assertEquals(builtinCommonRewards + 1, CrateRegistry.get("common").rewards().size());
            // broken.json has a display name but no key, so no crate named broken is registered.
            assertTrue(!CrateRegistry.contains("broken"), "a crate without a key is skipped");
        } finally {
            // An empty pack list leaves the registry with the built-ins only.
            TestServer.reloadListener(CrateReloadListener.class).reloadNow(new MultiPackResourceManager(List.of())); // built-ins only again
        }
    }
}
