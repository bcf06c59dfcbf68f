// Stand-in for Tensura's LightningBolt: a magic lightning strike carrying its cause and radius.
package io.github.manasmods.tensura.entity.magic.lightning;

import io.github.manasmods.tensura.entity.TensuraProjectile;
import io.github.manasmods.tensura.registry.entity.MagicEntityTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class LightningBolt extends TensuraProjectile {
    @Nullable
    private ServerPlayer cause;
    private float radius = 1.0F;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public LightningBolt(Level level, LivingEntity owner) {
        this(MagicEntityTypes.LIGHTNING_BOLT.get(), level);
        setOwner(owner);
    }

    @Nullable
    public ServerPlayer getCause() { return cause; }
    public void setCause(@Nullable ServerPlayer cause) { this.cause = cause; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    /**
     * These four setters ignore their argument in this stub, while Tensura's bolt keeps each value
     * for its strike.
     */
    public void setSecondaryDamage(float secondaryDamage) { }
    public void setTensuraDamage(int tensuraDamage) { }
    public void setAdditionalVisual(int additionalVisual) { }
    public void setElementalAttack(boolean elementalAttack) { }
}
