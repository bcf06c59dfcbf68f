package com.raldatia.elitetensura.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Ouroboros' Timeless Fangs: delayed echoes of a hit, dealt as magic damage to the same target
 * after their delay. An echo whose target died or left is dropped.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class RecursionEchoHandler {
    private RecursionEchoHandler() {}

    private static final class Echo {
        final LivingEntity target;
        final float amount;
        int ticksLeft;

        Echo(LivingEntity target, float amount, int ticksLeft) {
            this.target = target;
            this.amount = amount;
            this.ticksLeft = ticksLeft;
        }
    }

    private static final List<Echo> PENDING = new ArrayList<>();

    public static synchronized void scheduleEcho(LivingEntity target, float amount, int delayTicks) {
        if (amount <= 0) return;
        PENDING.add(new Echo(target, amount, Math.max(1, delayTicks)));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        List<Echo> due = new ArrayList<>();
        synchronized (RecursionEchoHandler.class) {
            PENDING.removeIf(echo -> {
                if (!echo.target.isAlive() || echo.target.isRemoved()) return true;
                if (--echo.ticksLeft > 0) return false;
                due.add(echo);
                return true;
            });
        }
        // Dealt outside the lock, since a hit may schedule further echoes.
        for (Echo echo : due) {
            // Echoes land through invulnerability frames, like a fresh strike.
            echo.target.invulnerableTime = 0;
            echo.target.hurt(echo.target.damageSources().magic(), echo.amount);
        }
    }
}
