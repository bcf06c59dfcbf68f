// Stand-in for Tensura's TensuraGameRules: Tensura's game rules and their category.
package io.github.manasmods.tensura.world;

import net.minecraft.world.level.GameRules;

public final class TensuraGameRules {
    public static final GameRules.Category TENSURA_MISC = GameRules.Category.MISC;
    public static final GameRules.Key<GameRules.BooleanValue> DISABLE_DAEMON_AUTO_MAGIC =
            GameRules.register("tensuraDisableDaemonAutoMagic", TENSURA_MISC, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.BooleanValue> RIMURU_MODE =
            GameRules.register("tensuraRimuruMode", TENSURA_MISC, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.IntegerValue> EP_GAIN_MULTIPLIER =
            GameRules.register("tensuraEPGainMultiplier", TENSURA_MISC, GameRules.IntegerValue.create(1));

    private TensuraGameRules() {
    }
}
