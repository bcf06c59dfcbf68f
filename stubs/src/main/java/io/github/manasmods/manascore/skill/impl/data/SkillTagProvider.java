// Stand-in for ManasCore's SkillTagProvider: a data generator that fills skill tags.
package io.github.manasmods.manascore.skill.impl.data;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.concurrent.CompletableFuture;

public abstract class SkillTagProvider implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected SkillTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** Fills the tags once the registries are known; tags go straight into the registry's tag table. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Writes no tag files to the cache in this stub, unlike a tags data provider, which saves
        // each tag as JSON.
        return lookupProvider.thenAccept(this::addTags);
    }

    @Override
    public String getName() {
        return "Skill Tags";
    }

    protected TagAppender tag(TagKey<ManasSkill> tag) {
        return new TagAppender(tag);
    }

    public static class TagAppender {
        private final TagKey<ManasSkill> tag;

        TagAppender(TagKey<ManasSkill> tag) {
            this.tag = tag;
        }

        /** Takes skills or skill ids. */
        public TagAppender add(Object... entries) {
            for (Object entry : entries) {
                if (entry instanceof ManasSkill skill && skill.getRegistryName() != null) {
                    SkillRegistry.addToTag(tag, skill.getRegistryName());
                } else if (entry instanceof ResourceLocation id) {
                    SkillRegistry.addToTag(tag, id);
                }
            }
            return this;
        }

        /**
         * Ignores the other tag, unlike vanilla addTag, which nests its entries.
         */
        public TagAppender addTag(TagKey<ManasSkill> other) {
            return this;
        }
    }
}
