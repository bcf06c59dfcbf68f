/*
 * Arms the katana's phase strike by using the item, then calls hurtEnemy directly on a second
 * player. It checks that the target lost health, that the last damage source has the mod's phase
 * type and its message id, and that the death message reads as expected.
 */
package com.raldatia.elitetensura.items.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.damage.DamageTypes;
import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class AetherforgedKatanaItemTest {

    @Test
    void armedStrikeHurtsWithTheModsPhaseDamage() {
        ServerPlayer wielder = TestServer.player("KatanaWielder");
        ServerPlayer target = TestServer.player("KatanaTarget");
        // Away from spawn, where players are shielded from each other.
        wielder.setPos(30_000.5, 64, 30_000.5);
        // The target stands one block east of the wielder, at the same height.
        target.setPos(30_001.5, 64, 30_000.5);
        // Both the base and the current magicule and aura are set to 1,000,000 before arming. The
        // test expects arming to succeed with these values.
        IExistence existence = TensuraStorages.getExistenceFrom(wielder);
        existence.setBaseMagicule(1_000_000);
        existence.setMagicule(1_000_000);
        existence.setBaseAura(1_000_000);
        existence.setAura(1_000_000);
        ItemStack katana = new ItemStack(ETItems.aetherforgedKatana.get());
        wielder.setItemInHand(InteractionHand.MAIN_HAND, katana);

        String out = TestServer.capture(() -> katana.use(wielder.level(), wielder, InteractionHand.MAIN_HAND));
        assertTrue(out.contains("Phase strike armed!"), out);
        // Health is read after arming and before the hit, so the comparison below measures only
        // the strike.
        float health = target.getHealth();
        // hurtEnemy is called directly instead of through a real attack, so the damage comes only
        // from the item's own handling.
        katana.getItem().hurtEnemy(katana, target, wielder);

        // elitetensura:phase comes from the shipped damage type data file.
        assertTrue(target.getHealth() < health);
        assertTrue(target.getLastDamageSource().is(DamageTypes.PHASE));
        // The message id is the key the death message is built from. The next line checks its
        // resolved text, with the target and the wielder in that order.
        assertEquals("elitetensura.phase", target.getLastDamageSource().type().msgId());
        assertEquals("KatanaTarget was phased through by KatanaWielder", target.getCombatTracker().getDeathMessage().getString());
    }
}
