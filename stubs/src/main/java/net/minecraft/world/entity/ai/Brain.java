// Stand-in for Minecraft's Brain: a plain mob brain.
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.LivingEntity;

public class Brain<E extends LivingEntity> {
    public void tick(net.minecraft.server.level.ServerLevel level, E entity) {
    }

    public static class Provider<E extends LivingEntity> {
        public Brain<E> makeBrain(Object dynamic) {
            return new Brain<>();
        }
    }
}
