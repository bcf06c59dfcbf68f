/*
 * Registers the block entity types for forge stations, magic ore crystals, the nation core, the
 * arena anchor and the ley nexus. Each type is bound to the ETBlocks blocks that may host it. The
 * blocks are fetched inside each supplier, so they resolve when the block entity registry is
 * filled, which NeoForge does after blocks. register must be called with the mod bus for any of
 * this to happen.
 */
package com.raldatia.elitetensura.registry.items;

import com.raldatia.elitetensura.block.LeyNexusBlockEntity;
import com.raldatia.elitetensura.block.MagicOreCrystalBlockEntity;
import com.raldatia.elitetensura.forge.block.ForgeStationBlockEntity;
import com.raldatia.elitetensura.nation.core.NationCoreBlockEntity;
import com.raldatia.elitetensura.tournament.ArenaAnchorBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ETBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> blockEntities =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "elitetensura");

    /**
     * All four forge station tiers share one type backed by ForgeStationBlockEntity. A block left
     * out of this list is not valid for the type. build(null) passes no data-fixer type, here and
     * in every entry below.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ForgeStationBlockEntity>> forgeStation =
            blockEntities.register("forge_station", () -> BlockEntityType.Builder.of(
                    ForgeStationBlockEntity::new,
                    ETBlocks.forgeStationBasic.get(),
                    ETBlocks.forgeStationMagisteel.get(),
                    ETBlocks.forgeStationMythril.get(),
                    ETBlocks.forgeStationDragonforge.get()
            ).build(null));

    /**
     * The four growth stages, from small bud to cluster, share this single type and its block
     * entity class.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MagicOreCrystalBlockEntity>> magicOreCrystal =
            blockEntities.register("magic_ore_crystal", () -> BlockEntityType.Builder.of(
                    MagicOreCrystalBlockEntity::new,
                    ETBlocks.magicOreSmallBud.get(),
                    ETBlocks.magicOreMediumBud.get(),
                    ETBlocks.magicOreLargeBud.get(),
                    ETBlocks.magicOreCluster.get()
            ).build(null));

    /**
     * This type is bound to the one nation core block only.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NationCoreBlockEntity>> nationCore =
            blockEntities.register("nation_core", () -> BlockEntityType.Builder.of(
                    NationCoreBlockEntity::new,
                    ETBlocks.nationCore.get()
            ).build(null));

    /**
     * This type is likewise bound to a single block, the arena anchor.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ArenaAnchorBlockEntity>> arenaAnchor =
            blockEntities.register("arena_anchor", () -> BlockEntityType.Builder.of(
                    ArenaAnchorBlockEntity::new,
                    ETBlocks.arenaAnchor.get()
            ).build(null));

    /**
     * The ley nexus type accepts only ETBlocks.leyNexus.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LeyNexusBlockEntity>> leyNexus =
            blockEntities.register("ley_nexus", () -> BlockEntityType.Builder.of(
                    LeyNexusBlockEntity::new,
                    ETBlocks.leyNexus.get()
            ).build(null));

    /**
     * Call this once with the mod event bus. Because it runs after class initialization, field
     * order does not matter here, but the holders stay unbound until the bus fires.
     */
    public static void register(IEventBus bus) {
        blockEntities.register(bus);
    }
}
