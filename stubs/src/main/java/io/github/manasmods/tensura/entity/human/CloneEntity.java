// Stand-in for Tensura's CloneEntity: a clone of a player.
package io.github.manasmods.tensura.entity.human;

public class CloneEntity {
}
