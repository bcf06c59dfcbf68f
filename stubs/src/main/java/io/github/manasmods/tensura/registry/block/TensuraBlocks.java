// Stand-in for Tensura's TensuraBlocks: blocks, built on first use.
package io.github.manasmods.tensura.registry.block;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class TensuraBlocks {
    public static final RegistrySupplier<Block> MAGIC_ORE = register("magic_ore");
    public static final RegistrySupplier<Block> DEEPSLATE_MAGIC_ORE = register("deepslate_magic_ore");
    public static final RegistrySupplier<Block> MAGIC_ORE_BLOCK = register("magic_ore_block");
    public static final RegistrySupplier<Block> PURE_MAGISTEEL_BLOCK = register("pure_magisteel_block");

    private TensuraBlocks() {
    }

    private static RegistrySupplier<Block> register(String name) {
        // Properties.of() with nothing set makes each block break at once by hand, unlike
        // Tensura's ores and metal blocks, which have hardness and need a pickaxe.
        return ManasSupplier.tensura(BuiltInRegistries.BLOCK, name, () -> new Block(BlockBehaviour.Properties.of()));
    }
}
