// Stand-in for Tensura's ISynthesisSeparation: a skill that synthesises and separates items.
package io.github.manasmods.tensura.ability.subclass;

import java.util.ArrayList;
import java.util.List;

public interface ISynthesisSeparation {
    default List getSeparateBlacklistEnchantments() {
        return new ArrayList<>();
    }

    default List getSynthesisBlacklistEnchantments() {
        return new ArrayList<>();
    }
}
