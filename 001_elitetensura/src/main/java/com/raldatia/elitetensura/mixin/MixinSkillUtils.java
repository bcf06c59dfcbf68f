package com.raldatia.elitetensura.mixin;

import io.github.manasmods.tensura.ability.SkillUtils;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin on SkillUtils; only its priority is declared.
 */
@Mixin(value = SkillUtils.class, priority = 1005)
public class MixinSkillUtils {
}
