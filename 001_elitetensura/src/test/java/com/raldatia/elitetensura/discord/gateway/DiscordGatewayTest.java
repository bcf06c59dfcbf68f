package com.raldatia.elitetensura.discord.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.LocalHttp;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETDiscordConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class DiscordGatewayTest {

    @Test
    void gatewayRelaysChannelChatAndAnswersCommandsThroughRest() throws Exception {
        TestServer.player("GatewayWatcher");
        ETDiscordConfig cfg = ConfigRegistry.getConfig(ETDiscordConfig.class);
        DiscordGateway gateway = null;
        try (LocalHttp rest = new LocalHttp(r -> "{}".getBytes(StandardCharsets.UTF_8));
             ServerSocket gatewayHost = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            gatewayHost.setSoTimeout(5000);
            cfg.Discord.enabled = true;
            cfg.Discord.commandCooldownSeconds = 0;
            cfg.Discord.presenceEnabled = false;
            cfg.Discord.useEmbeds = false;
            cfg.Discord.botToken = "test-token";
            cfg.Discord.apiBaseUrl = rest.url() + "/api/v10";
            cfg.Discord.gatewayUrl = "ws://127.0.0.1:" + gatewayHost.getLocalPort() + "/?v=10&encoding=json";
            gateway = new DiscordGateway(TestServer.server(), "test-token", "4242");
            gateway.connect();

            try (Socket socket = gatewayHost.accept()) {
                socket.setSoTimeout(5000);
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                handshake(in, out);
                send(out, "{\"op\":10,\"d\":{\"heartbeat_interval\":60000}}");
                JsonObject identify = JsonParser.parseString(read(in)).getAsJsonObject();
                assertEquals(2, identify.get("op").getAsInt());
                assertEquals("test-token", identify.getAsJsonObject("d").get("token").getAsString());

                AtomicReference<LocalHttp.Request> reply = new AtomicReference<>();
                String chat = TestServer.capture(() -> {
                    try {
                        send(out, message("4242", "{\"username\":\"shuna\",\"global_name\":\"Shuna\"}", "hi from §cdiscord"));
                        send(out, message("999", "{\"username\":\"shuna\"}", "!help")); // other channel: ignored
                        send(out, message("4242", "{\"username\":\"bot\",\"bot\":true}", "!help")); // bots: ignored
                        send(out, message("4242", "{\"username\":\"shuna\"}", "!list"));
                        reply.set(rest.next());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                assertTrue(chat.contains("[GatewayWatcher] [Discord] Shuna: hi from discord"), chat);
                LocalHttp.Request answer = reply.get();
                assertEquals("/api/v10/channels/4242/messages", answer.uri());
                assertEquals("Bot test-token", answer.headers().getFirst("Authorization"));
                String content = JsonParser.parseString(answer.body()).getAsJsonObject().get("content").getAsString();
                assertTrue(content.contains("Online Players (") && content.contains("GatewayWatcher"), content);
            }
        } finally {
            if (gateway != null) gateway.shutdown();
            cfg.Discord = new ETDiscordConfig.DiscordSettings();
        }
    }

    private static String message(String channel, String author, String content) {
        JsonObject d = new JsonObject();
        d.addProperty("channel_id", channel);
        d.add("author", JsonParser.parseString(author));
        d.addProperty("content", content);
        JsonObject p = new JsonObject();
        p.addProperty("op", 0);
        p.addProperty("t", "MESSAGE_CREATE");
        p.add("d", d);
        return p.toString();
    }

    // ---- a minimal WebSocket server side: handshake, unmasked text frames out, masked frames in ----

    private static void handshake(InputStream in, OutputStream out) throws Exception {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
        Matcher key = Pattern.compile("(?i)Sec-WebSocket-Key: *(\\S+)").matcher(head);
        assertTrue(key.find(), head.toString());
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(
                (key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    private static void send(OutputStream out, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        out.write(0x81);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        }
        out.write(data);
        out.flush();
    }

    private static String read(InputStream raw) throws IOException {
        DataInputStream in = new DataInputStream(raw);
        in.readUnsignedByte();
        int len = in.readUnsignedByte() & 0x7f;
        if (len == 126) len = in.readUnsignedShort();
        else if (len == 127) len = (int) in.readLong();
        byte[] mask = in.readNBytes(4);
        byte[] data = in.readNBytes(len);
        for (int i = 0; i < len; i++) data[i] ^= mask[i % 4];
        return new String(data, StandardCharsets.UTF_8);
    }
}
