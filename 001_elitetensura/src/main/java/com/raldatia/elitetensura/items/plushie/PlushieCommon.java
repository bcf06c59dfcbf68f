/*
 * A plushie variant built on white wool's properties without occlusion or collision, whose tooltip
 * runs ClientAccess.addPurpleLines before the base block's hover text.
 */
package com.raldatia.elitetensura.items.plushie;

import com.raldatia.elitetensura.utils.ClientAccess;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PlushieCommon extends Plushie {


    public PlushieCommon(){
        // noOcclusion keeps neighbouring faces rendered and noCollission lets entities walk
        // through, while getShape still supplies the outline.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL).noOcclusion().noCollission());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
        // Called before super, so these lines come ahead of any the base class appends.
        ClientAccess.addPurpleLines(list);
        super.appendHoverText(stack, context, list, flag);
    }
}
