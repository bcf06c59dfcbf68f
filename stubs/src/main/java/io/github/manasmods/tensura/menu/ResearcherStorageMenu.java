// Stand-in for Tensura's ResearcherStorageMenu: the storage menu of researcher skills.
package io.github.manasmods.tensura.menu;

public class ResearcherStorageMenu {
}
