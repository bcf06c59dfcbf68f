/*
 * Checks that rerolling an engraving at a forge station replaces a named enchantment with another,
 * counts the reroll on the item and charges the player's nation bank. A MYTHICAL forged sword is
 * given by admin command and enchanted with Keen Edge at level 2. The nation is funded with the
 * reroll cost, and then RerollEngravingPacket is sent for that slot.
 */
package com.raldatia.elitetensura.forge.salvage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.network.packet.c2s.RerollEngravingPacket;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class SalvageManagerTest {

    @Test
    void rerollTurnsOneEngravingIntoAnotherAtTheStation() {
        ServerPlayer player = TestServer.player("SalvageReroller");
        player.setPos(220.5, 64, 0.5);
        BlockPos station = new BlockPos(221, 64, 0);
        player.level().setBlock(station, ETBlocks.forgeStationBasic.get().defaultBlockState(), 3);
        player.getInventory().add(new ItemStack(Items.IRON_INGOT, 3));
        player.getInventory().add(new ItemStack(Items.STICK, 1));
        TestServer.console("etadmin forge give SalvageReroller forged_iron_long_sword mythical");
        ItemStack sword = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        int slot = player.getInventory().findSlotMatchingItem(sword);
        // The Keen Edge holder comes from the registry; enchanting at level 2 gives the sword a
        // known engraving to reroll.
        var keenEdge = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(ETEnchantments.keen_edgeKey);
        sword.enchant(keenEdge, 2);

        NationFixture.fund(player, "50000");

        // The packet names the item by inventory slot and the engraving by its registry id string.
        String out = TestServer.send(player,
                new RerollEngravingPacket(station, slot, ETEnchantments.keen_edgeKey.location().toString()));
        assertTrue(out.contains("Rerolled Keen Edge "), out);
        assertEquals(0, sword.getEnchantmentLevel(keenEdge));
        // Exactly one enchantment remains, so the new engraving took Keen Edge's place rather than
        // adding to it.
        assertEquals(1, sword.getEnchantments().size());
        assertEquals(1, ForgedItemData.getRerollCount(sword));
        // The bank ends at zero, so the whole 50,000 funded was charged.
        assertEquals(0, NationFixture.bank(player).signum()); // mythical costs $50,000
    }
}
