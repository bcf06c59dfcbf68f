// Stand-in for Tensura's TensuraEntityEvents: listener lists for naming, awakening, draining, taming and more.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.event.ManasEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import org.jetbrains.annotations.Nullable;

public final class TensuraEntityEvents {
    public static final Event<HarvestFestival> ENTER_HARVEST_FESTIVAL_EVENT = ManasEvent.create(HarvestFestival.class);
    public static final Event<Naming> NAMING_EVENT = ManasEvent.create(Naming.class);
    public static final Event<Awakening> AWAKENING_EVENT = ManasEvent.create(Awakening.class);
    public static final Event<EnergyDrain> ENERGY_DRAIN_EVENT = ManasEvent.create(EnergyDrain.class);
    public static final Event<ForceTame> FORCE_TAME_EVENT = ManasEvent.create(ForceTame.class);
    public static final Event<SpiritualHurt> SPIRITUAL_HURT_EVENT = ManasEvent.create(SpiritualHurt.class);
    public static final Event<Engrave> ENGRAVE_EVENT = ManasEvent.create(Engrave.class);
    public static final Event<Possession> POSSESSION_EVENT = ManasEvent.create(Possession.class);

    private TensuraEntityEvents() {
    }

    @FunctionalInterface
    public interface HarvestFestival {
        EventResult enter(LivingEntity entity, Changeable<Boolean> giveReward, Changeable<Boolean> sendMessage);
    }

    @FunctionalInterface
    public interface Naming {
        EventResult name(LivingEntity target, @Nullable Player namer, Changeable<Double> magiculeExp, Changeable<Double> auraExp,
                         Changeable<Double> magiculeMax, Changeable<String> name);
    }

    @FunctionalInterface
    public interface Awakening {
        EventResult awaken(LivingEntity entity, Changeable<Boolean> isHero);
    }

    @FunctionalInterface
    public interface EnergyDrain {
        EventResult drain(LivingEntity target, @Nullable Entity source, Changeable<Double> amount, Changeable<Integer> type,
                          Changeable<Boolean> drainMagicule, Changeable<Boolean> drainAura);
    }

    @FunctionalInterface
    public interface ForceTame {
        EventResult tame(LivingEntity target, @Nullable Entity tamer, boolean forced);
    }

    @FunctionalInterface
    public interface SpiritualHurt {
        EventResult hurt(LivingEntity target, @Nullable Entity attacker, float amount, Changeable<Boolean> bypass,
                         Changeable<Float> changedAmount, Changeable<DamageSource> source);
    }

    @FunctionalInterface
    public interface Engrave {
        EventResult engrave(LivingEntity user, ItemStack stack, Changeable<Holder<Enchantment>> enchantment, Changeable<Integer> level);
    }

    @FunctionalInterface
    public interface Possession {
        EventResult possess(LivingEntity target, Entity possessor);
    }
}
