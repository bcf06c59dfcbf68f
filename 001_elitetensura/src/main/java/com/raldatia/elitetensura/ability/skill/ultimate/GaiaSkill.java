/*
 * Implements an ultimate earth skill with five pressed modes and a toggled aura. onPressed runs on
 * the server for players only and hands the mode to one cast method; each cast method checks its
 * own cooldown slot, which equals its mode index. The first four casts look for a target or
 * terrain before charging magicule through GaiaCost, so a cast that finds nothing costs nothing
 * and starts no cooldown. Geomancy moves magicule directly between the player's pool and the
 * chunk's ChunkMagiculeHelper view. While toggled, onTick drains magicule each tick and keeps a
 * reminder counter in the instance tag.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.ability.skill.ultimate.gaia.GaiaBlockGuard;
import com.raldatia.elitetensura.ability.skill.ultimate.gaia.GaiaCost;
import com.raldatia.elitetensura.ability.skill.ultimate.gaia.GaiaPillars;
import com.raldatia.elitetensura.ability.skill.ultimate.gaia.GaiaZone;
import com.raldatia.elitetensura.ability.skill.ultimate.gaia.VeinBloom;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.utils.location.LocationLoc;
import com.raldatia.elitetensura.world.ChunkMagiculeHelper;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gaia — ultimate earth skill.
 *
 * <p>Modes (index 0..4): Earth Spikes, Grasp, Earth Sculpt, Vein Bloom and Geomancy. While toggled,
 * the Bulwark aura drains magicule every tick and grants Resistance to the owner and nearby team members
 * as long as the owner stands on their own land.</p>
 */
public class GaiaSkill extends Skill {

    /** Instance tag counting ticks spent off the owner's land, for the dormant reminder. */
    private static final String DORMANT_TAG_KEY = "BulwarkDormant";

    /**
     * Obtained from ConfigRegistry when the class initialises and shared by every instance and by
     * the static friendly-fire helper.
     */
    public static final ETUltimateSkillConfig.GaiaSkill config =
            ConfigRegistry.getConfig(ETUltimateSkillConfig.class).GaiaSkill;

    public GaiaSkill() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/ultimate/gaia.png");
    }

    public int getMaxMastery() {
        return SKILL_CONFIG.Mastery.masteryUltimate;
    }

    /**
     * No magicule threshold is set here; checkAcquiringRequirement gates acquisition through the
     * prerequisite skills and the nation rule instead.
     */
    public double getDefaultAcquiringMagiculeCost() {
        return 0.0D;
    }

    public boolean checkAcquiringRequirement(Player player, double magicule) {
        // Needs Earth Wall and Stone Shot first; the nation gate only applies when required.
        if (!Refs.hasEvoSkills(player,
                List.of((TensuraSkill) AspectualMagics.EARTH_WALL.get(),
                        (TensuraSkill) AspectualMagics.STONE_SHOT.get()),
                magicule, config.IsEnabled)) {
            return false;
        }
        if (!Refs.isUltRequired()) {
            return true;
        }
        return passesNationGate(player);
    }

    /** Players without a nation pass; otherwise the nation needs the configured level or claimed chunk count. */
    private boolean passesNationGate(Player player) {
        // With the nation system game rule off, nobody is held back by nation size.
        if (!ETGameRules.isNationSystem(player.level())) {
            return true;
        }
        // Only a ServerPlayer can be looked up in a team, so any other Player passes this gate.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return true;
        }
        Team team = NationAccess.getPlayerTeam(serverPlayer).orElse(null);
        if (team == null) {
            return true;
        }
        int level = NationManager.getNationData(team).getLevel();
        int chunks = NationAccess.getClaimedChunkCount(team);
        // Either condition is enough: a nation below the required level still passes if it has
        // claimed the configured number of chunks, and the reverse.
        return level >= config.requiredNationLevel || chunks >= config.requiredClaimedChunks;
    }

    public int getModes(ManasSkillInstance instance) {
        return 5;
    }

    /**
     * Wraps at both ends, so forward from 4 gives 0 and reverse from 0 gives 4; the bounds must
     * match getModes and the switches below.
     */
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode,
                        boolean reverse) {
        return reverse ? (currentMode == 0 ? 4 : currentMode - 1)
                : (currentMode == 4 ? 0 : currentMode + 1);
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int modeIndex) {
        return switch (modeIndex) {
            case 0 -> "gaia.spikes";
            case 1 -> "gaia.grasp";
            case 2 -> "gaia.sculpt";
            case 3 -> "gaia.vein_bloom";
            case 4 -> "gaia.geomancy";
            // Indices outside 0..4 fall back to the parent's id.
            default -> super.getModeId(instance, modeIndex);
        };
    }

    /**
     * The cast methods charge the same config values directly through GaiaCost rather than calling
     * this method.
     */
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 0 -> config.spikesCost;
            case 1 -> config.graspCost;
            case 2 -> config.sculptCost;
            case 3 -> config.veinBloomCost;
            default -> 0.0D; // Geomancy has no magicule cost — it only moves magicule between player and ground.
        };
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int modeIndex, int mode) {
        // Clients and non-player entities do nothing, and the switch reads the mode argument, not
        // modeIndex.
        if (entity.level().isClientSide || !(entity instanceof ServerPlayer player)) return;
        switch (mode) {
            case 0 -> castSpikes(instance, player);
            case 1 -> castGrasp(instance, player);
            case 2 -> castSculpt(instance, player);
            case 3 -> castVeinBloom(instance, player);
            case 4 -> cultivateGeomancy(instance, player);
            default -> { }
        }
    }

    // --- Mode 0: Earth Spikes --------------------------------------------------------------------------

    /** Raises pillars along the line ahead; non-allied entities standing on them are hurt and launched. */
    private void castSpikes(ManasSkillInstance instance, ServerPlayer player) {
        if (instance.onCoolDown(0)) return;
        ServerLevel level = player.serverLevel();
        GaiaZone zone = GaiaZone.resolveZone(level, player.blockPosition(), player);
        // The land multiplier from GaiaZone scales range, damage and the upward push below.
        double land = zone.getMultiplier();

        double radius = config.spikesRange * land;
        double damage = config.spikesDamage * land;

        Vec3 origin = player.position();
        // Zeroing the vertical part keeps the line flat. A near-vertical look leaves almost no
        // horizontal length, so the direction falls back to +Z.
        Vec3 forward = player.getLookAngle().multiply(1.0, 0.0, 1.0).normalize();
        if (forward.lengthSqr() < 0.0001) {
            forward = new Vec3(0.0, 0.0, 1.0);
        }
        // Caps how many surface columns one cast may shape.
        int tile = config.reshapeBlockBudget;

        // forward axis out, widening by one column each side every four blocks; columns without shapeable ground are skipped
        Set<BlockPos> targets = new LinkedHashSet<>();
        // Steps one block at a time. half is 0 for distances 1 to 3, 1 for 4 to 7 and 2 at 8, so
        // the band grows from one column to three to five. The sideways offset (forward.z·side, 0,
        // -forward.x·side) is forward turned ninety degrees; for forward (0,0,1), side 2 shifts by
        // +2 on X.
        double along = 1.0;
        while (along <= radius && targets.size() < tile) {
            int half = (int) Math.floor(along / 4.0);
            for (int side = -half; side <= half && targets.size() < tile; side++) {
                BlockPos probe = BlockPos.containing(
                        origin.add(forward.scale(along)
                                .add(forward.z * side, 0.0, -forward.x * side)));
                // The linked set drops columns that resolve to the same surface block, so
                // duplicates do not use up the budget, and it keeps near columns before far ones.
                BlockPos surface = findShapeableGround(level, probe);
                if (surface != null) {
                    targets.add(surface);
                }
            }
            along += 1.0;
        }
        // Nothing is charged and no cooldown starts when no column qualifies.
        if (targets.isEmpty()) {
            sendStatusMessage(player, "elitetensura.gaia.nothing_to_shape", ChatFormatting.GRAY);
            return;
        }
        if (!GaiaCost.consumeMagicule(player, config.spikesCost)) {
            sendStatusMessage(player, "elitetensura.gaia.no_magicule", ChatFormatting.GRAY);
            return;
        }

        // Raise the pillars, then hit the entities standing on top of each raised one.
        Set<BlockPos> raised = new HashSet<>();
        for (BlockPos surface : targets) {
            // The revert time is converted from seconds to ticks at 20 per second, and only
            // pillars that spawnSpike reports as raised are kept for the damage pass.
            if (GaiaPillars.spawnSpike(level, surface,
                    GaiaSkill.config.reshapeRevertSeconds * 20)) {
                raised.add(surface.above());
            }
        }
        for (BlockPos pillar : raised) {
            // The cell one block above the shaped surface, widened by 0.35 on each side. An entity
            // overlapping two such boxes can be collected by both pillars.
            AABB column = new AABB(pillar).inflate(0.35);
            List<LivingEntity> strays = level.getEntitiesOfClass(LivingEntity.class, column,
                    other -> other != player && other.isAlive() && !isProtectedFromFriendlyFire(player, other));
            for (LivingEntity stray : strays) {
                stray.hurt(level.damageSources().playerAttack(player), (float) damage);
                // Push strength grows with the land factor, for example 0.45 × 1.5 = 0.675.
                // hurtMarked makes the server send the new velocity to clients.
                stray.setDeltaMovement(stray.getDeltaMovement().add(0.0, 0.45 * land, 0.0));
                stray.hurtMarked = true;
            }
        }

        // Cooldown and mastery are only reached after magicule was paid.
        instance.setCoolDown(config.spikesCooldown, 0);
        instance.addMasteryPoint(player);
        instance.markDirty();
    }

    /** Scans from two above to three below the probe for a shapeable block with air above it; null if none. */
    private BlockPos findShapeableGround(ServerLevel level, BlockPos probe) {
        // Searches top-down, so the highest qualifying block wins. For a probe at y 64, heights 66
        // down to 61 are checked.
        for (int dy = 2; dy >= -3; dy--) {
            BlockPos candidate = probe.offset(0, dy, 0);
            if (level.getBlockState(candidate).is(GaiaBlockGuard.RESHAPEABLE)
                    && level.getBlockState(candidate.above()).isAir()) {
                return candidate;
            }
        }
        return null;
    }

    // --- Mode 1: Grasp ---------------------------------------------------------------------------------

    /** Roots the looked-at target with slowness and infinite imprisonment, raises pillars around it and deals damage once. */
    private void castGrasp(ManasSkillInstance instance, ServerPlayer player) {
        if (instance.onCoolDown(1)) return;
        ServerLevel level = player.serverLevel();
        GaiaZone zone = GaiaZone.resolveZone(level, player.blockPosition(), player);
        double land = zone.getMultiplier();

        LivingEntity target = findGraspTarget(player, config.graspReach);
        if (target == null) {
            sendStatusMessage(player, "elitetensura.gaia.no_target", ChatFormatting.GRAY);
            return;
        }
        if (!GaiaCost.consumeMagicule(player, config.graspCost)) {
            sendStatusMessage(player, "elitetensura.gaia.no_magicule", ChatFormatting.GRAY);
            return;
        }

        // duration scales with the land factor
        int duration = (int) Math.round(config.graspRootSeconds * land * 20.0);
        target.addEffect(new MobEffectInstance(
                MobEffects.MOVEMENT_SLOWDOWN, duration, 6, false, true, true));
        target.addEffect(new MobEffectInstance(
                TensuraMobEffects.INFINITE_IMPRISONMENT, duration, 6, false, true, true));

        // pillars at the four cardinal neighbours of the block under the target
        BlockPos under = target.blockPosition().below();
        for (BlockPos neighbour : List.of(under.north(), under.south(), under.east(), under.west())) {
            GaiaPillars.spawnSpike(level, neighbour, duration);
        }

        // The full root's damage is dealt in a single hit; for example 4 per second × 3 s × 1.5 =
        // 18.
        double damage = config.graspDamagePerSecond * config.graspRootSeconds * land;
        target.hurt(level.damageSources().playerAttack(player), (float) damage);

        instance.setCoolDown(config.graspCooldown, 1);
        instance.addMasteryPoint(player);
        instance.markDirty();
    }

    /**
     * Gathers living entities in a box swept along the look ray and widened by one block. It keeps
     * the one whose slightly enlarged box the eye-to-reach segment enters nearest the eye,
     * compared by squared distance, and returns null if none is crossed.
     */
    private LivingEntity findGraspTarget(ServerPlayer player, double reach) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(reach));
        AABB lane = player.getBoundingBox().expandTowards(player.getLookAngle().scale(reach)).inflate(1.0);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity candidate : player.serverLevel().getEntitiesOfClass(LivingEntity.class, lane,
                other -> other != player && other.isAlive() && !isProtectedFromFriendlyFire(player, other))) {
            Optional<Vec3> hit = candidate.getBoundingBox().inflate(0.3).clip(eye, end);
            if (hit.isEmpty()) continue;
            double distance = eye.distanceToSqr(hit.get());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    // --- Mode 2: Earth Sculpt --------------------------------------------------------------------------

    /** Sneaking clears the 3×3 patch around the looked-at block; otherwise lifts each shapeable block of it by one. */
    private void castSculpt(ManasSkillInstance instance, ServerPlayer player) {
        if (instance.onCoolDown(2)) return;
        ServerLevel level = player.serverLevel();

        // Only a reshapeable block hit within 12 blocks counts as a centre.
        BlockPos center = findLookedAtBlock(player, 12.0);
        if (center == null) {
            sendStatusMessage(player, "elitetensura.gaia.nothing_to_shape", ChatFormatting.GRAY);
            return;
        }
        // Ownership is judged at the targeted block, not where the player stands.
        if (!GaiaZone.resolveZone(level, center, player).isHome()) {
            sendStatusMessage(player, "elitetensura.gaia.not_your_land", ChatFormatting.GRAY);
            return;
        }

        boolean scoop = player.isShiftKeyDown();
        List<BlockPos> positions = new ArrayList<>();
        List<BlockState> states = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            // The budget counts list entries, not blocks. A lift adds two entries, so a budget of
            // 8 lifts at most four blocks, while a scoop adds one entry per block.
            for (int dz = -1; dz <= 1 && positions.size() < config.reshapeBlockBudget; dz++) {
                BlockPos spot = center.offset(dx, 0, dz);
                if (scoop) {
                    // Scooping only needs canBreakReshapeable to pass; it does not check the
                    // reshapeable tag itself.
                    if (GaiaBlockGuard.canBreakReshapeable(level, spot, player)) {
                        positions.add(spot);
                        states.add(Blocks.AIR.defaultBlockState());
                    }
                } else {
                    BlockState state = level.getBlockState(spot);
                    if (state.is(GaiaBlockGuard.RESHAPEABLE)
                            && GaiaBlockGuard.canBreakReshapeable(level, spot, player)
                            && GaiaBlockGuard.isSpaceEmpty(level, spot.above(), player)) {
                        // The copy above comes before clearing the source, and the trySetBlock loop
                        // below applies entries in list order.
                        positions.add(spot.above());
                        states.add(state);
                        positions.add(spot);
                        states.add(Blocks.AIR.defaultBlockState());
                    }
                }
            }
        }
        // Nothing is charged when no spot qualifies.
        if (positions.isEmpty()) {
            sendStatusMessage(player, "elitetensura.gaia.nothing_to_shape", ChatFormatting.GRAY);
            return;
        }
        if (!GaiaCost.consumeMagicule(player, config.sculptCost)) {
            sendStatusMessage(player, "elitetensura.gaia.no_magicule", ChatFormatting.GRAY);
            return;
        }
        // Each entry is attempted in turn whatever the previous call returned.
        for (int index = 0; index < positions.size(); index++) {
            GaiaBlockGuard.trySetBlock(level, positions.get(index), player, states.get(index));
        }

        instance.setCoolDown(config.sculptCooldown, 2);
        instance.addMasteryPoint(player);
        instance.markDirty();
    }

    /**
     * Traces block outline shapes and ignores fluids. Returns null on a miss or when the hit block
     * is not reshapeable.
     */
    private BlockPos findLookedAtBlock(ServerPlayer player, double reach) {
        Vec3 eye = player.getEyePosition();
        BlockHitResult hit = player.serverLevel().clip(new ClipContext(eye,
                eye.add(player.getLookAngle().scale(reach)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.getType() != HitResult.Type.BLOCK) return null;
        BlockPos position = hit.getBlockPos();
        return player.serverLevel().getBlockState(position).is(GaiaBlockGuard.RESHAPEABLE) ? position : null;
    }

    // --- Mode 3: Vein Bloom ---------------------------------------------------------------------------

    /** Runs a Vein Bloom on the current chunk; reports why when the chunk is capped or spent. */
    private void castVeinBloom(ManasSkillInstance instance, ServerPlayer player) {
        if (instance.onCoolDown(3)) return;
        ServerLevel level = player.serverLevel();
        LevelChunk chunk = level.getChunkAt(player.blockPosition());

        // A null result means the chunk is eligible; any other result explains the refusal.
        VeinBloom.Result precheck = VeinBloom.checkEligibility(level, chunk);
        if (precheck != null) {
            switch (precheck) {
                case DAILY_CAP -> sendStatusMessage(player,
                        "elitetensura.gaia.vein_capped", ChatFormatting.GRAY);
                case CHUNK_SPENT -> sendStatusMessage(player,
                        "elitetensura.gaia.chunk_spent", ChatFormatting.GRAY);
                default -> sendStatusMessage(player,
                        "elitetensura.gaia.nothing_to_shape", ChatFormatting.GRAY);
            }
            return; // no magicule charged
        }
        if (!GaiaCost.consumeMagicule(player, config.veinBloomCost)) {
            sendStatusMessage(player, "elitetensura.gaia.no_magicule", ChatFormatting.GRAY);
            return;
        }

        // The land factor is looked up only after payment and passed into the bloom.
        double land = GaiaZone.resolveZone(level, player.blockPosition(), player).getMultiplier();
        VeinBloom.Result result = VeinBloom.bloom(level, player, chunk, land);
        if (result == VeinBloom.Result.CONVERTED) {
            instance.addMasteryPoint(player);
        } else {
            sendStatusMessage(player, "elitetensura.gaia.nothing_to_shape", ChatFormatting.GRAY);
        }
        instance.setCoolDown(config.veinBloomCooldown, 3);
        instance.markDirty();
    }

    // --- Mode 4: Cultivate (Geomancy) -------------------------------------------------------------------

    /**
     * Geomancy. Without sneaking: deposit magicule into the ground and, on the player's own claimed land,
     * raise its seeded floor. With sneaking: strip part of the seeded floor for a magicule cost and
     * withdraw magicule from the ground.
     */
    private void cultivateGeomancy(ManasSkillInstance instance, ServerPlayer player) {
        if (instance.onCoolDown(4)) return;
        ServerLevel level = player.serverLevel();
        // All ground reads and writes below go through this view of the player's current chunk.
        ChunkMagiculeHelper.View view = ChunkMagiculeHelper.of(level.getChunkAt(player.blockPosition()));
        // A chunk without magicule storage stops the cast before any cooldown.
        if (view.storageMissing()) {
            sendStatusMessage(player, "elitetensura.gaia.chunk_spent", ChatFormatting.GRAY);
            return;
        }
        GaiaZone.resolveZone(level, player.blockPosition(), player);
        // Caps a single use in both directions.
        double amount = config.geomancyTransferAmount;
        IExistence player_ = TensuraStorages.getExistenceFrom(player);

        if (player.isShiftKeyDown()) {
            // Sneak — strip seeded floor (paid with a share of max magicule), then withdraw toward the player.
            float seededFloor = view.seededFloor();
            // The strip is the smaller of the per-use limit and the current floor, never negative;
            // with a limit of 5 and a floor of 3 it is 3.
            float strip = (float) Math.max(0.0D, Math.min(config.geomancyMaxRaisePerUse,
                    seededFloor));
            boolean tooCostly = false;
            if (strip > 0.0F) {
                // A share of maximum magicule, for example 1000 × 0.05 = 50.
                double stripCost = EnergyHelper.getMaxMagicule(player)
                        * config.geomancyStripCostPercent;
                double stamina = player_.getMagicule();
                // When the player cannot pay, the strip is cancelled but the withdrawal below
                // still runs.
                if (stamina < stripCost) {
                    strip = 0.0F;
                    tooCostly = true;
                } else {
                    if (stripCost > 0.0D) {
                        player_.setMagicule(stamina - stripCost);
                        player_.markDirty();
                    }
                    // Lower the seeded floor and clamp the bonuses to it.
                    float newSeededFloor = seededFloor - strip;
                    view.setSeededFloor(newSeededFloor);
                    view.setCurrentBonus(Math.min(view.currentBonus(), newSeededFloor));
                    view.setTargetBonus(Math.min(view.targetBonus(), newSeededFloor));
                    view.setMaxAboveBase(view.currentBonus());
                }
            }
            double stored = player_.getMagicule();
            // wanted is the free space in the player's pool. moved is the least of the per-use
            // amount, what the ground holds and that space; 100, 40 and 500 give 40.
            double wanted = Math.max(0.0D, EnergyHelper.getMaxMagicule(player) - stored);
            double moved = Math.min(Math.min(amount, view.currentMagicule()), wanted);
            if (moved > 0.0D) {
                view.consume(moved);
                player_.setMagicule(stored + moved);
                player_.markDirty();
            }
            // With nothing moved or stripped, the message gives the first reason that applies:
            // cost, full pool, then empty ground. This returns before the cooldown.
            if (moved <= 0.0D && strip <= 0.0F) {
                sendStatusMessage(player, tooCostly ? "elitetensura.gaia.strip_too_costly"
                        : (wanted <= 0.0D ? "elitetensura.gaia.pool_full" : "elitetensura.gaia.chunk_spent"),
                        ChatFormatting.GRAY);
                return;
            }
            // The withdrawal went through, so the cast continues to its cooldown, but the failed
            // strip is still reported.
            if (tooCostly) {
                sendStatusMessage(player, "elitetensura.gaia.strip_too_costly", ChatFormatting.GRAY);
            }
        } else {
            // No sneak — deposit toward the ground; the seeded floor is only raised on the player's own claimed land.
            double stored = player_.getMagicule();
            float room = 0.0F;
            String blocked = null;
            Team cultivateUseTeam = NationAccess.getPlayerTeam(player).orElse(null);
            Team cultivateChunkTeam = NationAccess.getChunkOwnerTeam(level, player.blockPosition());
            // Only the first failing check is kept as the reason: spawn protection when that
            // config option is on, then no team, an unclaimed chunk, another team's chunk, and
            // finally a floor already at the cap.
            if (ConfigRegistry.getConfig(ETMagiculeWorldConfig.class).ENTITY_INFLUENCE.entityMagiculeInfluenceDisableInSpawn
                    && LocationLoc.isChunkInSpawnProtection(level, player.chunkPosition())) {
                blocked = "elitetensura.gaia.cultivate_spawn";
            } else if (cultivateUseTeam == null) {
                blocked = "elitetensura.gaia.cultivate_no_team";
            } else if (cultivateChunkTeam == null) {
                blocked = "elitetensura.gaia.cultivate_unclaimed";
            } else if (!cultivateChunkTeam.getId().equals(cultivateUseTeam.getId())) {
                blocked = "elitetensura.gaia.cultivate_not_yours";
            } else {
                float influenceCap = (float) ConfigRegistry.getConfig(ETMagiculeWorldConfig.class).ENTITY_INFLUENCE.entityMagiculeInfluenceChunkCap;
                float seededFloor = view.seededFloor();
                // Room is what remains under the influence cap, limited per use; with a cap of 50,
                // a floor of 47 and a limit of 5 it is 3.
                room = (float) Math.min(config.geomancyMaxRaisePerUse,
                        Math.max(0.0F, influenceCap - seededFloor));
                if (room <= 0.0F) {
                    blocked = "elitetensura.gaia.cultivate_capped";
                }
            }

            boolean raise = blocked == null;
            // The free ground space, plus the room when raising, is capped by the per-use amount
            // and by the player's stored magicule. For example 100, then 20 free + 3 room = 23,
            // then 500 stored gives 23.
            double deposit = Math.max(0.0D, Math.min(Math.min(amount,
                    (view.maxMagicule() - view.currentMagicule()) + (raise ? room : 0.0F)), stored));
            // When the floor cannot be raised and the ground is full, nothing happens and no
            // cooldown starts.
            if (!raise && (view.maxMagicule() - view.currentMagicule()) <= 0.0D) {
                sendStatusMessage(player, "elitetensura.gaia.ground_full", ChatFormatting.GRAY);
                return;
            }
            // The floor rises before any deposit, so a raise still happens and goes on to the
            // cooldown even when the player has nothing to deposit.
            if (raise) {
                view.setSeededFloor(view.seededFloor() + room);
                view.setMaxAboveBase(view.currentBonus());
            }
            // The reason is shown as a note, but magicule can still be deposited into existing
            // free space.
            if (blocked != null) {
                sendStatusMessage(player, blocked, ChatFormatting.DARK_GRAY);
            }

            // With no raise and nothing to deposit the cast ends without a cooldown.
            if (deposit <= 0.0D && !raise) {
                sendStatusMessage(player, "elitetensura.gaia.no_magicule", ChatFormatting.GRAY);
                return;
            }
            if (deposit > 0.0D) {
                player_.setMagicule(stored - deposit);
                player_.markDirty();
                // The deposit leaves the player's pool and is added to the ground through
                // regenerate.
                view.regenerate(deposit);
            }
        }

        // Only the non-sneaking use earns mastery.
        instance.setCoolDown(config.geomancyCooldown, 4);
        if (!player.isShiftKeyDown()) {
            instance.addMasteryPoint(player);
        }
        instance.markDirty();
    }

    // --- Toggle: Bulwark --------------------------------------------------------------------------------

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // The aura can always be switched on; cost is handled each tick in onTick.
        return true;
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            sendStatusMessage(player, "elitetensura.gaia.bulwark_on", ChatFormatting.GREEN);
        }
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            sendStatusMessage(player, "elitetensura.gaia.bulwark_off", ChatFormatting.GRAY);
        }
    }

    /**
     * Ticking stops once the aura is off, including when onTick turns it off for lack of magicule.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    /** Drains magicule every tick while toggled; grants Resistance only while the owner stands on their own land. */
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.level().isClientSide || !instance.isToggled()) return;
        if (!(entity instanceof ServerPlayer player)) return;

        IExistence magicule = TensuraStorages.getExistenceFrom(player);
        double stored = magicule.getMagicule();
        // The aura shuts off once the pool cannot cover one tick's drain, and nothing is taken on
        // that tick.
        if (stored < config.bulwarkDrainPerTick) {
            // Out of magicule: switch the aura off.
            instance.setToggled(false);
            instance.markDirty();
            sendStatusMessage(player, "elitetensura.gaia.bulwark_off", ChatFormatting.GRAY);
            return;
        }
        // The drain happens before the land check, so the aura costs magicule off the owner's land
        // too.
        magicule.setMagicule(stored - config.bulwarkDrainPerTick);
        magicule.markDirty();

        ServerLevel level = player.serverLevel();
        GaiaZone zone = GaiaZone.resolveZone(level, player.blockPosition(), player);
        if (!zone.isHome()) {
            // Off own land the aura stays toggled but does not project; a reminder shows every sixth tick.
            CompoundTag tag = instance.getOrCreateTag();
            // The count is only reset when it reaches 6, not when the owner returns home, so the
            // first reminder after a later trip off the land can come sooner.
            int dormant = tag.getInt(DORMANT_TAG_KEY) + 1;
            if (dormant >= 6) {
                sendStatusMessage(player, "elitetensura.gaia.bulwark_dormant", ChatFormatting.DARK_GRAY);
                dormant = 0;
            }
            tag.putInt(DORMANT_TAG_KEY, dormant);
            instance.markDirty();
            return;
        }

        // Resistance for the owner and every online team member within the radius.
        applyBulwarkResistance(player);
        // Comparing squared distances avoids a square root; a radius of 8 gives 64.
        double radiusSquared = config.bulwarkRadius * config.bulwarkRadius;
        for (ServerPlayer ally : NationAccess.getOnlineTeamMembers(player)) {
            // The owner is already covered, and members in another dimension are skipped.
            if (ally == player || ally.level() != level) continue;
            if (ally.distanceToSqr(player) <= radiusSquared) {
                applyBulwarkResistance(ally);
            }
        }
    }

    private void applyBulwarkResistance(ServerPlayer player) {
        // Lasts 120 ticks and is reapplied every tick at home, so it runs out about six seconds
        // after the aura stops projecting. It has no particles but shows its icon.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120,
                config.bulwarkResistanceAmplifier, false, false, true));
    }

    /** Returns false for fall damage, true for every other source. */
    public boolean onBeingDamaged(ManasSkillInstance instance, LivingEntity entity,
                                  DamageSource source, float amount) {
        return !source.is(DamageTypeTags.IS_FALL);
    }

    private static boolean isProtectedFromFriendlyFire(ServerPlayer player, LivingEntity candidate) {
        // Used by the spike and grasp filters so that allies, as the friendlyFire setting decides,
        // are neither hurt nor chosen as targets.
        return TargetingUtil.isProtectedAlly(player, candidate, config.friendlyFire);
    }

    /** Shows a translated, coloured action-bar message. */
    private static void sendStatusMessage(ServerPlayer player, String translationKey,
                                          ChatFormatting color) {
        player.displayClientMessage(Component.translatable(translationKey)
                .setStyle(Style.EMPTY.withColor(color)), true);
    }
}
