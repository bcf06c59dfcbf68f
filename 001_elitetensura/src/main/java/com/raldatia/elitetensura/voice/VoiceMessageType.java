package com.raldatia.elitetensura.voice;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * All voice notification channels recognised by the system.
 * Each type carries its own default header text, colors, display duration and sound.
 */
public enum VoiceMessageType {

    /** Informational update. */
    NOTICE        ("Notice.",        0xFF_FF_FF, 0xDD_DD_DD, 5_000),

    /** Major world announcement. */
    ANNOUNCEMENT  ("Announcement.",  0xFF_D7_00, 0xFF_FF_FF, 7_000),

    /** Danger or alert. */
    WARNING       ("Warning.",       0xFF_66_00, 0xFF_AA_44, 6_000),

    /** Evolution-related message. */
    EVOLUTION     ("Evolution.",     0x00_FF_FF, 0xFF_FF_FF, 8_000),

    /** Personal achievement. */
    ACHIEVEMENT   ("Achievement.",   0xFF_44_FF, 0xFF_FF_FF, 7_000),

    /** Error message. */
    ERROR         ("Error.",         0xFF_44_44, 0xFF_88_88, 5_000),

    /** Background system notice. */
    SYSTEM        ("System.",        0x88_FF_88, 0xFF_FF_FF, 5_000);

    // ------------------------------------------------------------------

    /** Default header text for this type. */
    public final String header;

    /** Default header RGB color. */
    public final int headerColor;

    /** Default body RGB color. */
    public final int bodyColor;

    /** Display duration, in milliseconds. */
    public final int durationMillis;

    /**
     * Colors are written as 0xRR_GG_BB with no alpha byte; e.g. 0xFF_D7_00 is red FF, green D7,
     * blue 00. Durations are milliseconds, so 7_000 is seven seconds.
     */
    VoiceMessageType(String header, int headerColor, int bodyColor, int durationMillis) {
        this.header = header;
        this.headerColor = headerColor;
        this.bodyColor = bodyColor;
        this.durationMillis = durationMillis;
    }

    public SoundEvent getSound() {
        // Only WARNING, EVOLUTION and ACHIEVEMENT have their own sound. NOTICE, ANNOUNCEMENT,
        // ERROR and SYSTEM all share UI_TOAST_IN.
        return switch (this) {
            case WARNING -> SoundEvents.FIREWORK_ROCKET_SHOOT;
            case EVOLUTION -> SoundEvents.PLAYER_LEVELUP;
            case ACHIEVEMENT -> SoundEvents.UI_TOAST_CHALLENGE_COMPLETE;
            default -> SoundEvents.UI_TOAST_IN;
        };
    }
}
