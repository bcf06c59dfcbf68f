// Stand-in for Minecraft's LootContextParamSets: the vanilla loot parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    /**
     * Names only; Minecraft's sets also list required and optional parameters.
     */
    public static final LootContextParamSet EMPTY = new LootContextParamSet("empty");
    public static final LootContextParamSet CHEST = new LootContextParamSet("chest");
    public static final LootContextParamSet COMMAND = new LootContextParamSet("command");
    public static final LootContextParamSet ENTITY = new LootContextParamSet("entity");
    public static final LootContextParamSet BLOCK = new LootContextParamSet("block");
}
