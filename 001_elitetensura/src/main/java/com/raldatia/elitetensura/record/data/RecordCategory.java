/*
 * Record categories. fromString matches constant names case-insensitively and falls back to COMBAT
 * for anything else, null included.
 */
package com.raldatia.elitetensura.record.data;

public enum RecordCategory {
    COMBAT,
    EXPLORATION,
    CRAFTING,
    NATION,
    SOCIAL,
    WORLD_EVENT;

    public static RecordCategory fromString(String s) {
        for (RecordCategory cat : values()) {
            if (cat.name().equalsIgnoreCase(s)) return cat;
        }
        return COMBAT;
    }

    public String getDisplayName() {
        return switch (this) {
            case WORLD_EVENT -> "World Event";
            // For example, EXPLORATION becomes "Exploration". WORLD_EVENT is handled separately
            // because this rule would turn it into "World_event".
            default -> name().charAt(0) + name().substring(1).toLowerCase();
        };
    }
}
