// Stand-in for ManasCore's ManasCoreAttributes: extra attributes registered as holders.
package io.github.manasmods.manascore.attribute.api;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public final class ManasCoreAttributes {
    public static final Holder<Attribute> CRITICAL_ATTACK_CHANCE = register("critical_attack_chance", 0.0, 0.0, 100.0);
    public static final Holder<Attribute> CRITICAL_DAMAGE_MULTIPLIER = register("critical_damage_multiplier", 1.5, 0.0, 1024.0);
    public static final Holder<Attribute> SWIM_SPEED_MULTIPLIER = register("swim_speed_multiplier", 1.0, 0.0, 1024.0);
    public static final Holder<Attribute> JUMP_POWER = register("jump_power", 0.42, 0.0, 1024.0);

    private ManasCoreAttributes() {
    }

    private static Holder<Attribute> register(String name, double def, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath("manascore", name),
                new RangedAttribute("manascore.attribute." + name, def, min, max).setSyncable(true));
    }
}
