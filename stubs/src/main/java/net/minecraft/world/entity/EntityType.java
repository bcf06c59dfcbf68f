// Stand-in for Minecraft's EntityType: an entity factory with size and category, registered by id.
package net.minecraft.world.entity;


import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * Registers each listed entity type in the built-in registry under the default namespace when the
 * class loads, building each through the nested Builder. Most types take their size and category
 * from Builder defaults, and instances come from the stored factory. Tag checks and description
 * ids are looked up through the registry.
 */
public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    /**
     * Every type made by mob() keeps the default 0.6 by 1.8 size and gets an anonymous Monster or
     * PathfinderMob, unlike Minecraft's per-type classes and sizes. Some categories also differ:
     * Minecraft files the bat as AMBIENT, where this stub uses CREATURE.
     */
    public static final EntityType<Mob> ALLAY = register("allay", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> ARMADILLO = register("armadillo", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> AXOLOTL = register("axolotl", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> BAT = register("bat", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> BEE = register("bee", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> BLAZE = register("blaze", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> BOGGED = register("bogged", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> BREEZE = register("breeze", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> CAMEL = register("camel", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> CAT = register("cat", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> CAVE_SPIDER = register("cave_spider", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> CHICKEN = register("chicken", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> COD = register("cod", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> COW = register("cow", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> CREEPER = register("creeper", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> DOLPHIN = register("dolphin", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> DONKEY = register("donkey", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> DROWNED = register("drowned", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ENDERMAN = register("enderman", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ENDERMITE = register("endermite", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> EVOKER = register("evoker", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> FOX = register("fox", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> FROG = register("frog", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> GHAST = register("ghast", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> GLOW_SQUID = register("glow_squid", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> GOAT = register("goat", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> GUARDIAN = register("guardian", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> HOGLIN = register("hoglin", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> HORSE = register("horse", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> HUSK = register("husk", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> IRON_GOLEM = register("iron_golem", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> LLAMA = register("llama", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> MAGMA_CUBE = register("magma_cube", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> MOOSHROOM = register("mooshroom", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> MULE = register("mule", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> OCELOT = register("ocelot", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> PANDA = register("panda", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> PARROT = register("parrot", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> PHANTOM = register("phantom", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> PIG = register("pig", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> PIGLIN = register("piglin", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> PIGLIN_BRUTE = register("piglin_brute", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> PILLAGER = register("pillager", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> POLAR_BEAR = register("polar_bear", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> PUFFERFISH = register("pufferfish", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> RABBIT = register("rabbit", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> RAVAGER = register("ravager", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> SALMON = register("salmon", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> SHEEP = register("sheep", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> SHULKER = register("shulker", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> SILVERFISH = register("silverfish", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> SKELETON = register("skeleton", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> SKELETON_HORSE = register("skeleton_horse", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> SLIME = register("slime", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> SNIFFER = register("sniffer", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> SNOW_GOLEM = register("snow_golem", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> SPIDER = register("spider", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> SQUID = register("squid", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> STRAY = register("stray", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> STRIDER = register("strider", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> TADPOLE = register("tadpole", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> TRADER_LLAMA = register("trader_llama", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> TROPICAL_FISH = register("tropical_fish", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> TURTLE = register("turtle", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> VEX = register("vex", mob(MobCategory.MONSTER));
    /**
     * Minecraft files the villager under MobCategory.MISC, while this stub uses CREATURE.
     */
    public static final EntityType<Mob> VILLAGER = register("villager", Builder.<Mob>of(Villager::new, MobCategory.CREATURE));
    public static final EntityType<Mob> VINDICATOR = register("vindicator", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> WANDERING_TRADER = register("wandering_trader", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> WITCH = register("witch", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> WITHER = register("wither", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> WITHER_SKELETON = register("wither_skeleton", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> WOLF = register("wolf", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> ZOGLIN = register("zoglin", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ZOMBIE = register("zombie", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ZOMBIE_HORSE = register("zombie_horse", mob(MobCategory.CREATURE));
    public static final EntityType<Mob> ZOMBIE_VILLAGER = register("zombie_villager", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ZOMBIFIED_PIGLIN = register("zombified_piglin", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ENDER_DRAGON = register("ender_dragon", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> WARDEN = register("warden", mob(MobCategory.MONSTER));
    public static final EntityType<Mob> ELDER_GUARDIAN = register("elder_guardian", mob(MobCategory.MONSTER));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    /**
     * In this stub these flags are only stored; there are no canSerialize or canSummon getters as
     * in Minecraft.
     */
    private final boolean serialize;
    private final boolean summon;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon,
            boolean fireImmune, EntityDimensions dimensions, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
    }

    /** A vanilla mob of the category: hostile (an Enemy) for monsters, a plain pathfinding mob for the others. */
    private static Builder<Mob> mob(MobCategory category) {
        return Builder.<Mob>of(category == MobCategory.MONSTER ? (type, level) -> new Monster(type, level) {}
                : (type, level) -> new PathfinderMob(type, level) {}, category);
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name),
                builder.build(name));
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        if (entity != null) {
            // Unlike Minecraft, which gives a random yaw and, for a Mob, also sets head and body
            // rotation and calls finalizeSpawn, this stub always places the entity at yaw 0
            // without finalizing it.
            entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
            level.addFreshEntity(entity);
        }
        return entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T tryCast(Entity entity) {
        return entity != null && entity.getType() == this ? (T) entity : null;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return builtInRegistryHolder().is(tag);
    }

    public boolean is(net.minecraft.core.HolderSet<EntityType<?>> set) {
        return set.contains(builtInRegistryHolder());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        // Minecraft returns the intrusive reference holder created with the type, whereas this
        // stub wraps on each call and gives null when the wrapper is not a Holder.Reference.
        Holder h = BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this);
        return h instanceof Holder.Reference r ? r : null;
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getWidth() {
        return dimensions.width();
    }

    public float getHeight() {
        return dimensions.height();
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    public int updateInterval() {
        return updateInterval;
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            descriptionId = key == null ? "entity.unregistered" : "entity." + key.getNamespace() + "." + key.getPath();
        }
        return descriptionId;
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public String toShortString() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key == null ? "unregistered" : key.getPath();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }

    @FunctionalInterface
    // The type parameter is raw so constructor references of overloaded constructors infer T from the entity class.
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T create(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> noSummon() {
            this.summon = false;
            return this;
        }

        public Builder<T> noSave() {
            this.serialize = false;
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> attach(EntityAttachment attachment, float x, float y, float z) {
            // The arguments are ignored here; Minecraft's builder records the attachment point in
            // the type's dimensions.
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, serialize, summon, fireImmune, dimensions,
                    clientTrackingRange, updateInterval);
        }
    }
}
