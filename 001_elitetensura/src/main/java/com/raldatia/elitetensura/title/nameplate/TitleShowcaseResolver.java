package com.raldatia.elitetensura.title.nameplate;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/**
 * Single source of truth for which title should represent a player on their
 * nameplate.
 */
public final class TitleShowcaseResolver {
    private TitleShowcaseResolver() {}

    /** Current nameplate config. */
    public static ETMiscConfig.Nameplate getNameplate() {
        return ConfigRegistry.getConfig(ETMiscConfig.class).NAMEPLATE;
    }

    /**
     * Resolves the showcase title for a player according to nameplate mode.
     *
     * @return the showcase title, or {@code null} if the title system gamerule
     *         is off, the player has no active title, the nameplate is
     *         disabled, or showcase is HIDDEN.
     */
    @Nullable
    public static TitleData getShowcaseTitle(ServerPlayer player) {
        // Addon-active gamerule gate: titles must not affect the showcase when
        // the title system is inactive.
        if(!ETGameRules.isTitleSystem(player.level())) return null;

        // The config gate comes after the gamerule gate, so both must pass before any per-player
        // data is read.
        if(!getNameplate().enabled) return null;

        PlayerTitleData data = PlayerTitleStorage.get(player.getServer()).getOrDefault(player.getUUID());

        // Respect explicit hide.
        if(data.getShowcaseMode() == PlayerTitleData.ShowcaseMode.HIDDEN) return null;

        // Pinned mode: honour the player's choice if it is still equipped.
        if(data.getShowcaseMode() == PlayerTitleData.ShowcaseMode.PINNED) {
            String pinnedId = data.getShowcaseId();
            // A pin only counts while that title is still active; an unequipped pin is ignored
            // here.
            if(pinnedId != null && data.hasActiveTitle(pinnedId)) {
                TitleData pinned = TitleRegistry.get(pinnedId);
                // The id can be missing from the registry after a data pack reload clears and
                // refills it.
                if(pinned != null) return pinned;
            }
            // Pin went invalid — fall through to autoshow rather than showing nothing.
        }

        // Reached for autoshow mode and for any pin that failed the checks above.
        return getRarestTitle(data);
    }

    /**
     * The player's highest-rarity active title; on equal rarity the title
     * iterated last wins.
     */
    @Nullable
    public static TitleData getRarestTitle(PlayerTitleData data) {
        TitleData best = null;
        for(String id : data.getActiveTitles()) {
            TitleData t = TitleRegistry.get(id);
            // Ids with no registry entry are skipped; with no resolvable active title the result
            // is null.
            if(t == null) continue;
            // >= lets a later title replace an earlier one of equal level, e.g. two EPIC (4)
            // titles resolve to whichever is iterated second.
            if(best == null || t.rarity().getLevel() >= best.rarity().getLevel()) {
                best = t;
            }
        }
        return best;
    }
}
