// Stand-in for ManasCore's ManasConfig: a config object saved as JSON under the config folder.
package io.github.manasmods.manascore.config.api;

import java.nio.file.Path;

public abstract class ManasConfig {
    private static Path configDir = Path.of("config");

    public abstract String getFileName();

    public Path getConfigPath() {
        return configDir.resolve(getFileName() + ".json");
    }

    /** Re-reads the file into this object. */
    public void load() {
        io.github.manasmods.manascore.config.ConfigRegistry.load(this);
    }

    public void save() {
        io.github.manasmods.manascore.config.ConfigRegistry.save(this);
    }
}
