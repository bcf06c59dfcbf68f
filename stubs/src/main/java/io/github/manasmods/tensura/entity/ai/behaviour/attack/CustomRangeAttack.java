// Stand-in for Tensura's CustomRangeAttack: a ranged attack behaviour.
package io.github.manasmods.tensura.entity.ai.behaviour.attack;

public class CustomRangeAttack {
}
