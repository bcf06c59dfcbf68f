// Stand-in for Minecraft's Items: the vanilla items the program names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = registerBlock(Blocks.AIR);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item ANVIL = registerBlock(Blocks.ANVIL);
    public static final Item BOOKSHELF = registerBlock(Blocks.BOOKSHELF);
    public static final Item CHEST = registerBlock(Blocks.CHEST);
    public static final Item OBSIDIAN = registerBlock(Blocks.OBSIDIAN);
    public static final Item BARRIER = registerBlock(Blocks.BARRIER);
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item IRON_NUGGET = register("iron_nugget", new Item(new Item.Properties()));
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item(new Item.Properties().fireResistant()));
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    /**
     * Apple and bread carry no food component here, so unlike Minecraft they cannot be eaten.
     */
    public static final Item APPLE = register("apple", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()));
    /**
     * A plain common Item here; Minecraft's enchanted book is its own class with uncommon rarity.
     */
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Minecraft gives the totem uncommon rarity; here it stays common.
     */
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Plain Items with durability only; Minecraft's swords are SwordItems with tiers and attack
     * attributes.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561)));
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().durability(250)));

    // Named by the program's crate data.
    public static final Item SPAWNER = registerBlock(Blocks.SPAWNER);
    /**
     * Plain Items, not BlockItems as in Minecraft, so these place no block.
     */
    public static final Item EMERALD_BLOCK = register("emerald_block", new Item(new Item.Properties()));
    public static final Item BUDDING_AMETHYST = register("budding_amethyst", new Item(new Item.Properties()));
    public static final Item HEAVY_CORE = register("heavy_core", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Item.Properties().rarity(Rarity.EPIC)));

    // Named by the program's wonder requirements and forge recipes.
    public static final Item BLAST_FURNACE = registerBlock(Blocks.BLAST_FURNACE);
    public static final Item ENCHANTING_TABLE = registerBlock(Blocks.ENCHANTING_TABLE);
    public static final Item LAPIS_BLOCK = registerBlock(Blocks.LAPIS_BLOCK);
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));

    private static Item registerBlock(Block block) {
        BlockItem item = new BlockItem(block, new Item.Properties());
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), item);
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
