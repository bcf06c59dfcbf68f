package com.raldatia.elitetensura.voice.tts;

import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;
import com.raldatia.elitetensura.voice.VoiceMessage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * <p>Server-side entry point for TTS. Decides whether a voice line should be voiced, on the chosen
 * provider, and — if so — hands it off to {@link TtsDispatcher}.</p>
 *
 * <p>Behaviour summary:</p>
 * <ul>
 *   <li>If {@code enabled=false}, returns immediately.</li>
 *   <li>If the message's tier isn't enabled in config, returns immediately.</li>
 *   <li>A per-player cooldown limits how often a player's lines are voiced.</li>
 *   <li>When provider is "local", returns {@code true} so the caller uses the local sound path.</li>
 *   <li>For ElevenLabs / Google, dispatches asynchronously and returns {@code false}.</li>
 * </ul>
 */
public final class TtsManager {

    private TtsManager() {}

    /** Cloud or local routing target. */
    public enum Provider { ELEVENLABS, GOOGLE, LOCAL;
        static Provider fromConfig(String s) {
            if (s == null) return LOCAL;
            // Case and surrounding spaces are ignored. Any unknown name falls back to LOCAL, so a
            // typo silences cloud TTS.
            try { return Provider.valueOf(s.trim().toUpperCase()); }
            catch (IllegalArgumentException e) { return LOCAL; }
        }
    }

    /** Per-player time of the last TTS call, in milliseconds. */
    private static final Map<UUID, Long> LAST_CALL = new ConcurrentHashMap<>();

    /**
     * Each player seen keeps an entry in LAST_CALL until it is removed here or cleared.
     */
    public static void forget(UUID uuid) {
        LAST_CALL.remove(uuid);
    }

    public static void clearCooldowns() {
        LAST_CALL.clear();
    }

    /**
     * @return {@code true} if the local sound path should fire (provider == local and the cooldown has
     *         passed); {@code false} otherwise, including when a cloud fetch was dispatched.
     */
    public static boolean handle(ServerPlayer player, VoiceMessage msg) {
        ETVoiceTtsConfig.TtsSettings s = ETVoiceTtsConfig.settings();
        if (!s.enabled) return false;
        if (!s.isTierEnabled(msg.type())) return false;

        long now = System.currentTimeMillis();
        // Seconds become milliseconds, e.g. 5 gives 5,000 ms. Zero or a negative value disables
        // the cooldown.
        long cooldown = Math.max(0, s.perPlayerCooldownSeconds) * 1000L;
        Long last = LAST_CALL.get(player.getUUID());
        // Inside the cooldown both paths return false, so the local sound is suppressed as well.
        if (last != null && now - last < cooldown) return false;

        Provider provider = Provider.fromConfig(s.provider);
        switch (provider) {
            case ELEVENLABS, GOOGLE -> {
                // Header and body are spoken as one string, e.g. "Notice. Skill [X] transferred.".
                String text = (msg.header() + " " + msg.body()).trim();
                if (text.isEmpty()) return false;
                // The cut counts UTF-16 chars, e.g. a limit of 10 keeps "Notice. Sk". A limit of 0
                // or less means no cut.
                if (s.maxCharsPerCall > 0 && text.length() > s.maxCharsPerCall) {
                    text = text.substring(0, s.maxCharsPerCall);
                }
                // The cooldown is recorded before dispatch, so a dropped or failed cloud request
                // still uses it up.
                LAST_CALL.put(player.getUUID(), now);
                TtsDispatcher.get().submit(player, provider, text);
                // The cloud audio replaces the local sound path.
                return false;
            }
            case LOCAL -> {
                // Keep the local sound path; the cooldown is recorded here as well.
                LAST_CALL.put(player.getUUID(), now);
                return true;
            }
        }
        return false;
    }
}
