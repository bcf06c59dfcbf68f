package com.raldatia.elitetensura.ability.skill.ultimate.gaia;

import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarStorage;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Answers one question for Gaia: "are these two teams currently at war
 * according to the nation-war engine?"
 * <p>
 * Used by {@link GaiaZone} for its {@code HOSTILE_AT_WAR} tier. All
 * lookups route through {@link WarStorage}, so the caller must provide
 * a MinecraftServer.
 */
public final class GaiaWarCheck {

    private GaiaWarCheck() {}

    /**
     * Returns true when {@code attacker} and {@code defender} are on
     * opposite sides of an ACTIVE war, in either direction.
     * <p>
     * If {@code server} or either team is {@code null}, or both teams are
     * the same, this returns false.
     */
    public static boolean areAtWar(MinecraftServer server, Team attacker, Team defender) {
        if (server == null || attacker == null || defender == null) return false;
        // A team is never at war with itself, so the storage lookup is skipped.
        if (attacker.getId().equals(defender.getId())) return false;
        // The storage lookup and war iteration are wrapped so any failure falls through to false.
        try {
            UUID aId = attacker.getId();
            UUID dId = defender.getId();
            for (WarEntry war : WarStorage.get(server).getWars().values()) {
                // Wars in any phase other than ACTIVE are ignored.
                if (war.phase != WarPhase.ACTIVE) continue;
                // Checked in both directions because either team may be the attacking side of the
                // war.
                if (war.isAttackerSide(aId) && war.isDefenderSide(dId)) return true;
                if (war.isDefenderSide(aId) && war.isAttackerSide(dId)) return true;
            }
        } catch (Exception ignored) {
            // Treat any lookup failure as "not at war" so gameplay never crashes.
        }
        return false;
    }
}
