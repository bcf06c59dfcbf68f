// Stand-in for Minecraft's TooltipFlag: tooltip detail flags.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new Default(false, false);

    /**
     * No isAdvanced here, unlike Minecraft.
     */
    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean isCreative() {
            return creative;
        }
    }
}
