/*
 * Generates item model JSON files in the elitetensura namespace during data generation. The
 * superclass calls registerModels, which sends each plushie block through registerBlockModel and a
 * few items through registerItemModel. registerBlockModel makes the item reuse the block's own
 * model, and registerItemModel gives a flat sprite. Every helper takes the model name from the
 * object's description id by stripping the mod's item or block prefix. The model file, texture
 * path and parent path therefore all share that one name. The handheld, block-item, bow and
 * custom-parent helpers follow the same pattern with other parents.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.items.ETItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "elitetensura", existingFileHelper);
    }

    /**
     * Runs when the provider runs, after the deferred entries are registered, since every helper
     * calls get() on them. Each call writes one model named after its object, so the order of the
     * calls does not change the output.
     */
    @Override
    protected void registerModels() {
        // Plushie blocks already have block models at block/<name>, so their item models only
        // point at those models and need no texture. withExistingParent checks through the
        // ExistingFileHelper that each parent exists, so a plushie without a block model stops
        // generation.
        registerBlockModel(ETBlocks.drownedPlushie);
        registerBlockModel(ETBlocks.allayPlushie);
        registerBlockModel(ETBlocks.axolotlPlushie);
        registerBlockModel(ETBlocks.beePlushie);
        registerBlockModel(ETBlocks.chickenPlushie);
        registerBlockModel(ETBlocks.cowPlushie);
        registerBlockModel(ETBlocks.foxPlushie);
        registerBlockModel(ETBlocks.parrotPlushie);
        registerBlockModel(ETBlocks.pigPlushie);
        registerBlockModel(ETBlocks.sheepPlushie);
        registerBlockModel(ETBlocks.turtlePlushie);
        registerBlockModel(ETBlocks.camelPlushie);
        registerBlockModel(ETBlocks.catPlushie);
        registerBlockModel(ETBlocks.creeperPlushie);
        registerBlockModel(ETBlocks.dolphinPlushie);
        registerBlockModel(ETBlocks.enderDragonPlushie);
        registerBlockModel(ETBlocks.endermanPlushie);
        registerBlockModel(ETBlocks.frogPlushie);
        registerBlockModel(ETBlocks.ghastPlushie);
        registerBlockModel(ETBlocks.goatPlushie);
        registerBlockModel(ETBlocks.horsePlushie);
        registerBlockModel(ETBlocks.mooshroomPlushie);
        registerBlockModel(ETBlocks.pandaPlushie);
        registerBlockModel(ETBlocks.polarBearPlushie);
        registerBlockModel(ETBlocks.pufferfishPlushie);
        registerBlockModel(ETBlocks.rabbitPlushie);
        registerBlockModel(ETBlocks.skeletonHorsePlushie);
        registerBlockModel(ETBlocks.snifferPlushie);
        registerBlockModel(ETBlocks.squidPlushie);
        registerBlockModel(ETBlocks.wolfPlushie);
        registerBlockModel(ETBlocks.donkeyPlushie);
        registerBlockModel(ETBlocks.batPlushie);
        registerBlockModel(ETBlocks.phantomPlushie);
        registerBlockModel(ETBlocks.skeletonPlushie);
        registerBlockModel(ETBlocks.spiderPlushie);
        registerBlockModel(ETBlocks.wardenPlushie);
        registerBlockModel(ETBlocks.witchPlushie);
        registerBlockModel(ETBlocks.witherPlushie);
        registerBlockModel(ETBlocks.witherSkeletonPlushie);
        registerBlockModel(ETBlocks.zoglinPlushie);
        registerBlockModel(ETBlocks.zombiePlushie);
        registerBlockModel(ETBlocks.traderLlamaPlushie);
        registerBlockModel(ETBlocks.villagerPlushie);
        registerBlockModel(ETBlocks.wanderingTraderPlushie);
        registerBlockModel(ETBlocks.zombieVillagerPlushie);
        registerBlockModel(ETBlocks.ironGolemPlushie);
        registerBlockModel(ETBlocks.evokerPlushie);
        registerBlockModel(ETBlocks.pillagerPlushie);
        registerBlockModel(ETBlocks.ravagerPlushie);
        registerBlockModel(ETBlocks.vexPlushie);
        registerBlockModel(ETBlocks.vindicatorPlushie);
        registerBlockModel(ETBlocks.blazePlushie);
        registerBlockModel(ETBlocks.hoglinPlushie);
        registerBlockModel(ETBlocks.huskPlushie);
        registerBlockModel(ETBlocks.magmaCubePlushie);
        registerBlockModel(ETBlocks.piglinPlushie);
        registerBlockModel(ETBlocks.piglinBrutePlushie);
        registerBlockModel(ETBlocks.strayPlushie);
        registerBlockModel(ETBlocks.striderPlushie);
        registerBlockModel(ETBlocks.zombifiedPiglinPlushie);
        registerBlockModel(ETBlocks.armadilloPlushie);
        registerBlockModel(ETBlocks.breezePlushie);
        registerBlockModel(ETBlocks.caveSpiderPlushie);
        registerBlockModel(ETBlocks.glowSquidPlushie);
        registerBlockModel(ETBlocks.guardianPlushie);
        registerBlockModel(ETBlocks.llamaPlushie);
        registerBlockModel(ETBlocks.mulePlushie);
        registerBlockModel(ETBlocks.shulkerPlushie);
        registerBlockModel(ETBlocks.slimePlushie);
        registerBlockModel(ETBlocks.elderGuardianPlushie);
        registerBlockModel(ETBlocks.peterPlushie);
        registerBlockModel(ETBlocks.darkFatherPlushie);
        registerBlockModel(ETBlocks.emperorPlushie);
        registerBlockModel(ETBlocks.yogaPlushie);
        registerBlockModel(ETBlocks.chewiePlushie);
        registerBlockModel(ETBlocks.danRoloPlushie);
        registerBlockModel(ETBlocks.stormSoldierPlushie);
        registerBlockModel(ETBlocks.rimuruPlushie);
        registerBlockModel(ETBlocks.rimuruSlimePlushie);
        registerBlockModel(ETBlocks.veldoraPlushie);
        registerBlockModel(ETBlocks.veldoraHumanPlushie);
        registerBlockModel(ETBlocks.milimPlushie);
        registerBlockModel(ETBlocks.benimaruPlushie);
        registerBlockModel(ETBlocks.shionPlushie);
        registerBlockModel(ETBlocks.diabloPlushie);
        registerBlockModel(ETBlocks.rangaPlushie);
        registerBlockModel(ETBlocks.gobtaPlushie);
        registerBlockModel(ETBlocks.soueiPlushie);
        registerBlockModel(ETBlocks.hakurouPlushie);
        registerBlockModel(ETBlocks.gabiruPlushie);
        registerBlockModel(ETBlocks.shunaPlushie);
        registerBlockModel(ETBlocks.treynyPlushie);
        registerBlockModel(ETBlocks.geldPlushie);
        registerBlockModel(ETBlocks.kurobePlushie);
        registerBlockModel(ETBlocks.hinataPlushie);
        registerBlockModel(ETBlocks.guyCrimsonPlushie);
        registerBlockModel(ETBlocks.leonPlushie);
        registerBlockModel(ETBlocks.luminousPlushie);
        registerBlockModel(ETBlocks.ramirisPlushie);
        registerBlockModel(ETBlocks.velzardPlushie);
        registerBlockModel(ETBlocks.carreraPlushie);
        registerBlockModel(ETBlocks.ultimaPlushie);
        registerBlockModel(ETBlocks.testarossaPlushie);
        registerBlockModel(ETBlocks.zegionPlushie);
        registerBlockModel(ETBlocks.apitoPlushie);
        registerBlockModel(ETBlocks.kumaraPlushie);
        registerBlockModel(ETBlocks.mossPlushie);
        registerBlockModel(ETBlocks.berettaPlushie);
        registerBlockModel(ETBlocks.alvisPlushie);
        registerBlockModel(ETBlocks.albisPlushie);
        registerBlockModel(ETBlocks.erenPlushie);
        registerBlockModel(ETBlocks.suphiaPlushie);
        registerBlockModel(ETBlocks.gruciusPlushie);
        registerBlockModel(ETBlocks.gazelPlushie);

        // These items use the flat item/generated parent, with a texture expected at item/<name>.
        registerItemModel(ETItems.walpurgisOrb);
        registerItemModel(ETItems.walpurgisSeal);

        // The armor pieces take the same flat-sprite path, so each one needs its own texture file
        // under item/.
        registerItemModel(ETItems.aetherforgedHelmet);
        registerItemModel(ETItems.aetherforgedChestplate);
        registerItemModel(ETItems.aetherforgedLeggings);
        registerItemModel(ETItems.aetherforgedBoots);
    }

    /**
     * The item must already be registered. For example, a description id item.elitetensura.foo
     * gives the path foo. The model then has parent minecraft:item/generated and layer0
     * elitetensura:item/foo.
     */
    private void registerItemModel(DeferredItem<?> item) {
        String path = itemName(item.get());
        withExistingParent(path, mcLoc("item/generated"))
                .texture("layer0", modLoc("item/" + path));
    }

    /**
     * Same as registerItemModel, but the parent is the vanilla item/handheld model, whose display
     * transforms hold the item like a tool.
     */
    private void registerHandheldItemModel(DeferredItem<?> item) {
        String path = itemName(item.get());
        withExistingParent(path, mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/" + path));
    }

    /**
     * Writes only a link to the parent elitetensura:block/<name> and no textures, so the item
     * draws exactly as the block model.
     */
    private void registerBlockModel(DeferredBlock<?> block) {
        String path = blockName(block.get());
        withExistingParent(path, modLoc("block/" + path));
    }

    /**
     * For blocks whose item should look like a flat sprite: the parent is item/generated, but the
     * texture comes from the block folder, block/<name>, instead of item/.
     */
    private void registerBlockItemModel(DeferredBlock<?> block) {
        String path = blockName(block.get());
        withExistingParent(path, mcLoc("item/generated"))
                .texture("layer0", modLoc("block/" + path));
    }

    /**
     * Builds the base bow model and three pulling-stage models, each with its own texture.
     * Overrides are checked in order and the last match wins. With pulling=1, a pull below 0.65
     * shows _pulling_0, 0.65 up to 0.9 shows _pulling_1, and 0.9 or more shows _pulling_2. When
     * the bow is not being pulled, the base texture is used.
     */
    private void registerBowModel(DeferredItem<?> item) {
        String path = itemName(item.get());
        ResourceLocation baseTexture = modLoc("item/" + path);
        withExistingParent(path, mcLoc("item/bow"))
                .texture("layer0", baseTexture)
                .override().predicate(mcLoc("pulling"), 1.0F)
                .model(withExistingParent(path + "_pulling_0", mcLoc("item/bow"))
                        .texture("layer0", modLoc("item/" + path + "_pulling_0")))
                .end()
                .override().predicate(mcLoc("pulling"), 1.0F).predicate(mcLoc("pull"), 0.65F)
                .model(withExistingParent(path + "_pulling_1", mcLoc("item/bow"))
                        .texture("layer0", modLoc("item/" + path + "_pulling_1")))
                .end()
                .override().predicate(mcLoc("pulling"), 1.0F).predicate(mcLoc("pull"), 0.9F)
                .model(withExistingParent(path + "_pulling_2", mcLoc("item/bow"))
                        .texture("layer0", modLoc("item/" + path + "_pulling_2")))
                .end();
    }

    /**
     * The model holds only a parent link. getExistingFile fails during generation if the parent
     * cannot be found, so the parent must already be in resources or known to the
     * ExistingFileHelper.
     */
    private void registerItemModelWithParent(DeferredItem<?> item, ResourceLocation parent) {
        String path = itemName(item.get());
        withExistingParent(path, getExistingFile(parent).getLocation());
    }

    private String itemName(Item item) {
        // Relies on the description id having the form item.elitetensura.<path>. An id without
        // that prefix comes back whole, dots included, and becomes the model name as is.
        return item.getDescriptionId().replace("item.elitetensura.", "");
    }

    private String blockName(Block block) {
        // Same prefix rule as itemName, but for block.elitetensura. ids.
        return block.getDescriptionId().replace("block.elitetensura.", "");
    }
}
