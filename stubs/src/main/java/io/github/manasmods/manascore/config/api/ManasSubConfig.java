// Stand-in for ManasCore's ManasSubConfig: a nested section of a config object.
package io.github.manasmods.manascore.config.api;

public abstract class ManasSubConfig {
}
