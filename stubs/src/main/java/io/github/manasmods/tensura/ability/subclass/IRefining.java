// Stand-in for Tensura's IRefining: a skill that can refine items.
package io.github.manasmods.tensura.ability.subclass;

public interface IRefining {
}
