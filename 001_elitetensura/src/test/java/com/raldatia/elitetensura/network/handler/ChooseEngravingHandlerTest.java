/*
 * Checks the engraving picker flow of the Hephaestus skill. With a forged mythical sword in hand,
 * pressing the skill in engrave mode sends the player a picker listing engravings. Sending back
 * the first choice engraves that enchantment at level 1 on the held sword. A second choice, sent
 * after the first, changes nothing.
 */
package com.raldatia.elitetensura.network.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.network.packet.c2s.ChooseEngravingPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenEngravePickerPacket;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ChooseEngravingHandlerTest {

    /**
     * The mode passed to onPressed; this value selects the engrave action.
     */
    private static final int ENGRAVE = 1;

    private static String choose(ServerPlayer player, String id) {
        // Sends the packet for this player; the assertions search the returned text.
        return TestServer.send(player, new ChooseEngravingPacket(id));
    }

    @Test
    void hephaestusPickerEngravesTheChosenEnchantmentOnce() {
        ServerPlayer player = TestServer.player("PickerSmith");
        TestServer.console("etadmin forge give PickerSmith forged_iron_long_sword mythical");
        // The first forged stack in the main inventory is taken to be the one the admin command
        // just gave.
        ItemStack sword = player.getInventory().items.stream().filter(ForgedItemData::isForged).findFirst().orElseThrow();
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.hephaestusSkill.get());
        ManasSkillInstance hephaestus = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.hephaestusSkill.get()).orElseThrow();
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Both the base and the current magicule values are raised before the skill is pressed.
        existence.setBaseMagicule(1_000_000);
        existence.setMagicule(1_000_000);

        // Pressing in engrave mode opens the picker instead of engraving right away.
        hephaestus.onPressed(player, 0, ENGRAVE);
        // The picker lists the mod's engravings from the enchantment registry.
        OpenEngravePickerPacket picker = PacketDistributor.lastReceived(player, OpenEngravePickerPacket.PACKET_TYPE);
        assertFalse(picker.entries().isEmpty());
        String id = picker.entries().get(0).id();
        // The entry's id is parsed into a registry key to look up its holder. The holder gives
        // both the expected message text and the level check.
        var chosen = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)));

        String out = choose(player, id);
        assertTrue(out.contains("Engraved " + chosen.value().description().getString() + "."), out);
        // The level is read from the same stack object that was put in hand, so the engraving
        // lands on the held item itself.
        assertEquals(1, sword.getEnchantmentLevel(chosen));

        // The window is spent: a second choice is ignored.
        out = choose(player, picker.entries().get(1).id());
        assertFalse(out.contains("Engraved "), out);
        // Still one enchantment in all, so the second choice added nothing.
        assertEquals(1, sword.getEnchantments().size());
    }
}
