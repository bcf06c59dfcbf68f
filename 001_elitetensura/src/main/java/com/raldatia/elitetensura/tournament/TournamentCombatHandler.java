/*
 * Routes player-on-player combat events to the server's current tournament match, looked up
 * through TournamentManager.forServer. Incoming damage between opponents is cancelled until the
 * match reaches its fighting stage, and damage that lands is credited to the attacker's team. A
 * standing fighter's death becomes a knockout when an opponent dealt it during the fight, and a
 * plain match death otherwise. Every handler does nothing when there is no current match.
 */
package com.raldatia.elitetensura.tournament;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Feeds fighter-vs-fighter combat into the running {@link TournamentMatch}: no damage between the
 * two sides before the countdown ends, damage dealt counted for the time-cap tiebreak, and a
 * killing blow from an opponent turned into a knockout.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class TournamentCombatHandler {

    private TournamentCombatHandler() {
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Only damage a player causes to a player is considered; mob and environmental damage
        // passes this handler untouched.
        if (!(event.getEntity() instanceof ServerPlayer victim)
                || !(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        TournamentMatch match = TournamentManager.forServer(victim.server).getCurrentMatch();
        // A resolved match no longer blocks anything.
        if (match == null || match.getResult() != null) return;
        // Team mates are not opponents, so damage between them is not blocked here. Opponents
        // cannot hurt each other while gathering or counting down.
        if (match.areOpponents(victim.getUUID(), attacker.getUUID()) && !match.isFighting()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onDamageDealt(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)
                || !(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        TournamentMatch match = TournamentManager.forServer(victim.server).getCurrentMatch();
        // No result check is needed: recordDamage ignores damage unless isFighting, and isFighting
        // is false once a result exists.
        if (match == null || !match.areOpponents(victim.getUUID(), attacker.getUUID())) return;
        // getNewDamage is the amount after reductions, so armour and resistances lower the tally
        // used for the time-cap decision.
        match.recordDamage(attacker.getUUID(), event.getNewDamage());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        TournamentMatch match = TournamentManager.forServer(victim.server).getCurrentMatch();
        // Only fighters still standing in an unresolved match count; a knocked-out player who dies
        // later is ignored.
        if (match == null || match.getResult() != null || !match.isStanding(victim.getUUID())) return;
        if (match.isFighting() && event.getSource().getEntity() instanceof ServerPlayer killer
                && match.areOpponents(victim.getUUID(), killer.getUUID())) {
            // Cancelling the death keeps the player alive. knockOut then sets their health to 1,
            // sends them back and removes them from the match.
            event.setCanceled(true);
            match.knockOut(victim);
            return;
        }
        // Any other death. During gathering, died ignores it so the fighter can still respawn in
        // time.
        match.died(victim.getUUID());
    }
}
