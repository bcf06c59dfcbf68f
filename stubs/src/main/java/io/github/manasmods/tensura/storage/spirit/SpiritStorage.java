// Stand-in for Tensura's SpiritStorage: each entity's spirit contract level per element (no contract is made here, so there is none).
package io.github.manasmods.tensura.storage.spirit;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

public class SpiritStorage {
    @Nullable
    public static SpiritualMagic.SpiritLevel getSpiritLevel(LivingEntity entity, Element element) {
        return null;
    }
}
