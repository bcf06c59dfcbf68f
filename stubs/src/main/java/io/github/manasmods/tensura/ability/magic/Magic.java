// Stand-in for Tensura's Magic: a TensuraSkill cast as a spell with a casting time.
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class Magic extends TensuraSkill {
    public static final MagicConfig MAGIC_CONFIG = new MagicConfig();
    private final MagicType type;

    public Magic(MagicType type) {
        this.type = type;
    }

    public MagicType getType() {
        return type;
    }

    public int getDefaultCastTime() {
        return 20;
    }

    public int getMasteryCastTime() {
        return getDefaultCastTime() / 2;
    }

    public int getCastingTime(ManasSkillInstance instance, LivingEntity entity) {
        return getCastingTime(instance, entity, instance.isMastered(entity) ? getMasteryCastTime() : getDefaultCastTime(), true);
    }

    public int getCastingTime(ManasSkillInstance instance, LivingEntity entity, int castTime, boolean applyChantSpeed) {
        return castTime;
    }

    /** Whether the spell skips its casting time (never, in the stand-in). */
    public boolean isInstantCast(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    /** The magicule cost is scaled by the caster's magicule cost multiplier before it is checked and spent. */
    @Override
    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, int mode, double magiculeCost) {
        return super.isOutOfEnergy(entity, instance, mode, magiculeCost * entity.getAttributeValue(TensuraAttributes.MAGICULE_COST_MULTIPLIER));
    }

    protected void applyCastingVisual(ManasSkillInstance instance, Player performer, int currentTimeInUse, int level, int cooldown) {
    }

    public enum MagicType {
        ASPECTUAL, SPIRITUAL, SUMMONING
    }

    /** Tensura's magic settings. */
    public static class MagicConfig {
        public AspectualConfig AspectualMagic = new AspectualConfig();

        public static class AspectualConfig {
            public int masteryHigh = 200;
            public int masteryMedium = 100;
            public int masteryLow = 50;
        }
    }
}
