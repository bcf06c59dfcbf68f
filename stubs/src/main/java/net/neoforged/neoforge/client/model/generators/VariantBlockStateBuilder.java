// Stand-in for NeoForge's VariantBlockStateBuilder: blockstate variants built by chaining (data generation, plain).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder {
    public PartialBlockstate partialState() {
        return new PartialBlockstate();
    }

    public class PartialBlockstate {
        public <T extends Comparable<T>> PartialBlockstate with(Property<T> prop, T value) {
            return this;
        }

        public ConfiguredModelBuilder modelForState() {
            return new ConfiguredModelBuilder(this);
        }

        public PartialBlockstate partialState() {
            return VariantBlockStateBuilder.this.partialState();
        }
    }

    /**
     * Every setter here ignores its argument and keeps no state; NeoForge's builder records each
     * model and rotation for the blockstate file.
     */
    public class ConfiguredModelBuilder {
        private final PartialBlockstate owner;

        ConfiguredModelBuilder(PartialBlockstate owner) {
            this.owner = owner;
        }

        public ConfiguredModelBuilder modelFile(ModelFile model) {
            return this;
        }

        public ConfiguredModelBuilder rotationX(int rotation) {
            return this;
        }

        public ConfiguredModelBuilder rotationY(int rotation) {
            return this;
        }

        public ConfiguredModelBuilder uvLock(boolean uvLock) {
            return this;
        }

        public PartialBlockstate addModel() {
            return owner;
        }
    }
}
