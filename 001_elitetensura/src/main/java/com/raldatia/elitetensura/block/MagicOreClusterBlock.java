package com.raldatia.elitetensura.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The fully grown magic ore crystal. It is registered without random ticks, so it never grows
 * further.
 */
public class MagicOreClusterBlock extends MagicOreBudBlock {

    public MagicOreClusterBlock(float height, float aabbOffset, BlockBehaviour.Properties properties) {
        super(Stage.CLUSTER, height, aabbOffset, properties);
    }
}
