// Stand-in for Minecraft's EquipmentSlotGroup: equipment slot groups.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ;
}
