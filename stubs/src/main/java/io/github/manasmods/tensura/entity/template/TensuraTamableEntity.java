// Stand-in for Tensura's TensuraTamableEntity: base of Tensura's tamable mobs.
package io.github.manasmods.tensura.entity.template;

public class TensuraTamableEntity {
}
