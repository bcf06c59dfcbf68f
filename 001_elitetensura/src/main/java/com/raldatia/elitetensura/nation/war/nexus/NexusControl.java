package com.raldatia.elitetensura.nation.war.nexus;

import net.minecraft.util.StringRepresentable;

/**
 * Who currently controls a Ley Nexus node.
 */
public enum NexusControl implements StringRepresentable
{
    NEUTRAL("neutral"),
    ATTACKER("attacker"),
    DEFENDER("defender");

    private final String serializedName;

    NexusControl(String serializedName)
    {
        this.serializedName = serializedName;
    }

    @Override
    public String getSerializedName()
    {
        return serializedName;
    }

    /** Roman numeral for 1 to 3, plain decimal digits for any other value. */
    public static String toRomanNumeral(int value)
    {
        return switch (value) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            default -> Integer.toString(value);
        };
    }

    /** Resolves a persisted control name back to the enum, defaulting to {@link #NEUTRAL}. */
    public static NexusControl fromString(String value)
    {
        for (NexusControl control : values()) {
            // Accepts either the constant name or the serialized name, ignoring case. A null or
            // unknown value gives NEUTRAL.
            if (control.name().equalsIgnoreCase(value) || control.serializedName.equalsIgnoreCase(value)) {
                return control;
            }
        }
        return NEUTRAL;
    }
}
