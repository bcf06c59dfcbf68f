/*
 * Queues the mod's standalone items into the elitetensura item register, which ETBlocks also fills
 * with its block items: potions, weapons, armor, special items, a crafting material and crate
 * keys. Every entry is a supplier, so no item object exists until the item registry event runs it
 * after register has attached this register to the mod event bus.
 */
package com.raldatia.elitetensura.registry.items;

import com.raldatia.elitetensura.items.ETHealingPotionItem;
import com.raldatia.elitetensura.items.EngravingScrollItem;
import com.raldatia.elitetensura.items.ability.AetherforgedGauntletsItem;
import com.raldatia.elitetensura.items.ability.AetherforgedKatanaItem;
import com.raldatia.elitetensura.items.ability.AetherforgedSpearItem;
import com.raldatia.elitetensura.items.ability.AetherforgedWarHammerItem;
import com.raldatia.elitetensura.items.ability.AstralEdgeSwordItem;
import com.raldatia.elitetensura.items.ability.ChronicleItem;
import com.raldatia.elitetensura.items.ability.CrateKeyItem;
import com.raldatia.elitetensura.items.ability.FenrirSword;
import com.raldatia.elitetensura.items.ability.PotentialCatalystItem;
import com.raldatia.elitetensura.items.ability.RunicSword;
import com.raldatia.elitetensura.items.ability.VoidEdgeSwordItem;
import com.raldatia.elitetensura.items.ability.WalpurgisOrbItem;
import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;
import com.raldatia.elitetensura.items.armor.AetherforgedArmorItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ETItems {
    
    /**
     * Shared with ETBlocks, whose static helpers add block items to it under the same names as
     * their blocks.
     */
    public static final DeferredRegister.Items itemRegister = DeferredRegister.createItems("elitetensura");

    // HEALING ITEMS
    public static final DeferredItem smallHealthPotion = itemRegister.register("small_health_potion", () -> new ETHealingPotionItem(10, 10f, 5f, 5f).withPercentMagicule().withPercentHeal());
    public static final DeferredItem mediumHealthPotion = itemRegister.register("medium_health_potion", () -> new ETHealingPotionItem(20, 20f, 25f, 25f).withPercentMagicule().withPercentHeal());
    public static final DeferredItem largeHealthPotion = itemRegister.register("large_health_potion", () -> new ETHealingPotionItem(30, 30f, 100f, 100f).withPercentMagicule().withPercentHeal());
    
    /**
     * stacksTo(1) limits the orb, and the seal and chronicle below, to one per inventory slot.
     */
    public static final DeferredItem walpurgisOrb = itemRegister.register("walpurgis_orb", () -> new WalpurgisOrbItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem walpurgisSeal = itemRegister.register("walpurgis_seal", () -> new WalpurgisSealItem(new Item.Properties().stacksTo(1)));
    /**
     * No properties are passed from here, so everything about the sword comes from FenrirSword's
     * no-argument constructor.
     */
    public static final DeferredItem fenrirSword = itemRegister.register("fenrir_sword", FenrirSword::new);

    // RUNIC SWORDS — one per grade (see RunicSword.Grade).
    public static final DeferredItem ancientRunicSword = itemRegister.register("ancient_runic_sword",
            () -> new RunicSword(RunicSword.Grade.UNCOMMON));
    public static final DeferredItem renewedRunicSword = itemRegister.register("renewed_runic_sword",
            () -> new RunicSword(RunicSword.Grade.RARE));
    public static final DeferredItem mythicalRunicSword = itemRegister.register("mythical_runic_sword",
            () -> new RunicSword(RunicSword.Grade.EPIC));

    public static final DeferredItem voidEdge = itemRegister.register("void_edge", VoidEdgeSwordItem::new);
    public static final DeferredItem astralEdge = itemRegister.register("astral_edge", AstralEdgeSwordItem::new);
    // Aetherforged weapons
    public static final DeferredItem aetherforgedSpear = itemRegister.register("aetherforged_spear", AetherforgedSpearItem::new);
    public static final DeferredItem aetherforgedKatana = itemRegister.register("aetherforged_katana", AetherforgedKatanaItem::new);
    public static final DeferredItem aetherforgedWarHammer = itemRegister.register("aetherforged_war_hammer", AetherforgedWarHammerItem::new);
    public static final DeferredItem aetherforgedGauntlets = itemRegister.register("aetherforged_gauntlets", AetherforgedGauntletsItem::new);
    // Aetherforged armor set, one item per armor slot
    public static final DeferredItem aetherforgedHelmet = itemRegister.register("aetherforged_helmet",
            () -> new AetherforgedArmorItem(ArmorItem.Type.HELMET));
    public static final DeferredItem aetherforgedChestplate = itemRegister.register("aetherforged_chestplate",
            () -> new AetherforgedArmorItem(ArmorItem.Type.CHESTPLATE));
    public static final DeferredItem aetherforgedLeggings = itemRegister.register("aetherforged_leggings",
            () -> new AetherforgedArmorItem(ArmorItem.Type.LEGGINGS));
    public static final DeferredItem aetherforgedBoots = itemRegister.register("aetherforged_boots",
            () -> new AetherforgedArmorItem(ArmorItem.Type.BOOTS));
    public static final DeferredItem chronicle = itemRegister.register("chronicle", () -> new ChronicleItem(new Item.Properties().stacksTo(1)));
    /**
     * Potential catalysts and engraving scrolls stack to 16, a quarter of the usual 64.
     */
    public static final DeferredItem potentialCatalyst = itemRegister.register("potential_catalyst", () -> new PotentialCatalystItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem engravingScroll = itemRegister.register("engraving_scroll", () -> new EngravingScrollItem(new Item.Properties().stacksTo(16)));

    // CRAFTING MATERIALS
    public static final DeferredItem starIron = itemRegister.register("star_iron", () ->
            new Item(new Item.Properties().rarity(Rarity.RARE))
    );

    // CRATE KEYS
    public static final DeferredItem commonKey = itemRegister.register("common_key", () -> new CrateKeyItem(CrateKeyItem.Grade.COMMON, new Item.Properties().stacksTo(64)));
    public static final DeferredItem rareKey = itemRegister.register("rare_key", () -> new CrateKeyItem(CrateKeyItem.Grade.RARE, new Item.Properties().stacksTo(64)));
    public static final DeferredItem eliteKey = itemRegister.register("elite_key", () -> new CrateKeyItem(CrateKeyItem.Grade.ELITE, new Item.Properties().stacksTo(64)));

    /**
     * Attaches the item register to the mod event bus, including the block items that ETBlocks
     * queued during its class initialization. ETBlocks must be loaded before the item registry
     * event fires for those items to be included.
     */
    public static void register(IEventBus eventBus){
        itemRegister.register(eventBus);
    }
}
