// Stand-in for Minecraft's Bootstrap: fills the built-in registries before mods load (vanilla and Tensura entries).
package net.minecraft.server;

import dev.architectury.registry.registries.RegistrySupplier;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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
    private static boolean done;

    private Bootstrap() {
    }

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
