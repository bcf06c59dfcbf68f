// Stand-in for Tensura's CloneEntity: a clone owned by the entity that made it.
package io.github.manasmods.tensura.entity.human;

import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CloneEntity extends TensuraTamableEntity {
    public CloneEntity(EntityType<? extends CloneEntity> type, Level level) {
        super(type, level);
    }
}
