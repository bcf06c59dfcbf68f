// Stand-in for Minecraft's SetItemCountFunction: sets the looted count.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Changes no stack, unlike Minecraft's, which sets or adds the count.
 */
public class SetItemCountFunction implements LootItemFunction {
    private final NumberProvider value;
    private final boolean add;

    SetItemCountFunction(NumberProvider value, boolean add) {
        this.value = value;
        this.add = add;
    }

    public static LootItemFunction.Builder setCount(NumberProvider value) {
        return () -> new SetItemCountFunction(value, false);
    }

    public static LootItemFunction.Builder setCount(NumberProvider value, boolean add) {
        return () -> new SetItemCountFunction(value, add);
    }
}
