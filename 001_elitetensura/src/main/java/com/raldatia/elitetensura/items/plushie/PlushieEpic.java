/*
 * A plushie variant built on white wool's properties without occlusion or collision, whose tooltip
 * runs ClientAccess.addBlueLines before the base block's hover text.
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

public class PlushieEpic extends Plushie {


    public PlushieEpic(){
        // noOcclusion keeps neighbouring faces rendered and noCollission lets entities pass
        // through; the outline still comes from getShape.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL).noOcclusion().noCollission());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
        // Runs before super, so these lines precede any the base class appends.
        ClientAccess.addBlueLines(list);
        super.appendHoverText(stack, context, list, flag);
    }
}
