// Stand-in for Minecraft's LivingEntity: health, attributes, effects and equipment kept for real.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final CombatTracker combatTracker = new CombatTracker(this);
    private float health;
    private float absorption;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public int hurtDuration;
    public float yBodyRot;
    public float yHeadRot;
    public boolean swinging;
    public InteractionHand swingingArm;
    protected ItemStack useItem = ItemStack.EMPTY;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    protected Player lastHurtByPlayer;
    private LivingEntity lastHurtMob;
    private DamageSource lastDamageSource;
    private float speed;
    protected boolean jumping;
    public float xxa, yya, zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    /**
     * Registers no synched data in this stub, unlike Minecraft, which syncs health and other
     * living-entity fields to clients.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Restores only attributes and Health here, while Minecraft also reads active effects,
     * absorption, hurt time and death time.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes")) {
            attributes.load(tag.getList("attributes", 10));
        }
        if (tag.contains("Health")) {
            health = tag.getFloat("Health");
        }
    }

    /**
     * Writes no absorption, hurt time or death time, unlike Minecraft.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.put("attributes", attributes.save());
        ListTag effects = new ListTag();
        activeEffects.values().forEach(e -> effects.add(e.save()));
        tag.put("active_effects", effects);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT).add(Attributes.SCALE)
                .add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH).add(Attributes.BURNING_TIME);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
        tickEffects();
        if (!level().isClientSide() && tickCount % 20 == 0) {
            io.github.manasmods.tensura.util.EnergyHelper.regenerateEnergy(this);
        }
        // ManasCore ticks every learned skill of a living entity on the server.
        if (!level().isClientSide()) io.github.manasmods.manascore.skill.api.SkillAPI.getSkillsFrom(this).tick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
    }

    /**
     * Empty in this stub, while Minecraft's aiStep moves the entity, handles jumping and calls
     * travel.
     */
    public void aiStep() {
    }

    /**
     * Does nothing here, so no movement is applied, unlike Minecraft.
     */
    public void travel(Vec3 travelVector) {
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    protected void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.tick(this, () -> { })) {
                removeEffect(inst.getEffect());
            }
        }
    }

    // attributes
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    // health
    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /** Heals by the amount that LivingHealEvent's listeners leave; a cancelled heal does nothing. */
    public void heal(float amount) {
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.living.LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0.0F && getHealth() > 0.0F) {
            setHealth(getHealth() + event.getAmount());
        }
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    /**
     * Only floors the amount at zero, while Minecraft also caps it at the MAX_ABSORPTION
     * attribute.
     */
    public void setAbsorptionAmount(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    /**
     * Has no invulnerability cooldown, shield blocking or knockback here, unlike Minecraft, so
     * each hit whose amount is still positive after the event lands.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || isDeadOrDying() || level() == null) {
            return false;
        }
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            if (attacker instanceof Player player) {
                lastHurtByPlayer = player;
            }
        }
        // NeoForge's incoming-damage hook: listeners may cancel the hit or change its amount.
        var incoming = new net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent(this, source, amount);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(incoming).isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        if (amount <= 0.0F) {
            return false;
        }
        hurtTime = hurtDuration = 10;
        lastHurt = amount;
        actuallyHurt(source, amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * Skips the armor, enchantment and resistance reductions that Minecraft applies before
     * absorption takes its share.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return;
        }
        // NeoForge's damage hooks: Pre may change the final amount, Post reports what was dealt.
        var container = new net.neoforged.neoforge.common.damagesource.DamageContainer(source, amount);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Pre(this, container));
        amount = Math.max(container.getNewDamage(), 0.0F);
        float afterAbsorption = Math.max(amount - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (amount - afterAbsorption));
        if (afterAbsorption != 0.0F) {
            combatTracker.recordDamage(source, afterAbsorption);
            setHealth(getHealth() - afterAbsorption);
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Post(this, container));
    }

    public void die(DamageSource source) {
        // NeoForge's death hook: a cancelled death leaves the entity alive (with the health listeners gave it).
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.living.LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        if (!dead && !isRemoved()) {
            dead = true;
            Entity killer = source.getEntity();
            if (killer instanceof LivingEntity living) {
                living.killedEntity(level() instanceof net.minecraft.server.level.ServerLevel sl ? sl : null, this);
            }
            if (level() != null && !level().isClientSide()) {
                dropAllDeathLoot(source);
            }
        }
    }

    /** Collects the death drops, posts NeoForge's LivingDropsEvent and, unless cancelled, puts them in the level. */
    protected void dropAllDeathLoot(DamageSource source) {
        List<net.minecraft.world.entity.item.ItemEntity> drops = new ArrayList<>();
        captureDrops(drops);
        // Counts a player hit from any time, while Minecraft only counts one within a recent
        // window.
        boolean recentlyHit = lastHurtByPlayer != null;
        // Rolls no loot table and drops no experience here, unlike Minecraft.
        dropCustomDeathLoot(source, recentlyHit);
        captureDrops(null);
        var event = new net.neoforged.neoforge.event.entity.living.LivingDropsEvent(this, source, drops, recentlyHit);
        if (!net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event).isCanceled()) {
            event.getDrops().forEach(item -> level().addFreshEntity(item));
        }
    }

    /** Death drops of the entity (its equipment and loot in Minecraft); none by default. */
    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit) {
    }

    public boolean killedEntity(net.minecraft.server.level.ServerLevel level, LivingEntity killed) {
        return true;
    }

    /** The host's kill: a hit of unbounded damage, so the damage and death events run as for any death. */
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) {
            lastHurtMob = living;
        }
    }

    public LivingEntity getKillCredit() {
        if (lastHurtByPlayer != null) {
            return lastHurtByPlayer;
        }
        return lastHurtByMob;
    }

    public boolean canAttack(LivingEntity target) {
        return target.canBeSeenAsEnemy();
    }

    public void skipDropExperience() {
        skipDropExperience = true;
    }

    private boolean skipDropExperience;
    protected float lastHurt;

    public boolean attackable() {
        return true;
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    public ItemStack eat(Level level, ItemStack food) {
        net.minecraft.world.food.FoodProperties props = food.get(net.minecraft.core.component.DataComponents.FOOD);
        return props != null ? eat(level, food, props) : food;
    }

    /**
     * Only takes one item, while Minecraft also plays the eating sound and applies the food's
     * effects.
     */
    public ItemStack eat(Level level, ItemStack food, net.minecraft.world.food.FoodProperties props) {
        food.consume(1, this);
        return food;
    }

    public void take(Entity entity, int amount) {
    }

    public boolean canBeSeenAsEnemy() {
        return !isInvulnerable() && isAlive();
    }

    public boolean doHurtTarget(Entity target) {
        setLastHurtMob(target);
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /**
     * Empty here, while Minecraft pushes the entity away by changing its velocity.
     */
    public void knockback(double strength, double x, double z) {
    }

    /**
     * Only checks that both entities share a level, while Minecraft traces a ray for blocks in
     * between.
     */
    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level();
    }

    /**
     * Fixed to false here, while Minecraft reads the entity's fall-flying flag.
     */
    public boolean isFallFlying() {
        return false;
    }

    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    /**
     * Fixed to the right arm here, while Minecraft leaves the main arm to each subclass.
     */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    // effects
    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        if (!canBeAffected(effect)) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        if (old == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            onEffectAdded(effect, source);
            return true;
        }
        if (old.update(effect)) {
            onEffectUpdated(old, true, source);
            return true;
        }
        return false;
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        return true;
    }

    protected void onEffectAdded(MobEffectInstance effect, Entity source) {
        effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
        effect.getEffect().value().onEffectAdded(this, effect.getAmplifier());
        effect.onEffectStarted(this);
    }

    protected void onEffectUpdated(MobEffectInstance effect, boolean reapply, Entity source) {
        if (reapply) {
            effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
        }
    }

    protected void onEffectRemoved(MobEffectInstance effect) {
        effect.getEffect().value().removeAttributeModifiers(attributes);
        // Tensura hooks the removal: its effects hear that their modifiers came off and that they ended.
        if (level() != null && !level().isClientSide() && effect.getEffect().value() instanceof io.github.manasmods.tensura.effect.template.TensuraMobEffect tensura) {
            tensura.onAttributeRemoved(this, effect);
            tensura.onEffectRemoved(this, effect);
        }
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effect != null && activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effect == null ? null : activeEffects.get(effect.value());
    }

    public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) {
        return effect == null ? null : activeEffects.remove(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance inst = removeEffectNoUpdate(effect);
        if (inst != null) {
            onEffectRemoved(inst);
            return true;
        }
        return false;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.EMPTY : stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> list = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                list.add(getItemBySlot(slot));
            }
        }
        return list;
    }

    public Iterable<ItemStack> getAllSlots() {
        List<ItemStack> list = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            list.add(getItemBySlot(slot));
        }
        return list;
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean broadcast) {
        swinging = true;
        swingingArm = hand;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }

    public boolean isPickable() {
        return !isRemoved();
    }

    private net.minecraft.world.entity.ai.Brain<?> brain;

    protected net.minecraft.world.entity.ai.Brain.Provider<?> brainProvider() {
        return new net.minecraft.world.entity.ai.Brain.Provider<>();
    }

    protected net.minecraft.world.entity.ai.Brain<?> makeBrain(Object dynamic) {
        return brainProvider().makeBrain(dynamic);
    }
}
