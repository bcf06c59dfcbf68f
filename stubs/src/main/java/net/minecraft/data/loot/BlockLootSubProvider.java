// Stand-in for Minecraft's BlockLootSubProvider: block loot tables keyed by "<ns>:blocks/<block>".
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderLookup.Provider registries;
    protected final Map<ResourceKey<LootTable>, LootTable.Builder> map = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    protected abstract void generate();

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        // Passes on every collected table with no check, while Minecraft throws when a known block
        // lacks a table or a table has no block.
        map.forEach(output);
    }

    protected Iterable<Block> getKnownBlocks() { return BuiltInRegistries.BLOCK; }

    private static ResourceKey<LootTable> key(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return ResourceKey.create(Registries.LOOT_TABLE, id == null ? ResourceLocation.withDefaultNamespace("empty") : id.withPrefix("blocks/"));
    }

    protected void add(Block block, LootTable.Builder builder) { map.put(key(block), builder); }

    protected void add(Block block, Function<Block, LootTable.Builder> factory) { add(block, factory.apply(block)); }

    protected void dropSelf(Block block) { dropOther(block, block); }

    protected void dropOther(Block block, ItemLike item) { add(block, createSingleItemTable(item)); }

    public static LootTable.Builder noDrop() { return LootTable.lootTable(); }

    /**
     * Returns an empty builder with no pool, while Minecraft's table drops the item; the other
     * table helpers here are empty too.
     */
    public LootTable.Builder createSingleItemTable(ItemLike item) { return LootTable.lootTable(); }

    protected LootTable.Builder createSilkTouchDispatchTable(Block block, Object entry) { return LootTable.lootTable(); }

    protected LootTable.Builder createOreDrop(Block block, Item item) { return LootTable.lootTable(); }

    /**
     * Both return the builder unchanged, while Minecraft adds explosion decay or a
     * survives-explosion condition.
     */
    protected <T> T applyExplosionDecay(ItemLike item, T builder) { return builder; }

    protected <T> T applyExplosionCondition(ItemLike item, T builder) { return builder; }
}
