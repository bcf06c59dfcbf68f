// Stand-in for Minecraft's SharedSuggestionProvider: helpers that filter suggestions by what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    Collection<String> getOnlinePlayerNames();

    default Collection<String> getAllTeams() { return java.util.List.of(); }

    boolean hasPermission(int level);

    /**
     * Matches only from the start; Minecraft also matches after each underscore, so stone finds
     * mossy_stone.
     */
    static boolean matchesSubStr(String input, String candidate) {
        return candidate.toLowerCase(Locale.ROOT).startsWith(input.toLowerCase(Locale.ROOT));
    }

    static CompletableFuture<Suggestions> suggest(Iterable<String> values, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (String s : values) if (matchesSubStr(typed, s)) builder.suggest(s);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(Stream<String> values, SuggestionsBuilder builder) {
        return suggest((Iterable<String>) values::iterator, builder);
    }

    static CompletableFuture<Suggestions> suggest(String[] values, SuggestionsBuilder builder) {
        return suggest(Arrays.asList(values), builder);
    }

    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (ResourceLocation id : ids) {
            // A bare path matches in any namespace here; Minecraft matches a bare path only under
            // the minecraft namespace.
            if (matchesSubStr(typed, id.toString()) || matchesSubStr(typed, id.getPath())) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        return suggestResource((Iterable<ResourceLocation>) ids::iterator, builder);
    }

    static CompletableFuture<Suggestions> suggestResource(Set<ResourceLocation> ids, SuggestionsBuilder builder) {
        return suggestResource((Iterable<ResourceLocation>) ids, builder);
    }
}
