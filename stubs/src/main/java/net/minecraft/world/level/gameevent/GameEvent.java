// Stand-in for Minecraft's GameEvent: vibration game events.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public record GameEvent(int notificationRadius) {
    /**
     * Built with Holder.direct; in Minecraft these are registered references that carry a key.
     */
    public static final Holder<GameEvent> DRINK = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> EAT = Holder.direct(new GameEvent(16));

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(Entity entity) {
            return new Context(entity, null);
        }

        public static Context of(BlockState state) {
            return new Context(null, state);
        }

        public static Context of(Entity entity, BlockState state) {
            return new Context(entity, state);
        }
    }
}
