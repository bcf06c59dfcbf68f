/*
 * Generates block tag data: addTags() fills the single tag Tags.Blocks.modBlockTag with the mod's
 * plushie blocks. Each block comes from an ETBlocks registry holder through get(), so the holders
 * must be bound before addTags runs. The base class calls addTags once the registry lookup future
 * completes, then writes the collected entries as tag JSON. Only the plushies listed are members.
 * commonCrate, rareCrate and eliteCrate get loot tables and blockstates from the other providers
 * but are not in this tag.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.utils.Tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Extends the NeoForge block tag provider, which supplies tag() appenders keyed by block TagKey
 * and turns each added Block into its registry id when the tag file is written.
 */
public class ModBlockTagProvider extends BlockTagsProvider {
    /**
     * The mod id names this provider and goes with existingFileHelper for checks against existing
     * resources. The nullable annotation allows the helper to be passed as null.
     */
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "elitetensura", existingFileHelper);
    }

    /**
     * Entries are added as Block objects, so each plushie must already be registered. A holder
     * that is not yet bound makes get() throw instead of quietly leaving the block out.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {

        // Each add() appends one required entry and returns the same appender, which is why every
        // entry hangs off this one tag() call. The order of the chain is the order written to the
        // JSON. Calling tag() again with the same key returns the same builder and adds to it
        // instead of replacing it. A new plushie has to be appended here, or code that checks
        // modBlockTag will not count it.
        this.tag(Tags.Blocks.modBlockTag)
                .add(ETBlocks.allayPlushie.get())
                .add(ETBlocks.axolotlPlushie.get())
                .add(ETBlocks.beePlushie.get())
                .add(ETBlocks.chickenPlushie.get())
                .add(ETBlocks.cowPlushie.get())
                .add(ETBlocks.foxPlushie.get())
                .add(ETBlocks.parrotPlushie.get())
                .add(ETBlocks.pigPlushie.get())
                .add(ETBlocks.sheepPlushie.get())
                .add(ETBlocks.turtlePlushie.get())
                .add(ETBlocks.camelPlushie.get())
                .add(ETBlocks.catPlushie.get())
                .add(ETBlocks.creeperPlushie.get())
                .add(ETBlocks.dolphinPlushie.get())
                .add(ETBlocks.enderDragonPlushie.get())
                .add(ETBlocks.endermanPlushie.get())
                .add(ETBlocks.frogPlushie.get())
                .add(ETBlocks.ghastPlushie.get())
                .add(ETBlocks.goatPlushie.get())
                .add(ETBlocks.horsePlushie.get())
                .add(ETBlocks.mooshroomPlushie.get())
                .add(ETBlocks.pandaPlushie.get())
                .add(ETBlocks.polarBearPlushie.get())
                .add(ETBlocks.pufferfishPlushie.get())
                .add(ETBlocks.rabbitPlushie.get())
                .add(ETBlocks.skeletonHorsePlushie.get())
                .add(ETBlocks.snifferPlushie.get())
                .add(ETBlocks.squidPlushie.get())
                .add(ETBlocks.wolfPlushie.get())
                .add(ETBlocks.donkeyPlushie.get())
                .add(ETBlocks.batPlushie.get())
                .add(ETBlocks.phantomPlushie.get())
                .add(ETBlocks.skeletonPlushie.get())
                .add(ETBlocks.spiderPlushie.get())
                .add(ETBlocks.wardenPlushie.get())
                .add(ETBlocks.witchPlushie.get())
                .add(ETBlocks.witherPlushie.get())
                .add(ETBlocks.witherSkeletonPlushie.get())
                .add(ETBlocks.zoglinPlushie.get())
                .add(ETBlocks.zombiePlushie.get())
                .add(ETBlocks.traderLlamaPlushie.get())
                .add(ETBlocks.villagerPlushie.get())
                .add(ETBlocks.wanderingTraderPlushie.get())
                .add(ETBlocks.zombieVillagerPlushie.get())
                .add(ETBlocks.ironGolemPlushie.get())
                .add(ETBlocks.evokerPlushie.get())
                .add(ETBlocks.pillagerPlushie.get())
                .add(ETBlocks.ravagerPlushie.get())
                .add(ETBlocks.vexPlushie.get())
                .add(ETBlocks.vindicatorPlushie.get())
                .add(ETBlocks.blazePlushie.get())
                .add(ETBlocks.drownedPlushie.get())
                .add(ETBlocks.hoglinPlushie.get())
                .add(ETBlocks.huskPlushie.get())
                .add(ETBlocks.magmaCubePlushie.get())
                .add(ETBlocks.piglinPlushie.get())
                .add(ETBlocks.piglinBrutePlushie.get())
                .add(ETBlocks.strayPlushie.get())
                .add(ETBlocks.striderPlushie.get())
                .add(ETBlocks.zombifiedPiglinPlushie.get())
                .add(ETBlocks.armadilloPlushie.get())
                .add(ETBlocks.breezePlushie.get())
                .add(ETBlocks.caveSpiderPlushie.get())
                .add(ETBlocks.glowSquidPlushie.get())
                .add(ETBlocks.guardianPlushie.get())
                .add(ETBlocks.llamaPlushie.get())
                .add(ETBlocks.mulePlushie.get())
                .add(ETBlocks.shulkerPlushie.get())
                .add(ETBlocks.slimePlushie.get())
                .add(ETBlocks.elderGuardianPlushie.get())
                .add(ETBlocks.peterPlushie.get())
                .add(ETBlocks.darkFatherPlushie.get())
                .add(ETBlocks.emperorPlushie.get())
                .add(ETBlocks.yogaPlushie.get())
                .add(ETBlocks.chewiePlushie.get())
                .add(ETBlocks.danRoloPlushie.get())
                .add(ETBlocks.stormSoldierPlushie.get())
                .add(ETBlocks.rimuruPlushie.get())
                .add(ETBlocks.rimuruSlimePlushie.get())
                .add(ETBlocks.veldoraPlushie.get())
                .add(ETBlocks.veldoraHumanPlushie.get())
                .add(ETBlocks.milimPlushie.get())
                .add(ETBlocks.benimaruPlushie.get())
                .add(ETBlocks.shionPlushie.get())
                .add(ETBlocks.diabloPlushie.get())
                .add(ETBlocks.rangaPlushie.get())
                .add(ETBlocks.gobtaPlushie.get())
                .add(ETBlocks.soueiPlushie.get())
                .add(ETBlocks.hakurouPlushie.get())
                .add(ETBlocks.gabiruPlushie.get())
                .add(ETBlocks.shunaPlushie.get())
                .add(ETBlocks.treynyPlushie.get())
                .add(ETBlocks.geldPlushie.get())
                .add(ETBlocks.kurobePlushie.get())
                .add(ETBlocks.hinataPlushie.get())
                .add(ETBlocks.guyCrimsonPlushie.get())
                .add(ETBlocks.leonPlushie.get())
                .add(ETBlocks.luminousPlushie.get())
                .add(ETBlocks.ramirisPlushie.get())
                .add(ETBlocks.velzardPlushie.get())
                .add(ETBlocks.carreraPlushie.get())
                .add(ETBlocks.ultimaPlushie.get())
                .add(ETBlocks.testarossaPlushie.get())
                .add(ETBlocks.zegionPlushie.get())
                .add(ETBlocks.apitoPlushie.get())
                .add(ETBlocks.kumaraPlushie.get())
                .add(ETBlocks.mossPlushie.get())
                .add(ETBlocks.berettaPlushie.get())
                .add(ETBlocks.alvisPlushie.get())
                .add(ETBlocks.albisPlushie.get())
                .add(ETBlocks.erenPlushie.get())
                .add(ETBlocks.suphiaPlushie.get())
                .add(ETBlocks.gruciusPlushie.get())
                .add(ETBlocks.gazelPlushie.get())
                ;
    }
}
