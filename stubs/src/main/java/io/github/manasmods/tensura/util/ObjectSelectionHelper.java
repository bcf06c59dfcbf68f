// Stand-in for Tensura's ObjectSelectionHelper: targeting helpers.
package io.github.manasmods.tensura.util;

public final class ObjectSelectionHelper {
    private ObjectSelectionHelper() {
    }
}
