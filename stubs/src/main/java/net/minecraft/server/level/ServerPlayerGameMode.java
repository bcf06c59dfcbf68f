// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameMode = GameType.SURVIVAL;
    private GameType previous;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameMode;
    }

    public GameType getPreviousGameModeForPlayer() {
        return previous;
    }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameMode) {
            return false;
        }
        previous = gameMode;
        gameMode = type;
        return true;
    }

    public boolean isSurvival() {
        return gameMode.isSurvival();
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }
}
