// Stand-in for Tensura's TeleportToEntity: a behaviour teleporting to the target.
package io.github.manasmods.tensura.entity.ai.behaviour.movement;

public class TeleportToEntity {
}
