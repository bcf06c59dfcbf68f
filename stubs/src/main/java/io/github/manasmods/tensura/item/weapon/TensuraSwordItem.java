// Stand-in for Tensura's TensuraSwordItem: a sword; Tensura's extra stats (reach, magic sword, healing, deflect) are taken but not kept.
package io.github.manasmods.tensura.item.weapon;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class TensuraSwordItem extends SwordItem {
    public TensuraSwordItem(Tier tier, int damage, float attackSpeed, double reachGain, double magicSword, double healing,
                            double deflect, double attackRange, Item.Properties properties) {
        super(tier, properties.attributes(SwordItem.createAttributes(tier, damage, attackSpeed)));
    }

    public TensuraSwordItem(Tier tier, int damage, float attackSpeed, double reachGain, double magicSword, double healing,
                            double deflect, Item.Properties properties) {
        this(tier, damage, attackSpeed, reachGain, magicSword, healing, deflect, 0.0, properties);
    }
}
