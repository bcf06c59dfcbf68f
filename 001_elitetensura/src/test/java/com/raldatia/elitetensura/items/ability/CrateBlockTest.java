/*
 * Exercises the common crate block on the test server from key to reward. An admin console command
 * gives keys, and a right-click through the block state's useItemOn consumes one key and sends an
 * OpenCrateScreenPacket. The reward is granted only when a CrateRevealAckPacket carrying that
 * packet's revealId is sent back. Each test reads the last screen packet the player received to
 * learn what was rolled, then checks the pity counter, the CrateOpenedEvent fired on
 * acknowledgement, the grant when a player leaves unacknowledged, and the refusal of items other
 * than the key.
 */
package com.raldatia.elitetensura.items.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.api.event.CrateOpenedEvent;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.crate.pity.CratePityManager;
import com.raldatia.elitetensura.network.packet.c2s.CrateRevealAckPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCrateScreenPacket;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class CrateBlockTest {

    /** Right-clicks the common crate with whatever the player holds, as the host calls the block. */
    private static ItemInteractionResult open(ServerPlayer player) {
        // The crate state is never placed in the level here; the position only feeds the hit
        // result passed to useItemOn along with the player's main-hand stack.
        BlockPos pos = new BlockPos(0, 64, 40);
        BlockState crate = ETBlocks.commonCrate.get().defaultBlockState();
        return crate.useItemOn(player.getMainHandItem(), player.level(), player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Looks an item up in the item registry by its namespaced id; the screen packet names rewards
     * by such id strings.
     */
    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    /**
     * Sends the acknowledgement as if it came from this player's client; in these tests the reward
     * reaches the inventory only after this call.
     */
    private static void acknowledge(ServerPlayer player, int revealId) {
        TestServer.send(player, new CrateRevealAckPacket(revealId));
    }

    @Test
    void keyOpensCrateAndRewardArrivesOnAcknowledge() {
        TestServer.server();
        ServerPlayer player = TestServer.player("CrateOpener");
        // The console output is kept as the assertion message, so a wrong key count shows what the
        // command printed.
        String out = TestServer.console("etadmin crate give CrateOpener common 2");
        assertEquals(2, player.getInventory().countItem(item("elitetensura:common_key")), out);

        // A successful open consumes exactly one key, so the count goes from 2 to 1.
        assertEquals(ItemInteractionResult.SUCCESS, open(player));
        assertEquals(1, player.getInventory().countItem(item("elitetensura:common_key")));
        OpenCrateScreenPacket shown = PacketDistributor.lastReceived(player, OpenCrateScreenPacket.PACKET_TYPE);
        // The pity counter resets when the roll is RARE or better, otherwise it rises by one. A
        // COMMON roll therefore leaves 1, and a RARE roll leaves 0.
        boolean floorHit = CrateRarity.valueOf(shown.rarity()).isAtLeast(CrateRarity.RARE);
        assertEquals(floorHit ? 0 : 1, CratePityManager.getPityCount(player, "common"));

        Item reward = item(shown.itemId());
        // The reward is counted before the acknowledgement, so the grant is measured as an
        // increase rather than an absolute amount.
        int before = player.getInventory().countItem(reward);
        List<CrateOpenedEvent> heard = new ArrayList<>();
        Consumer<CrateOpenedEvent> listener = heard::add;
        // The listener is registered only around the acknowledgement and removed in finally. This
        // way it captures just the event this acknowledgement fires and is not left on the bus if
        // sending throws.
        NeoForge.EVENT_BUS.addListener(CrateOpenedEvent.class, listener);
        try {
            acknowledge(player, shown.revealId());
        } finally {
            NeoForge.EVENT_BUS.unregister(listener);
        }
        int granted = player.getInventory().countItem(reward);
        assertTrue(granted > before, shown.itemName());
        assertEquals(1, heard.size());
        // Player, crate id, reward id and rarity are checked in one list comparison, and each must
        // match what the screen packet showed.
        assertEquals(List.of(player, "common", shown.itemId(), shown.rarity()), List.of(heard.get(0).getPlayer(),
                heard.get(0).getCrateId(), heard.get(0).getRewardId(), heard.get(0).getRarity()));
        acknowledge(player, shown.revealId()); // a repeated acknowledgement grants nothing more
        assertEquals(granted, player.getInventory().countItem(reward));
    }

    @Test
    void unacknowledgedRewardIsGrantedWhenThePlayerLeaves() {
        // The rolled item is absent before Main.leave and present afterwards, so leaving with a
        // reveal still pending must grant the reward.
        ServerPlayer player = TestServer.player("CrateLeaver");
        TestServer.console("etadmin crate give CrateLeaver common 1");
        open(player);
        Item reward = item(PacketDistributor.lastReceived(player, OpenCrateScreenPacket.PACKET_TYPE).itemId());
        assertEquals(0, player.getInventory().countItem(reward));
        Main.leave(TestServer.server(), player);
        assertTrue(player.getInventory().countItem(reward) > 0);
    }

    @Test
    void pityForcesFloorRewardAtThreshold() {
        ServerPlayer player = TestServer.player("CratePity");
        TestServer.console("etadmin crate give CratePity common 1");
        String out = TestServer.console("etadmin crate pity CratePity common set 99");
        int threshold = CratePityManager.getPityTarget(player, "common");
        // 99 is above the pity target, so the command clamps to one below it. For example, with a
        // target of 10 the output names 9.
        assertTrue(out.contains("clamped to " + (threshold - 1)), out);

        // With the count at threshold − 1, this open reaches the threshold. The packet reports
        // pityTriggered, the pre-open count and a RARE-or-better rarity, and the counter resets to
        // 0.
        open(player);
        OpenCrateScreenPacket shown = PacketDistributor.lastReceived(player, OpenCrateScreenPacket.PACKET_TYPE);
        assertTrue(shown.pityTriggered());
        assertEquals(threshold - 1, shown.pityCount());
        assertTrue(CrateRarity.valueOf(shown.rarity()).isAtLeast(CrateRarity.RARE), shown.rarity());
        assertEquals(0, CratePityManager.getPityCount(player, "common"));
    }

    @Test
    void crateRefusesAnythingButItsKey() {
        ServerPlayer player = TestServer.player("CrateStick");
        player.getInventory().add(new ItemStack(Items.STICK));
        // A stick is not the crate's key, so the block passes to default interaction, sends no
        // screen packet and leaves the stick in the inventory.
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, open(player));
        assertNull(PacketDistributor.lastReceived(player, OpenCrateScreenPacket.PACKET_TYPE));
        assertEquals(1, player.getInventory().countItem(Items.STICK));

        // An unknown crate type is reported in the command output rather than thrown.
        String out = TestServer.console("etadmin crate give CrateStick nosuch");
        assertTrue(out.contains("Unknown crate type: 'nosuch'"), out);
    }
}
