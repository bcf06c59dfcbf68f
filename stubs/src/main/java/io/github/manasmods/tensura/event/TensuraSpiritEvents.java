// Stand-in for Tensura's TensuraSpiritEvents: listeners called when a spirit contract changes.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.event.ManasEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import net.minecraft.world.entity.LivingEntity;

public final class TensuraSpiritEvents {
    public static final Event<SpiritUpdate> SPIRIT_UPDATE = ManasEvent.create(SpiritUpdate.class);

    private TensuraSpiritEvents() {
    }

    @FunctionalInterface
    public interface SpiritUpdate {
        EventResult update(LivingEntity entity, Changeable<Element> element, Changeable<SpiritualMagic.SpiritLevel> level);
    }
}
