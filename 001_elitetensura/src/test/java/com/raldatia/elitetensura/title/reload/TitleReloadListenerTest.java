/*
 * Verifies that reloading the title listener with a temporary data pack adds a JSON-defined title
 * to TitleRegistry. A file that is not a JSON object is skipped, and the built-in titles stay. The
 * loaded title is then used end to end: its experience-level requirement is checked just below and
 * exactly at the minimum, and equipping it applies its armor bonus.
 */
package com.raldatia.elitetensura.title.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.registry.TitleRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleReloadListenerTest {

    @Test
    void reloadAddsADataPackTitleWhoseRequirementAndBonusWork(@TempDir Path data) throws Exception {
        Path titles = Files.createDirectories(data.resolve("elitetensura/titles"));
        // Requirements and bonuses are typed lists. The attribute bonus uses add_value, so 4.5 is
        // added to the player's armor as it is.
        Files.writeString(titles.resolve("json_pathfinder.json"), """
                {"display_name": "Json Pathfinder", "rarity": "rare",
                 "requirements": [{"type": "experience_level", "min": 5}],
                 "bonuses": [{"type": "attribute", "attribute": "minecraft:generic.armor",
                              "operation": "add_value", "value": 4.5}],
                 "tags": ["exploration"]}
                """);
        // A JSON array where an object is expected, used to show that a malformed file is left out
        // while the others still load.
        Files.writeString(titles.resolve("not_a_title.json"), "[1, 2]");
        TestServer.server();
        TestServer.console("gamerule ETTitleSystem true");

        // The listener is built with new and run over a resource manager that sees only the
        // temporary pack.
        new TitleReloadListener().reloadNow(new MultiPackResourceManager(List.of(data)));

        TitleData title = TitleRegistry.get("json_pathfinder");
        assertNotNull(title);
        assertEquals("Json Pathfinder", title.displayName());
        assertEquals(TitleRarity.RARE, title.rarity());
        assertNull(TitleRegistry.get("not_a_title"));
        assertNotNull(TitleRegistry.get("wanderer_1")); // built-ins stay

        ServerPlayer player = TestServer.player("JsonTitleHolder");
        // Level 4 is one below the minimum of 5, so evaluation must not grant the title.
        player.experienceLevel = 4;
        TitleManager.evaluateAllTitles(player);
        assertFalse(TitleManager.hasTitle(player, "json_pathfinder"));
        // At exactly level 5 the title is granted, so the minimum is inclusive.
        player.experienceLevel = 5;
        TitleManager.evaluateAllTitles(player);
        assertTrue(TitleManager.hasTitle(player, "json_pathfinder"));

        double armor = player.getAttributeValue(Attributes.ARMOR);
        assertTrue(TitleManager.equipTitle(player, "json_pathfinder"));
        // The bonus adds exactly 4.5 to the armor read just before equipping.
        assertEquals(armor + 4.5, player.getAttributeValue(Attributes.ARMOR), 1e-9);
    }
}
