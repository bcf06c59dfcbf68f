/*
 * Adds this mod's Create compacting and crushing recipe generators to the data generator, giving
 * both the same pack output and future so they write into one generated pack.
 */
package com.raldatia.elitetensura.data.create;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;

public final class CreateDataGen {

    private CreateDataGen() {
    }

    public static void addProviders(DataGenerator generator,
                                    boolean run,
                                    boolean includeClient,
                                    PackOutput output,
                                    CompletableFuture future) {
        // Both providers take the same run flag, so they are generated together or not at all.
        generator.addProvider(run, new ModCompactingRecipeGen(output, future));
        generator.addProvider(run, new ModCrushingRecipeGen(output, future));
    }
}
