/*
 * Holds the default values for the Walpurgis council and for the Walpurgis Seal perks. They are
 * grouped into two sub-configs, each held in a public field, and saved under the file name
 * returned below.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class WalpurgisConfig extends ManasConfig {

    /**
     * Each field shares its name with its nested type, so inside this class the name can refer to
     * either the field or the type.
     */
    public WalpurgisCore WalpurgisCore = new WalpurgisCore();
    public Seal Seal = new Seal();

    @Override
    public String getFileName() {
        // A relative name that includes subfolders, so this file sits in a nested folder with the
        // addon's other configs.
        return "tensura/EliteTensura/WalpurgisConfig";
    }

    /**
     * Timing and quorum settings; most durations are in minutes, but the duel invite and accept
     * windows are in seconds.
     */
    public static class WalpurgisCore extends ManasSubConfig {
        @Comment("How many players does it take to call Walpurgis")
        public int MIN_CONVENERS = 3;
        @Comment("Pending invitation stays open before expiring in Minutes")
        public long CONVENE_WINDOW_MINS = 10;
        @Comment("The agenda-submission phase in Minutes")
        public long AGENDA_PHASE_MINS = 5;
        @Comment("Deliberation/voting phase in Minutes")
        public long VOTE_PHASE_MINS = 5;
        @Comment("Extra Minutes granted per extension while votes are still missing")
        public long VOTE_EXTENSION_MINS = 2;
        @Comment("Hard cap in Minutes a single motion may stay in deliberation before it resolves regardless of missing votes")
        public long VOTE_HARD_CAP_MINS = 15;
        /**
         * 150 minutes divided by 60 gives the 2.5 hours stated in the comment.
         */
        @Comment("Cooldown for the Walpurgis in Minutes (150 = 2.5 hours)")
        public long COOLDOWN_MINS = 150;
        @Comment("The council waits for a Combat Clause challenge after a tied vote")
        public long DUEL_INVITE_SECONDS = 60;
        @Comment("The timer for the defender to accept or deny the challenge")
        public long ACCEPT_WINDOW_SECONDS = 30;
        @Comment("duel may run before timing out at said Minutes")
        public long MAX_DUEL_MINS = 5;
    }

    /**
     * The Seal's carry buffs and its voting weight in deliberation.
     */
    public static class Seal extends ManasSubConfig {
        @Comment("Enable the Walpurgis Seal passive regen buffs while carried")
        public boolean enableBuffs = true;
        @Comment("Magicule regeneration multiplier bonus added while carrying the Seal")
        public double magiculeRegenBonus = 0.1;
        @Comment("Aura regeneration multiplier bonus added while carrying the Seal")
        public double auraRegenBonus = 0.1;
        /**
         * With the default of 2, one Seal-holder's ballot counts the same as two ordinary ballots.
         */
        @Comment("How many votes a Seal-holder's ballot counts as in deliberation")
        public int voteWeight = 2;
    }
}
