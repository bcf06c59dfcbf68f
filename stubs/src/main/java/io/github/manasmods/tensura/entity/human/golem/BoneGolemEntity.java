// Stand-in for Tensura's BoneGolemEntity: the bone golem.
package io.github.manasmods.tensura.entity.human.golem;

public class BoneGolemEntity {
}
