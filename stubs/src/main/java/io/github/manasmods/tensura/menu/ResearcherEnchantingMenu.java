// Stand-in for Tensura's ResearcherEnchantingMenu: the enchanting menu of researcher skills.
package io.github.manasmods.tensura.menu;

public class ResearcherEnchantingMenu {
}
