// Stand-in for Tensura's EnchantmentConfig: which enchantment ids engraving can roll, per rarity.
package io.github.manasmods.tensura.config;

import io.github.manasmods.manascore.config.api.ManasConfig;

import java.util.ArrayList;
import java.util.List;

public class EnchantmentConfig extends ManasConfig {
    public List<String> rareEngraving = new ArrayList<>(List.of("minecraft:sharpness", "minecraft:protection"));
    public List<String> epicEngraving = new ArrayList<>(List.of("tensura:tsukumogami"));
    public List<String> curseEngraving = new ArrayList<>(List.of("minecraft:binding_curse", "minecraft:vanishing_curse"));

    @Override
    public String getFileName() {
        return "tensura/EnchantmentConfig";
    }
}
