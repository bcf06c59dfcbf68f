package com.raldatia.elitetensura.voice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.LocalHttp;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.network.packet.s2c.VoiceTtsAudioPacket;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class VoiceManagerTest {

    @Test
    void broadcastReachesEveryOnlinePlayer() {
        MinecraftServer server = TestServer.server();
        TestServer.player("VoiceListenerA");
        TestServer.player("VoiceListenerB");
        VoiceManager.broadcastAnnouncement(server, "Announcement.", "A new Demon Lord rises.");
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            VoiceMessagePacket got = PacketDistributor.lastReceived(player, VoiceMessagePacket.PACKET_TYPE);
            assertEquals(new VoiceMessagePacket(VoiceMessageType.ANNOUNCEMENT, "Announcement.", "A new Demon Lord rises.", false), got,
                    player.getGameProfile().getName());
        }
    }

    @Test
    void cloudSpeechGoesToTheConfiguredProviderWithinCooldownAndLength() throws Exception {
        ETVoiceTtsConfig cfg = ConfigRegistry.getConfig(ETVoiceTtsConfig.class);
        String audio = Base64.getEncoder().encodeToString(new byte[] {1, 2, 3, 4});
        try (LocalHttp tts = new LocalHttp(r -> r.uri().startsWith("/v1/text:synthesize")
                ? ("{\"audioContent\":\"" + audio + "\"}").getBytes(StandardCharsets.UTF_8) : new byte[] {0, 0, 1, 0})) {
            cfg.Tts.enabled = true;
            cfg.Tts.provider = "elevenlabs";
            cfg.Tts.elevenlabsApiKey = "xi-test-key";
            cfg.Tts.elevenlabsVoiceId = "voice-1";
            cfg.Tts.elevenlabsBaseUrl = tts.url();
            cfg.Tts.googleApiKey = "g-test-key";
            cfg.Tts.googleBaseUrl = tts.url();

            ServerPlayer hero = TestServer.player("VoiceHero");
            VoiceManager.sendAnnouncementWithHeader(hero, "Announcement.", "Unique skill earned.");
            LocalHttp.Request eleven = tts.next();
            assertFalse(PacketDistributor.lastReceived(hero, VoiceMessagePacket.PACKET_TYPE).tts(), "cloud audio replaces local speech");
            byte[] wav = awaitAudio(hero);
            assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
            assertEquals(44 + 4, wav.length, "the PCM answer is wrapped in a WAV header");
            assertEquals("/v1/text-to-speech/voice-1?output_format=pcm_24000", eleven.uri());
            assertEquals("xi-test-key", eleven.headers().getFirst("xi-api-key"));
            JsonObject body = JsonParser.parseString(eleven.body()).getAsJsonObject();
            assertEquals("Announcement. Unique skill earned.", body.get("text").getAsString());

            // Within the player's cooldown nothing is spoken; another player is, by Google, cut to length.
            VoiceManager.sendAnnouncementWithHeader(hero, "Announcement.", "Second line.");
            cfg.Tts.provider = "GOOGLE";
            cfg.Tts.maxCharsPerCall = 20;
            VoiceManager.sendWarningWithHeader(TestServer.player("VoiceSage"), "Warning.", "The calamity approaches.");
            LocalHttp.Request google = tts.next();
            assertEquals("/v1/text:synthesize?key=g-test-key", google.uri());
            JsonObject request = JsonParser.parseString(google.body()).getAsJsonObject();
            assertEquals("Warning. The calamit", request.getAsJsonObject("input").get("text").getAsString());
            assertEquals("LINEAR16", request.getAsJsonObject("audioConfig").get("audioEncoding").getAsString());

            // The local provider leaves speech to the client's narrator.
            cfg.Tts.provider = "LOCAL";
            ServerPlayer local = TestServer.player("VoiceLocal");
            VoiceManager.sendNotice(local, "Level up.");
            assertTrue(PacketDistributor.lastReceived(local, VoiceMessagePacket.PACKET_TYPE).tts());
        } finally {
            cfg.Tts = new ETVoiceTtsConfig.TtsSettings();
        }
    }

    private static byte[] awaitAudio(ServerPlayer player) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            VoiceTtsAudioPacket audio = PacketDistributor.lastReceived(player, VoiceTtsAudioPacket.PACKET_TYPE);
            if (audio != null) return audio.wav();
            Thread.sleep(50);
        }
        throw new AssertionError("no TTS audio reached " + player.getGameProfile().getName());
    }
}
