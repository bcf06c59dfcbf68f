// Stand-in for Tensura's SpiritStorage: each entity's spirit contract level per element, kept in memory.
package io.github.manasmods.tensura.storage.spirit;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SpiritStorage {
    private static final Map<LivingEntity, Map<Element, SpiritualMagic.SpiritLevel>> LEVELS = new WeakHashMap<>();

    @Nullable
    public static synchronized SpiritualMagic.SpiritLevel getSpiritLevel(LivingEntity entity, Element element) {
        Map<Element, SpiritualMagic.SpiritLevel> map = LEVELS.get(entity);
        return map == null ? null : map.get(element);
    }

    public static synchronized void setSpiritLevel(LivingEntity entity, Element element, @Nullable SpiritualMagic.SpiritLevel level) {
        Map<Element, SpiritualMagic.SpiritLevel> map = LEVELS.computeIfAbsent(entity, e -> new EnumMap<>(Element.class));
        if (level == null) map.remove(element);
        else map.put(element, level);
    }
}
