// Stand-in for Tensura's ISynthesisSeparation: a skill that can synthesise and separate items.
package io.github.manasmods.tensura.ability.subclass;

public interface ISynthesisSeparation {
}
