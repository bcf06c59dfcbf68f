// Stand-in for Minecraft's AbstractClientPlayer: a player as seen on the client, with a skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0f, profile);
        this.clientLevel = level;
    }

    public PlayerSkin getSkin() {
        return PlayerSkin.DEFAULT;
    }

    /**
     * Fixed false here; Minecraft reads the game mode from the player's tab-list entry.
     */
    @Override
    public boolean isSpectator() {
        return false;
    }

    @Override
    public boolean isCreative() {
        return false;
    }
}
