package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.party.HuntPartyManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Shared combat-targeting predicates. */
@PublicApi
public final class TargetingUtil {
	private TargetingUtil() {}

	/**
	 * Returns {@code true} if {@code source} and {@code target} are allies who must be
	 * protected from the skill: same hunt party or same nation. {@code force} short-circuits
	 * to {@code false} so a caller can opt to hit allies regardless.
	 */
	public static boolean isProtectedAlly(LivingEntity source, LivingEntity target, boolean force) {
		if (force) return false;
		// Only two players can be allies, so mobs and companions are never protected.
		if (!(source instanceof ServerPlayer sp) || !(target instanceof ServerPlayer tp)) return false;
		// Any exception from the party or nation lookup is treated as not allied, so the hit goes
		// through.
		try {
			if (HuntPartyManager.areInSameParty(sp, tp)) return true;
			return NationAccess.arePlayersInSameTeam(sp, tp);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns {@code true} if {@code target}'s eye position, measured from {@code source}'s
	 * eye position along {@code source}'s view direction, lies in the forward cone within
	 * {@code maxRangeBlocks} and {@code coneAngleDegrees}.
	 *
	 * <p>Cone width is the FULL aperture in degrees; the dot-vector check uses
	 * {@code angle <= coneAngleDegrees / 2.0}.
	 */
	public static boolean isInFrontCone(LivingEntity source, LivingEntity target,
			double coneAngleDegrees, double maxRangeBlocks) {
		Vec3 eyePos = source.getEyePosition(1.0f);
		Vec3 targetVec = target.getEyePosition(1.0f).subtract(eyePos);
		// Range is measured eye to eye, so a height difference counts toward the limit.
		if (targetVec.length() > maxRangeBlocks) return false;

		Vec3 viewVec = source.getLookAngle();
		Vec3 directionToTarget = targetVec.normalize();
		double dotProduct = viewVec.normalize().dot(directionToTarget);
		// The dot is compared with the cosine of half the aperture. A 90° cone passes when the dot
		// is at least about 0.707.
		return dotProduct >= Math.cos(Math.toRadians(coneAngleDegrees / 2.0));
	}
}
