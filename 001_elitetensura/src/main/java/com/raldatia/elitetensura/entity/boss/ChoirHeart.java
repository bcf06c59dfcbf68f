package com.raldatia.elitetensura.entity.boss;

import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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
 * The Hollow Choir — the Heart of the Song (boss heart).
 *
 * <p>A stationary boss that splits into bound {@link ChoirVoice}s at 100&nbsp;% / 66&nbsp;% / 33&nbsp;%
 * health; every re-split after the first is announced to the whole server. Damage dealt to a
 * bound voice is partly transferred onto the Heart through
 * {@link #hurtIgnoringWard(DamageSource, float)}. While enough of its voices are alive it is
 * <em>warded</em>: direct hits are heavily reduced.</p>
 */
public class ChoirHeart extends EliteBossEntity implements GeoEntity {

    /**
     * Shared by every heart; the same values set the attributes, scale the voices and size the
     * dirge.
     */
    public static final ETCalamityConfig.HollowChoir choirConfig = ConfigRegistry.getConfig(ETCalamityConfig.class).HollowChoir;

    /** Where the Heart stays; it is pinned here every tick. */
    @Nullable
    private BlockPos anchorPos = null;

    /** UUIDs of the heart's currently-bound voices. */
    private final List<UUID> voiceIds = new ArrayList<>();

    /** Highest split phase already triggered (0 = none, 1 = 100%, 2 = 66%, 3 = 33%). */
    private int lastSplitPhase = 0;

    /**
     * Tick countdowns that tick() brings down toward zero. They are not saved, so a reloaded heart
     * has no cooldown, no charge and no immunity.
     */
    private int dirgeCooldown = 0;
    private int dirgeTimer = 0;
    private int respawnImmunityTicks = 0;
    /** Refreshed once per second. */
    private boolean wardActive = false;
    /** Guards against recursion / damage loops while applying voice-share damage. */
    private boolean applyingSelfDamage = false;
    /** "Ward down" announcement is sent only once until the voice roster is rebuilt. */
    private boolean wardBroken = false;
    /** Cooldown for the chime played when a hit is dampened by the ward. */
    private long lastChimeTime = 0L;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation idleAnimation =
            RawAnimation.begin().thenLoop("animation.choir_voice.idle");

    /**
     * Shows the heart's health. customServerAiStep rewrites the title once a second with the live
     * voice count.
     */
    private final ServerBossEvent bossBar = (ServerBossEvent) new ServerBossEvent(
            this.getDisplayName(), BossEvent.BossBarColor.PINK,
            BossEvent.BossBarOverlay.NOTCHED_10).setPlayBossMusic(true);

    public ChoirHeart(EntityType<? extends EliteBossEntity> type, Level level) {
        super(type, level);
        // Keeps the boss from despawning naturally. No experience is given on death.
        this.setPersistenceRequired();
        this.xpReward = 0;
    }

    /**
     * Zero movement speed and full knockback resistance keep the heart still. travel() and the
     * anchor in tick() hold it in place as well.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return TensuraTamableEntity.setAttributes()
                .add(Attributes.MAX_HEALTH, choirConfig.heartMaxHealth)
                .add(Attributes.ARMOR, choirConfig.heartArmor)
                .add(Attributes.ATTACK_DAMAGE, choirConfig.attackDamage)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.FOLLOW_RANGE, 48.0)
                .add(TensuraAttributes.MAX_MAGICULE, choirConfig.maxMagicule)
                .add(TensuraAttributes.MAX_AURA, choirConfig.maxAura)
                .add(TensuraAttributes.PRESENCE_SENSE, 8.0);
    }

    // No combat goals — the Heart neither strikes nor pathfinds.
    @Override
    protected void registerGoals() {
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.anchorPos != null) {
            tag.putLong("AnchorPos", this.anchorPos.asLong());
        }
        tag.putInt("LastSplitPhase", this.lastSplitPhase);
        // Each UUID is written as an int-array tag, which is why the reader asks for list element
        // type 11.
        ListTag voices = new ListTag();
        for (UUID id : this.voiceIds) {
            voices.add(NbtUtils.createUUID(id));
        }
        tag.put("Voices", voices);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // With no saved anchor this stays null, and the next server tick anchors the heart where
        // it stands.
        this.anchorPos = tag.contains("AnchorPos") ? BlockPos.of(tag.getLong("AnchorPos")) : null;
        // A missing value reads as 0, so the next once-a-second check splits again at the current
        // phase and replaces the loaded roster.
        this.lastSplitPhase = tag.getInt("LastSplitPhase");
        // Clearing first keeps a second read from duplicating the roster.
        this.voiceIds.clear();
        for (Tag t : tag.getList("Voices", 11)) {
            this.voiceIds.add(NbtUtils.loadUUID(t));
        }
    }

    // ── Tameable surface (locked — this is a boss, not a pet) ────────────────

    @Override
    public @NotNull InteractionResult mobInteract(Player player, InteractionHand hand) {
        // No taming or interaction of any kind.
        return InteractionResult.PASS;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected boolean isDebuffImmune() {
        return true;
    }

    /** Rooted to the spot: accept movement input but never translate. */
    @Override
    public void travel(@NotNull Vec3 travelVector) {
        // The heart still goes through the normal travel step, but with a zero input it is never
        // moved by steering.
        super.travel(Vec3.ZERO);
    }

    // ── Boss bar ─────────────────────────────────────────────────────────────

    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        // Keeps the bar in step with a rename. The once-a-second title update replaces this with
        // the name plus the voice count.
        this.bossBar.setName(this.getDisplayName());
    }

    @Override
    protected ServerBossEvent getBossEvent() {
        return this.bossBar;
    }

    // ── Voices ───────────────────────────────────────────────────────────────

    /** Counts only voices that are still alive in the level, pruning dead entries. */
    public int countVoices() {
        // Off the server the level cannot look entities up by UUID, so the stored count is
        // returned without pruning.
        if (!(this.level() instanceof ServerLevel serverLevel)) return this.voiceIds.size();
        int alive = 0;
        // Loops over a copy because entries are removed mid-loop. Voices that are not loaded count
        // as dead and leave the roster.
        for (UUID id : List.copyOf(this.voiceIds)) {
            Entity e = serverLevel.getEntity(id);
            if (e != null && e.isAlive()) alive++;
            else this.voiceIds.remove(id);
        }
        return alive;
    }

    /** @return true if {@code uuid} is one of this Heart's bound voices. */
    public boolean hasVoice(UUID uuid) {
        return this.voiceIds.contains(uuid);
    }

    private void summonVoices(int count) {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;
        // Scale voice health with the Heart's max health relative to the configured base (never below 1x).
        double healthFraction = Math.max(1.0, this.getMaxHealth() / Math.max(1.0, choirConfig.heartMaxHealth));
        for (int i = 0; i < count; i++) {
            ChoirVoice voice = ETEntities.choirVoice.get().create(serverLevel);
            // A failed create skips that slot, so the roster can end up shorter than count.
            if (voice == null) continue;
            // Even spacing: three voices sit at 0°, 120° and 240°. The division is only reached
            // when count is at least 1.
            double angle = (2 * Math.PI / count) * i;
            voice.setPos(this.getX() + Math.cos(angle) * choirConfig.voiceOrbitRadius,
                    this.getY() + 1.5,
                    this.getZ() + Math.sin(angle) * choirConfig.voiceOrbitRadius);
            // Bound before the voice enters the world, so its first tick already finds its heart.
            voice.bindToHeart(this, i, count);
            voice.finalizeSpawn(serverLevel, level().getCurrentDifficultyAt(blockPosition()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null);
            voice.skipDropExperience();
            // The scaled base is set after finalizeSpawn. Health is then refilled, because raising
            // max health does not raise current health.
            AttributeInstance hp = voice.getAttribute(Attributes.MAX_HEALTH);
            if (hp != null) hp.setBaseValue(choirConfig.voiceMaxHealth * healthFraction);
            voice.setHealth(voice.getMaxHealth());
            // Mark each voice as summoned by the Heart, with a limited lifetime.
            IExistence voiceEp = TensuraStorages.getExistenceFrom(voice);
            voiceEp.setSummoner(this.getUUID());
            voiceEp.setSummonedSecond(choirConfig.voiceSummonedSeconds);
            voiceEp.markDirty();
            // The UUID is recorded after spawning. Only voices actually added join the roster.
            serverLevel.addFreshEntity(voice);
            this.voiceIds.add(voice.getUUID());
        }
    }

    private void discardVoices() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;
        // Voices not found alive in the level are dropped from the roster without being discarded.
        for (UUID id : this.voiceIds) {
            if (serverLevel.getEntity(id) instanceof ChoirVoice voice && voice.isAlive()) {
                voice.discard();
            }
        }
        this.voiceIds.clear();
    }

    // ── Damage / vulnerability ───────────────────────────────────────────────

    /** @return true when the ward applies: not flagged active and at least the minimum number of voices alive. */
    private boolean canRaiseWard() {
        // Counting here also prunes dead voices. wardActive is refreshed once a second from
        // isCalamityActive().
        return !this.wardActive && this.countVoices() >= choirConfig.wardMinVoices;
    }

    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        float dealt = amount;
        // Void and kill damage skip every reduction, so the heart can always be removed.
        if (!source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL)) {
            // Precedence: voice-share damage first, then re-split immunity, then the ward.
            if (this.applyingSelfDamage) {
                // Internal voice-share damage always connects.
            } else if (this.respawnImmunityTicks > 0) {
                dealt = 0.0f; // Briefly immune after a re-split.
            } else if (this.canRaiseWard()) {
                // Ward up: pass only a fraction of a direct hit, and chime.
                dealt *= (float) choirConfig.wardPassthroughFraction;
                this.playWardChime();
            }
        }
        super.actuallyHurt(source, dealt);
    }

    /**
     * Apply damage from a bound voice, bypassing the ward, the re-split immunity and
     * invulnerability frames.
     */
    public void hurtIgnoringWard(DamageSource source, float amount) {
        // Zero or negative shares, and hits on a dead heart, are ignored.
        if (amount <= 0.0f || !this.isAlive()) return;
        // Clearing the invulnerability frames and the last hurt amount makes hurt() apply the full
        // share, instead of only the excess over the last hit.
        this.invulnerableTime = 0;
        this.lastHurt = 0.0f;
        // The flag makes actuallyHurt skip immunity and ward. The finally block clears it even if
        // hurt() throws.
        this.applyingSelfDamage = true;
        try {
            this.hurt(source, amount);
        } finally {
            this.applyingSelfDamage = false;
        }
    }

    /** Plays a chime with note particles, at most once every 10 ticks. */
    private void playWardChime() {
        long now = this.level().getGameTime();
        // Ten ticks is half a second, so a burst of dampened hits chimes once.
        if (now - this.lastChimeTime < 10L) return;
        this.lastChimeTime = now;
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 2.0f, 0.5f);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.NOTE, 1.5);
    }

    // ── Behaviour loop ───────────────────────────────────────────────────────

    @Override
    public void tick() {
        super.tick();
        // All boss logic is server-side.
        if (this.level().isClientSide()) return;

        // Stay pinned to the anchor position.
        if (this.anchorPos == null) {
            // The first server tick anchors the heart at its spawn block.
            this.anchorPos = this.blockPosition();
        }
        this.teleportNearPos(this.anchorPos);
        if (this.isDeadOrDying()) return;

        // The cooldown keeps counting during the one-second charge, because it is set when the
        // charge starts.
        if (this.dirgeCooldown > 0) this.dirgeCooldown--;
        if (this.respawnImmunityTicks > 0) this.respawnImmunityTicks--;

        this.updateDirge();

        // Once a second. The phase check runs before the warning, so a fresh roster resets
        // wardBroken before voices are counted.
        if (this.tickCount % 20 == 0) {
            this.wardActive = this.isCalamityActive();
            this.checkPhaseChange();
            this.updateWardWarning();
        }
    }

    /** @return the current split phase (1, 2 or 3) derived from health fraction. */
    public int getPhase() {
        // Boundaries are inclusive. Example: 660 of 1000 health is phase 2, and 330 is phase 3.
        float frac = this.getHealth() / this.getMaxHealth();
        if (frac <= 0.33f) return 3;
        if (frac <= 0.66f) return 2;
        return 1;
    }

    private void checkPhaseChange() {
        int phase = this.getPhase();
        // Phases only rise, so healing never causes another split. A drop from above 66 % to 33 %
        // within one second goes straight to phase 3.
        if (phase <= this.lastSplitPhase) return;
        this.lastSplitPhase = phase;
        this.enterPhase(phase);
    }

    /** Re-splits the Heart into a fresh set of voices for the given phase. */
    private void enterPhase(int phase) {
        // The old roster is removed first so voice sets never pile up.
        this.discardVoices();
        int count = switch (phase) {
            case 2 -> choirConfig.voicesPhase2;
            case 3 -> choirConfig.voicesPhase3;
            default -> choirConfig.voicesPhase1;
        };
        // A negative configured count summons nothing.
        this.summonVoices(Math.max(0, count));

        // Re-split grants a short window of immunity.
        this.respawnImmunityTicks = choirConfig.respawnImmunitySeconds * 20;
        // Re-arms the one-time "ward down" announcement for the new roster.
        this.wardBroken = false;

        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.HOSTILE, 3.0f, 0.6f);
        TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.SOUL, 2.0);

        // Allow the first split to stay quiet; announce only genuine re-splits.
        if (phase > 1) {
            this.broadcastMessage(Component.translatable("elitetensura.choir_heart.resplit")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
    }

    /** Fires once when the voice count drops below {@link ETCalamityConfig.HollowChoir#wardMinVoices}. */
    private void updateWardWarning() {
        // Fires once per roster, and only once a split has happened.
        if (this.wardBroken || this.wardActive) return;
        if (this.lastSplitPhase == 0) return; // Not yet split — no wall to break.
        if (this.countVoices() >= choirConfig.wardMinVoices) return;
        this.wardBroken = true;
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.BEACON_DEACTIVATE, SoundSource.HOSTILE, 3.0f, 0.5f);
        this.broadcastMessage(Component.translatable("elitetensura.choir_heart.ward_down")
                .withStyle(ChatFormatting.GOLD));
    }

    private void broadcastMessage(Component message) {
        MinecraftServer server = this.getServer();
        if (server != null) {
            server.getPlayerList().broadcastSystemMessage(message, false);
        }
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Updated every tick. The title below is rebuilt only once a second, because countVoices
        // looks up and prunes every voice.
        this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());

        if (this.tickCount % 20 == 0) {
            MutableComponent title = Component.empty()
                    .append(this.getDisplayName())
                    .append(Component.literal("  ♪ " + this.countVoices())
                            .withStyle(ChatFormatting.LIGHT_PURPLE));
            this.bossBar.setName(title);
        }
    }

    /** Charges, then releases, the dirge AOE when a player is within range. */
    private void updateDirge() {
        // Charging: a ring of 24 note particles, 15° apart, is drawn every other tick.
        if (this.dirgeTimer > 0) {
            this.dirgeTimer--;
            if (this.level() instanceof ServerLevel serverLevel && this.tickCount % 2 == 0) {
                for (int i = 0; i < 24; i++) {
                    double a = (Math.PI * 2 / 24) * i;
                    serverLevel.sendParticles(ParticleTypes.NOTE,
                            this.getX() + Math.cos(a) * choirConfig.dirgeRadius, this.getY() + 0.3,
                            this.getZ() + Math.sin(a) * choirConfig.dirgeRadius, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
            // Releases on the tick the timer reaches zero. The return stops a new charge from
            // starting that same tick.
            if (this.dirgeTimer <= 0) this.releaseDirge();
            return;
        }

        if (this.dirgeCooldown > 0) return;

        // Only players start a charge. The area is the bounding box grown by dirgeRadius on every
        // axis.
        List<Player> near = this.level().getEntitiesOfClass(Player.class,
                this.getBoundingBox().inflate(choirConfig.dirgeRadius),
                p -> p.isAlive() && !p.isCreative() && !p.isSpectator());
        if (near.isEmpty()) return;

        // A one-second charge.
        this.dirgeTimer = 20;
        int cooldown = choirConfig.dirgeCooldownSeconds * 20;
        // Phase 3 cuts the cooldown to 70 %, never below one second. Example: 10 s is 200 ticks,
        // which becomes 140.
        if (this.getPhase() >= 3) cooldown = Math.max(20, (int) (cooldown * 0.7));
        this.dirgeCooldown = cooldown;

        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 3.0f, 0.7f);
    }

    private void releaseDirge() {
        // Example: 20 attack damage with a multiplier of 1.5 hits for 30.
        float damage = (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * choirConfig.dirgeDamageMultiplier);
        DamageSource src = this.getBaseDamageSource();
        // The release hits every valid living entity in the box, not only players.
        for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(choirConfig.dirgeRadius), this::isValidTarget)) {
            entity.hurt(src, damage);
        }
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.0f, 0.5f);
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.SONIC_BOOM,
                    this.getX(), this.getY() + 1.0, this.getZ(), 6,
                    choirConfig.dirgeRadius / 3.0, 0.5, choirConfig.dirgeRadius / 3.0, 0.0);
        }
    }

    @Override
    protected boolean isValidTarget(LivingEntity target) {
        // Allies and this heart's own voices are never hit.
        if (target == this || !target.isAlive() || target.isAlliedTo(this)) return false;
        if (this.voiceIds.contains(target.getUUID())) return false;
        if (target instanceof Player p && (p.isCreative() || p.isSpectator())) return false;
        return true;
    }

    // ── Death / removal ──────────────────────────────────────────────────────

    @Override
    public void die(DamageSource cause) {
        if (!this.level().isClientSide()) {
            // Voices go with the heart. A later remove() finds an empty roster.
            this.discardVoices();
        }
        super.die(cause);
    }

    @Override
    protected void tickDeath() {
        this.removeAfterDeathTicks(40);
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Runs for every removal reason, including unloading, so the voices are discarded then
        // too.
        this.bossBar.removeAllPlayers();
        if (!this.level().isClientSide()) {
            this.discardVoices();
        }
        super.remove(reason);
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A 5-tick transition. Animation stops once dying.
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
