// Stand-in for Minecraft's DataGenerator: collects providers and runs them into the output folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.WorldVersion;

public class DataGenerator {
    private final PackOutput vanillaPackOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder, WorldVersion version, boolean alwaysGenerate) {
        this.vanillaPackOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() { return vanillaPackOutput; }

    public PackOutput getPackOutput(String path) { return new PackOutput(vanillaPackOutput.getOutputFolder().resolve(path)); }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.put(provider.getName(), provider);
        return provider;
    }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        return addProvider(run, factory.create(vanillaPackOutput));
    }

    public void run() throws java.io.IOException {
        for (DataProvider p : providers.values()) p.run(CachedOutput.NO_CACHE).join();
    }
}
