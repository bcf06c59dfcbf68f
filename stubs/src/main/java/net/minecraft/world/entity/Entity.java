// Stand-in for Minecraft's Entity: an entity with id, UUID, position, level, tags and persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private final int id = NEXT_ID.incrementAndGet();
    private double x, y, z;
    public double xo, yo, zo;
    public double xOld, yOld, zOld;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible;
    private RemovalReason removalReason;
    private boolean noGravity, invulnerable, glowing, silent, onGround, shiftKeyDown, sprinting, invisible;
    private int remainingFireTicks;
    public int tickCount;
    public float fallDistance;
    public boolean noPhysics;
    public boolean hurtMarked;
    public int invulnerableTime;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public void tick() {
        // This stub only counts ticks here; Minecraft's tick runs baseTick for fire, portal and
        // fall upkeep, and the level itself increments tickCount.
        tickCount++;
    }

    // identity
    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return level == null ? net.minecraft.core.RegistryAccess.EMPTY : level.registryAccess();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level == null ? new DamageSources() : level.damageSources();
    }

    // names
    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    protected Component getTypeName() {
        return type == null ? Component.literal(getClass().getSimpleName()) : type.getDescription();
    }

    public Component getDisplayName() {
        // Returns the plain name, while Minecraft's display name also applies team formatting and
        // a hover event.
        return getName();
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    // position
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getX(double scale) {
        return x + getBbWidth() * scale;
    }

    public double getY(double scale) {
        return y + getBbHeight() * scale;
    }

    public double getZ(double scale) {
        return z + getBbWidth() * scale;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getEyePosition(float partialTick) {
        // partialTick is ignored in this stub, where Minecraft interpolates between the old and
        // current positions.
        return getEyePosition();
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition(float partialTick) {
        return position();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public BlockPos getOnPos() {
        return BlockPos.containing(x, y - 0.2, z);
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(blockPosition());
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z) {
        // Unlike Minecraft, this stub leaves the old position and rotation fields such as xo and
        // xOld unchanged.
        setPos(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(Vec3 pos) {
        setPos(pos);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public boolean teleportTo(net.minecraft.server.level.ServerLevel level, double x, double y, double z,
            Set<?> relative, float yRot, float xRot) {
        this.level = level;
        moveTo(x, y, z, yRot, xRot);
        return true;
    }

    public void move(MoverType type, Vec3 delta) {
        // Adds the delta directly, with no block collision and no onGround update, unlike
        // Minecraft.
        setPos(x + delta.x, y + delta.y, z + delta.z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYHeadRot() {
        // Returns the body yaw, whereas Minecraft's base Entity returns 0 and only living entities
        // track a head yaw.
        return yRot;
    }

    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 getViewVector(float partialTick) {
        return getLookAngle();
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double f = xRot * (Math.PI / 180.0);
        double g = -yRot * (Math.PI / 180.0);
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public Direction getDirection() {
        // This stub always returns NORTH; Minecraft derives the direction from yRot.
        return Direction.NORTH;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 v) {
        this.deltaMovement = v;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public void push(double x, double y, double z) {
        this.deltaMovement = deltaMovement.add(x, y, z);
    }

    public void push(Entity other) {
    }

    public boolean onGround() {
        return onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    // size
    public float getBbWidth() {
        return type == null ? 0.6F : type.getWidth();
    }

    public float getBbHeight() {
        return type == null ? 1.8F : type.getHeight();
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public AABB getBoundingBoxForCulling() {
        return getBoundingBox();
    }

    // distances
    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 v) {
        return distanceToSqr(v.x, v.y, v.z);
    }

    public double distanceToSqr(Entity e) {
        return distanceToSqr(e.x, e.y, e.z);
    }

    public float distanceTo(Entity e) {
        return (float) Math.sqrt(distanceToSqr(e));
    }

    public double distanceTo(Vec3 v) {
        return Math.sqrt(distanceToSqr(v));
    }

    // life
    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void unsetRemoved() {
        removalReason = null;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        this.removalReason = reason;
        if (level != null) {
            level.removeEntity(this);
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public void onRemovedFromLevel() {
    }

    public void onAddedToLevel() {
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only the invulnerable flag is checked; Minecraft also treats removed entities as
        // invulnerable and honours bypass tags and fire immunity.
        return invulnerable && !source.isCreativePlayer();
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean fireImmune() {
        return false;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    // flags
    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean hasGlowingTag() {
        return glowing;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public boolean isDiscrete() {
        return shiftKeyDown;
    }

    public EntityAttachments getAttachments() {
        return new EntityAttachments(getBbWidth(), getBbHeight());
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean is(Entity other) {
        return this == other;
    }

    public void unRide() {
        ejectPassengers();
        stopRiding();
    }

    public net.minecraft.sounds.SoundSource getSoundSource() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    /** Looks along the view vector; with no block collision here this is a miss at the end point. */
    public net.minecraft.world.phys.HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(partialTick);
        Vec3 to = from.add(getViewVector(partialTick).scale(distance));
        return level == null ? net.minecraft.world.phys.BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z))
                : level.clip(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.OUTLINE,
                        fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        return true;
    }

    public boolean isAlliedTo(Entity other) {
        return false;
    }

    public boolean isAlliedTo(net.minecraft.world.scores.Team team) {
        return false;
    }

    public net.minecraft.world.scores.PlayerTeam getTeam() {
        return null;
    }

    // tags and data
    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only UUID, Pos and NeoForgeData are written here, while Minecraft also saves motion,
        // rotation, fire, air, tags and more.
        tag.putUUID("UUID", uuid);
        tag.put("Pos", newDoubleList(x, y, z));
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public boolean save(CompoundTag tag) {
        // This stub always returns true and writes no "id"; Minecraft returns false for removed
        // entities that should not be saved and for passengers.
        saveWithoutId(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        if (tag.contains("Pos")) {
            net.minecraft.nbt.ListTag pos = tag.getList("Pos", 6);
            setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        }
        if (tag.contains("NeoForgeData")) {
            persistentData = tag.getCompound("NeoForgeData");
        }
        readAdditionalSaveData(tag);
    }

    protected net.minecraft.nbt.ListTag newDoubleList(double... values) {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (double v : values) {
            list.add(net.minecraft.nbt.DoubleTag.valueOf(v));
        }
        return list;
    }

    // riding
    public boolean startRiding(Entity entity) {
        return startRiding(entity, false);
    }

    public boolean startRiding(Entity entity, boolean force) {
        // This stub always succeeds and ignores force, whereas Minecraft checks whether the
        // vehicle can take this rider.
        stopRiding();
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity e : new ArrayList<>(passengers)) {
            e.stopRiding();
        }
    }

    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    // misc behaviour
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    public void playSound(SoundEvent sound) {
    }

    public void gameEvent(Object event) {
    }

    public void gameEvent(Object event, Entity cause) {
    }

    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(new ItemStack(item), 0.0F);
    }

    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level == null) {
            return null;
        }
        net.minecraft.world.entity.item.ItemEntity item =
                new net.minecraft.world.entity.item.ItemEntity(level, x, y + yOffset, z, stack);
        if (capturedDrops != null) {
            capturedDrops.add(item);
        } else {
            level.addFreshEntity(item);
        }
        return item;
    }

    // NeoForge's drop capture: while set, spawned drops are collected instead of added to the level.
    private java.util.Collection<net.minecraft.world.entity.item.ItemEntity> capturedDrops;

    public java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops() {
        return capturedDrops;
    }

    public java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops(
            java.util.Collection<net.minecraft.world.entity.item.ItemEntity> drops) {
        java.util.Collection<net.minecraft.world.entity.item.ItemEntity> old = capturedDrops;
        capturedDrops = drops;
        return old;
    }

    public void sendSystemMessage(Component message) {
    }

    public boolean hasPermissions(int level) {
        return false;
    }

    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return null;
    }

    public void lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // The anchor is ignored and eye height always used here; Minecraft also wraps the angles
        // into -180 to 180 degrees.
        double dx = target.x - x, dy = target.y - getEyeY(), dz = target.z - z;
        double h = Math.sqrt(dx * dx + dz * dz);
        setXRot((float) -(Math.atan2(dy, h) * (180.0 / Math.PI)));
        setYRot((float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F);
    }

    public void checkDespawn() {
    }

    public boolean shouldBeSaved() {
        return !isRemoved();
    }

    public void startSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {
    }

    public void stopSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName().getString() + ", " + uuid + "]";
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }
}
