/*
 * Generates blockstate files that turn one block model into four facings.
 * registerStatesAndModels() sends each listed plushie and crate through horizontalBlock.
 * horizontalBlock derives a model name from the block's description id via getModelName and loads
 * that existing model from the elitetensura namespace. It then hands the model to
 * horizontalBlockWithModel, which maps each HORIZONTAL_FACING value to a Y rotation.
 * directionalBlock and horizontalBlockUvLocked are alternative mappings that use the same name
 * lookup: the first picks a separate model per facing, and the second keeps textures fixed while
 * rotating. Models are only referenced by this class, so each model JSON must already exist in the
 * resources.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.registry.items.ETBlocks;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModBlockStateProvider extends BlockStateProvider {

    /**
     * The mod id given here is the namespace modLoc uses, so every model path built below resolves
     * under elitetensura.
     */
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "elitetensura", existingFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // Each call needs the block to have the HORIZONTAL_FACING property and a model file
        // already present under models/block with the derived name. Each block gets its own output
        // file, so the order of these calls does not change the result.
        horizontalBlock(ETBlocks.drownedPlushie.get());
        horizontalBlock(ETBlocks.allayPlushie.get());
        horizontalBlock(ETBlocks.axolotlPlushie.get());
        horizontalBlock(ETBlocks.beePlushie.get());
        horizontalBlock(ETBlocks.chickenPlushie.get());
        horizontalBlock(ETBlocks.cowPlushie.get());
        horizontalBlock(ETBlocks.foxPlushie.get());
        horizontalBlock(ETBlocks.parrotPlushie.get());
        horizontalBlock(ETBlocks.pigPlushie.get());
        horizontalBlock(ETBlocks.sheepPlushie.get());
        horizontalBlock(ETBlocks.turtlePlushie.get());
        horizontalBlock(ETBlocks.camelPlushie.get());
        horizontalBlock(ETBlocks.catPlushie.get());
        horizontalBlock(ETBlocks.creeperPlushie.get());
        horizontalBlock(ETBlocks.dolphinPlushie.get());
        horizontalBlock(ETBlocks.enderDragonPlushie.get());
        horizontalBlock(ETBlocks.endermanPlushie.get());
        horizontalBlock(ETBlocks.frogPlushie.get());
        horizontalBlock(ETBlocks.ghastPlushie.get());
        horizontalBlock(ETBlocks.goatPlushie.get());
        horizontalBlock(ETBlocks.horsePlushie.get());
        horizontalBlock(ETBlocks.mooshroomPlushie.get());
        horizontalBlock(ETBlocks.pandaPlushie.get());
        horizontalBlock(ETBlocks.polarBearPlushie.get());
        horizontalBlock(ETBlocks.pufferfishPlushie.get());
        horizontalBlock(ETBlocks.rabbitPlushie.get());
        horizontalBlock(ETBlocks.skeletonHorsePlushie.get());
        horizontalBlock(ETBlocks.snifferPlushie.get());
        horizontalBlock(ETBlocks.squidPlushie.get());
        horizontalBlock(ETBlocks.wolfPlushie.get());
        horizontalBlock(ETBlocks.donkeyPlushie.get());
        horizontalBlock(ETBlocks.batPlushie.get());
        horizontalBlock(ETBlocks.phantomPlushie.get());
        horizontalBlock(ETBlocks.skeletonPlushie.get());
        horizontalBlock(ETBlocks.spiderPlushie.get());
        horizontalBlock(ETBlocks.wardenPlushie.get());
        horizontalBlock(ETBlocks.witchPlushie.get());
        horizontalBlock(ETBlocks.witherPlushie.get());
        horizontalBlock(ETBlocks.witherSkeletonPlushie.get());
        horizontalBlock(ETBlocks.zoglinPlushie.get());
        horizontalBlock(ETBlocks.zombiePlushie.get());
        horizontalBlock(ETBlocks.traderLlamaPlushie.get());
        horizontalBlock(ETBlocks.villagerPlushie.get());
        horizontalBlock(ETBlocks.wanderingTraderPlushie.get());
        horizontalBlock(ETBlocks.zombieVillagerPlushie.get());
        horizontalBlock(ETBlocks.ironGolemPlushie.get());
        horizontalBlock(ETBlocks.evokerPlushie.get());
        horizontalBlock(ETBlocks.pillagerPlushie.get());
        horizontalBlock(ETBlocks.ravagerPlushie.get());
        horizontalBlock(ETBlocks.vexPlushie.get());
        horizontalBlock(ETBlocks.vindicatorPlushie.get());
        horizontalBlock(ETBlocks.blazePlushie.get());
        horizontalBlock(ETBlocks.hoglinPlushie.get());
        horizontalBlock(ETBlocks.huskPlushie.get());
        horizontalBlock(ETBlocks.magmaCubePlushie.get());
        horizontalBlock(ETBlocks.piglinPlushie.get());
        horizontalBlock(ETBlocks.piglinBrutePlushie.get());
        horizontalBlock(ETBlocks.strayPlushie.get());
        horizontalBlock(ETBlocks.striderPlushie.get());
        horizontalBlock(ETBlocks.zombifiedPiglinPlushie.get());
        horizontalBlock(ETBlocks.armadilloPlushie.get());
        horizontalBlock(ETBlocks.breezePlushie.get());
        horizontalBlock(ETBlocks.caveSpiderPlushie.get());
        horizontalBlock(ETBlocks.glowSquidPlushie.get());
        horizontalBlock(ETBlocks.guardianPlushie.get());
        horizontalBlock(ETBlocks.llamaPlushie.get());
        horizontalBlock(ETBlocks.mulePlushie.get());
        horizontalBlock(ETBlocks.shulkerPlushie.get());
        horizontalBlock(ETBlocks.slimePlushie.get());
        horizontalBlock(ETBlocks.elderGuardianPlushie.get());
        // The crates go through the same four-facing mapping, so they also each need
        // HORIZONTAL_FACING and a ready-made model.
        horizontalBlock(ETBlocks.commonCrate.get());
        horizontalBlock(ETBlocks.rareCrate.get());
        horizontalBlock(ETBlocks.eliteCrate.get());
    }

    /**
     * For example, a block whose description id is block.elitetensura.cow_plushie maps to the
     * model elitetensura:block/cow_plushie, which horizontalBlockWithModel then rotates for each
     * facing.
     */
    protected void horizontalBlock(Block block) {
        // getExistingFile checks the model through the ExistingFileHelper and throws
        // IllegalStateException when the file is absent. This stops the data run instead of
        // writing a blockstate that points to no model.
        horizontalBlockWithModel(block, models().getExistingFile(modLoc("block/" + getModelName(block))));
    }

    /**
     * The model is taken to face north. North uses it unrotated, east turns it 90 degrees, south
     * 180 and west 270, each clockwise about the Y axis as seen from above. A partial state that
     * sets only the facing matches every full state with that facing, so any other properties of
     * the block need no entries of their own.
     */
    protected void horizontalBlockWithModel(Block block, ModelFile modelFile) {
        getVariantBuilder(block)
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).modelForState()
                .modelFile(modelFile).rotationY(0).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH).modelForState()
                .modelFile(modelFile).rotationY(180).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST).modelForState()
                .modelFile(modelFile).rotationY(90).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST).modelForState()
                .modelFile(modelFile).rotationY(270).addModel();
    }

    /**
     * Instead of rotating one model, each facing points to its own model with a direction suffix,
     * such as block/<name>_east for EAST, and none is rotated. All four files must exist, or
     * getExistingFile throws.
     */
    protected void directionalBlock(Block block) {
        final String modelName = getModelName(block);
        getVariantBuilder(block)
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).modelForState()
                .modelFile(models().getExistingFile(modLoc("block/" + modelName + "_north"))).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH).modelForState()
                .modelFile(models().getExistingFile(modLoc("block/" + modelName + "_south"))).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST).modelForState()
                .modelFile(models().getExistingFile(modLoc("block/" + modelName + "_east"))).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST).modelForState()
                .modelFile(models().getExistingFile(modLoc("block/" + modelName + "_west"))).addModel();
    }

    /**
     * Uses the same rotations as horizontalBlockWithModel, but uvLock keeps the texture aligned to
     * the world grid instead of turning with the model, so the top and bottom faces look the same
     * in every facing.
     */
    protected void horizontalBlockUvLocked(Block block) {
        ModelFile modelFile = models().getExistingFile(modLoc("block/" + getModelName(block)));
        getVariantBuilder(block)
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).modelForState()
                .modelFile(modelFile).rotationY(0).uvLock(true).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH).modelForState()
                .modelFile(modelFile).rotationY(180).uvLock(true).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST).modelForState()
                .modelFile(modelFile).rotationY(90).uvLock(true).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST).modelForState()
                .modelFile(modelFile).rotationY(270).uvLock(true).addModel();
    }

    /**
     * Strips block.elitetensura. from the description id to get the model name. replace removes
     * that text wherever it occurs, and a description id without it comes back unchanged, which
     * gives a model path that still contains dots.
     */
    private String getModelName(Block block) {
        return block.getDescriptionId().replace("block.elitetensura.", "");
    }
}
