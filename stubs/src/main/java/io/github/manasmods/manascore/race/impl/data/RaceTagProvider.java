// Stand-in for ManasCore's RaceTagProvider: a data generator that fills race tags.
package io.github.manasmods.manascore.race.impl.data;

import io.github.manasmods.manascore.race.api.ManasRace;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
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

    /** Runs addTags once the registries are known; nothing reads race tags, so they are not kept. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenAccept(this::addTags);
    }

    @Override
    public String getName() {
        return "Race Tags";
    }

    protected TagAppender tag(TagKey<ManasRace> tag) {
        return new TagAppender();
    }

    public static class TagAppender {
        /** Takes races or race ids. */
        public TagAppender add(Object... entries) {
            return this;
        }
    }
}
