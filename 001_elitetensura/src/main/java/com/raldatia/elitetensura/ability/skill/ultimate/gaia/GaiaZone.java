package com.raldatia.elitetensura.ability.skill.ultimate.gaia;

import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The four zones Gaia can manifest in. Each zone has its own cost
 * multiplier, read from the {@code GaiaSkill} section of
 * {@link ETUltimateSkillConfig}.
 *
 *  <table>
 *    <tr><td>Home</td><td>Claimed chunk, owned by user's team</td></tr>
 *    <tr><td>Wild</td><td>Unclaimed chunk, or nation system off</td></tr>
 *    <tr><td>Hostile</td><td>Chunk claimed by another team</td></tr>
 *    <tr><td>Hostile at War</td><td>Such a chunk during an active war</td></tr>
 *  </table>
 */
public enum GaiaZone {
    HOME,
    WILD,
    HOSTILE,
    HOSTILE_AT_WAR;

    /**
     * The config object is fetched once when the enum class loads; multiplier fields are read from
     * it on every call.
     */
    private static final ETUltimateSkillConfig.GaiaSkill skillConfig =
            ConfigRegistry.getConfig(ETUltimateSkillConfig.class).GaiaSkill;

    public double getMultiplier() {
        // The switch expression must cover every constant, so a new zone will not compile without
        // its own multiplier.
        return switch (this) {
            case HOME -> skillConfig.homeMultiplier;
            case WILD -> skillConfig.wildMultiplier;
            case HOSTILE -> skillConfig.hostileMultiplier;
            case HOSTILE_AT_WAR -> skillConfig.hostileAtWarMultiplier;
        };
    }

    public boolean isHome() {
        return this == HOME;
    }

    /**
     * Resolves the zone for {@code player} in {@code dimension} at {@code pos}.
     * <ol>
     *   <li>If the nation system is disabled → always {@link #WILD}.</li>
     *   <li>If the player is not a server player or has no team → {@link #WILD}.</li>
     *   <li>If the chunk is claimed by the player's own team → {@link #HOME}.</li>
     *   <li>If the chunk is unclaimed → {@link #WILD}.</li>
     *   <li>If the chunk is claimed by another team, {@code warLiftsPenalty}
     *       is on AND a war between the two is ACTIVE → {@link #HOSTILE_AT_WAR}.</li>
     *   <li>If the chunk is claimed by another team otherwise → {@link #HOSTILE}.</li>
     * </ol>
     * Any failure during the lookup resolves to {@link #WILD}.
     */
    public static GaiaZone resolveZone(Level dimension, BlockPos pos, Player player) {
        // Any exception resolves to WILD, so lookup failures are charged the wild multiplier.
        try {
            // With the nation system off, claims are never looked up.
            if (!ETGameRules.isNationSystem(dimension)) return WILD;
            if (!(player instanceof ServerPlayer sp)) return WILD;

            Team playerTeam = NationAccess.getPlayerTeam(sp).orElse(null);
            if (playerTeam == null) return WILD;

            // The player's own claim is tested before the owner lookup, so home chunks never reach
            // the war check.
            if (NationAccess.isChunkClaimedBy(dimension, pos, playerTeam)) return HOME;

            Team owner = NationAccess.getChunkOwnerTeam(dimension, pos);
            // A chunk with no owner team counts as unclaimed.
            if (owner == null) return WILD;

            // With warLiftsPenalty off, enemy claims stay HOSTILE even during an active war.
            if (GaiaZone.skillConfig.warLiftsPenalty
                    && GaiaWarCheck.areAtWar(sp.getServer(), playerTeam, owner)) {
                return HOSTILE_AT_WAR;
            }
            return HOSTILE;
        } catch (Exception ignored) {
            return WILD;
        }
    }
}
