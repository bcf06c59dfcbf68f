// Stand-in for Minecraft's Villager: a villager.
package net.minecraft.world.entity.npc;

public class Villager extends net.minecraft.world.entity.AgeableMob {
}
