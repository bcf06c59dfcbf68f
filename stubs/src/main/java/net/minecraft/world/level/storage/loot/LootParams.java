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

        public <T> Builder withParameter(Object param, T value) {
            return this;
        }

        public <T> Builder withOptionalParameter(Object param, T value) {
            return this;
        }

        public Builder withLuck(float luck) {
            return this;
        }

        public LootParams create(Object paramSet) {
            return new LootParams(level);
        }
    }
}
