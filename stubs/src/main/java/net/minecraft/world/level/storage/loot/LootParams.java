// Stand-in for Minecraft's LootParams: the context loot is rolled in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    private final ServerLevel level;

    LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return level;
        }

        /**
         * Ignores the set; Minecraft throws if any of the set's required parameters are missing.
         */
        public LootParams create(Object paramSet) {
            return new LootParams(level);
        }
    }
}
