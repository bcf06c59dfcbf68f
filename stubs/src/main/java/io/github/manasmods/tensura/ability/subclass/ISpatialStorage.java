// Stand-in for Tensura's ISpatialStorage: a skill with a storage container.
package io.github.manasmods.tensura.ability.subclass;

public interface ISpatialStorage {
}
