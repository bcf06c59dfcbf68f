/*
 * Holds one Walpurgis agenda topic: a random id, the proposer, its kind, title and description,
 * and an optional target set after creation. writeToTag stores every field as a string. fromTag
 * rebuilds the item through a private constructor that keeps the saved id, so an item keeps its
 * identity across saves.
 */
package com.raldatia.elitetensura.walpurgis;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * A topic on the Walpurgis agenda, serialisable to NBT.
 */
public class AgendaItem {

    public enum Type {
        TERRITORIAL_CLAIM("Territorial Claim"),
        DECLARE_ENEMY("Declare Enemy"),
        DECLARE_NEUTRAL("Declare Neutral"),
        NEW_DEMON_LORD("New Demon Lord Recognition"),
        EXPEL_MEMBER("Expel Member"),
        TREATY("Treaty"),
        FREE_TOPIC("Free Topic");

        public final String label;
        Type(String label) { this.label = label; }

        /**
         * Matches constant names ignoring case. A string that matches no constant yields
         * FREE_TOPIC rather than the exception valueOf would throw, so "treaty" gives TREATY and
         * "unknown" gives FREE_TOPIC.
         */
        public static Type fromName(String name) {
            for (Type t : values()) if (t.name().equalsIgnoreCase(name)) return t;
            return FREE_TOPIC;
        }
    }

    /**
     * Assigned once and kept through save and load; other code looks up the item's votes by this
     * id.
     */
    private final UUID id;
    private final UUID proposerId;
    private final String proposerName;
    private final Type type;
    private final String title;
    private UUID targetId;
    private String targetName;
    private String description;

    public AgendaItem(UUID proposerId, String proposerName, Type type, String title, String description) {
        this.id = UUID.randomUUID();
        this.proposerId = proposerId;
        this.proposerName = proposerName;
        this.type = type;
        this.title = title;
        this.description = description;
    }

    /**
     * Used only by fromTag; it takes no target name, which fromTag assigns afterwards.
     */
    private AgendaItem(UUID id, UUID proposerId, String proposerName, Type type,
                       String title, String description, UUID targetId) {
        this.id = id;
        this.proposerId = proposerId;
        this.proposerName = proposerName;
        this.type = type;
        this.title = title;
        this.description = description;
        this.targetId = targetId;
    }

    public CompoundTag writeToTag(CompoundTag tag) {
        tag.putString("id", id.toString());
        tag.putString("proposerId", proposerId.toString());
        tag.putString("proposerName", proposerName);
        tag.putString("type", type.name());
        tag.putString("title", title);
        // A null description is saved as an empty string, so after a round trip getDescription
        // returns "" instead of null.
        tag.putString("description", description != null ? description : "");
        // The target fields are left out when null, and fromTag tests for each key, so absent
        // fields come back as null.
        if (targetId != null) tag.putString("targetId", targetId.toString());
        if (targetName != null) tag.putString("targetName", targetName);
        return tag;
    }

    public static AgendaItem fromTag(CompoundTag tag) {
        // A malformed UUID string makes UUID.fromString throw IllegalArgumentException, which is
        // not caught here.
        UUID targetId = tag.contains("targetId") ? UUID.fromString(tag.getString("targetId")) : null;
        String targetName = tag.contains("targetName") ? tag.getString("targetName") : null;
        AgendaItem item = new AgendaItem(
                UUID.fromString(tag.getString("id")),
                UUID.fromString(tag.getString("proposerId")),
                tag.getString("proposerName"),
                Type.fromName(tag.getString("type")),
                tag.getString("title"),
                tag.getString("description"),
                targetId);
        item.targetName = targetName;
        return item;
    }

    public UUID getId()          { return id; }
    public UUID getProposerId()  { return proposerId; }
    public String getProposerName() { return proposerName; }
    public Type getType()        { return type; }
    public String getTitle()     { return title; }
    public String getDescription() { return description; }
    public UUID getTargetId()    { return targetId; }
    public void setTargetId(UUID targetId)     { this.targetId = targetId; }
    public void setTargetName(String targetName) { this.targetName = targetName; }
    public String getTargetName() { return targetName; }
}
