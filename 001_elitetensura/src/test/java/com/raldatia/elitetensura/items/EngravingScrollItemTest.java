/*
 * Tests the engraving scroll against a forged sword. The sword is given through the etadmin
 * console command and held in the off hand. A scroll for a given enchantment id at level 2 is then
 * used from the main hand. The test checks the success message, the enchantment level, that the
 * scroll is consumed, and the refusal messages for a repeated engraving, an unknown id and a
 * non-forged off-hand item.
 */
package com.raldatia.elitetensura.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.registry.items.ETItems;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.Test;

class EngravingScrollItemTest {

    /** Right-clicks the scroll in the main hand, as the host calls the item, and returns what was printed. */
    private static String use(ServerPlayer player, ResourceLocation engraving) {
        // A fresh scroll is put in the main hand on every call, since a successful use empties
        // that hand. Level 2 here is the level asserted after engraving.
        player.setItemInHand(InteractionHand.MAIN_HAND,
                EngravingScrollItem.createScroll(ETItems.engravingScroll.get(), engraving, 2));
        return TestServer.capture(() -> player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND));
    }

    @Test
    void scrollEngravesTheForgedItemInTheOffHand() {
        ServerPlayer player = TestServer.player("ScrollEngraver");
        TestServer.console("etadmin forge give ScrollEngraver forged_iron_long_sword mythical");
        // This takes the first forged stack in the main inventory. orElseThrow fails the test if
        // the command gave nothing.
        ItemStack sword = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        player.setItemInHand(InteractionHand.OFF_HAND, sword);
        // The enchantment comes from the data pack the mod's data provider generates.
        Holder<Enchantment> keenEdge = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(ETEnchantments.keen_edgeKey);

        String out = use(player, ETEnchantments.keen_edgeKey.location());
        assertTrue(out.contains("Engraved Keen Edge "), out);
        assertEquals(2, sword.getEnchantmentLevel(keenEdge));
        assertTrue(player.getMainHandItem().isEmpty()); // the scroll is used up

        // A second scroll with the same id must be refused because the sword already carries that
        // engraving.
        out = use(player, ETEnchantments.keen_edgeKey.location());
        assertTrue(out.contains("That item already has this engraving."), out);
        // An id with no matching enchantment is reported as a blank scroll.
        out = use(player, ResourceLocation.fromNamespaceAndPath("elitetensura", "no_such_engraving"));
        assertTrue(out.contains("This scroll is blank."), out);

        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_INGOT));
        // The enchantment id here is valid, so the refusal can only come from the iron ingot in
        // the off hand.
        out = use(player, ETEnchantments.vampiricKey.location());
        assertTrue(out.contains("Hold a forged item in your off hand to engrave it."), out);
    }
}
