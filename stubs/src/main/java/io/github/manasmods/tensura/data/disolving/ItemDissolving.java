// Stand-in for Tensura's ItemDissolving: how much magicule an item dissolves into.
package io.github.manasmods.tensura.data.disolving;

import net.minecraft.world.item.Item;

public record ItemDissolving(Item item, double magicule) {
}
