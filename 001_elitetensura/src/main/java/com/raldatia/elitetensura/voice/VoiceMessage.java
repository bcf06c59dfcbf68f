package com.raldatia.elitetensura.voice;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * One Voice of the World message: its channel, header line, body text and display time.
 *
 * <p>A null header takes the type's default header; a duration of -1 (or any value below 1)
 * takes the type's default display time.
 */
public record VoiceMessage(VoiceMessageType type, String header, String body, int durationMillis) {

    public VoiceMessage {
        if (header == null) header = type.header;
        if (body == null) body = "";
        if (durationMillis < 1) durationMillis = type.durationMillis;
    }

    /** Styled bodies travel as their plain text, which is what the overlay shows. */
    public VoiceMessage(VoiceMessageType type, @Nullable String header, Component body, int durationMillis) {
        this(type, header, body.getString(), durationMillis);
    }

    public static VoiceMessage notice(String body) { return of(VoiceMessageType.NOTICE, null, body); }
    public static VoiceMessage notice(String header, String body) { return of(VoiceMessageType.NOTICE, header, body); }
    public static VoiceMessage warning(String body) { return of(VoiceMessageType.WARNING, null, body); }
    public static VoiceMessage warning(String header, String body) { return of(VoiceMessageType.WARNING, header, body); }
    public static VoiceMessage announcement(String body) { return of(VoiceMessageType.ANNOUNCEMENT, null, body); }
    public static VoiceMessage announcement(String header, String body) { return of(VoiceMessageType.ANNOUNCEMENT, header, body); }
    public static VoiceMessage evolution(String header, String body) { return of(VoiceMessageType.EVOLUTION, header, body); }
    public static VoiceMessage achievement(String header, String body) { return of(VoiceMessageType.ACHIEVEMENT, header, body); }
    public static VoiceMessage error(String header, String body) { return of(VoiceMessageType.ERROR, header, body); }
    public static VoiceMessage system(String body) { return of(VoiceMessageType.SYSTEM, null, body); }

    private static VoiceMessage of(VoiceMessageType type, @Nullable String header, String body) {
        return new VoiceMessage(type, header, body, -1);
    }
}
