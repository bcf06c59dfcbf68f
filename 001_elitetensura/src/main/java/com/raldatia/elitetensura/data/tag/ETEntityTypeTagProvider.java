/*
 * Generates entity-type tags for the mod's four entities and for a banking-compat tag. addTags
 * resolves the four registered types once and puts only the lich in the vanilla undead tag. All
 * four go into Tensura's monster tag and into each of the fourteen opt-out tags that follow. Last,
 * the banking tag is filled with three vanilla types, the four mod types and the Tensura entities
 * found in the live registry.
 */
package com.raldatia.elitetensura.data.tag;

import com.raldatia.elitetensura.banking.BankingCompat;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.tensura.data.TensuraEntityTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import org.jetbrains.annotations.NotNull;

public class ETEntityTypeTagProvider extends EntityTypeTagsProvider {
    public ETEntityTypeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider);
    }

    @NotNull
    @Override
    public String getName() {
        // Identifies this provider in data-generation output.
        return "Tags for minecraft:entity_type (elitetensura entities)";
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // Calling get() on these holders requires the entity types to be registered before data
        // generation runs addTags.
        EntityType<?> lich = ETEntities.lichBoss.get();
        EntityType<?> colossus = ETEntities.graveboundColossus.get();
        EntityType<?> choirHeart = ETEntities.choirHeart.get();
        EntityType<?> choirVoice = ETEntities.choirVoice.get();

        this.tag(EntityTypeTags.UNDEAD).add(lich);
        this.tag(TensuraEntityTags.MONSTER).add(lich).add(colossus).add(choirHeart).add(choirVoice);

        // ---- EPIC BOSS SAFETY ----
        this.tag(TensuraEntityTags.NO_SEVERANCE).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        // Like the severance tag above, each remaining opt-out tag receives the same four types,
        // so a new boss has to be appended on every one of these lines.
        this.tag(TensuraEntityTags.NO_MIND_CONTROL).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_CHARM).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_CHARISMA).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_POSSESSION).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_SACRIFICE).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_SYNTHESISE).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_SKILL_PLUNDER).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_EP_PLUNDER).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_ENERGY_DRAIN).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_FORCED_MOVE).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_FORCED_WARP).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_FEAR).add(lich).add(colossus).add(choirHeart).add(choirVoice);
        this.tag(TensuraEntityTags.NO_BLOOD).add(lich).add(colossus).add(choirHeart).add(choirVoice);

        // ---- BANKING COMPAT TAG ----
        IntrinsicTagAppender<EntityType<?>> bankingAppender = this.tag(BankingCompat.entityTag).add(EntityType.IRON_GOLEM, EntityType.SNOW_GOLEM, EntityType.WANDERING_TRADER);
        // Adding to the same appender extends the tag already started with the three vanilla
        // types.
        bankingAppender.add(lich).add(colossus).add(choirHeart).add(choirVoice);
        // Also add every non-MISC entity from the tensura namespace.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // The loop reads the running game's registry rather than the provider's lookup. Only
            // Tensura types actually loaded at generation time are written, and they are written
            // as required entries; types in MobCategory.MISC are skipped.
            if (type.getCategory() != MobCategory.MISC && BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("tensura")) {
                bankingAppender.add(type);
            }
        }
    }
}
