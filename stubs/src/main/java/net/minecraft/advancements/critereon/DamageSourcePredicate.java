// Stand-in for Minecraft's DamageSourcePredicate: damage-type tag conditions.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.damagesource.DamageType;

/**
 * Holds only tag conditions; Minecraft's record also has direct-entity, source-entity and
 * is-direct conditions.
 */
public record DamageSourcePredicate(List<TagPredicate<DamageType>> tags) {
    public static class Builder {
        private final List<TagPredicate<DamageType>> tags = new ArrayList<>();

        public static Builder damageType() { return new Builder(); }

        public Builder tag(TagPredicate<DamageType> tag) {
            tags.add(tag);
            return this;
        }

        public DamageSourcePredicate build() { return new DamageSourcePredicate(List.copyOf(tags)); }
    }
}
