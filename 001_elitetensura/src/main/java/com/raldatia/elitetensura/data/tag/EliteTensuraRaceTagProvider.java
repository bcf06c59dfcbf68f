/*
 * Generates race tags: addTags places the lesserSaiyan race in Tensura's human-like race tag, and
 * that single entry is all this provider writes.
 */
package com.raldatia.elitetensura.data.tag;

import com.raldatia.elitetensura.registry.races.ETRaces;

import io.github.manasmods.manascore.race.impl.data.RaceTagProvider;
import io.github.manasmods.tensura.data.TensuraRaceTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public class EliteTensuraRaceTagProvider extends RaceTagProvider {
    public EliteTensuraRaceTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider) {
        super(output, provider);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        this.tag(TensuraRaceTags.HUMAN_LIKE).add(ETRaces.lesserSaiyan.get());
    }
}
