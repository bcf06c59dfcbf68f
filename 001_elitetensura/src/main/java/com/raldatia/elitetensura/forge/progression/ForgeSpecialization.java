/*
 * Lists the forge specializations, with NONE as the default, and maps each one to a lowercase
 * translation key.
 */
package com.raldatia.elitetensura.forge.progression;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public enum ForgeSpecialization {
	NONE,
	WEAPONSMITH,
	ARMORSMITH,
	RUNESMITH,
	ARTIFICER;

	public String getTranslationKey() {
		return "elitetensura.forge.specialization." + name().toLowerCase(Locale.ROOT);
	}

	@Nullable
	public static ForgeSpecialization byName(String name) {
		// Matches constant names regardless of case and returns null when nothing matches.
		for (ForgeSpecialization specialization : values()) {
			if (specialization.name().equalsIgnoreCase(name)) {
				return specialization;
			}
		}
		return null;
	}

}
