// Stand-in for Tensura's TensuraTamableEntity: base of Tensura's tamable mobs, with Tensura's attributes.
package io.github.manasmods.tensura.entity.template;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.tslat.smartbrainlib.api.core.behaviour.ExtendedBehaviour;
import net.tslat.smartbrainlib.api.core.behaviour.custom.move.MoveToWalkTarget;

public class TensuraTamableEntity extends TamableAnimal {
    public TensuraTamableEntity(EntityType<? extends TensuraTamableEntity> type, Level level) {
        super(type, level);
    }

    /** The damage source of this mob's attacks. */
    public DamageSource getBaseDamageSource() {
        return damageSources().mobAttack(this);
    }

    /** Mob attributes plus Tensura's energy attributes. */
    public static AttributeSupplier.Builder setAttributes() {
        return Mob.createMobAttributes()
                .add(TensuraAttributes.MAX_MAGICULE)
                .add(TensuraAttributes.MAX_AURA)
                .add(TensuraAttributes.MAX_SPIRITUAL_HEALTH);
    }

    public static <E extends PathfinderMob> ExtendedBehaviour<E> getMoveToWalkTarget() {
        return new MoveToWalkTarget<>();
    }
}
