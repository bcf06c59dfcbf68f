/*
 * Checks that MixinGearHandler's handler restores forged data after gear evolution. A stack with a
 * LEGENDARY forge record gets its durability scaled by the quality multiplier again, while a plain
 * diamond sword keeps the item's default max damage.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.QualityRank;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinGearHandlerTest {

    @Test
    void evolvedForgedGearGetsItsQualityBack() {
        ItemStack forged = new ItemStack(Items.DIAMOND_SWORD);
        // Writes a forge record with LEGENDARY quality, so the handler has quality data to
        // reapply.
        ForgedItemData.write(forged, "elitetensura:test_sword", QualityRank.LEGENDARY, ForgedItemData.ItemCategory.WEAPON, 2, 0, "Smith");
        // Tensura's evolution rebuilds the stack's components; the forge record must restore them.
        evolve(forged);
        int base = Items.DIAMOND_SWORD.components().get(DataComponents.MAX_DAMAGE);
        // The expected value is round(base × multiplier); for instance, a base of 1,561 with a
        // multiplier of 1.5 gives 2,342.
        assertEquals((int) Math.round(base * QualityRank.LEGENDARY.getDurabilityMultiplier()), (int) forged.get(DataComponents.MAX_DAMAGE));

        ItemStack plain = new ItemStack(Items.DIAMOND_SWORD);
        evolve(plain);
        assertEquals(base, (int) plain.get(DataComponents.MAX_DAMAGE), "unforged gear is left alone");
    }

    private static void evolve(ItemStack stack) {
        // The callback is created non-cancellable, and the handler receives the overworld and the
        // stack as the injection point passes them.
        Handlers.call(MixinGearHandler.class, null, "et$reapplyForgeData",
                TestServer.server().overworld(), stack, new CallbackInfo("initiateGearEvolution", false));
    }
}
