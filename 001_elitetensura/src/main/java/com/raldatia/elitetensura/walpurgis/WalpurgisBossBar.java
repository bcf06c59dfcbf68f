package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.api.util.FormatUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

/**
 * Boss bar for the active Walpurgis session.
 * Shows the phase name and time of the current phase.
 */
public final class WalpurgisBossBar {

    private final ServerBossEvent bar;

    public WalpurgisBossBar() {
        bar = new ServerBossEvent(Component.literal("Walpurgis"), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);
    }

    /**
     * Updates bar content and progress.
     * @param remainingTicks Ticks left in the current phase.
     * @param totalTicks     Total duration of the current phase, in ticks.
     */
    public void update(WalpurgisManager.Phase phase, long remainingTicks, long totalTicks) {
        // The label shows the time remaining in the phase.
        bar.setName(Component.literal("Walpurgis — " + phaseLabel(phase) + " " + FormatUtil.mmss(remainingTicks)));
        bar.setColor(phaseColor(phase));
        // Progress is clamped to 0..1. A non-positive total shows 0 instead of dividing by zero.
        float progress = totalTicks > 0 ? Math.max(0f, Math.min(1f, (float) remainingTicks / totalTicks)) : 0f;
        bar.setProgress(progress);
    }

    public void addViewer(ServerPlayer player) {
        // The contains check keeps repeated calls for the same player from adding them twice.
        if (!bar.getPlayers().contains(player)) bar.addPlayer(player);
    }

    public void removeViewer(ServerPlayer player) {
        bar.removePlayer(player);
    }

    public void clearViewers() {
        bar.removeAllPlayers();
    }

    private static String phaseLabel(WalpurgisManager.Phase phase) {
        return switch (phase) {
            case CONVENING    -> "Convening";
            case AGENDA       -> "Agenda";
            case DELIBERATION -> "Deliberation";
            case DUEL         -> "Combat Clause";
            default           -> "Council";
        };
    }

    private static BossEvent.BossBarColor phaseColor(WalpurgisManager.Phase phase) {
        // CONVENING and any phase not listed stay white.
        return switch (phase) {
            case AGENDA       -> BossEvent.BossBarColor.YELLOW;
            case DELIBERATION -> BossEvent.BossBarColor.GREEN;
            case DUEL         -> BossEvent.BossBarColor.RED;
            default           -> BossEvent.BossBarColor.WHITE;
        };
    }
}
