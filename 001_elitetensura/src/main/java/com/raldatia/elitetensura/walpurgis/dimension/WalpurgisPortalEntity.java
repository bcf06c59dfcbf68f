/*
 * A server-driven portal entity that pulls nearby demon lords into the hall dimension while the
 * Walpurgis manager is in the convening, agenda or deliberation phase. tick counts the portal's
 * age in synced entity data and discards it once that age reaches the sum of the three phase
 * durations plus one minute. Every tenth tick it scans for players near the portal. Each eligible
 * player goes through the static enterHall, which builds the hall on first use, saves the player's
 * return position, registers the attendee, teleports the player, and then sends the current phase
 * state and onboarding.
 */
package com.raldatia.elitetensura.walpurgis.dimension;

import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;

import java.util.List;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**  <p>Portal left at the convening player's location; it pulls nearby demon lords
 *  into the Walpurgis Hall while the council is gathering.</p>
 *
 */
public class WalpurgisPortalEntity extends Entity {

    /**
     * The lifetime is measured from the portal's own tick count, not from the manager's phase
     * clock.
     */
    private static final int LIFETIME_TICKS =
            (int)(WalpurgisManager.conveneWindowTicks
                    + WalpurgisManager.agendaPhaseTicks
                    + WalpurgisManager.votePhaseTicks
                    + SharedConstants.TICKS_PER_MINUTE); // + 1 minute grace

    /**
     * The age is kept in synced entity data and saved under "ticksAlive", so a reload keeps it
     * instead of restarting the lifetime.
     */
    private static final EntityDataAccessor<Integer> AGE_DATA =
            SynchedEntityData.defineId(WalpurgisPortalEntity.class, EntityDataSerializers.INT);

    public WalpurgisPortalEntity(EntityType<?> type, Level level) {
        super(type, level);
        // With noPhysics set, movement ignores block collisions.
        this.noPhysics = true;
    }


    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(AGE_DATA, 0);
    }


    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;   // server-authoritative

        // The age advances only on the server and is written back each tick. For example, a portal
        // at age 9 becomes 10, which also triggers a scan below.
        int age = entityData.get(AGE_DATA) + 1;
        entityData.set(AGE_DATA, age);

        if (age >= LIFETIME_TICKS) {
            discard();
            return;
        }


        // Scans every 10 ticks, about twice a second at 20 ticks per second, rather than on every
        // tick.
        if (age % 10 == 0) {
            pullAttendees();
        }
    }

    private void pullAttendees() {
        ServerLevel serverLevel = (ServerLevel) level();
        WalpurgisManager mgr = WalpurgisManager.get(serverLevel.getServer());

        // Only allow teleport during the convening, agenda or deliberation phase
        WalpurgisManager.Phase phase = mgr.getPhase();
        if (phase != WalpurgisManager.Phase.CONVENING
                && phase != WalpurgisManager.Phase.AGENDA
                && phase != WalpurgisManager.Phase.DELIBERATION) {
            return;
        }

        // The scan covers the entity's bounding box grown by 2 blocks on every side.
        AABB box = this.getBoundingBox().inflate(2.0);
        List<Player> nearby = level().getEntitiesOfClass(Player.class, box);

        for (Player player : nearby) {
            if (!(player instanceof ServerPlayer serverPlayer)) continue;
            if (!Refs.isDemonLord(serverPlayer)) continue;
            // Players already listed as attendees are skipped, so a player who is already in the
            // hall is not admitted again.
            if (mgr.isAttendee(serverPlayer.getUUID())) continue;
            enterHall(serverPlayer, serverLevel.getServer());
        }
    }


    /**
     * Public and static, so other code can admit a player directly. It returns before any
     * reputation or state change when the hall level is not loaded.
     */
    public static void enterHall(ServerPlayer player, MinecraftServer server) {
        ServerLevel hallLevel = WalpurgisDimension.getLevel(server);
        if (hallLevel == null) return;

        // If the player belongs to a nation, that nation gains the configured attendance
        // reputation; a player without a nation skips this step.
        com.raldatia.elitetensura.nation.NationManager
                .findPlayerNation(player)
                .ifPresent(team ->
                        com.raldatia.elitetensura.nation.reputation.ReputationManager
                                .addReputation(server, team.getId(),
                                        com.raldatia.elitetensura.configs.ETNationConfig.reputation().walpurgisAttendRep,
                                        "walpurgis attendance"));

        WalpurgisLevelDataHelper helper = WalpurgisLevelDataHelper.get(hallLevel);
        // The hall is built on the first entry and then flagged in the hall level's saved data, so
        // later entries skip the generator.
        if (!helper.isHallGenerated()) {
            BanquetHallGenerator.generate(hallLevel);
            helper.markHallGenerated();
        }

        // The return position is saved while the player is still in the source level, so this must
        // run before the teleport. WalpurgisExitHandler later sends players back to it.
        WalpurgisPlayerData.saveReturnPosition(player);

        WalpurgisManager.get(server).addAttendee(player.getUUID());
        RecordApi.increment(player, RecordStat.WALPURGIS_ATTENDED);
        RecordManager.awardEligibleRecords(player);

        // Lands the player at the centre of block (0, 65, 0) and keeps their current facing.
        player.teleportTo(
                hallLevel,
                WalpurgisDimension.SPAWN_X + 0.5,
                WalpurgisDimension.SPAWN_Y,
                WalpurgisDimension.SPAWN_Z + 0.5,
                player.getYRot(),
                player.getXRot()
        );

        player.sendSystemMessage(
                Component.literal("§5[Walpurgis] You have entered the Council Hall."));

        WalpurgisManager mgr = WalpurgisManager.get(server);
        mgr.showBossBar(player);

        // The phase is sent before any phase-specific screen or board update.
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(
                player,
                new com.raldatia.elitetensura.network.packet.s2c.WalpurgisPhasePacket(mgr.getPhase().ordinal()));
        // Lets a late arrival catch up. During AGENDA the agenda screen opens for this player,
        // during DELIBERATION the council board is broadcast through the server, and other phases
        // send nothing more.
        switch (mgr.getPhase()) {
            case AGENDA ->
                net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(
                        player,
                        new com.raldatia.elitetensura.network.packet.s2c.OpenAgendaScreenPacket());
            case DELIBERATION ->
                com.raldatia.elitetensura.walpurgis.CouncilBoardBroadcaster
                        .broadcast(server);
            default -> {}
        }

        // Send onboarding
        com.raldatia.elitetensura.walpurgis.WalpurgisOnboarding
                .sendWelcome(player, server, mgr);
    }

    // ── NBT persistence ───────────────────────────────────────────────────────

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Restores the age so a reloaded portal keeps its remaining lifetime; a missing tag reads
        // as 0.
        entityData.set(AGE_DATA, tag.getInt("ticksAlive"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("ticksAlive", entityData.get(AGE_DATA));
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 4096; // render up to 64 blocks
    }
}
