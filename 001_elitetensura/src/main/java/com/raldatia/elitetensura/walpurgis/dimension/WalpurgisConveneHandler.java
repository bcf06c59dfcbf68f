package com.raldatia.elitetensura.walpurgis.dimension;

import com.raldatia.elitetensura.registry.entitiy.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * <p>Opens a WalpurgisPortalEntity at the convening player's location,
 * unless they are already inside the Walpurgis Hall dimension.</p>
 *
 */
public final class WalpurgisConveneHandler {

    private WalpurgisConveneHandler() {}

    /**
     * Skips client-side levels and the hall itself. The portal lands at the player's feet, inside
     * its own pull box, so the convener is pulled in on a later check if eligible.
     */
    public static void convene(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) return;

        // Do not spawn inside the Walpurgis Hall dimension
        if (WalpurgisDimension.isInDimension(level)) return;

        Vec3 pos = player.position();
        WalpurgisPortalEntity portal = new WalpurgisPortalEntity(
                ModEntities.walpurgisPortal.get(), level);
        portal.setPos(pos.x, pos.y, pos.z);
        level.addFreshEntity(portal);

        // §5 is the dark purple formatting code.
        player.sendSystemMessage(
                net.minecraft.network.chat.Component.literal(
                        "§5[Walpurgis] A gate to the Council Hall has opened at your location."));
    }
}
