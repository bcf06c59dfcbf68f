/*
 * Tests the server-side guards of the event handler by posting NeoForge events, or calling the
 * level directly, and checking cancellation or the printed output. The tests cover four things:
 * delivering a queued Walpurgis seal at login, refusing PvP inside the inner spawn box, keeping
 * blacklisted mobs from joining inside spawn protection, and the same refusal through the level's
 * real addFreshEntity path. The test that edits the blacklist config restores the old list in a
 * finally block, since the server and config are shared.
 */
package com.raldatia.elitetensura.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETEventHandlerConfig;
import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.walpurgis.PendingSealStorage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

class EventHandlerTest {

    @Test
    void loginDeliversAPendingWalpurgisSealOnce() {
        // This builds the UUID in the standard offline-mode way, a name-based UUID of
        // "OfflinePlayer:" plus the name. The queued entry therefore matches the id that the
        // player "SealHeir" gets when joining, as the owner check below confirms.
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:SealHeir".getBytes(StandardCharsets.UTF_8));
        // The seal is queued in the server's storage before the player exists, so delivery has to
        // happen during the login itself.
        PendingSealStorage.get(TestServer.server()).add(id);

        // Only the first join is captured, because the grant message is expected at that moment.
        String out = TestServer.capture(() -> TestServer.player("SealHeir"));
        ServerPlayer heir = TestServer.player("SealHeir");
        assertTrue(out.contains("[SealHeir] §6[Walpurgis] The Demon Lord Council has granted you the Walpurgis Seal."), out);
        ItemStack seal = ItemStack.EMPTY;
        // Every slot is scanned because the seal may land in any free slot. The last matching
        // stack wins.
        for (int i = 0; i < heir.getInventory().getContainerSize(); i++) {
            if (heir.getInventory().getItem(i).is(ETItems.walpurgisSeal.get())) seal = heir.getInventory().getItem(i);
        }
        assertFalse(seal.isEmpty(), "the seal was given");
        assertEquals(id, WalpurgisSealItem.getOwner(seal), "the seal is bound to the heir");

        // After the leave and rejoin, no message is expected, which shows that the pending entry
        // was consumed by the first delivery.
        Main.leave(TestServer.server(), heir);
        String again = TestServer.capture(() -> TestServer.player("SealHeir"));
        assertFalse(again.contains("Walpurgis Seal"), again);
    }

    @Test
    void spawnInnerBlocksPvpOnlyInsideAndNotForOperatorsOrSelfHarm() {
        ServerPlayer victim = TestServer.player("SpawnVictim");
        ServerPlayer attacker = TestServer.player("SpawnAttacker");
        // The origin lies inside the inner spawn box that these checks rely on.
        victim.setPos(0, 64, 0);
        assertTrue(hit(victim, attacker), "PvP inside the inner spawn box is refused");
        // When the attacker and the victim are the same player, the hit counts as self-harm, not
        // PvP, and must pass.
        assertFalse(hit(victim, victim), "self-harm is not PvP");

        attacker.setPermissionLevel(2);
        assertFalse(hit(victim, attacker), "operators bypass the zone");
        // The permission level is reset so that the remaining checks test an ordinary player
        // again.
        attacker.setPermissionLevel(0);

        victim.setPos(500, 64, 500);
        assertFalse(hit(victim, attacker), "outside spawn PvP is allowed");
        // This is the same x and z as the refused hit, so only the height decides the result here.
        victim.setPos(0, -20, 0);
        assertFalse(hit(victim, attacker), "below the inner box's yLevel PvP is allowed");
    }

    @Test
    void blacklistedMobsCannotJoinInsideSpawnProtectionUnlessCalamityBosses() {
        ServerPlayer anchor = TestServer.player("SpawnGuard");
        ETEventHandlerConfig.Blacklist cfg = ConfigRegistry.getConfig(ETEventHandlerConfig.class).Blacklist;
        // The current list is kept so the finally block can put it back for later tests.
        List<?> old = cfg.Blacklist;
        cfg.Blacklist = List.of("lich_boss"); // a bare path blocks it in every namespace
        try {
            // At (10, 64, 10) the mob is inside spawn protection, and at (1000, 64, 1000) it is
            // outside. The third case repeats the inside position but adds the calamity tag.
            assertTrue(join(anchor, 10, 64, 10, false), "blacklisted inside spawn protection");
            assertFalse(join(anchor, 1000, 64, 1000, false), "outside spawn protection anything joins");
            assertFalse(join(anchor, 10, 64, 10, true), "a calamity boss is never blocked");
        } finally {
            cfg.Blacklist = old;
        }
    }

    /**
     * This test relies on the default blacklist, not an edited one. It goes through
     * addFreshEntity, so a refusal must both return false and leave the entity unregistered in the
     * level.
     */
    @Test
    void theSpawnZoneKeepsADefaultBlacklistedMobOutOfTheLevel() {
        ServerLevel level = TestServer.server().overworld();
        EntityType<?> direwolf = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("tensura:direwolf"));
        Entity inside = direwolf.create(level), outside = direwolf.create(level);
        inside.setPos(10, 64, 10);
        outside.setPos(1000, 64, 1000);
        try {
            assertFalse(level.addFreshEntity(inside));
            assertNull(level.getEntity(inside.getUUID()));
            assertTrue(level.addFreshEntity(outside));
            assertSame(outside, level.getEntity(outside.getUUID()));
        } finally {
            // Only the outside mob was added, so it is discarded to keep it out of the shared
            // overworld. The inside mob never entered the level.
            outside.discard();
        }
    }

    /**
     * Creates a lich_boss in the anchor player's level and places it. When asked, it adds the
     * "elitetensura_calamity" tag. It then posts the join event directly and returns true when a
     * handler cancelled it.
     */
    private static boolean join(ServerPlayer anchor, double x, double y, double z, boolean calamity) {
        Entity mob = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("elitetensura:lich_boss")).create(anchor.level());
        mob.setPos(x, y, z);
        if (calamity) mob.addTag("elitetensura_calamity");
        return NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, anchor.level())).isCanceled();
    }

    /**
     * Posts an incoming-damage event of 5 using a player-attack source from the attacker. A true
     * result means a handler cancelled the hit.
     */
    private static boolean hit(ServerPlayer victim, Player attacker) {
        return NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(victim,
                victim.level().damageSources().playerAttack(attacker), 5f)).isCanceled();
    }
}
