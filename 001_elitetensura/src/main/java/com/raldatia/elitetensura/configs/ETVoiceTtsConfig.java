/*
 * Text-to-speech settings for Voice messages. They cover the master switch, the provider choice,
 * playback volume, provider keys and base addresses, a per-call text cap, a per-player cooldown
 * and a speak toggle for each message tier. Callers read the active values through settings() and
 * ask isTierEnabled whether a given tier is spoken. Unlike the other configs in this package, this
 * class carries no @SyncToClient annotation.
 */
package com.raldatia.elitetensura.configs;

import com.raldatia.elitetensura.voice.VoiceMessageType;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class ETVoiceTtsConfig extends ManasConfig {
    public TtsSettings Tts = new TtsSettings();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/VoiceTtsConfig";
    }

    /**
     * Current TTS settings from the registered config, or defaults when it isn't registered.
     */
    public static TtsSettings settings() {
        // ConfigRegistry.getConfig gives null when the config was never registered. The fallback
        // builds a new instance on every such call, so it always holds the defaults, with enabled
        // false, and any change made to it is lost on the next call.
        ETVoiceTtsConfig config = ConfigRegistry.getConfig(ETVoiceTtsConfig.class);
        return config != null ? config.Tts : new ETVoiceTtsConfig().Tts;
    }

    public static class TtsSettings extends ManasSubConfig {
        @Comment("Master TTS switch. When false, no speech is produced; the overlay + level-up sound still work.")
        public boolean enabled = false;

        /**
         * The provider is a free string, not an enum, so a misspelt name such as LOCL ends up as
         * narrator speech rather than an error.
         */
        @Comment("TTS provider: ELEVENLABS | GOOGLE | LOCAL. LOCAL uses the client's Minecraft narrator (no key, no cost). Unknown values fall back to LOCAL.")
        public String provider = "LOCAL";

        @Comment("Playback volume for ELEVENLABS/GOOGLE audio, applied client-side. 0.0 - 1.0. (LOCAL narrator ignores this.)")
        public double volume = 1.0;

        @Comment("ElevenLabs API key. Blank = ElevenLabs disabled.")
        public String elevenlabsApiKey = "";

        @Comment("ElevenLabs voice id.")
        public String elevenlabsVoiceId = "";

        @Comment("Google Cloud TTS API key. Blank = Google disabled.")
        public String googleApiKey = "";

        @Comment("ElevenLabs API base address.")
        public String elevenlabsBaseUrl = "https://api.elevenlabs.io";

        @Comment("Google Cloud TTS API base address.")
        public String googleBaseUrl = "https://texttospeech.googleapis.com";

        /**
         * Example: with 300, a 450-character message is cut to its first 300 characters before a
         * paid call, while 0 or a negative value sends the whole text.
         */
        @Comment("Max characters sent to a paid provider per call. Longer text is truncated. <= 0 disables the cap. (Does not limit LOCAL narration.)")
        public int maxCharsPerCall = 300;

        @Comment("Minimum seconds between TTS calls for the same player. Throttles spam and paid-API cost.")
        public int perPlayerCooldownSeconds = 10;

        @Comment("Reserved: when false, only server-side events may trigger TTS, never raw player actions. Enforced once player-triggered events route through TtsManager.")
        public boolean allowPlayerTriggers = false;

        /**
         * One toggle per tier, each read only through isTierEnabled below.
         */
        @Comment("Speak NOTICE-tier Voice messages.")
        public boolean ttsNotice = true;
        @Comment("Speak ANNOUNCEMENT-tier Voice messages.")
        public boolean ttsAnnouncement = true;
        @Comment("Speak WARNING-tier Voice messages.")
        public boolean ttsWarning = true;
        @Comment("Speak EVOLUTION-tier Voice messages.")
        public boolean ttsEvolution = true;
        @Comment("Speak ACHIEVEMENT-tier Voice messages.")
        public boolean ttsAchievement = true;
        @Comment("Speak ERROR-tier Voice messages.")
        public boolean ttsError = true;
        @Comment("Speak SYSTEM-tier Voice messages.")
        public boolean ttsSystem = true;

        @Comment("Log TTS routing decisions to the server console for debugging.")
        public boolean debug = false;

        /** Whether Voice messages of the given tier should be spoken. */
        public boolean isTierEnabled(VoiceMessageType type) {
            // The switch expression has no default branch, so Java requires a case for every
            // VoiceMessageType constant. Adding a tier means adding a field and a case here. A
            // null type throws NullPointerException.
            return switch (type) {
                case NOTICE -> ttsNotice;
                case ANNOUNCEMENT -> ttsAnnouncement;
                case WARNING -> ttsWarning;
                case EVOLUTION -> ttsEvolution;
                case ACHIEVEMENT -> ttsAchievement;
                case ERROR -> ttsError;
                case SYSTEM -> ttsSystem;
            };
        }
    }
}
