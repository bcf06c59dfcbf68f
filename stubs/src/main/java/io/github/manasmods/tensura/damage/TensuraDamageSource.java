// Stand-in for Tensura's TensuraDamageSource: a damage source with element and magic type.
package io.github.manasmods.tensura.damage;

import net.minecraft.world.damagesource.DamageSource;

public class TensuraDamageSource extends DamageSource {
}
