// Stand-in for Tensura's MagicUtils: magic helpers.
package io.github.manasmods.tensura.ability.magic;

public final class MagicUtils {
    private MagicUtils() {
    }
}
