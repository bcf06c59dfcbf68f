// Stand-in for Tensura's magic entity types: the types of the spell entities the stand-ins construct.
package io.github.manasmods.tensura.registry.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import io.github.manasmods.tensura.entity.magic.MagicCircle;
import io.github.manasmods.tensura.entity.magic.lightning.LightningBolt;
import io.github.manasmods.tensura.entity.projectile.ThrownHealingPotion;
import io.github.manasmods.tensura.entity.projectile.magic.SeveranceCutterProjectile;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class MagicEntityTypes {
    public static final RegistrySupplier<EntityType<MagicCircle>> MAGIC_CIRCLE = ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE, "magic_circle",
            () -> EntityType.Builder.<MagicCircle>of(MagicCircle::new, MobCategory.MISC).sized(2.0F, 0.1F).build("magic_circle"));
    public static final RegistrySupplier<EntityType<LightningBolt>> LIGHTNING_BOLT = ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE, "lightning_bolt",
            () -> EntityType.Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0.5F, 0.5F).build("lightning_bolt"));
    public static final RegistrySupplier<EntityType<SeveranceCutterProjectile>> SEVERANCE_CUTTER = ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE,
            "severance_cutter", () -> EntityType.Builder.<SeveranceCutterProjectile>of(SeveranceCutterProjectile::new, MobCategory.MISC).sized(1.0F, 0.2F).build("severance_cutter"));
    public static final RegistrySupplier<EntityType<ThrownHealingPotion>> HEALING_POTION = ManasSupplier.tensura(BuiltInRegistries.ENTITY_TYPE,
            "healing_potion", () -> EntityType.Builder.<ThrownHealingPotion>of(ThrownHealingPotion::new, MobCategory.MISC).sized(0.25F, 0.25F).build("healing_potion"));

    private MagicEntityTypes() {
    }
}
