// Stand-in for Tensura's TensuraSwordItem: a sword with Tensura's extra stats (reach, magic sword, healing, deflect).
package io.github.manasmods.tensura.item.weapon;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class TensuraSwordItem extends SwordItem {
    private final double reachGain;
    private final double magicSword;
    private final double healing;
    private final double deflect;
    private final double attackRange;

    public TensuraSwordItem(Tier tier, int damage, float attackSpeed, double reachGain, double magicSword, double healing,
                            double deflect, double attackRange, Item.Properties properties) {
        super(tier, properties.attributes(SwordItem.createAttributes(tier, damage, attackSpeed)));
        this.reachGain = reachGain;
        this.magicSword = magicSword;
        this.healing = healing;
        this.deflect = deflect;
        this.attackRange = attackRange;
    }

    public TensuraSwordItem(Tier tier, int damage, float attackSpeed, double reachGain, double magicSword, double healing,
                            double deflect, Item.Properties properties) {
        this(tier, damage, attackSpeed, reachGain, magicSword, healing, deflect, 0.0, properties);
    }

    public double getReachGain() { return reachGain; }
    public double getMagicSword() { return magicSword; }
    public double getHealing() { return healing; }
    public double getDeflect() { return deflect; }
    public double getAttackRange() { return attackRange; }
}
