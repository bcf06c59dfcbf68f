package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;

import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.Projectile;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves which player should be credited with a hit.
 *
 * <p>Ownership covers the player themself, projectiles fired by a player and the player's
 * tamed companions / subordinates. Vanilla ownership first, the Tensura subordinate
 * registry second for companions that are not {@link TamableAnimal}s.
 */
@PublicApi
public final class DamageCredit {
	private DamageCredit() {}

	/**
	 * The player responsible for hitting with {@code damageSource}, or {@code null} when the
	 * hit cannot be credited to anyone.
	 */
	@Nullable
	public static ServerPlayer resolvePlayer(DamageSource damageSource) {
		if (damageSource == null) return null;

		Entity attacker = damageSource.getEntity();
		// The causing entity is checked first, so a player's own hit is credited before any
		// projectile or pet check.
		if (attacker instanceof ServerPlayer direct) return direct;

		Entity directEntity = damageSource.getDirectEntity();
		// The direct entity is checked before the attacker, which covers a projectile that is the
		// direct source of the hit.
		if (directEntity instanceof Projectile proj && proj.getOwner() instanceof ServerPlayer ownerPlayer) {
			return ownerPlayer;
		}
		// This covers sources that report the projectile as the causing entity rather than the
		// direct one.
		if (attacker instanceof Projectile attackerProj && attackerProj.getOwner() instanceof ServerPlayer owner) {
			return owner;
		}
		if (attacker instanceof TamableAnimal tamed && tamed.getOwner() instanceof ServerPlayer owner) {
			return owner;
		}
		if (directEntity instanceof TamableAnimal directTamed && directTamed.getOwner() instanceof ServerPlayer owner) {
			return owner;
		}

		// Tensura's own subordinate registry — companions that aren't vanilla-tamable.
		if (attacker instanceof LivingEntity living
				&& SubordinateHelper.getSubordinateOwner(living) instanceof ServerPlayer owner) {
			return owner;
		}
		// Environmental damage, ownerless mobs and owners who are not server players all end here
		// uncredited.
		return null;
	}
}
