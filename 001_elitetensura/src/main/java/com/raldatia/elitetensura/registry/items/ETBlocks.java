/*
 * Queues every block of the elitetensura namespace into one NeoForge deferred block register and,
 * for every block but the ley nexus, a matching item under the same name in ETItems.itemRegister.
 * Each static field calls a helper that registers the block supplier first and then an item
 * supplier that looks the block up only when the item is built, so no block object exists until
 * the registry event runs. The helpers differ only in the item class they pair with the block: a
 * plain BlockItem, or the arena anchor, nation core, forge station or magic ore crystal item.
 * Because the item registrations happen as a side effect of this class's static initialization,
 * the class must be loaded before the item registry event fires, or those items are never queued;
 * calling register does that.
 */
package com.raldatia.elitetensura.registry.items;

import com.raldatia.elitetensura.block.LeyNexusBlock;
import com.raldatia.elitetensura.block.MagicOreBudBlock;
import com.raldatia.elitetensura.block.MagicOreClusterBlock;
import com.raldatia.elitetensura.block.MagicOreCrystalBlockItem;
import com.raldatia.elitetensura.block.MagicOreMotherRockBlock;
import com.raldatia.elitetensura.forge.block.ForgeStationBlock;
import com.raldatia.elitetensura.forge.block.ForgeStationBlockItem;
import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.items.ability.CrateBlock;
import com.raldatia.elitetensura.items.plushie.PlushieCommon;
import com.raldatia.elitetensura.items.plushie.PlushieEpic;
import com.raldatia.elitetensura.items.plushie.PlushieLegendary;
import com.raldatia.elitetensura.items.plushie.PlushieRare;
import com.raldatia.elitetensura.items.plushie.PlushieUncommon;
import com.raldatia.elitetensura.nation.core.NationCoreBlock;
import com.raldatia.elitetensura.nation.core.NationCoreBlockItem;
import com.raldatia.elitetensura.tournament.ArenaAnchorBlock;
import com.raldatia.elitetensura.tournament.ArenaAnchorBlockItem;

import java.util.function.Supplier;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds all of its entries in static fields and has no instance members, so the textual order of
 * the fields below is the order in which blocks and their items are queued.
 */
public class ETBlocks {

    /**
     * Ties every block registered here to the elitetensura namespace, so a name such as
     * plushie_cow becomes the id elitetensura:plushie_cow. ETItems.itemRegister uses the same
     * namespace and the helpers reuse the same name string, so each block and its item share one
     * id. Names must be unique within this register.
     */
    public static final DeferredRegister.Blocks blockRegister = DeferredRegister.createBlocks("elitetensura");

    /// COMMON
    public static final DeferredBlock allayPlushie = registerBlock("plushie_allay", () -> new PlushieCommon());
    /**
     * Each field gets its own supplier call and therefore its own PlushieCommon object. A block
     * instance can back only one registry entry, so the plushies could not share one object even
     * though they are built identically.
     */
    public static final DeferredBlock axolotlPlushie = registerBlock("plushie_axolotl", () -> new PlushieCommon());
    public static final DeferredBlock beePlushie = registerBlock("plushie_bee", () -> new PlushieCommon());
    public static final DeferredBlock chickenPlushie = registerBlock("plushie_chicken", () -> new PlushieCommon());
    public static final DeferredBlock cowPlushie = registerBlock("plushie_cow", () -> new PlushieCommon());
    public static final DeferredBlock foxPlushie = registerBlock("plushie_fox", () -> new PlushieCommon());
    public static final DeferredBlock parrotPlushie = registerBlock("plushie_parrot", () -> new PlushieCommon());
    public static final DeferredBlock pigPlushie = registerBlock("plushie_pig", () -> new PlushieCommon());
    public static final DeferredBlock sheepPlushie = registerBlock("plushie_sheep", () -> new PlushieCommon());
    public static final DeferredBlock turtlePlushie = registerBlock("plushie_turtle", () -> new PlushieCommon());
    public static final DeferredBlock camelPlushie = registerBlock("plushie_camel", () -> new PlushieCommon());
    public static final DeferredBlock catPlushie = registerBlock("plushie_cat", () -> new PlushieCommon());
    public static final DeferredBlock rabbitPlushie = registerBlock("plushie_rabbit", () -> new PlushieCommon());
    public static final DeferredBlock batPlushie = registerBlock("plushie_bat", () -> new PlushieCommon());
    public static final DeferredBlock armadilloPlushie = registerBlock("plushie_armadillo", () -> new PlushieCommon());
    /// UNCOMMON
    public static final DeferredBlock dolphinPlushie = registerBlock("plushie_dolphin", () -> new PlushieUncommon());
    public static final DeferredBlock frogPlushie = registerBlock("plushie_frog", () -> new PlushieUncommon());
    public static final DeferredBlock goatPlushie = registerBlock("plushie_goat", () -> new PlushieUncommon());
    public static final DeferredBlock horsePlushie = registerBlock("plushie_horse", () -> new PlushieUncommon());
    public static final DeferredBlock mooshroomPlushie = registerBlock("plushie_mooshroom", () -> new PlushieUncommon());
    public static final DeferredBlock pandaPlushie = registerBlock("plushie_panda", () -> new PlushieUncommon());
    public static final DeferredBlock polarBearPlushie = registerBlock("plushie_polar_bear", () -> new PlushieUncommon());
    public static final DeferredBlock pufferfishPlushie = registerBlock("plushie_pufferfish", () -> new PlushieUncommon());
    public static final DeferredBlock squidPlushie = registerBlock("plushie_squid", () -> new PlushieUncommon());
    public static final DeferredBlock wolfPlushie = registerBlock("plushie_wolf", () -> new PlushieUncommon());
    public static final DeferredBlock donkeyPlushie = registerBlock("plushie_donkey", () -> new PlushieUncommon());
    public static final DeferredBlock skeletonHorsePlushie = registerBlock("plushie_skeleton_horse", () -> new PlushieUncommon());
    public static final DeferredBlock snifferPlushie = registerBlock("plushie_sniffer", () -> new PlushieUncommon());
    public static final DeferredBlock llamaPlushie = registerBlock("plushie_llama", () -> new PlushieUncommon());
    public static final DeferredBlock mulePlushie = registerBlock("plushie_mule", () -> new PlushieUncommon());
    public static final DeferredBlock glowSquidPlushie = registerBlock("plushie_glow_squid", () -> new PlushieUncommon());
    public static final DeferredBlock striderPlushie = registerBlock("plushie_strider", () -> new PlushieUncommon());
    public static final DeferredBlock traderLlamaPlushie = registerBlock("plushie_trader_lama", () -> new PlushieUncommon());
    public static final DeferredBlock villagerPlushie = registerBlock("plushie_villager", () -> new PlushieUncommon());
    public static final DeferredBlock wanderingTraderPlushie = registerBlock("plushie_wandering_trader", () -> new PlushieUncommon());
    public static final DeferredBlock ironGolemPlushie = registerBlock("plushie_iron_golem", () -> new PlushieUncommon());
    /// RARE
    public static final DeferredBlock creeperPlushie = registerBlock("plushie_creeper", () -> new PlushieRare());
    public static final DeferredBlock endermanPlushie = registerBlock("plushie_enderman", () -> new PlushieRare());
    public static final DeferredBlock phantomPlushie = registerBlock("plushie_phantom", () -> new PlushieRare());
    public static final DeferredBlock skeletonPlushie = registerBlock("plushie_skeleton", () -> new PlushieRare());
    public static final DeferredBlock spiderPlushie = registerBlock("plushie_spider", () -> new PlushieRare());
    public static final DeferredBlock zombiePlushie = registerBlock("plushie_zombie", () -> new PlushieRare());
    public static final DeferredBlock witchPlushie = registerBlock("plushie_witch", () -> new PlushieRare());
    public static final DeferredBlock huskPlushie = registerBlock("plushie_husk", () -> new PlushieRare());
    public static final DeferredBlock strayPlushie = registerBlock("plushie_stray", () -> new PlushieRare());
    public static final DeferredBlock drownedPlushie = registerBlock("plushie_drowned", () -> new PlushieRare());
    public static final DeferredBlock zombieVillagerPlushie = registerBlock("plushie_zombie_villager", () -> new PlushieRare());
    public static final DeferredBlock caveSpiderPlushie = registerBlock("plushie_cave_spider", () -> new PlushieRare());
    public static final DeferredBlock slimePlushie = registerBlock("plushie_slime", () -> new PlushieRare());
    public static final DeferredBlock magmaCubePlushie = registerBlock("plushie_magma_cube", () -> new PlushieRare());
    public static final DeferredBlock pillagerPlushie = registerBlock("plushie_pillager", () -> new PlushieRare());
    public static final DeferredBlock vindicatorPlushie = registerBlock("plushie_vindicator", () -> new PlushieRare());
    public static final DeferredBlock breezePlushie = registerBlock("plushie_breeze", () -> new PlushieRare());
    /// EPIC
    public static final DeferredBlock blazePlushie = registerBlock("plushie_blaze", () -> new PlushieEpic());
    public static final DeferredBlock ghastPlushie = registerBlock("plushie_ghast", () -> new PlushieEpic());
    public static final DeferredBlock elderGuardianPlushie = registerBlock("plushie_elder_guardian", () -> new PlushieEpic());
    public static final DeferredBlock ravagerPlushie = registerBlock("plushie_ravanger", () -> new PlushieEpic());
    public static final DeferredBlock evokerPlushie = registerBlock("plushie_evoker", () -> new PlushieEpic());
    public static final DeferredBlock witherSkeletonPlushie = registerBlock("plushie_wither_skeleton", () -> new PlushieEpic());
    public static final DeferredBlock hoglinPlushie = registerBlock("plushie_hoglin", () -> new PlushieEpic());
    public static final DeferredBlock zoglinPlushie = registerBlock("plushie_zoglin", () -> new PlushieEpic());
    public static final DeferredBlock piglinPlushie = registerBlock("plushie_piglin", () -> new PlushieEpic());
    public static final DeferredBlock piglinBrutePlushie = registerBlock("plushie_piglin_brute", () -> new PlushieEpic());
    public static final DeferredBlock zombifiedPiglinPlushie = registerBlock("plushie_zombified_piglin", () -> new PlushieEpic());
    public static final DeferredBlock vexPlushie = registerBlock("plushie_vex", () -> new PlushieEpic());
    public static final DeferredBlock shulkerPlushie = registerBlock("plushie_shulker", () -> new PlushieEpic());
    public static final DeferredBlock guardianPlushie = registerBlock("plushie_guardian", () -> new PlushieEpic());
    public static final DeferredBlock witherPlushie = registerBlock("plushie_wither", () -> new PlushieEpic());
    /// LEGENDARY
    public static final DeferredBlock enderDragonPlushie = registerBlock("plushie_enderdragon", () -> new PlushieLegendary());
    /**
     * PlushieLegendary::new is the same no-argument constructor call as the lambda form used
     * around it. Both yield a Supplier that the register runs when the registry event creates the
     * block.
     */
    public static final DeferredBlock wardenPlushie = registerBlock("plushie_warden", PlushieLegendary::new);
    public static final DeferredBlock peterPlushie = registerBlock("plushie_peter", () -> new PlushieLegendary());
    public static final DeferredBlock darkFatherPlushie = registerBlock("plushie_dark_father", () -> new PlushieLegendary());
    public static final DeferredBlock emperorPlushie = registerBlock("plushie_emperor", () -> new PlushieLegendary());
    public static final DeferredBlock yogaPlushie = registerBlock("plushie_yoga", () -> new PlushieLegendary());
    public static final DeferredBlock chewiePlushie = registerBlock("plushie_chewie", () -> new PlushieLegendary());
    public static final DeferredBlock danRoloPlushie = registerBlock("plushie_dan_rolo", () -> new PlushieLegendary());
    public static final DeferredBlock stormSoldierPlushie = registerBlock("plushie_storm_soldier", () -> new PlushieLegendary());
    public static final DeferredBlock rimuruPlushie = registerBlock("plushie_rimuru", PlushieLegendary::new);
    public static final DeferredBlock rimuruSlimePlushie = registerBlock("plushie_rimuru_slime", PlushieLegendary::new);
    public static final DeferredBlock veldoraPlushie = registerBlock("plushie_veldora", PlushieLegendary::new);
    public static final DeferredBlock veldoraHumanPlushie = registerBlock("plushie_veldora_human", PlushieLegendary::new);
    public static final DeferredBlock milimPlushie = registerBlock("plushie_milim", PlushieLegendary::new);
    public static final DeferredBlock benimaruPlushie = registerBlock("plushie_benimaru", PlushieLegendary::new);
    public static final DeferredBlock shionPlushie = registerBlock("plushie_shion", PlushieLegendary::new);
    public static final DeferredBlock diabloPlushie = registerBlock("plushie_diablo", PlushieLegendary::new);
    public static final DeferredBlock rangaPlushie = registerBlock("plushie_ranga", PlushieLegendary::new);
    public static final DeferredBlock gobtaPlushie = registerBlock("plushie_gobta", PlushieLegendary::new);
    public static final DeferredBlock soueiPlushie = registerBlock("plushie_souei", PlushieLegendary::new);
    public static final DeferredBlock hakurouPlushie = registerBlock("plushie_hakurou", PlushieLegendary::new);
    public static final DeferredBlock gabiruPlushie = registerBlock("plushie_gabiru", PlushieLegendary::new);
    public static final DeferredBlock shunaPlushie = registerBlock("plushie_shuna", PlushieLegendary::new);
    public static final DeferredBlock treynyPlushie = registerBlock("plushie_treyni", PlushieLegendary::new);
    public static final DeferredBlock geldPlushie = registerBlock("plushie_geld", PlushieLegendary::new);
    public static final DeferredBlock kurobePlushie = registerBlock("plushie_kurobe", PlushieLegendary::new);
    public static final DeferredBlock hinataPlushie = registerBlock("plushie_hinata", PlushieLegendary::new);
    public static final DeferredBlock guyCrimsonPlushie = registerBlock("plushie_guy_crimson", PlushieLegendary::new);
    public static final DeferredBlock leonPlushie = registerBlock("plushie_leon", PlushieLegendary::new);
    public static final DeferredBlock luminousPlushie = registerBlock("plushie_luminous", PlushieLegendary::new);
    public static final DeferredBlock ramirisPlushie = registerBlock("plushie_ramiris", PlushieLegendary::new);
    public static final DeferredBlock velzardPlushie = registerBlock("plushie_velzard", PlushieLegendary::new);
    public static final DeferredBlock carreraPlushie = registerBlock("plushie_carrera", PlushieLegendary::new);
    public static final DeferredBlock ultimaPlushie = registerBlock("plushie_ultima", PlushieLegendary::new);
    public static final DeferredBlock testarossaPlushie = registerBlock("plushie_testarossa", PlushieLegendary::new);
    public static final DeferredBlock zegionPlushie = registerBlock("plushie_zegion", PlushieLegendary::new);
    public static final DeferredBlock apitoPlushie = registerBlock("plushie_apito", PlushieLegendary::new);
    public static final DeferredBlock kumaraPlushie = registerBlock("plushie_kumara", PlushieLegendary::new);
    public static final DeferredBlock mossPlushie = registerBlock("plushie_moss", PlushieLegendary::new);
    public static final DeferredBlock berettaPlushie = registerBlock("plushie_beretta", PlushieLegendary::new);
    public static final DeferredBlock alvisPlushie = registerBlock("plushie_alvis", PlushieLegendary::new);
    public static final DeferredBlock albisPlushie = registerBlock("plushie_albis", PlushieLegendary::new);
    public static final DeferredBlock erenPlushie = registerBlock("plushie_eren", PlushieLegendary::new);
    public static final DeferredBlock suphiaPlushie = registerBlock("plushie_suphia", PlushieLegendary::new);
    public static final DeferredBlock gruciusPlushie = registerBlock("plushie_grucius", PlushieLegendary::new);
    public static final DeferredBlock gazelPlushie = registerBlock("plushie_gazel", PlushieLegendary::new);
    /**
     * Crates copy every chest property and then override strength with a single value, which sets
     * both destroy time and blast resistance to 3.0. noOcclusion keeps neighbouring faces rendered
     * behind the block. The first argument is a grade string handed to CrateBlock.
     */
    public static final DeferredBlock commonCrate = registerBlock("common_crate", () -> new CrateBlock("common", BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST).strength(3.0F).noOcclusion()));
    public static final DeferredBlock rareCrate = registerBlock("rare_crate", () -> new CrateBlock("rare", BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST).strength(3.0F).noOcclusion()));
    /**
     * The elite crate differs from the other two only in its grade string and a strength of 5.0.
     * That makes it slower to break and more blast resistant than the 3.0 crates.
     */
    public static final DeferredBlock eliteCrate = registerBlock("elite_crate", () -> new CrateBlock("elite", BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST).strength(5.0F).noOcclusion()));
    /**
     * Copies the amethyst block's properties and sets destroy time and blast resistance to 3.0
     * each. randomTicks makes the game call the block's random tick handler, and
     * requiresCorrectToolForDrops means it drops nothing unless mined with the right tool. It goes
     * through registerBlock, so its item is a plain BlockItem rather than the crystal item used by
     * the buds below.
     */
    public static final DeferredBlock magicOreMotherRock = registerBlock("magic_ore_mother_rock", () -> new MagicOreMotherRockBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).strength(3.0F, 3.0F).randomTicks().requiresCorrectToolForDrops()));
    /**
     * Each bud copies the vanilla amethyst bud of the same size, so properties such as sound and
     * light come from that block, and keeps random ticks on. The Stage constant and the two floats
     * are what set the buds apart inside MagicOreBudBlock. The first float rises 3, 4, 5 from
     * small to large and is 7 for the cluster; the second is 4 for the small bud and 3 for the
     * rest.
     */
    public static final DeferredBlock magicOreSmallBud = registerMagicOreCrystal("magic_ore_small_bud", () -> new MagicOreBudBlock(MagicOreBudBlock.Stage.SMALL, 3.0F, 4.0F, BlockBehaviour.Properties.ofFullCopy(Blocks.SMALL_AMETHYST_BUD).noOcclusion().randomTicks().requiresCorrectToolForDrops()));
    public static final DeferredBlock magicOreMediumBud = registerMagicOreCrystal("magic_ore_medium_bud", () -> new MagicOreBudBlock(MagicOreBudBlock.Stage.MEDIUM, 4.0F, 3.0F, BlockBehaviour.Properties.ofFullCopy(Blocks.MEDIUM_AMETHYST_BUD).noOcclusion().randomTicks().requiresCorrectToolForDrops()));
    public static final DeferredBlock magicOreLargeBud = registerMagicOreCrystal("magic_ore_large_bud", () -> new MagicOreBudBlock(MagicOreBudBlock.Stage.LARGE, 5.0F, 3.0F, BlockBehaviour.Properties.ofFullCopy(Blocks.LARGE_AMETHYST_BUD).noOcclusion().randomTicks().requiresCorrectToolForDrops()));
    /**
     * The cluster is the only crystal stage built without randomTicks. Its light level is
     * overridden to a constant 5 for every state, whatever the copied amethyst cluster properties
     * set.
     */
    public static final DeferredBlock magicOreCluster = registerMagicOreCrystal("magic_ore_cluster", () -> new MagicOreClusterBlock(7.0F, 3.0F, BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER).noOcclusion().lightLevel(state -> 5).requiresCorrectToolForDrops()));
    /**
     * Uses the vanilla DropExperienceBlock rather than a custom class. UniformInt.of(3, 7) picks
     * each whole amount from 3 to 7 inclusive with equal chance as the experience awarded when it
     * is mined. Built from empty properties, it has hardness 4.5 and blast resistance 6.0, glows
     * at level 7 in every state and drops only with the correct tool.
     */
    public static final DeferredBlock starfallOre = registerBlock("starfall_ore", () -> new DropExperienceBlock(
            UniformInt.of(3, 7),
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .strength(4.5F, 6.0F)
                    .requiresCorrectToolForDrops()
                    .lightLevel(state -> 7)
                    .sound(SoundType.AMETHYST)
    ));
    // TOURNAMENT
    public static final DeferredBlock arenaAnchor = registerArenaAnchor(
            "arena_anchor",
            () -> new ArenaAnchorBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(2.0F, 1200.0F)
                    .noOcclusion()
                    .sound(SoundType.STONE))
    );

    /**
     * Same pattern as registerBlock, but pairs the block with an ArenaAnchorBlockItem. The anchor
     * field above calls it before its declaration in the source, which Java allows for methods.
     * The anchor it builds has hardness 2.0 but blast resistance 1200.0, so it breaks quickly yet
     * withstands explosions.
     */
    private static <T extends Block> DeferredBlock registerArenaAnchor(String name, Supplier<T> source) {
        // The block is registered first because the item supplier closes over this holder.
        // deferred.get() must stay inside that lambda: it runs when items are built, after blocks,
        // while calling it now would fail because the block is not yet bound.
        DeferredBlock deferred = blockRegister.register(name, source);
        // Register the arena anchor's own block item
        ETItems.itemRegister.register(name, () -> new ArenaAnchorBlockItem(deferred.get(), new Item.Properties()));
        // Returns the block holder, so the field holds the block, not the item. Code that needs
        // the item must look it up in the item registry by the same id.
        return deferred;
    }
    // NATION MECHANIC
    public static final DeferredBlock nationCore = registerNationCore(
            "nation_core",
            () -> new NationCoreBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_CYAN)
                    .strength(-1.0F, 3600.0F)
                    .lightLevel(state -> 8)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK)
                    .sound(SoundType.AMETHYST))
    );
    //LEY NEXUS (no block item)
    public static final DeferredBlock leyNexus = blockRegister.register("ley_nexus", () -> new LeyNexusBlock(
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_BLUE)
                    .strength(-1.0F, 3600.0F)
                    .noLootTable()
                    .lightLevel(state -> 10)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK)
                    .sound(SoundType.AMETHYST)
    ));


    /**
     * Pairs the nation core with a NationCoreBlockItem, in the same block-then-item order as
     * registerArenaAnchor. The core has hardness -1, which the game treats as unbreakable by
     * players, and blast resistance 3600. It has a constant light level of 8, and
     * PushReaction.BLOCK stops pistons from moving it. The ley nexus declared above shares those
     * traits but skips this helper, so it has no item, and noLootTable means it drops nothing.
     */
    private static <T extends Block> DeferredBlock registerNationCore(String name, Supplier<T> source) {
        DeferredBlock deferred = blockRegister.register(name, source);
        // Register the nation core's own block item
        ETItems.itemRegister.register(name, () -> new NationCoreBlockItem(deferred.get(), new Item.Properties()));
        return deferred;
    }

    /// FORGE STATIONS (one block per tier)
    public static final DeferredBlock forgeStationBasic       = registerForgeStation("forge_station_basic",       ForgeTier.BASIC);
    public static final DeferredBlock forgeStationMagisteel   = registerForgeStation("forge_station_magisteel",   ForgeTier.MAGISTEEL);
    public static final DeferredBlock forgeStationMythril     = registerForgeStation("forge_station_mythril",     ForgeTier.MYTHRIL);
    public static final DeferredBlock forgeStationDragonforge = registerForgeStation("forge_station_dragonforge", ForgeTier.DRAGONFORGE);

    /**
     * Unlike the other helpers, it takes a ForgeTier instead of a Supplier and builds the supplier
     * itself. Every station block is therefore a ForgeStationBlock configured only by that tier,
     * and no properties are chosen here.
     */
    private static DeferredBlock registerForgeStation(String name, ForgeTier tier) {
        // The lambda captures tier, so each of the four calls yields a block bound to its own tier
        // when the registry event runs it.
        DeferredBlock deferred = blockRegister.register(name, () -> new ForgeStationBlock(tier));
        // Wraps the resolved block in a ForgeStationBlockItem with default item properties. As in
        // the other helpers, get() is called only once items are being created.
        ETItems.itemRegister.register(name, () -> new ForgeStationBlockItem(deferred.get(), new Item.Properties()));
        return deferred;
    }

    /**
     * Used for the three bud stages and the cluster, giving each a MagicOreCrystalBlockItem. The
     * mother rock does not come through here.
     */
    private static <T extends Block> DeferredBlock registerMagicOreCrystal(String name, Supplier<T> source) {
        DeferredBlock deferred = blockRegister.register(name, source);
        ETItems.itemRegister.register(name, () -> new MagicOreCrystalBlockItem(deferred.get(), new Item.Properties()));
        return deferred;
    }

    /**
     * The default path for blocks whose item needs no special behaviour: it queues the block, then
     * a plain BlockItem under the same name. The type parameter only requires the supplier to
     * build some Block. The holder returned is the untyped DeferredBlock, whose get() yields a
     * plain Block that callers must cast to reach the concrete class.
     */
    private static <T extends Block> DeferredBlock registerBlock(String name, Supplier<T> source)
    {
        DeferredBlock block = blockRegister.register(name, source);
        // The item is queued right after the block so that both entries share the name. The item
        // supplier reads the block only when the item registry event runs, which the game fires
        // after the block one.
        registerBlockItem(name, block);
        return block;
    }

    /**
     * Kept separate from registerBlock, yet only registerBlock calls it. The lambda captures the
     * block holder and resolves it with get() when the item is built, using default item
     * properties.
     */
    private static void registerBlockItem(String name, DeferredBlock block)
    {
        ETItems.itemRegister.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Attaches the block register to the given mod event bus, so its queued blocks are created
     * during the registry event; DeferredRegister rejects being attached to a second bus. Calling
     * this also forces this class to initialize, and that is what queues the block items into
     * ETItems.itemRegister.
     */
    public static void register(IEventBus eventbus){
        // Only the block register is attached here. The items queued by the helpers above take
        // effect only if ETItems.register attaches the item register too.
        blockRegister.register(eventbus);
    }
}
