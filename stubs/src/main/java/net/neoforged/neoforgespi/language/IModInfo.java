// Stand-in for NeoForge's IModInfo: a loaded mod's id and version (the version kept as its text).
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();

    String getVersion();
}
