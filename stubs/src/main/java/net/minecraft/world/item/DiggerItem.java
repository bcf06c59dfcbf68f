// Stand-in for Minecraft's DiggerItem: a tiered tool (pickaxe, shovel, axe, hoe) that mines the blocks of its tag.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
    public DiggerItem(Tier tier, TagKey<Block> blocks, Properties properties) {
        super(tier, properties);
    }
}
