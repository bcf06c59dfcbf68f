/*
 * Tests the Void Edge's teleport slash, selected by VEMode 2 in the stack's custom data. With a
 * dimensionally marked zombie on the look line, use succeeds and moves the wielder 1.5 blocks
 * behind it. With no mark and only a party ally on that line, use fails, the wielder does not move
 * and the ally keeps full health. The two tests work at separate coordinates, 31,000 and 32,000.
 */
package com.raldatia.elitetensura.items.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class VoidEdgeSwordItemTest {

    @Test
    void teleportSlashPutsTheWielderBehindTheMarkedTarget() {
        ServerPlayer wielder = TestServer.player("VoidEdgeWielder");
        // Yaw 0 faces +Z, so a target 3 blocks further along Z stands straight on the wielder's
        // look line.
        wielder.moveTo(31_000.5, 64, 31_000.5, 0, 0);
        ItemStack edge = armTeleportSlash(wielder);
        LivingEntity target = (LivingEntity) EntityType.ZOMBIE.create(wielder.serverLevel());
        target.moveTo(31_000.5, 64, 31_003.5, 0, 0);
        wielder.serverLevel().addFreshEntity(target);
        // The dimensional mark on the zombie, lasting 200 ticks at amplifier 0, is what makes it
        // the slash's target in this test.
        target.addEffect(new MobEffectInstance(ETMobEffects.dimensionalMark, 200, 0));

        InteractionResult result = edge.use(wielder.level(), wielder, InteractionHand.MAIN_HAND).getResult();
        assertEquals(InteractionResult.SUCCESS, result);
        // The target faces +Z, so 1.5 blocks behind it is 1.5 blocks short of it on Z.
        assertEquals(new Vec3(31_000.5, 64, 31_002), wielder.position());
        // Removes the zombie from the level once the position has been checked.
        target.discard();
    }

    @Test
    void teleportSlashWithNoMarkSkipsAPartyAllyOnTheLookLine() {
        // The party gamerule is turned on so that the invite and accept commands below form a
        // party.
        TestServer.console("gamerule ETPartySystem true");
        ServerPlayer wielder = TestServer.player("VoidEdgeLeader");
        ServerPlayer ally = TestServer.player("VoidEdgeComrade");
        TestServer.run(wielder, "etparty invite VoidEdgeComrade");
        TestServer.run(ally, "etparty accept");
        wielder.moveTo(32_000.5, 64, 32_000.5, 0, 0);
        // The ally stands 3 blocks along +Z from the wielder, the same offset the marked zombie
        // had in the other test, but carries no mark.
        ally.moveTo(32_000.5, 64, 32_003.5, 0, 0);
        ItemStack edge = armTeleportSlash(wielder);

        InteractionResult result = edge.use(wielder.level(), wielder, InteractionHand.MAIN_HAND).getResult();
        // Ten ticks are run before the checks, so anything the use sets off over later ticks shows
        // up in the position and health comparisons.
        TestServer.tick(10);
        assertEquals(InteractionResult.FAIL, result);
        assertEquals(new Vec3(32_000.5, 64, 32_000.5), wielder.position());
        // Full health shows that the slash did not hit the ally.
        assertEquals(ally.getMaxHealth(), ally.getHealth());
    }

    /** Gives the wielder ample magicule and aura and a Void Edge in teleport-slash mode. */
    private static ItemStack armTeleportSlash(ServerPlayer wielder) {
        IExistence existence = TensuraStorages.getExistenceFrom(wielder);
        // One million magicule and aura each, so the use is not refused for lack of energy.
        existence.setMagicule(1_000_000);
        existence.setAura(1_000_000);
        ItemStack edge = new ItemStack(ETItems.voidEdge.get());
        CompoundTag mode = new CompoundTag();
        // The mode is stored as an int under VEMode in the stack's custom data; 2 is the value
        // this helper uses for teleport slash.
        mode.putInt("VEMode", 2);
        edge.set(DataComponents.CUSTOM_DATA, CustomData.of(mode));
        wielder.setItemInHand(InteractionHand.MAIN_HAND, edge);
        return edge;
    }
}
