// Stand-in for Minecraft's DataGenerator: the output folder of data generation; the game's loader overrides addProvider to collect providers.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.WorldVersion;

public class DataGenerator {
    private final PackOutput vanillaPackOutput;

    public DataGenerator(Path outputFolder, WorldVersion version, boolean alwaysGenerate) {
        this.vanillaPackOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() { return vanillaPackOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) { return provider; }
}
