// Stand-in for Tensura's InvalidateNeutralAttackTarget: drops invalid attack targets.
package io.github.manasmods.tensura.entity.ai.behaviour.attack;

public class InvalidateNeutralAttackTarget {
}
