// Stand-in for Minecraft's TieredItem: an item made of a tool tier.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public int getEnchantmentValue() {
        return tier.getEnchantmentValue();
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) {
        // A null repair ingredient is tolerated here; Minecraft calls test on it directly.
        return tier.getRepairIngredient() != null && tier.getRepairIngredient().test(repair)
                || super.isValidRepairItem(stack, repair);
    }
}
