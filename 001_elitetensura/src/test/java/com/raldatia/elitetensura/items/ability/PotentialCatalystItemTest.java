/*
 * Checks the potential catalyst used from the main hand on a forged item held in the off hand. The
 * first use adds attack-damage modifiers in proportion to the stored potential, sets the potential
 * to zero and consumes one catalyst. A second use fails with a message and consumes nothing.
 */
package com.raldatia.elitetensura.items.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.registry.items.ETItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class PotentialCatalystItemTest {

    @Test
    void catalystUnlocksTheForgedItemsPotentialOnce() {
        ServerPlayer player = TestServer.player("CatalystUser");
        TestServer.console("etadmin forge give CatalystUser forged_iron_long_sword fine");
        ItemStack sword = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        // copyAndClear moves the forged sword out of its inventory slot into the off hand, so the
        // player holds it without a second copy.
        player.setItemInHand(InteractionHand.OFF_HAND, sword.copyAndClear());
        // A known potential of 0.8 lets the unlocked bonus be computed exactly below.
        ForgedItemData.setPotential(player.getOffhandItem(), 0.8f);
        Item catalyst = ETItems.potentialCatalyst.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(catalyst, 2));

        assertEquals(InteractionResult.SUCCESS, catalyst.use(player.level(), player, InteractionHand.MAIN_HAND).getResult());
        ItemStack target = player.getOffhandItem();
        // Sums every modifier whose id path is potential_unlock_primary, asserting along the way
        // that each one targets attack damage.
        double unlocked = target.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .filter(e -> e.modifier().id().getPath().equals("potential_unlock_primary"))
                .peek(e -> assertEquals(Attributes.ATTACK_DAMAGE, e.attribute()))
                .mapToDouble(e -> e.modifier().amount()).sum();
        // 0.8 × 14.0 = 11.2, accepted within 0.001.
        assertEquals(0.8 * 14.0, unlocked, 0.001); // strong potential, strong scale
        assertEquals(0f, ForgedItemData.getPotential(target));
        assertEquals(1, player.getMainHandItem().getCount());

        // capture returns the text produced while the action runs, so the refusal message can be
        // checked. The catalyst count stays at 1 because a failed use consumes nothing.
        String out = TestServer.capture(() -> assertEquals(InteractionResult.FAIL,
                catalyst.use(player.level(), player, InteractionHand.MAIN_HAND).getResult()));
        assertTrue(out.contains("no unrealized potential"), out);
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
