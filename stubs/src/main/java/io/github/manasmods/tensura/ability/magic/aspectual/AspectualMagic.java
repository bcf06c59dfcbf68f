// Stand-in for Tensura's AspectualMagic: an elemental spell of an aspect.
package io.github.manasmods.tensura.ability.magic.aspectual;

import io.github.manasmods.tensura.ability.magic.Magic;

public class AspectualMagic extends Magic {
    private final AspectualType aspectualType;

    public AspectualMagic(AspectualType aspectualType) {
        super(MagicType.ASPECTUAL);
        this.aspectualType = aspectualType;
    }

    public AspectualType getAspectualType() {
        return aspectualType;
    }

    public enum AspectualType {
        BARRIER, DARKNESS, EARTH, ENHANCEMENT, EXPLOSION, FIRE, FLAME, GRAVITY, HOLY, ICE, ILLUSION, LIGHT, LIGHTNING, MENTAL, MISC, RECOVERY, SPACE, WATER, WIND
    }
}
