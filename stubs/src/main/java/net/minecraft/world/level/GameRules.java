// Stand-in for Minecraft's GameRules: registered rule keys and their values per server.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    /**
     * Iterates in registration order here, whereas Minecraft keeps rule types sorted by id, so new
     * instances and visitors follow id order there.
     */
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    public static final Key<BooleanValue> RULE_DOFIRETICK = register("doFireTick", Category.UPDATES, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_MOBGRIEFING = register("mobGriefing", Category.MOBS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", Category.PLAYER, BooleanValue.create(false));
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", Category.SPAWNING, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DOMOBLOOT = register("doMobLoot", Category.DROPS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DOBLOCKDROPS = register("doTileDrops", Category.DROPS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = register("naturalRegeneration", Category.PLAYER, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", Category.UPDATES, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_SHOWDEATHMESSAGES = register("showDeathMessages", Category.CHAT, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_SENDCOMMANDFEEDBACK = register("sendCommandFeedback", Category.CHAT, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = register("doWeatherCycle", Category.UPDATES, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_PVP = register("pvp", Category.PLAYER, BooleanValue.create(true));
    public static final Key<IntegerValue> RULE_RANDOMTICKING = register("randomTickSpeed", Category.UPDATES, IntegerValue.create(3));
    public static final Key<IntegerValue> RULE_SPAWN_RADIUS = register("spawnRadius", Category.PLAYER, IntegerValue.create(10));
    public static final Key<IntegerValue> RULE_MAX_ENTITY_CRAMMING = register("maxEntityCramming", Category.MOBS, IntegerValue.create(24));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        synchronized (GAME_RULE_TYPES) {
            GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.createRule()));
        }
    }

    public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        synchronized (GAME_RULE_TYPES) {
            if (GAME_RULE_TYPES.put(key, type) != null) {
                throw new IllegalStateException("Duplicate game rule registration for " + name);
            }
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // rules registered after this instance was made get their default value on first use
        return (T) rules.computeIfAbsent(key, k -> {
            Type<?> type = GAME_RULE_TYPES.get(k);
            if (type == null) {
                throw new IllegalArgumentException("Unknown game rule " + k);
            }
            return type.createRule();
        });
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public static void visitGameRuleTypes(GameRuleTypeVisitor visitor) {
        synchronized (GAME_RULE_TYPES) {
            GAME_RULE_TYPES.forEach((key, type) -> visitor.visit(key, type));
        }
    }

    /**
     * Only the generic visit is called here, while Minecraft's visitor also gets visitBoolean or
     * visitInteger for each rule type.
     */
    public interface GameRuleTypeVisitor {
        <T extends Value<T>> void visit(Key<?> key, Type<?> type);
    }

    public enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC;

        public String getDescriptionId() {
            return "gamerule.category." + name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() {
            return id;
        }

        public Category getCategory() {
            return category;
        }

        public String getDescriptionId() {
            return "gamerule." + id;
        }

        @Override
        public String toString() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key<?> k && k.id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;
        final BiConsumer<MinecraftServer, T> callback;

        Type(Function<Type<T>, T> constructor, BiConsumer<MinecraftServer, T> callback) {
            this.constructor = constructor;
            this.callback = callback;
        }

        public T createRule() {
            return constructor.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> type;

        public Value(Type<T> type) {
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        protected void onChanged(MinecraftServer server) {
            if (server != null && type.callback != null) {
                type.callback.accept(server, (T) this);
            }
        }

        public abstract String serialize();

        public abstract void deserialize(String value);

        public abstract int getCommandResult();

        @Override
        public String toString() {
            return serialize();
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue, BiConsumer<MinecraftServer, BooleanValue> callback) {
            return new Type<>(t -> new BooleanValue(t, defaultValue), callback);
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return create(defaultValue, (server, value) -> { });
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            this.value = value;
            onChanged(server);
        }

        @Override
        public String serialize() {
            return Boolean.toString(value);
        }

        @Override
        public void deserialize(String s) {
            value = Boolean.parseBoolean(s);
        }

        @Override
        public int getCommandResult() {
            return value ? 1 : 0;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(Type<IntegerValue> type, int value) {
            super(type);
            this.value = value;
        }

        public static Type<IntegerValue> create(int defaultValue, BiConsumer<MinecraftServer, IntegerValue> callback) {
            return new Type<>(t -> new IntegerValue(t, defaultValue), callback);
        }

        public static Type<IntegerValue> create(int defaultValue) {
            return create(defaultValue, (server, value) -> { });
        }

        public int get() {
            return value;
        }

        public void set(int value, MinecraftServer server) {
            this.value = value;
            onChanged(server);
        }

        public boolean tryDeserialize(String s) {
            try {
                value = Integer.parseInt(s);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public String serialize() {
            return Integer.toString(value);
        }

        @Override
        public void deserialize(String s) {
            // An unparsable string leaves the old value here, whereas Minecraft's IntegerValue
            // logs a warning and sets 0.
            tryDeserialize(s);
        }

        @Override
        public int getCommandResult() {
            return value;
        }
    }
}
