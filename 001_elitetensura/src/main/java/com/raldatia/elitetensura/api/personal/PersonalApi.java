/*
 * Offers a single perk-ownership check that passes the player and perk id straight to
 * PersonalPerkManager.
 */
package com.raldatia.elitetensura.api.personal;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.personal.perk.PersonalPerkManager;

import net.minecraft.server.level.ServerPlayer;

/** Personal pillar: solo perk ownership guards. */
@PublicApi
public final class PersonalApi {

    private PersonalApi() {}

    public static boolean hasPerk(ServerPlayer player, String perkId) {
        return PersonalPerkManager.hasPerk(player, perkId);
    }
}
