/*
 * Settings for how Voice of the World messages reach players. They cover which outputs are used
 * (overlay, chat, sounds, narrator), how long messages stay, how same-tier messages merge into one
 * scrolling banner, who hears skill and title announcements, and which kinds of event are
 * announced at all. The single VoiceSettings section is exposed through the Voice field and stored
 * under the name from getFileName.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.util.List;

@SyncToClient
public class ETVoiceConfig extends ManasConfig {
    public VoiceSettings Voice = new VoiceSettings();
    @Override
    public String getFileName() {
        return "tensura/EliteTensura/VoiceConfig";
    }

    public static class VoiceSettings extends ManasSubConfig {
        @Comment("Show the Voice of the World GUI overlay for skill, title, and event messages.")
        public boolean enableGui = true;
        @Comment("Echo Voice messages to the chat window in addition to the overlay.")
        public boolean enableChat = false;
        @Comment("Play sounds when Voice messages appear.")
        public boolean enableSounds = true;
        @Comment("Use the Minecraft narrator to read Voice messages aloud (accessibility).")
        public boolean enableNarrator = false;

        /**
         * Example: a message type that normally shows for 4 s stays 8 s at 2.0. A setting of 10 is
         * held at the 5.0 ceiling, which gives 20 s.
         */
        @Comment("Global multiplier on every Voice message's display time. 1.0 = default per-type timing; 2.0 = twice as long; 0.5 = half. Clamped to [0.25, 5.0].")
        public double durationScale = 1.0;

        @Comment("Merge Voice messages of the same tier + header that arrive close together into one scrolling banner instead of showing them one after another.")
        public boolean mergeSameTier = true;
        @Comment("Coalescing window in milliseconds. Same-tier messages arriving within this window of the first one merge into a single banner. Note: each Voice message is delayed by up to this long before showing. 0 disables merging.")
        public int mergeWindowMs = 1000;
        /**
         * With the defaults, seven same-tier messages arriving within one 1,000 ms window become a
         * single banner. Its header shows x7, but it cycles only the latest five lines, two
         * visible at a time, stepping one line every 800 ms.
         */
        @Comment("Maximum body lines a merged banner cycles through (the ticker scrolls the most recent this-many). The xN count in the header still reflects the full total.")
        public int mergeMaxLines = 5;
        @Comment("How many body lines are visible at once in the scrolling viewport. When a banner holds more lines than this, they scroll past one at a time (vertical ticker).")
        public int mergeWindowLines = 2;
        @Comment("Scroll speed of the merged ticker, in milliseconds per line. Lower = faster scrolling.")
        public int mergeScrollMs = 800;

        /**
         * False narrows skill-unlock messages to the earning player only. The blacklist and rarity
         * toggles below still decide whether a message is sent at all.
         */
        @Comment("Announce skill unlocks to all online players (false = only the player who earned it).")
        public boolean globalSkillAnnouncements = false;
        /**
         * The default is an immutable empty List.of, so no skill is excluded and the list cannot
         * be added to in place.
         */
        @Comment("Skill registry IDs that will NOT trigger a Voice announcement when gained (e.g. \"elitetensura:meditation\", \"tensura:sage\"). Other Voice events (mastery, evolution, transfer) are unaffected.")
        public List<String> skillAnnouncementBlacklist = List.of();

        // Per-rarity toggles for the skill-unlock announcement.
        @Comment("Announce RESISTANCE skill unlocks. Only affects the unlock announcement; mastery, evolution, and transfer messages are unaffected.")
        public boolean announceResistanceSkills = true;
        @Comment("Announce INTRINSIC skill unlocks.")
        public boolean announceIntrinsicSkills = true;
        @Comment("Announce COMMON skill unlocks.")
        public boolean announceCommonSkills = true;
        @Comment("Announce EXTRA skill unlocks.")
        public boolean announceExtraSkills = true;
        @Comment("Announce UNIQUE skill unlocks.")
        public boolean announceUniqueSkills = true;
        @Comment("Announce ULTIMATE skill unlocks.")
        public boolean announceUltimateSkills = true;

        @Comment("Announce title unlocks to all online players (false = only the player who earned it).")
        public boolean globalTitleAnnouncements = false;
        /**
         * These two switches gate whole categories of announcement, separately from the per-skill
         * and per-rarity filters above.
         */
        @Comment("Enable milestone announcements (first skill, kill counts, evolution, etc.).")
        public boolean enableMilestones = true;
        @Comment("Enable world event announcements (dungeons, monsters, calamities).")
        public boolean enableWorldEvents = true;
        @Comment("Log all Voice events to the server console for debugging.")
        public boolean debug = false;
    }
}
