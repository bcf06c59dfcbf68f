// Stand-in for Tensura's IOtherworlder: marks otherworlder entities.
package io.github.manasmods.tensura.entity.template.subclass;

public interface IOtherworlder {
}
