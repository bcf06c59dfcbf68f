// Stand-in for Minecraft's StateDefinition: a block's state properties and its default state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final List<S> states = new ArrayList<>();

    StateDefinition(O owner, Map<String, Property<?>> properties) {
        this.owner = owner;
        this.properties = properties;
    }

    public O getOwner() {
        return owner;
    }

    public Collection<Property<?>> getProperties() {
        return properties.values();
    }

    public Property<?> getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Gives null until initDefault runs; Minecraft's definition always holds its built states.
     */
    public S any() {
        return states.isEmpty() ? null : states.get(0);
    }

    void setDefault(S state) {
        states.clear();
        states.add(state);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                properties.put(p.getName(), p);
            }
            return this;
        }

        /**
         * Ignores both arguments and builds no states; Minecraft builds one state for each
         * combination of property values.
         */
        public StateDefinition<O, S> create(java.util.function.Function<O, S> defaultState, Object factory) {
            return new StateDefinition<>(owner, properties);
        }

        public StateDefinition<O, S> build() {
            return new StateDefinition<>(owner, properties);
        }
    }

    @SuppressWarnings("unchecked")
    public static <O> void initDefault(StateDefinition<O, ?> def, Object state) {
        ((StateDefinition<O, Object>) def).setDefault(state);
    }
}
