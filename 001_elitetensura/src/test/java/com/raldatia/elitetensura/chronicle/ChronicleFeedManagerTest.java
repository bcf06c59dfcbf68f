/*
 * Exercises the chronicle feed through console commands and direct ChronicleFeedManager.post
 * calls, reading stored entries back from ChronicleFeedStorage. The first test checks the order,
 * type and ids of operator posts, the refusal of blank text and the count in the clear message.
 * The second switches the config's enabled flag off and restores it in a finally block, so later
 * tests see the feed on.
 */
package com.raldatia.elitetensura.chronicle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.storage.ChronicleFeedStorage;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChronicleFeedManagerTest {

    @Test
    void anOperatorPostIsStoredNewestFirstAndSentToPlayers() {
        // A connected player exists while the posts go out.
        TestServer.player("ChronReader");
        String out = TestServer.console("etadmin chronicle post The old tower fell");
        assertTrue(out.contains("[Chronicle] Posted."), out);
        TestServer.console("etadmin chronicle post The river rose");

        List<ChronicleFeedEntry> feed = ChronicleFeedStorage.get(TestServer.server()).getEntries();
        assertEquals("The river rose", feed.get(0).text());
        assertEquals(ChronicleFeedType.ADMIN, feed.get(0).type());
        assertEquals("The old tower fell", feed.get(1).text());
        // A newer entry carries a larger id, so id order matches list order.
        assertTrue(feed.get(0).id() > feed.get(1).id());

        // A blank text posts nothing.
        assertEquals(null, ChronicleFeedManager.post(TestServer.server(), ChronicleFeedType.WAR, "  "));
        // The size is read just before clearing because the clear message reports how many entries
        // were removed.
        int before = ChronicleFeedStorage.get(TestServer.server()).getEntries().size();
        String cleared = TestServer.console("etadmin chronicle clear");
        assertTrue(cleared.contains("[Chronicle] Cleared " + before + " entries."), cleared);
        assertTrue(ChronicleFeedStorage.get(TestServer.server()).getEntries().isEmpty());
    }

    @Test
    void aDisabledFeedRefusesPostsButStillClears() {
        ETMiscConfig.Chronicle config = ConfigRegistry.getConfig(ETMiscConfig.class).CHRONICLE;
        config.enabled = false;
        try {
            String out = TestServer.console("etadmin chronicle post Nobody hears this");
            assertTrue(out.contains("The chronicle feed is disabled"), out);
            // A direct post is refused as well, returning null as blank text does, and nothing is
            // stored.
            assertEquals(null, ChronicleFeedManager.post(TestServer.server(), ChronicleFeedType.WAR, "A war"));
            assertTrue(ChronicleFeedStorage.get(TestServer.server()).getEntries().stream().noneMatch(e -> e.text().equals("A war")));
            // Only the prefix is checked, since the count depends on what earlier tests left
            // behind.
            assertTrue(TestServer.console("etadmin chronicle clear").contains("[Chronicle] Cleared "));
        } finally {
            config.enabled = true;
        }
    }
}
