/*
 * Holds one player's crafting progress: craft XP, the mastery level derived from it, a chosen
 * specialization, discovered recipe and secret technique names, and counts of crafts per quality.
 * addXp raises the mastery level step by step against the xpForLevel curve. recordCraft increases
 * both the total and the count for the quality's enum name. toTag and fromTag carry every field
 * through an NBT compound, and the two sets are written as compounds keyed by index.
 */
package com.raldatia.elitetensura.forge.progression;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.data.QualityRank;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

public class CraftingProgressData {

	private static final String XP_KEY = "CraftXp";
	private static final String MASTERY_LEVEL_KEY = "MasteryLevel";
	private static final String SPECIALIZATION_KEY = "Specialization";
	private static final String DISCOVERED_RECIPES_KEY = "DiscoveredRecipes";
	private static final String SECRET_TECHNIQUES_KEY = "SecretTechniques";
	private static final String QUALITY_COUNTS_KEY = "QualityCounts";
	private static final String TOTAL_CRAFTED_KEY = "TotalCrafted";

	private double craftXp = 0d;
	private int masteryLevel = 0;
	private ForgeSpecialization specialization = ForgeSpecialization.NONE;
	/**
	 * Keeps insertion order, so toTag writes recipes in the order they were discovered; because it
	 * is a set, a repeat is dropped and addDiscoveredRecipe returns false for it.
	 */
	private final Set<String> discoveredRecipes = new LinkedHashSet<>();
	private final Set<String> secretTechniques = new LinkedHashSet<>();
	/**
	 * Keyed by QualityRank.name() so the counts can be stored as plain NBT keys; a rank that has
	 * never been crafted reads as zero through getOrDefault.
	 */
	private final Map<String, Integer> qualityCounts = new HashMap<>();
	private int totalCrafted = 0;

	public double getCraftXp() {
		return craftXp;
	}

	public int getMasteryLevel() {
		return masteryLevel;
	}

	public ForgeSpecialization getSpecialization() {
		return specialization;
	}

	/**
	 * Returns the live set itself, so any change a caller makes alters the stored progress.
	 */
	public Set<String> getDiscoveredRecipes() {
		return discoveredRecipes;
	}

	public Set<String> getSecretTechniques() {
		return secretTechniques;
	}

	public int getTotalCrafted() {
		return totalCrafted;
	}

	public boolean hasDiscoveredRecipe(String internalName) {
		return discoveredRecipes.contains(internalName);
	}

	public boolean addDiscoveredRecipe(String internalName) {
		return discoveredRecipes.add(internalName);
	}

	public void setSpecialization(ForgeSpecialization specialization) {
		this.specialization = specialization;
	}

	public int getQualityCount(QualityRank quality) {
		return qualityCounts.getOrDefault(quality.name(), 0);
	}

	public void recordCraft(QualityRank quality) {
		totalCrafted++;
		qualityCounts.merge(quality.name(), 1, Integer::sum);
	}

	/** Grants craft XP and recomputes the mastery level. Returns how many levels were gained in this call. */
	public int addXp(double amount, ETCraftingConfig.Progression config) {
		craftXp += amount;
		int gained = 0;
		// Loops rather than checking once, so one large grant can cross several levels; with base
		// 100 and exponent 2, a player at level 0 given 450 XP passes level 1 (100) and level 2
		// (400) but not level 3 (900), so the call returns 2. It stops at maxMasteryLevel however
		// much XP builds up.
		while (masteryLevel < config.maxMasteryLevel && craftXp >= xpForLevel(masteryLevel + 1, config)) {
			masteryLevel++;
			gained++;
		}
		return gained;
	}

	/** Cumulative XP required to reach the given level: base * level ^ exponent. */
	public static double xpForLevel(int level, ETCraftingConfig.Progression config) {
		return config.xpCurveBase * Math.pow(level, config.xpCurveExponent);
	}

	public CompoundTag toTag() {
		CompoundTag tag = new CompoundTag();
		tag.putDouble(XP_KEY, craftXp);
		tag.putInt(MASTERY_LEVEL_KEY, masteryLevel);
		tag.putString(SPECIALIZATION_KEY, specialization.name());
		tag.putInt(TOTAL_CRAFTED_KEY, totalCrafted);

		CompoundTag recipes = new CompoundTag();
		// Keys are the index strings "0", "1" and so on; fromTag reads only the values and ignores
		// the keys.
		int i = 0;
		for (String recipe : discoveredRecipes) {
			recipes.putString(String.valueOf(i++), recipe);
		}
		tag.put(DISCOVERED_RECIPES_KEY, recipes);

		CompoundTag secrets = new CompoundTag();
		i = 0;
		for (String technique : secretTechniques) {
			secrets.putString(String.valueOf(i++), technique);
		}
		tag.put(SECRET_TECHNIQUES_KEY, secrets);

		CompoundTag qualities = new CompoundTag();
		for (Map.Entry<String, Integer> entry : qualityCounts.entrySet()) {
			qualities.putInt(entry.getKey(), entry.getValue());
		}
		tag.put(QUALITY_COUNTS_KEY, qualities);

		return tag;
	}

	public static CraftingProgressData fromTag(CompoundTag tag) {
		CraftingProgressData data = new CraftingProgressData();
		data.craftXp = tag.getDouble(XP_KEY);
		data.masteryLevel = tag.getInt(MASTERY_LEVEL_KEY);
		// A missing or unrecognised name makes byName return null, and the code then falls back to
		// NONE.
		ForgeSpecialization spec = ForgeSpecialization.byName(tag.getString(SPECIALIZATION_KEY));
		data.specialization = spec != null ? spec : ForgeSpecialization.NONE;
		data.totalCrafted = tag.getInt(TOTAL_CRAFTED_KEY);

		CompoundTag recipes = tag.getCompound(DISCOVERED_RECIPES_KEY);
		for (String key : recipes.getAllKeys()) {
			data.discoveredRecipes.add(recipes.getString(key));
		}

		CompoundTag secrets = tag.getCompound(SECRET_TECHNIQUES_KEY);
		for (String key : secrets.getAllKeys()) {
			data.secretTechniques.add(secrets.getString(key));
		}

		CompoundTag qualities = tag.getCompound(QUALITY_COUNTS_KEY);
		for (String key : qualities.getAllKeys()) {
			data.qualityCounts.put(key, qualities.getInt(key));
		}
		return data;
	}

}
