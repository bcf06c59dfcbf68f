/*
 * Registers the mod's two creative mode tabs through a DeferredRegister under the elitetensura
 * namespace and fills them with the mod's items and blocks. Both tabs are registered from static
 * field initializers, so the entries exist as soon as the class is initialized, and registerTabs
 * then attaches the register to the mod event bus. Each tab's display lambda runs later, when the
 * tab contents are built, and resolves every registry supplier at that time. The first tab also
 * adds a Patchouli book when that mod is loaded.
 */
package com.raldatia.elitetensura.items.client;

import com.raldatia.elitetensura.handler.PatchouliBookHelper;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.items.ETItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static fields initialize in textual order, so tabRegister must stay declared above mainTab and
 * itemsTab; moved below them, it would still be null when their register calls run during class
 * initialization.
 */
public class CreativeTabs {
    /**
     * Registriert den Callback für die ModBus.*/
    public static void registerTabs(IEventBus modEventBus) {
        // Calling this is normally the first use of the class, which runs the static initializers
        // and so registers both tabs before the register is attached to the bus. Any further tab
        // has to be added as a static field here too, because DeferredRegister rejects new entries
        // once the registry event has fired.
        tabRegister.register(modEventBus);
    }
    /**Der Deferred Register für Creative Mode Tabs. */
    public static final DeferredRegister<CreativeModeTab> tabRegister =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "elitetensura");
    /**Der Registrierte Creative Tab für unsere items. */
    public static final Supplier<CreativeModeTab> mainTab = tabRegister.register("elite_tensura_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.elite_tensura_tab")) // Übersetzungs-Key
            .icon(() -> new ItemStack((ItemLike) ETItems.mediumHealthPotion.get()))
            .displayItems((parameters, output) -> {
                // This lambda runs when the tab's contents are built, not at class load, so the
                // get() calls here happen after registration has filled the suppliers; the icon
                // supplier above is lazy for the same reason. The order of these accept calls is
                // the order the entries appear in the tab.
                output.accept((ItemLike) ETItems.smallHealthPotion.get());
                output.accept((ItemLike) ETItems.mediumHealthPotion.get());
                output.accept((ItemLike) ETItems.largeHealthPotion.get());
                output.accept((ItemLike) ETItems.fenrirSword.get());
                output.accept((ItemLike) ETItems.ancientRunicSword.get());
                output.accept((ItemLike) ETItems.renewedRunicSword.get());
                output.accept((ItemLike) ETItems.mythicalRunicSword.get());
                output.accept((ItemLike) ETItems.voidEdge.get());
                output.accept((ItemLike) ETItems.astralEdge.get());
                output.accept((ItemLike) ETItems.aetherforgedSpear.get());
                output.accept((ItemLike) ETItems.aetherforgedKatana.get());
                output.accept((ItemLike) ETItems.aetherforgedWarHammer.get());
                output.accept((ItemLike) ETItems.aetherforgedGauntlets.get());
                // The four armor pieces follow the weapons in helmet, chestplate, leggings, boots
                // order, matching the equipment slots from head to feet.
                output.accept((ItemLike) ETItems.aetherforgedHelmet.get());
                output.accept((ItemLike) ETItems.aetherforgedChestplate.get());
                output.accept((ItemLike) ETItems.aetherforgedLeggings.get());
                output.accept((ItemLike) ETItems.aetherforgedBoots.get());
                output.accept((ItemLike) ETItems.walpurgisOrb.get());
                output.accept((ItemLike) ETItems.walpurgisSeal.get());
                output.accept((ItemLike) ETItems.potentialCatalyst.get());
                output.accept((ItemLike) ETItems.engravingScroll.get());
                // Blocks from ETBlocks are passed the same way as items; a Block is itself an
                // ItemLike, so accept receives it directly and uses the block's item form.
                output.accept((ItemLike) ETBlocks.starfallOre.get());
                output.accept((ItemLike) ETItems.starIron.get());
                // Each crate is followed directly by the key of the same tier (common, rare,
                // elite), so a new tier should go in as another adjacent crate and key pair to
                // keep that grouping.
                output.accept((ItemLike) ETBlocks.commonCrate.get());
                output.accept((ItemLike) ETItems.commonKey.get());
                output.accept((ItemLike) ETBlocks.rareCrate.get());
                output.accept((ItemLike) ETItems.rareKey.get());
                output.accept((ItemLike) ETBlocks.eliteCrate.get());
                output.accept((ItemLike) ETItems.eliteKey.get());
                output.accept((ItemLike) ETItems.chronicle.get());
                // Only the display order is set here; removing a line hides that block from this
                // tab but leaves it registered and still obtainable through commands.
                output.accept((ItemLike) ETBlocks.forgeStationBasic.get());
                output.accept((ItemLike) ETBlocks.forgeStationMagisteel.get());
                output.accept((ItemLike) ETBlocks.forgeStationMythril.get());
                output.accept((ItemLike) ETBlocks.forgeStationDragonforge.get());
                output.accept((ItemLike) ETBlocks.arenaAnchor.get());
                // Each entry may appear only once per tab: the vanilla display builder throws an
                // IllegalStateException when the same stack is added twice, and that surfaces as
                // soon as the tab contents are built.
                output.accept((ItemLike) ETBlocks.magicOreMotherRock.get());
                output.accept((ItemLike) ETBlocks.magicOreSmallBud.get());
                output.accept((ItemLike) ETBlocks.magicOreMediumBud.get());
                output.accept((ItemLike) ETBlocks.magicOreLargeBud.get());
                output.accept((ItemLike) ETBlocks.magicOreCluster.get());
                // The loaded check keeps PatchouliBookHelper from being called when Patchouli is
                // absent, so the tab still builds without that mod; the check runs again on every
                // rebuild of the contents.
                if (ModList.get().isLoaded("patchouli")) {
                    ItemStack book = PatchouliBookHelper.getBookStack();
                    // An empty stack is skipped because the display builder requires a stack count
                    // of exactly one and throws otherwise; a helper that returns empty just leaves
                    // the book out of the tab.
                    if (!book.isEmpty()) output.accept(book);
                }

            })
            .build());

    /**
     * The registry name here is elitetensura_items but the title key is
     * itemGroup.elite_tensura_plushie, so the language files must use that key. Renaming the
     * registry id does not change the shown title, and changing the key does not change the id.
     */
    public static final Supplier<CreativeModeTab> itemsTab = tabRegister.register("elitetensura_items", ()-> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.elite_tensura_plushie"))
            .icon(()-> new ItemStack((ItemLike) ETBlocks.allayPlushie.get()))
            .displayItems(((parameters, output) -> {
                // The icon and this first entry both refer to allayPlushie, so removing or
                // renaming that block means changing the icon lambda above as well.
                output.accept((ItemLike) ETBlocks.allayPlushie.get());
                output.accept((ItemLike) ETBlocks.armadilloPlushie.get());
                output.accept((ItemLike) ETBlocks.axolotlPlushie.get());
                output.accept((ItemLike) ETBlocks.batPlushie.get());
                output.accept((ItemLike) ETBlocks.beePlushie.get());
                output.accept((ItemLike) ETBlocks.blazePlushie.get());
                output.accept((ItemLike) ETBlocks.breezePlushie.get());
                output.accept((ItemLike) ETBlocks.camelPlushie.get());
                output.accept((ItemLike) ETBlocks.catPlushie.get());
                output.accept((ItemLike) ETBlocks.caveSpiderPlushie.get());
                output.accept((ItemLike) ETBlocks.chickenPlushie.get());
                output.accept((ItemLike) ETBlocks.cowPlushie.get());
                output.accept((ItemLike) ETBlocks.creeperPlushie.get());
                output.accept((ItemLike) ETBlocks.dolphinPlushie.get());
                output.accept((ItemLike) ETBlocks.donkeyPlushie.get());
                output.accept((ItemLike) ETBlocks.drownedPlushie.get());
                output.accept((ItemLike) ETBlocks.elderGuardianPlushie.get());
                output.accept((ItemLike) ETBlocks.enderDragonPlushie.get());
                output.accept((ItemLike) ETBlocks.endermanPlushie.get());
                output.accept((ItemLike) ETBlocks.evokerPlushie.get());
                output.accept((ItemLike) ETBlocks.foxPlushie.get());
                output.accept((ItemLike) ETBlocks.frogPlushie.get());
                output.accept((ItemLike) ETBlocks.ghastPlushie.get());
                output.accept((ItemLike) ETBlocks.glowSquidPlushie.get());
                output.accept((ItemLike) ETBlocks.goatPlushie.get());
                output.accept((ItemLike) ETBlocks.guardianPlushie.get());
                output.accept((ItemLike) ETBlocks.horsePlushie.get());
                output.accept((ItemLike) ETBlocks.hoglinPlushie.get());
                output.accept((ItemLike) ETBlocks.huskPlushie.get());
                output.accept((ItemLike) ETBlocks.magmaCubePlushie.get());
                output.accept((ItemLike) ETBlocks.mooshroomPlushie.get());
                output.accept((ItemLike) ETBlocks.mulePlushie.get());
                output.accept((ItemLike) ETBlocks.pandaPlushie.get());
                output.accept((ItemLike) ETBlocks.parrotPlushie.get());
                // The mob plushies at the top run mostly alphabetically with a few exceptions;
                // since call order is display order, a new entry goes where it should appear
                // rather than at the end.
                output.accept((ItemLike) ETBlocks.peterPlushie.get());
                output.accept((ItemLike) ETBlocks.phantomPlushie.get());
                output.accept((ItemLike) ETBlocks.pigPlushie.get());
                output.accept((ItemLike) ETBlocks.piglinPlushie.get());
                output.accept((ItemLike) ETBlocks.piglinBrutePlushie.get());
                output.accept((ItemLike) ETBlocks.polarBearPlushie.get());
                output.accept((ItemLike) ETBlocks.pufferfishPlushie.get());
                output.accept((ItemLike) ETBlocks.pillagerPlushie.get());
                output.accept((ItemLike) ETBlocks.rabbitPlushie.get());
                output.accept((ItemLike) ETBlocks.ravagerPlushie.get());
                output.accept((ItemLike) ETBlocks.sheepPlushie.get());
                output.accept((ItemLike) ETBlocks.shulkerPlushie.get());
                output.accept((ItemLike) ETBlocks.skeletonPlushie.get());
                output.accept((ItemLike) ETBlocks.skeletonHorsePlushie.get());
                output.accept((ItemLike) ETBlocks.slimePlushie.get());
                output.accept((ItemLike) ETBlocks.snifferPlushie.get());
                output.accept((ItemLike) ETBlocks.spiderPlushie.get());
                output.accept((ItemLike) ETBlocks.squidPlushie.get());
                output.accept((ItemLike) ETBlocks.strayPlushie.get());
                output.accept((ItemLike) ETBlocks.striderPlushie.get());
                output.accept((ItemLike) ETBlocks.ironGolemPlushie.get());
                output.accept((ItemLike) ETBlocks.llamaPlushie.get());
                output.accept((ItemLike) ETBlocks.turtlePlushie.get());
                output.accept((ItemLike) ETBlocks.traderLlamaPlushie.get());
                output.accept((ItemLike) ETBlocks.vexPlushie.get());
                output.accept((ItemLike) ETBlocks.villagerPlushie.get());
                output.accept((ItemLike) ETBlocks.vindicatorPlushie.get());
                output.accept((ItemLike) ETBlocks.wardenPlushie.get());
                output.accept((ItemLike) ETBlocks.wanderingTraderPlushie.get());
                output.accept((ItemLike) ETBlocks.witherPlushie.get());
                output.accept((ItemLike) ETBlocks.witherSkeletonPlushie.get());
                output.accept((ItemLike) ETBlocks.zombiePlushie.get());
                output.accept((ItemLike) ETBlocks.zoglinPlushie.get());
                output.accept((ItemLike) ETBlocks.zombieVillagerPlushie.get());
                output.accept((ItemLike) ETBlocks.zombifiedPiglinPlushie.get());
                output.accept((ItemLike) ETBlocks.stormSoldierPlushie.get());
                output.accept((ItemLike) ETBlocks.yogaPlushie.get());
                output.accept((ItemLike) ETBlocks.chewiePlushie.get());
                output.accept((ItemLike) ETBlocks.rimuruPlushie.get());
                output.accept((ItemLike) ETBlocks.rimuruSlimePlushie.get());
                output.accept((ItemLike) ETBlocks.veldoraPlushie.get());
                output.accept((ItemLike) ETBlocks.veldoraHumanPlushie.get());
                output.accept((ItemLike) ETBlocks.milimPlushie.get());
                output.accept((ItemLike) ETBlocks.benimaruPlushie.get());
                output.accept((ItemLike) ETBlocks.shionPlushie.get());
                output.accept((ItemLike) ETBlocks.diabloPlushie.get());
                output.accept((ItemLike) ETBlocks.rangaPlushie.get());
                output.accept((ItemLike) ETBlocks.gobtaPlushie.get());
                output.accept((ItemLike) ETBlocks.soueiPlushie.get());
                output.accept((ItemLike) ETBlocks.hakurouPlushie.get());
                output.accept((ItemLike) ETBlocks.gabiruPlushie.get());
                output.accept((ItemLike) ETBlocks.shunaPlushie.get());
                output.accept((ItemLike) ETBlocks.treynyPlushie.get());
                output.accept((ItemLike) ETBlocks.geldPlushie.get());
                output.accept((ItemLike) ETBlocks.kurobePlushie.get());
                output.accept((ItemLike) ETBlocks.hinataPlushie.get());
                output.accept((ItemLike) ETBlocks.guyCrimsonPlushie.get());
                output.accept((ItemLike) ETBlocks.leonPlushie.get());
                output.accept((ItemLike) ETBlocks.luminousPlushie.get());
                output.accept((ItemLike) ETBlocks.ramirisPlushie.get());
                output.accept((ItemLike) ETBlocks.velzardPlushie.get());
                output.accept((ItemLike) ETBlocks.carreraPlushie.get());
                output.accept((ItemLike) ETBlocks.ultimaPlushie.get());
                output.accept((ItemLike) ETBlocks.testarossaPlushie.get());
                output.accept((ItemLike) ETBlocks.berettaPlushie.get());
                output.accept((ItemLike) ETBlocks.alvisPlushie.get());
                output.accept((ItemLike) ETBlocks.albisPlushie.get());
                output.accept((ItemLike) ETBlocks.erenPlushie.get());
                output.accept((ItemLike) ETBlocks.suphiaPlushie.get());
                output.accept((ItemLike) ETBlocks.gruciusPlushie.get());
                output.accept((ItemLike) ETBlocks.gazelPlushie.get());
                output.accept((ItemLike) ETBlocks.darkFatherPlushie.get());
                output.accept((ItemLike) ETBlocks.emperorPlushie.get());
                output.accept((ItemLike) ETBlocks.danRoloPlushie.get());
                output.accept((ItemLike) ETBlocks.zegionPlushie.get());
                output.accept((ItemLike) ETBlocks.apitoPlushie.get());
                output.accept((ItemLike) ETBlocks.kumaraPlushie.get());
                output.accept((ItemLike) ETBlocks.mossPlushie.get());
                // The list ends with wolfPlushie after mossPlushie, outside the alphabetical run
                // at the top. Unlike the main tab, this tab has no optional entry, so its contents
                // are the same whether or not other mods are loaded.
                output.accept((ItemLike) ETBlocks.wolfPlushie.get());
            }))
            .build());
}
