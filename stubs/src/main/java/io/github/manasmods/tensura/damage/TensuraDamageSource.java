// Stand-in for Tensura's TensuraDamageSource: a damage source carrying an element, magic type and bypass levels.
package io.github.manasmods.tensura.damage;

import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class TensuraDamageSource extends DamageSource {
    @Nullable
    private Element element;
    @Nullable
    private Magic.MagicType magicType;
    private float barrierBypassLevel;
    private float resistanceBypassLevel;

    public TensuraDamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        super(type, direct, causing);
    }

    @Nullable
    public Element tensura$getElement() { return element; }
    public void tensura$setElement(@Nullable Element element) { this.element = element; }
    @Nullable
    public Magic.MagicType tensura$getMagicType() { return magicType; }
    public void tensura$setMagicType(@Nullable Magic.MagicType magicType) { this.magicType = magicType; }
    public float tensura$getBarrierBypassLevel() { return barrierBypassLevel; }
    public TensuraDamageSource tensura$setBarrierBypassLevel(float level) { this.barrierBypassLevel = level; return this; }
    public float tensura$getResistanceBypassLevel() { return resistanceBypassLevel; }
    public TensuraDamageSource tensura$setResistanceBypassLevel(float level) { this.resistanceBypassLevel = level; return this; }
}
