// Stand-in for Tensura's TensuraEnchantmentHelper: the ids of the engraving enchantments.
package io.github.manasmods.tensura.enchantment;

import java.util.ArrayList;
import java.util.List;

public final class TensuraEnchantmentHelper {
    public static final List<String> ENGRAVEMENT_ID_LIST = new ArrayList<>(List.of(
            "tensura:tsukumogami", "tensura:elemental_boost", "tensura:magic_interference", "tensura:severance"));

    private TensuraEnchantmentHelper() {
    }
}
