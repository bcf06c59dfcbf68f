// Stand-in for ManasCore's RaceTagProvider: a data generator that fills race tags.
package io.github.manasmods.manascore.race.impl.data;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.impl.RaceRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.concurrent.CompletableFuture;

public abstract class RaceTagProvider implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected RaceTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** Fills the tags once the registries are known; tags go straight into the registry's tag table. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenAccept(this::addTags);
    }

    @Override
    public String getName() {
        return "Race Tags";
    }

    protected TagAppender tag(TagKey<ManasRace> tag) {
        return new TagAppender(tag);
    }

    public static class TagAppender {
        private final TagKey<ManasRace> tag;

        TagAppender(TagKey<ManasRace> tag) {
            this.tag = tag;
        }

        /** Takes races or race ids. */
        public TagAppender add(Object... entries) {
            for (Object entry : entries) {
                if (entry instanceof ManasRace race && race.getRegistryName() != null) {
                    RaceRegistry.addToTag(tag, race.getRegistryName());
                } else if (entry instanceof ResourceLocation id) {
                    RaceRegistry.addToTag(tag, id);
                }
            }
            return this;
        }
    }
}
