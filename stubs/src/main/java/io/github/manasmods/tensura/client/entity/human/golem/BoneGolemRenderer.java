// Stand-in for Tensura's BoneGolemRenderer: renders the bone golem (does nothing).
package io.github.manasmods.tensura.client.entity.human.golem;

public class BoneGolemRenderer {
}
