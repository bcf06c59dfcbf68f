/*
 * Generates five entity-type tags, elitetensura:nation_spawn/tier1 through tier5, each mixing
 * vanilla entity types with Tensura entity ids. addTags builds the key for every tier through
 * nationSpawnTag and names Tensura entities through tensuraLocation. Vanilla types are added as
 * required entries. Tensura ids go in through addOptional, so they are written as optional entries
 * and the tag still loads when one of those ids does not exist.
 */
package com.raldatia.elitetensura.data.tag;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.NotNull;

public class NationSpawnEntityTagProvider extends EntityTypeTagsProvider {
    public NationSpawnEntityTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider);
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // Both vanilla SLIME and tensura:slime are in this tier; they are separate ids, so neither
        // replaces the other.
        this.tag(nationSpawnTag("tier1"))
                .add(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER, EntityType.CAVE_SPIDER,
                        EntityType.SLIME, EntityType.SILVERFISH, EntityType.BAT, EntityType.CHICKEN,
                        EntityType.COW, EntityType.PIG, EntityType.SHEEP, EntityType.RABBIT, EntityType.SQUID,
                        EntityType.COD, EntityType.SALMON, EntityType.TROPICAL_FISH, EntityType.PUFFERFISH,
                        EntityType.TURTLE, EntityType.OCELOT, EntityType.PARROT, EntityType.MOOSHROOM)
                .addOptional(tensuraLocation("goblin"))
                .addOptional(tensuraLocation("horned_rabbit"))
                .addOptional(tensuraLocation("slime"))
                .addOptional(tensuraLocation("one_eyed_owl"))
                .addOptional(tensuraLocation("winged_cat"))
                .addOptional(tensuraLocation("hell_caterpillar"))
                .addOptional(tensuraLocation("landfish"))
                .addOptional(tensuraLocation("giant_bat"))
                .addOptional(tensuraLocation("giant_cod"))
                .addOptional(tensuraLocation("giant_salmon"));

        // Tier membership is set entirely by hand, and no code stops a type from appearing in two
        // tiers. Moving a type means removing it from its old tier as well.
        this.tag(nationSpawnTag("tier2"))
                .add(EntityType.CREEPER, EntityType.ENDERMAN, EntityType.WITCH, EntityType.DROWNED,
                        EntityType.HUSK, EntityType.STRAY, EntityType.ZOMBIE_VILLAGER, EntityType.PHANTOM,
                        EntityType.BOGGED, EntityType.WOLF, EntityType.HORSE, EntityType.DONKEY,
                        EntityType.MULE, EntityType.LLAMA, EntityType.TRADER_LLAMA, EntityType.FOX,
                        EntityType.BEE, EntityType.PANDA, EntityType.POLAR_BEAR, EntityType.GOAT,
                        EntityType.CAT, EntityType.AXOLOTL, EntityType.GLOW_SQUID, EntityType.TADPOLE,
                        EntityType.FROG, EntityType.CAMEL, EntityType.ARMADILLO, EntityType.DOLPHIN)
                .addOptional(tensuraLocation("orc"))
                .addOptional(tensuraLocation("direwolf"))
                .addOptional(tensuraLocation("hound_dog"))
                .addOptional(tensuraLocation("aqua_frog"))
                .addOptional(tensuraLocation("cattledeer"))
                .addOptional(tensuraLocation("dragon_peacock"))
                .addOptional(tensuraLocation("feathered_serpent"))
                .addOptional(tensuraLocation("giant_ant"))
                .addOptional(tensuraLocation("giant_bear"))
                .addOptional(tensuraLocation("hell_moth"))
                .addOptional(tensuraLocation("hover_lizard"))
                .addOptional(tensuraLocation("leech_lizard"))
                .addOptional(tensuraLocation("salamander"))
                .addOptional(tensuraLocation("barghest"))
                .addOptional(tensuraLocation("phantaspore"))
                .addOptional(tensuraLocation("sissie"))
                .addOptional(tensuraLocation("spear_toro"))
                .addOptional(tensuraLocation("army_wasp"))
                .addOptional(tensuraLocation("lizardman"))
                .addOptional(tensuraLocation("armorsaurus"))
                .addOptional(tensuraLocation("black_spider"));

        // The tensura:skeleton and tensura:zombie ids listed here are distinct from the vanilla
        // skeleton and zombie in tier 1, so each pair sits in different tiers.
        this.tag(nationSpawnTag("tier3"))
                .add(EntityType.PILLAGER, EntityType.VINDICATOR, EntityType.EVOKER, EntityType.VEX,
                        EntityType.RAVAGER, EntityType.BLAZE, EntityType.WITHER_SKELETON, EntityType.GHAST,
                        EntityType.MAGMA_CUBE, EntityType.ZOMBIFIED_PIGLIN, EntityType.PIGLIN, EntityType.HOGLIN,
                        EntityType.ZOGLIN, EntityType.STRIDER, EntityType.IRON_GOLEM, EntityType.SNOW_GOLEM,
                        EntityType.SHULKER, EntityType.ENDERMITE, EntityType.GUARDIAN, EntityType.BREEZE,
                        EntityType.SKELETON_HORSE, EntityType.ZOMBIE_HORSE)
                .addOptional(tensuraLocation("orc_lord"))
                .addOptional(tensuraLocation("metal_slime"))
                .addOptional(tensuraLocation("knight_spider"))
                .addOptional(tensuraLocation("blade_tiger"))
                .addOptional(tensuraLocation("unicorn"))
                .addOptional(tensuraLocation("pegasus"))
                .addOptional(tensuraLocation("evil_centipede"))
                .addOptional(tensuraLocation("tempest_serpent"))
                .addOptional(tensuraLocation("greater_daemon"))
                .addOptional(tensuraLocation("lesser_daemon"))
                .addOptional(tensuraLocation("skeleton"))
                .addOptional(tensuraLocation("zombie"));

        // This is the smallest tier with required entries: four vanilla types plus one optional
        // Tensura id.
        this.tag(nationSpawnTag("tier4"))
                .add(EntityType.PIGLIN_BRUTE, EntityType.ALLAY, EntityType.SNIFFER, EntityType.VILLAGER)
                .addOptional(tensuraLocation("dwarf"));

        // No add call is made here, so this tier holds only optional entries. In a game without
        // these four Tensura ids it resolves to an empty tag.
        this.tag(nationSpawnTag("tier5"))
                .addOptional(tensuraLocation("megalodon"))
                .addOptional(tensuraLocation("arch_daemon"))
                .addOptional(tensuraLocation("pegacorn"))
                .addOptional(tensuraLocation("supermassive_slime"));
    }

    /**
     * For example, "tier3" becomes elitetensura:nation_spawn/tier3, written under
     * data/elitetensura/tags/entity_type/nation_spawn/tier3.json. The tier string must use valid
     * path characters, or ResourceLocation creation throws.
     */
    private static TagKey<EntityType<?>> nationSpawnTag(String tier) {
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("elitetensura", "nation_spawn/" + tier));
    }

    /**
     * Builds a tensura-namespace id, e.g. "orc" gives tensura:orc. No check is made that such an
     * entity is registered, which is why callers pass these ids to addOptional.
     */
    private static ResourceLocation tensuraLocation(String name) {
        return ResourceLocation.fromNamespaceAndPath("tensura", name);
    }
}
