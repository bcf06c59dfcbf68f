// Stand-in for Minecraft's EntityAttachment: entity attachment points.
package net.minecraft.world.entity;

public enum EntityAttachment {
    PASSENGER, VEHICLE, NAME_TAG, WARDEN_CHEST
}
