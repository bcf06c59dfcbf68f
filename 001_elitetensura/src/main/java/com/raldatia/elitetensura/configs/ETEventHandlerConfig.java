/*
 * Collects tunables for gameplay event handlers: EP transfer on naming, EP sharing from
 * subordinate kills and hunt parties, party size and invite timing, an item pickup blacklist, a
 * spawn-region mob blacklist and a debug flag. Per their comments, the three EP fractions apply
 * only while their gamerules are on. @SyncToClient marks the whole class, so these values are
 * shared with clients as well.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

@SyncToClient
public class ETEventHandlerConfig extends ManasConfig {

    /**
     * Read as config.Blacklist.Blacklist, because the field, its type and the list inside all
     * share one name.
     */
    public ETEventHandlerConfig.Blacklist Blacklist = new ETEventHandlerConfig.Blacklist();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/EventHandlerConfig";
    }

    /**
     * Declared here, but its field is DEBUG further down, next to the other sub-config fields.
     */
    public static class DeBug extends ManasSubConfig {
        @Comment("T/F Is this debug enabled?")
        public boolean debug = false;
    }

    public ETEventHandlerConfig.PickupBlacklist PICKUP_BLACKLIST = new PickupBlacklist();
    public ETEventHandlerConfig.DeBug DEBUG = new ETEventHandlerConfig.DeBug();
    public ETEventHandlerConfig.Naming Naming = new ETEventHandlerConfig.Naming();
    public ETEventHandlerConfig.SubordinateEpShare SubordinateEpShare = new ETEventHandlerConfig.SubordinateEpShare();
    public ETEventHandlerConfig.HuntParty HuntParty = new ETEventHandlerConfig.HuntParty();

    public static class Naming extends ManasSubConfig {
        /**
         * Worked example at 0.15: a namer with 10000 max EP hands over 1500 EP for good.
         */
        @Comment("Fraction of the namer's MAX EP permanently transferred to the named player when one player names another. "
                + "Requires gamerule ETPlayerNamingEpLoss. Default 0.15 = 15%.")
        public double namingEpLossPercent = 0.15d;
    }

    public static class SubordinateEpShare extends ManasSubConfig {
        /**
         * Worked example at 0.10: a subordinate kill worth 200 EP gives the owner 20 extra EP, but
         * only when the owner is within rangeBlocks.
         */
        @Comment("Fraction of a subordinate's kill-EP also granted to its owner when the owner is within rangeBlocks. "
                + "Requires gamerule ETSubordinateEpShare. Default 0.10 = 10%.")
        public double sharePercent = 0.10d;
        @Comment("Max distance (blocks) between subordinate and owner for the EP share to apply. Default 20.")
        public double rangeBlocks = 20.0d;
    }

    public static class HuntParty extends ManasSubConfig {
        /**
         * On top means the killer keeps the full amount. A 500 EP kill in a full five-member party
         * adds 100 EP to each of the four others, 400 EP extra in total.
         */
        @Comment("Fraction of a party member's kill-EP granted on-top to EACH other qualifying party member. "
                + "Requires gamerule ETPartySystem. Default 0.20 = 20%.")
        public double sharePercent = 0.20d;
        @Comment("Max distance (blocks) between the killer and a party member for the EP share to apply. Default 32.")
        public double rangeBlocks = 32.0d;
        @Comment("Maximum party size, enforced when an invite is accepted. Default 5.")
        public int maxMembers = 5;
        @Comment("Seconds before a pending party invite expires (checked lazily on accept). Default 60.")
        public int inviteExpirySeconds = 60;
        /**
         * 20 ticks is one push per second. Values outside the 10-100 range are clamped, so 5
         * behaves as 10 and 200 behaves as 100.
         */
        @Comment("Ticks between live party roster pushes (member HP + position for the party HUD and screen). "
                + "Roster changes always push immediately. Clamped 10-100. Default 20.")
        public int hudIntervalTicks = 20;
    }

    public static class PickupBlacklist extends ManasSubConfig {
        /**
         * A raw List whose entries are item id strings, such as minecraft:stone. An empty list
         * turns the feature off.
         */
        @Comment("Item ids (namespace:path) that players can never pick up. Existing copies are removed from player inventories and Curios slots. Empty = disabled.")
        public List items = List.of();
    }

    public static class Blacklist extends ManasSubConfig {
        /**
         * Entity type id strings. Any type not listed here may still spawn in the spawn region.
         */
        @Comment("Blacklist mobs. These entity types are blocked from spawning in the spawn region. Everything else is allowed.")
        public List Blacklist = List.of(
                "tensura:slime", "tensura:hound_dog", "tensura:barghest",
                "tensura:leech_lizard", "tensura:hover_lizard", "tensura:direwolf",
                "tensura:giant_ant", "tensura:metal_slime"
        );
    }
}
