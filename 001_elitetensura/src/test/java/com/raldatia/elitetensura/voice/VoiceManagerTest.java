/*
 * Checks that the voice manager delivers spoken messages to players. The first test broadcasts an
 * announcement and expects every online player to hold the same VoiceMessagePacket. The second
 * test points the shared ETVoiceTtsConfig at a LocalTextToSpeech server on a loopback port, which
 * reports each request it serves as one line in a queue. It then checks provider choice, the
 * per-player cooldown, text truncation, WAV wrapping and the local fallback, and finally puts back
 * a fresh settings section. Audio packets are found by polling, because they may reach the player
 * after the send call has returned.
 */
package com.raldatia.elitetensura.voice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.network.packet.s2c.VoiceTtsAudioPacket;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import texttospeech.LocalTextToSpeech;

class VoiceManagerTest {

    @Test
    void broadcastReachesEveryOnlinePlayer() {
        // Both listeners join the shared server, so the loop below has at least these two to
        // check; players left over from other tests are in the same list and must get the same
        // packet.
        MinecraftServer server = TestServer.server();
        TestServer.player("VoiceListenerA");
        TestServer.player("VoiceListenerB");
        VoiceManager.broadcastAnnouncement(server, "Announcement.", "A new Demon Lord rises.");
        // The loop covers every player in the list. The player's name is passed as the assertion
        // message, so a failure names the player who missed the broadcast.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            VoiceMessagePacket got = PacketDistributor.lastReceived(player, VoiceMessagePacket.PACKET_TYPE);
            // The packets are compared with equals, so the message type, header, body and trailing
            // flag must all match.
            assertEquals(new VoiceMessagePacket(VoiceMessageType.ANNOUNCEMENT, "Announcement.", "A new Demon Lord rises.", false), got,
                    player.getGameProfile().getName());
        }
    }

    @Test
    void cloudSpeechGoesToTheConfiguredProviderWithinCooldownAndLength() throws Exception {
        // The config object is shared by the whole server. Its fields are changed in place here,
        // and the finally block replaces the whole Tts section so that later tests see the
        // defaults again.
        ETVoiceTtsConfig cfg = ConfigRegistry.getConfig(ETVoiceTtsConfig.class);
        BlockingQueue<String> spoken = new LinkedBlockingQueue<>();
        // Port 0 lets the server take any free port, which tts.port() reports. spoken::add
        // receives one log line per speech request, and try-with-resources closes the server after
        // the finally block has run.
        try (LocalTextToSpeech tts = new LocalTextToSpeech(0, "test-key", spoken::add)) {
            cfg.Tts.enabled = true;
            cfg.Tts.provider = "elevenlabs";
            cfg.Tts.elevenlabsApiKey = "test-key";
            cfg.Tts.elevenlabsVoiceId = "voice-1";
            // Both providers' base URLs point at the same loopback server, so switching the
            // provider name later needs no new server.
            cfg.Tts.elevenlabsBaseUrl = "http://127.0.0.1:" + tts.port();
            cfg.Tts.googleApiKey = "test-key";
            cfg.Tts.googleBaseUrl = "http://127.0.0.1:" + tts.port();

            ServerPlayer hero = TestServer.player("VoiceHero");
            // The expected log line shows that the header and body are joined with one space to
            // form the spoken text.
            VoiceManager.sendAnnouncementWithHeader(hero, "Announcement.", "Unique skill earned.");
            // When a cloud provider handles speech, the text packet goes out with tts() false, so
            // the client does not also narrate it.
            assertFalse(PacketDistributor.lastReceived(hero, VoiceMessagePacket.PACKET_TYPE).tts(), "cloud audio replaces local speech");
            byte[] wav = awaitAudio(hero);
            // The logged byte count is the WAV length minus 44, the size of a standard WAV header.
            // This shows that the provider returned raw PCM and the 44-byte header was added on
            // top of it. poll waits up to five seconds for the server's line.
            assertEquals("[tts] ElevenLabs voice voice-1 \"Announcement. Unique skill earned.\": " + (wav.length - 44)
                    + " bytes of 16-bit PCM at 24000 Hz", spoken.poll(5, TimeUnit.SECONDS));
            assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
            // Bytes 24 to 27 of a WAV header hold the sample rate in little-endian order, so
            // reading 24000 there confirms the header matches the requested rate.
            assertEquals(24_000, ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt(),
                    "the PCM answer is wrapped in a WAV header at the rate asked for");

            // Within the player's cooldown nothing is spoken; another player is, by Google, cut to length.
            VoiceManager.sendAnnouncementWithHeader(hero, "Announcement.", "Second line.");
            // The provider is given as GOOGLE here but as lowercase elevenlabs above, so the
            // provider name is expected to match regardless of case.
            cfg.Tts.provider = "GOOGLE";
            // A limit of 20 characters cuts "Warning. The calamity approaches." down to "Warning.
            // The calamit", which is exactly the text in the expected log line.
            cfg.Tts.maxCharsPerCall = 20;
            ServerPlayer sage = TestServer.player("VoiceSage");
            // If the hero's second line had been spoken despite the cooldown, its log line would
            // be first in the queue and the poll below would return it instead of Google's.
            VoiceManager.sendWarningWithHeader(sage, "Warning.", "The calamity approaches.");
            byte[] google = awaitAudio(sage);
            // Google's answer is already WAV, so the whole packet length is logged and no 44-byte
            // header is subtracted.
            assertEquals("[tts] Google \"Warning. The calamit\": " + google.length + " bytes of WAV (16-bit PCM at 24000 Hz)",
                    spoken.poll(5, TimeUnit.SECONDS), "Google's WAV reaches the player as it came");

            // The local provider leaves speech to the client's narrator.
            cfg.Tts.provider = "LOCAL";
            ServerPlayer local = TestServer.player("VoiceLocal");
            VoiceManager.sendNotice(local, "Level up.");
            // With the LOCAL provider the packet's tts() is true, leaving speech to the client.
            assertTrue(PacketDistributor.lastReceived(local, VoiceMessagePacket.PACKET_TYPE).tts());
        } finally {
            cfg.Tts = new ETVoiceTtsConfig.TtsSettings();
        }
    }

    /**
     * Polls up to 100 times at 50 ms intervals, about five seconds in all, and returns the WAV of
     * the player's latest audio packet. Because lastReceived yields only the latest packet, each
     * caller uses a player who has received no audio before. If nothing arrives, it throws an
     * AssertionError naming the player.
     */
    private static byte[] awaitAudio(ServerPlayer player) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            VoiceTtsAudioPacket audio = PacketDistributor.lastReceived(player, VoiceTtsAudioPacket.PACKET_TYPE);
            if (audio != null) return audio.wav();
            Thread.sleep(50);
        }
        throw new AssertionError("no TTS audio reached " + player.getGameProfile().getName());
    }
}
