package com.raldatia.elitetensura.api.forge;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.forge.engraving.EngravingRules;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Forge pillar: read-only engraving queries. */
@PublicApi
public final class EngravingApi {

    private EngravingApi() {}

    /** Legal engravings the player may apply to a stack right now. */
    public static List legalEngravings(ServerPlayer player, ItemStack stack) {
        // List.copyOf hands callers an unmodifiable snapshot, so they cannot change the rules' own
        // list; a null element in it would throw.
        return List.copyOf(EngravingRules.findApplicableEnchantments(player, stack));
    }

    /** Free engraving slots left on the stack. */
    public static int freeSlots(ItemStack stack) {
        return EngravingRules.getAvailableEngravingSlots(stack);
    }
}
