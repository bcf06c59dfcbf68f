/*
 * Generates an entity-type tag file during data generation, listing entities that spawner blocks
 * must not produce. addTags combines five entity types registered by this mod, added as required
 * entries, with fifteen ids from other namespaces, added as optional entries. The small static
 * helpers only build those ids with a fixed namespace. The constructor's lookup future reaches the
 * superclass, which resolves registries before addTags runs.
 */
package com.raldatia.elitetensura.data.tag;

import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.registry.entitiy.ModEntities;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.NotNull;

/**
 * Adds <code>apothic_spawners:blacklisted_from_spawners</code> entries so
 * that spawner blocks cannot produce these bosses or tensura unique-NPCs.
 *
 * <p>This tag is consumed by the Apothic Spawners mod. Entities from other
 * mods are added as optional entries.</p>
 */
public class SpawnerBlacklistTagProvider extends EntityTypeTagsProvider {

    /**
     * The key lives in the apothic_spawners namespace, so the generated JSON is written under that
     * namespace's entity_type tag folder rather than this mod's.
     */
    private static final TagKey<EntityType<?>> blacklistTag =
            TagKey.create(Registries.ENTITY_TYPE,
                    ResourceLocation.fromNamespaceAndPath("apothic_spawners", "blacklisted_from_spawners"));

    /**
     * The future supplies the registry lookups the superclass waits on before building tags.
     */
    public SpawnerBlacklistTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> future) {
        super(output, future);
    }

    @NotNull
    @Override
    public String getName() {
        // Must differ from every other provider's name, since the data generator rejects duplicate
        // provider names.
        return "Tags for minecraft:entity_type (elitetensura apothic blacklist)";
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // The add entries are resolved from registry holders, so those entities must be registered
        // when data generation runs. The addOptional entries are written as non-required, so the
        // tag still loads when those other mods are absent.
        tag(blacklistTag)
                .add(
                        ModEntities.walpurgisPortal.get(),
                        ETEntities.lichBoss.get(),
                        ETEntities.graveboundColossus.get(),
                        ETEntities.choirHeart.get(),
                        ETEntities.choirVoice.get()
                )
                .addOptional(tensuraId("folgen"))
                .addOptional(tensuraId("hinata_sakaguchi"))
                .addOptional(tensuraId("kirara_mizutani"))
                .addOptional(tensuraId("kyoya_tachibana"))
                .addOptional(tensuraId("mai_furuki"))
                .addOptional(tensuraId("mark_lauren"))
                .addOptional(tensuraId("shinji_tanimura"))
                .addOptional(tensuraId("shin_ryusei"))
                .addOptional(tensuraId("shizu"))
                .addOptional(tensuraId("shogo_taguchi"))
                .addOptional(nightmareUtilsId("otherworlder"))
                .addOptional(nightmareUtilsId("shinro_nakuba_maximum"))
                .addOptional(mysticismId("memoires"))
                .addOptional(ultimateAuctionId("auction_teller"))
                .addOptional(ultimateBankingId("bank_teller"));
    }

    /**
     * Each helper fixes only the namespace. A path with characters invalid in a resource location
     * makes fromNamespaceAndPath throw.
     */
    private static ResourceLocation tensuraId(String path) {
        return ResourceLocation.fromNamespaceAndPath("tensura", path);
    }

    private static ResourceLocation nightmareUtilsId(String path) {
        return ResourceLocation.fromNamespaceAndPath("nightmareutils", path);
    }

    static ResourceLocation ultimateAuctionId(String path) {
        return ResourceLocation.fromNamespaceAndPath("ultimate_auction_system", path);
    }

    static ResourceLocation ultimateBankingId(String path) {
        return ResourceLocation.fromNamespaceAndPath("ultimatebankingsystem", path);
    }

    private static ResourceLocation mysticismId(String path) {
        return ResourceLocation.fromNamespaceAndPath("mysticism", path);
    }
}
