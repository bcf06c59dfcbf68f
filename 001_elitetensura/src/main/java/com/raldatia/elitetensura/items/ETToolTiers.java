package com.raldatia.elitetensura.items;

import lombok.Getter;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

/**
 * Tier definitions for all ET weapons.
 * <p>
 * Each tier follows the progression: Common → Uncommon → Rare → Epic → Legendary → Divine.
 * Higher tiers have better durability, speed, and damage.
 */
public enum ETToolTiers implements Tier {
	/**
	 * Columns are drop tag, durability, speed, attack damage bonus, enchantability. All tiers
	 * share the netherite tag and enchantability, so only durability, speed and damage rise.
	 */
	COMMON(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 300, 15.0F, 15.0F, 100),
	UNCOMMON(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 600, 20.0F, 35.0F, 100),
	RARE(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 1000, 30.0F, 60.0F, 100),
	EPIC(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 1500, 35.0F, 80.0F, 100),
	LEGENDARY(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2500, 50.0F, 120.0F, 100),
	DIVINE(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 5000, 80.0F, 180.0F, 100);

	// Mining level uses Minecraft's built-in INCORRECT_FOR_NETHERITE_TOOL tag
	private final TagKey<Block> incorrectBlocksForDrops;
	// Tier properties
	@Getter
	private final int uses;
	@Getter
	private final float speed;
	private final float attackDamageBonus;
	@Getter
	private final int enchantmentValue;

	ETToolTiers(TagKey<Block> blockTag, int uses, float speed, float attackDamage, int enchantments) {
		this.incorrectBlocksForDrops = blockTag;
		this.uses = uses;
		this.speed = speed;
		this.attackDamageBonus = attackDamage;
		this.enchantmentValue = enchantments;
	}

	@Override
	public float getAttackDamageBonus() {
		return this.attackDamageBonus;
	}

	public @NotNull TagKey<Block> getIncorrectBlocksForDrops() {
		return this.incorrectBlocksForDrops;
	}

	@Override
	public Ingredient getRepairIngredient() {
		// No repair ingredient, so no material can repair these tools.
		return Ingredient.EMPTY;
	}
}
