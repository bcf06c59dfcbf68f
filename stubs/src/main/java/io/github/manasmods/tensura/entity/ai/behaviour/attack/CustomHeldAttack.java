// Stand-in for Tensura's CustomHeldAttack: a held attack behaviour.
package io.github.manasmods.tensura.entity.ai.behaviour.attack;

public class CustomHeldAttack {
}
