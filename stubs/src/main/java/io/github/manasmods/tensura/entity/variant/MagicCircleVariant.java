// Stand-in for Tensura's MagicCircleVariant: the looks of a magic circle.
package io.github.manasmods.tensura.entity.variant;

public enum MagicCircleVariant {
    BARRIER, EARTH, ENHANCEMENT, EXPLOSION, FLAME, GRAVITY, ICE, ILLUSION, LIGHTNING, MENTAL, MISC, RECOVERY, SPACE, WATER, WIND
}
