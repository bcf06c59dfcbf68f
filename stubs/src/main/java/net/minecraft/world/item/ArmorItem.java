// Stand-in for Minecraft's ArmorItem: an armor item.
package net.minecraft.world.item;

public class ArmorItem extends Item implements Equipable {
}
