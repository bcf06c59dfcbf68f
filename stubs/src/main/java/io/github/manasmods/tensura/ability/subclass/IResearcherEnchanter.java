// Stand-in for Tensura's IResearcherEnchanter: a skill that can enchant items.
package io.github.manasmods.tensura.ability.subclass;

public interface IResearcherEnchanter {
}
