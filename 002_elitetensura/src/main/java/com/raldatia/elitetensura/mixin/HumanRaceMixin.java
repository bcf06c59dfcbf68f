/*
 * Applies an empty mixin to HumanRace, adding no members.
 */
package com.raldatia.elitetensura.mixin;

import com.github.manasmods.tensura.race.human.HumanRace;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(HumanRace.class)
public abstract class HumanRaceMixin {
}
