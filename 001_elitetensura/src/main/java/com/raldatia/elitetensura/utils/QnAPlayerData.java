/*
 * Stores each player's QnA win count and prestige reset count in a PlayerPersisted sub-tag of the
 * player's persistent NBT. Every read and write goes through getPlayerPersisted, which creates the
 * sub-tag if needed and moves an old top-level win count into it.
 */
package com.raldatia.elitetensura.utils;

import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class QnAPlayerData{

    /**
     * Supplies the legendary threshold that resetAtLegendary compares against.
     */
    private static ETMiscConfig config = ConfigRegistry.getConfig(ETMiscConfig.class);

private static final String WINS_KEY = "elitensura_qna_wins";
private static final String RESET_COUNT_KEY = "resetcount";

    /** Returns PlayerPersisted sub-tag, migrating from old flat location. */
    private static CompoundTag getPlayerPersisted(ServerPlayer player) {
        CompoundTag old = player.getPersistentData();

        // Get or create the PlayerPersisted sub-tag
        CompoundTag persisted = old.getCompound("PlayerPersisted");
        // getCompound returns a new, detached tag when the key is missing, so the tag is attached
        // here; otherwise writes to it would not be kept.
        if (!old.contains("PlayerPersisted")) old.put("PlayerPersisted", persisted);

        // Migrate from old flat location if present
        if (old.contains(WINS_KEY)) {
            // An existing nested value wins over the old flat one. The flat key is removed either
            // way, so the migration runs only once.
            if (!persisted.contains(WINS_KEY)) persisted.putInt(WINS_KEY, old.getInt(WINS_KEY));
            old.remove(WINS_KEY);
        }

        return persisted;
    }

    public static int getWins(ServerPlayer player) {
        return getPlayerPersisted(player).getInt(WINS_KEY);
    }

    public static void addWin(ServerPlayer player) {
        // A missing key reads as 0, so the first win stores 1.
        int wins = getWins(player);
        getPlayerPersisted(player).putInt(WINS_KEY, wins + 1);
    }

    public static void resetAtLegendary(ServerPlayer player){
        int legendaryWins = config.CHATEVENTS.PlayersWinLEGENDARY;
        // Resets only when the win count exactly equals the legendary threshold. It then zeroes
        // the wins, raises the reset count and announces it, so the first prestige reports level
        // 1.
        if (getWins(player) == legendaryWins){
            getPlayerPersisted(player).putInt(WINS_KEY, 0);
            int currentReset = getPlayerPersisted(player).getInt(RESET_COUNT_KEY);
            getPlayerPersisted(player).putInt(RESET_COUNT_KEY, (currentReset + 1));
            Refs.sendChatMessage(player, "You hve reached the QnA Prestige Level: "+(currentReset + 1));
        }
    }
}
