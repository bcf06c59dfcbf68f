// Stand-in for Tensura's UncraftingMenu: the uncrafting menu.
package io.github.manasmods.tensura.menu;

public class UncraftingMenu {
}
