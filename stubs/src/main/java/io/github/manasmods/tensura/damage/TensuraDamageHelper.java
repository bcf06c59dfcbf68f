// Stand-in for Tensura's TensuraDamageHelper: damage classification and spiritual damage.
package io.github.manasmods.tensura.damage;

public final class TensuraDamageHelper {
    private TensuraDamageHelper() {
    }
}
