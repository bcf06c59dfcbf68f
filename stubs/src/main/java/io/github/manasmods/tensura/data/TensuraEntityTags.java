// Stand-in for Tensura's TensuraEntityTags: entity type tag keys.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class TensuraEntityTags {
    public static final TagKey<EntityType<?>> EP_DROP_EXCLUDED = create("ep_drop_excluded");
    public static final TagKey<EntityType<?>> HERO_BOSS = create("hero_boss");
    public static final TagKey<EntityType<?>> MONSTER = create("monster");
    public static final TagKey<EntityType<?>> NO_BLOOD = create("no_blood");
    public static final TagKey<EntityType<?>> NO_CHARISMA = create("no_charisma");
    public static final TagKey<EntityType<?>> NO_CHARM = create("no_charm");
    public static final TagKey<EntityType<?>> NO_ENERGY_DRAIN = create("no_energy_drain");
    public static final TagKey<EntityType<?>> NO_EP_PLUNDER = create("no_ep_plunder");
    public static final TagKey<EntityType<?>> NO_FEAR = create("no_fear");
    public static final TagKey<EntityType<?>> NO_FORCED_MOVE = create("no_forced_move");
    public static final TagKey<EntityType<?>> NO_FORCED_WARP = create("no_forced_warp");
    public static final TagKey<EntityType<?>> NO_MIND_CONTROL = create("no_mind_control");
    public static final TagKey<EntityType<?>> NO_POSSESSION = create("no_possession");
    public static final TagKey<EntityType<?>> NO_SACRIFICE = create("no_sacrifice");
    public static final TagKey<EntityType<?>> NO_SEVERANCE = create("no_severance");
    public static final TagKey<EntityType<?>> NO_SKILL_PLUNDER = create("no_skill_plunder");
    public static final TagKey<EntityType<?>> NO_SPIRITUAL_DAMAGE = create("no_spiritual_damage");
    public static final TagKey<EntityType<?>> NO_SYNTHESISE = create("no_synthesise");
    public static final TagKey<EntityType<?>> SPIRITUAL = create("spiritual");

    private TensuraEntityTags() {
    }

    private static TagKey<EntityType<?>> create(String name) {
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
