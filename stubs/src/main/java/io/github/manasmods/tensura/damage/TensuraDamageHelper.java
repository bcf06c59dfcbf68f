// Stand-in for Tensura's TensuraDamageHelper: damage classification and spiritual damage.
package io.github.manasmods.tensura.damage;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.data.TensuraTags;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

public final class TensuraDamageHelper {
    private TensuraDamageHelper() {
    }

    public static boolean isSpiritual(DamageSource source) {
        return source.is(TensuraTags.DamageTypes.IS_SPIRITUAL);
    }

    public static boolean isPhysicalAttack(DamageSource source) {
        return source.is(TensuraTags.DamageTypes.IS_PHYSICAL) || (source.getDirectEntity() != null && source.getDirectEntity() == source.getEntity());
    }

    /** Lowers the target's spiritual health unless a SPIRITUAL_HURT_EVENT listener refuses; returns whether it was applied. */
    public static boolean directSpiritualHurt(LivingEntity target, @Nullable LivingEntity attacker, DamageSource source, float amount) {
        Changeable<Float> changed = Changeable.of(amount);
        if (TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker().hurt(target, attacker, amount, Changeable.of(false), changed,
                Changeable.of(source)).isFalse()) return false;
        IExistence existence = TensuraStorages.getExistenceFrom(target);
        existence.setSpiritualHealth(Math.max(0, existence.getSpiritualHealth() - changed.get()));
        return true;
    }
}
