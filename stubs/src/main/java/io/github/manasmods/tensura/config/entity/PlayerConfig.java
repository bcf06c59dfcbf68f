// Stand-in for Tensura's PlayerConfig: player settings (reset scroll).
package io.github.manasmods.tensura.config.entity;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

import java.util.ArrayList;
import java.util.List;

public class PlayerConfig extends ManasConfig {
    public ResetScrollConfig ResetScroll = new ResetScrollConfig();

    @Override
    public String getFileName() {
        return "tensura/PlayerConfig";
    }

    public static class ResetScrollConfig extends ManasSubConfig {
        public List<String> bossesCounter = new ArrayList<>();
    }
}
