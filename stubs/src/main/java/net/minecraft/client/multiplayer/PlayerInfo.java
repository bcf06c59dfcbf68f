// Stand-in for Minecraft's PlayerInfo: a tab-list entry with the player's profile.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private final GameProfile profile;
    private GameType gameMode = GameType.SURVIVAL;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    /**
     * Always the default skin; Minecraft's resolves the profile's skin.
     */
    public PlayerSkin getSkin() {
        return PlayerSkin.DEFAULT;
    }
}
