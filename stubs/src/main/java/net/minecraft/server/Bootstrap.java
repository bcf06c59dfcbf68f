// Stand-in for Minecraft's Bootstrap: fills the built-in registries before mods load (vanilla and Tensura entries).
package net.minecraft.server;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;

public final class Bootstrap {
    // Classes whose static fields register vanilla entries.
    private static final String[] VANILLA = {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.entity.EntityType", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.block.entity.BlockEntityType"};
    // Tensura's registries hand out lazy suppliers; each is resolved once so its entry is registered.
    private static final String[] TENSURA = {"block.TensuraBlocks", "item.TensuraToolItems", "item.TensuraArmorItems",
            "item.TensuraConsumableItems", "item.TensuraMobDropItems", "item.TensuraMaterialItems",
            "effect.TensuraMobEffects", "attribute.TensuraAttributes", "sound.TensuraSoundEvents",
            "particle.TensuraParticleTypes", "entity.MonsterEntityTypes", "entity.MagicEntityTypes", "entity.HumanEntityTypes"};
    // Tensura items the mod names only by id (crate rewards): plain items here, as Tensura registers them.
    private static final String[] TENSURA_ITEMS = {"battlewill_manual", "magic_tome", "unbound_tome", "magic_ore_shard",
            "earth_elemental_shard", "fire_elemental_shard", "space_elemental_shard", "water_elemental_shard",
            "wind_elemental_shard", "hipokute_grass", "low_potion", "high_potion", "full_potion", "silver_apple",
            "enchanted_silver_apple", "revival_elixir", "dwarf_spawn_egg", "goblin_spawn_egg", "orc_spawn_egg",
            "slime_spawn_egg", "lizardman_spawn_egg", "arch_daemon_spawn_egg", "hinata_sakaguchi_spawn_egg",
            "orc_lord_spawn_egg", "character_reset_scroll", "race_reset_scroll", "skill_reset_scroll", "dragon_essence",
            "dragon_knuckle", "marionette_heart", "orb_of_domination", "spatial_blade", "warp_core", "charybdis_core",
            "element_core_empty", "medium_quality_magic_crystal", "spatial_bag"};
    // Tensura mobs the mod names only by id (calamity roster, mob replacement rules): plain monsters here.
    private static final String[] TENSURA_MOBS = {"orc", "orc_lord", "arch_daemon", "lesser_daemon", "black_spider",
            "knight_spider", "slime", "metal_slime", "supermassive_slime"};
    private static boolean done;

    private Bootstrap() {
    }

    /**
     * Minecraft's bootStrap fills only vanilla registries; this one also forces each static
     * RegistrySupplier field of Tensura's registry classes and registers the id-only Tensura items
     * and mobs, logging and skipping any class or supplier that fails.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : VANILLA) load(name);
        for (String name : TENSURA) {
            Class<?> c = load("io.github.manasmods.tensura.registry." + name);
            if (c == null) continue;
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || !RegistrySupplier.class.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    if (f.get(null) instanceof RegistrySupplier<?> supplier) supplier.get();
                } catch (Throwable t) {
                    System.out.println("[server] bootstrap: " + c.getSimpleName() + "." + f.getName() + ": " + t);
                }
            }
        }
        for (String path : TENSURA_ITEMS) {
            ManasSupplier.tensura(BuiltInRegistries.ITEM, path, () -> new Item(new Item.Properties())).get();
        }
        for (String path : TENSURA_MOBS) {
            ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE, path, () -> EntityType.Builder.<TensuraTamableEntity>of(
                    TensuraTamableEntity::new, MobCategory.MONSTER).build(path)).get();
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, true, Bootstrap.class.getClassLoader());
        } catch (Throwable t) {
            System.out.println("[server] bootstrap: cannot load " + name + ": " + t);
            return null;
        }
    }
}
