package com.raldatia.elitetensura.entity.boss;

import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.handler.CalamityTickHandler;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A voice of the Hollow Choir — one of the bound entities a {@link ChoirHeart} splits into.
 *
 * <p>Each voice orbits its heart (UUID kept in NBT) and holds a fixed slot in the formation.
 * While alive it applies the <em>Song</em> to nearby players in line of sight — slowness,
 * mining fatigue or blindness depending on its slot — amplifying up to
 * {@link ETCalamityConfig.HollowChoir#songAmpCap} the longer a player stays in earshot.
 * Damage it takes from players is partly transferred onto the heart.</p>
 */
public class ChoirVoice extends EliteBossEntity implements GeoEntity {

    public static final ETCalamityConfig.HollowChoir choirConfig = ConfigRegistry.getConfig(ETCalamityConfig.class).HollowChoir;

    /** UUID of the owning {@link ChoirHeart}. */
    private UUID heartUuid = null;
    /** Fixed slot in the heart's formation — shared by the orbit and effect cycling. */
    private int slotIndex = 0;
    /**
     * Always at least 1, because orbitHeart divides by it.
     */
    private int orbitCount = 1;
    /** Ticks spent orphaned (no living heart); despawns when it stays orphaned too long. */
    private int orphanTicks = 0;

    /** Per-player count of song pulses heard, keyed by player UUID. */
    private final Map<UUID, Integer> playerSongStacks = new HashMap<>();

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation idleAnimation =
            RawAnimation.begin().thenLoop("animation.choir_voice.idle");

    public ChoirVoice(EntityType<? extends EliteBossEntity> type, Level level) {
        super(type, level);
        // Hovers. Its position comes only from the velocity set in orbitHeart.
        this.setNoGravity(true);
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return TensuraTamableEntity.setAttributes()
                .add(Attributes.MAX_HEALTH, choirConfig.voiceMaxHealth)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(TensuraAttributes.MAX_MAGICULE, 50000.0)
                .add(TensuraAttributes.MAX_AURA, 50000.0)
                .add(TensuraAttributes.PRESENCE_SENSE, 4.0);
    }

    /** Binds this voice to a heart and a fixed formation slot. */
    public void bindToHeart(ChoirHeart heart, int slot, int total) {
        this.heartUuid = heart.getUUID();
        this.slotIndex = slot;
        // Clamped so a zero total cannot divide by zero in orbitHeart.
        this.orbitCount = Math.max(1, total);
    }

    @Override
    protected void registerGoals() {
        // Movement and the Song are driven entirely from tick().
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.heartUuid != null) tag.putUUID("HeartUUID", this.heartUuid);
        tag.putInt("SlotIndex", this.slotIndex);
        tag.putInt("OrbitCount", this.orbitCount);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.heartUuid = tag.hasUUID("HeartUUID") ? tag.getUUID("HeartUUID") : null;
        this.slotIndex = tag.getInt("SlotIndex");
        // A missing tag reads as 0 and is clamped to 1.
        this.orbitCount = Math.max(1, tag.getInt("OrbitCount"));
    }

    // ── Locked surface ───────────────────────────────────────────────────────

    @Override
    public @NotNull InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) return;

        ChoirHeart heart = this.getHeart();
        // Null covers an unset UUID, an unloaded heart, or an entity that is not a ChoirHeart.
        if (heart == null || !heart.isAlive()) {
            // Orphaned: linger briefly, then vanish.
            if (++this.orphanTicks > 100) this.discard();
            return;
        }
        this.orphanTicks = 0;

        this.orbitHeart(heart);

        // One song pulse per second. Stack counts are in pulses, so they match seconds.
        if (this.tickCount % 20 == 0) {
            this.applySong(heart);
        }

        if (this.tickCount % 10 == 0 && this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.NOTE,
                    this.getX(), this.getY() + this.getBbHeight() + 0.3, this.getZ(),
                    1, 0.1, 0.1, 0.1, 0.0);
        }
    }

    @Nullable
    private ChoirHeart getHeart() {
        if (this.heartUuid == null) return null;
        if (!(this.level() instanceof ServerLevel serverLevel)) return null;
        Entity e = serverLevel.getEntity(this.heartUuid);
        return e instanceof ChoirHeart heart ? heart : null;
    }

    /** Steers this voice toward its fixed slot in the heart's orbit, with a gentle bob. */
    private void orbitHeart(ChoirHeart heart) {
        // Example: slot 1 of 3 starts at 120°.
        double base = Math.PI * 2 * this.slotIndex / this.orbitCount;
        // Drifts 0.008 rad per tick, about one full circle every 785 ticks. The per-slot offset
        // shifts each phase.
        double angle = base + (this.tickCount + this.slotIndex * 7) * 0.008;
        // A bob of ±0.25 blocks, repeating about every 126 ticks.
        double bob = Math.sin((this.tickCount + this.slotIndex * 13) * 0.05) * 0.25;
        Vec3 target = new Vec3(
                heart.getX() + Math.cos(angle) * choirConfig.voiceOrbitRadius,
                heart.getY() + 1.5 + bob,
                heart.getZ() + Math.sin(angle) * choirConfig.voiceOrbitRadius);
        // Closes 12 % of the gap each tick, capped at 0.35 blocks per tick, so a voice far from
        // its slot glides back.
        Vec3 velocity = target.subtract(this.position()).scale(0.12);
        if (velocity.length() > 0.35) velocity = velocity.normalize().scale(0.35);
        this.setDeltaMovement(velocity);
        // Marks the velocity to be sent to clients.
        this.hurtMarked = true;
        this.setYRot((float) Math.toDegrees(angle));
        this.yBodyRot = this.getYRot();
    }

    /**
     * Applies this formation slot's song to players within the song radius that this voice can see.
     * Each pulse heard adds an exposure stack; the effect amplifier steps up every
     * {@code songEscalateSeconds} stacks (half that in phase 3), so a player who drops out of
     * earshot stops escalating.
     */
    private void applySong(ChoirHeart heart) {
        // Example: 10 s escalation becomes 5 in phase 3. Both are floored at 1 to avoid division
        // by zero.
        int intervalSeconds = heart.getPhase() >= 3
                ? Math.max(1, choirConfig.songEscalateSeconds / 2)
                : Math.max(1, choirConfig.songEscalateSeconds);
        Holder<MobEffect> songHeld = this.getSongEffect();
        Set<UUID> audibleNow = new HashSet<>();

        List<Player> audible = this.level().getEntitiesOfClass(Player.class,
                this.getBoundingBox().inflate(choirConfig.songRadius),
                p -> p.isAlive() && !p.isCreative() && !p.isSpectator() && this.hasLineOfSight(p));
        for (Player player : audible) {
            audibleNow.add(player.getUUID());
            // Counts pulses heard without a break.
            int stacks = this.playerSongStacks.merge(player.getUUID(), 1, Integer::sum);
            // Example, with interval 10: stacks 1–10 give level 0 and 11–20 give level 1, up to
            // songAmpCap.
            int amplifier = Math.min(choirConfig.songAmpCap, (stacks - 1) / intervalSeconds);
            // Lasts 4 seconds and is reapplied every second, so it holds while heard and fades
            // about 4 s after leaving.
            player.addEffect(new MobEffectInstance(songHeld, 80, amplifier, false, true, true));
        }
        // Drop exposure for anyone who no longer hears the song this pulse.
        this.playerSongStacks.keySet().retainAll(audibleNow);
    }

    /** Picks the song's effect from the formation slot: slowness, mining fatigue or blindness. */
    private Holder<MobEffect> getSongEffect() {
        // Slots cycle through the three effects, so three voices cover all of them.
        return switch (this.slotIndex % 3) {
            case 1 -> MobEffects.DIG_SLOWDOWN;
            case 2 -> MobEffects.BLINDNESS;
            default -> MobEffects.MOVEMENT_SLOWDOWN;
        };
    }

    /** Transfers a configurable share of any damage taken onto the owning heart. */
    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        // The voice takes the full hit first. The share uses the incoming amount, so it also
        // applies on a killing blow.
        super.actuallyHurt(source, amount);
        if (this.level().isClientSide() || amount <= 0.0f) return;
        // Void and kill damage are never shared.
        if (source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL)) return;

        ChoirHeart heart = this.getHeart();
        if (heart == null || !heart.isAlive()) return;

        // Only damage traced back to a player is shared.
        ServerPlayer attacker = CalamityTickHandler.resolveAttacker(source);
        if (attacker == null) return;

        // Example: a 25 % transfer turns 40 damage into 10 on the heart.
        float shared = amount * (float) choirConfig.voiceTransferPercent;
        if (shared <= 0.0f) return;
        // Attributed to the player as indirect magic from this voice. It bypasses the heart's ward
        // and immunity.
        heart.hurtIgnoringWard(this.level().damageSources().indirectMagic(this, attacker), shared);
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "base", 5, state -> {
            if (this.isDeadOrDying()) return PlayState.STOP;
            return state.setAndContinue(idleAnimation);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
