/*
 * Gives every connected member of a team a flat bonus to the quality attribute while at least one
 * connected member has the Hephaestus skill, and removes it otherwise. Login and logout both end
 * in refreshForgeBoon. That method first scans the team for the skill, then applies or removes one
 * fixed-id modifier on each connected member.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.ability.skill.ultimate.HephaestusSkill;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.registry.attributes.ETAttributes;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class NationForgeBoonHandler {

    private NationForgeBoonHandler() {
    }

    /**
     * A fixed id means applying the modifier replaces it rather than stacking it, and removal
     * finds it.
     */
    private static final ResourceLocation FORGE_BOON_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "hephaestus.nation_forge_boon");

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            refreshForgeBoon(sp);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // The leaving player's boon is removed directly; the refresh then handles the
            // remaining members and skips any flagged hasDisconnected.
            removeBoon(sp);
            refreshForgeBoon(sp);
        }
    }

    public static void refreshForgeBoon(ServerPlayer player) {
        List<ServerPlayer> teamMembers = NationAccess.getOnlineTeamMembers(player);
        // With no online team members to share the boon, only this player loses it.
        if (teamMembers.isEmpty()) {
            removeBoon(player);
            return;
        }

        boolean hasForgeActive = false;
        for (ServerPlayer member : teamMembers) {
            // One connected member with the skill is enough for the whole team.
            if (!member.hasDisconnected() && hasForgeSkill(member)) {
                hasForgeActive = true;
                break;
            }
        }

        for (ServerPlayer member : teamMembers) {
            if (member.hasDisconnected()) continue;
            if (hasForgeActive) {
                applyBoon(member);
            } else {
                removeBoon(member);
            }
        }
    }

    private static boolean hasForgeSkill(ServerPlayer player) {
        ManasSkill forgeSkill = AllSkills.hephaestusSkill.get();
        // A null skill from the registry handle counts as not having the skill.
        if (forgeSkill == null) return false;
        return SkillAPI.getSkillsFrom(player).getSkill(forgeSkill).isPresent();
    }

    private static void applyBoon(ServerPlayer player) {
        AttributeInstance qualityAttr = player.getAttribute(ETAttributes.qualityFlat);
        if (qualityAttr == null) return;

        // Reads the configured amount on every apply, so a changed value takes effect at the next
        // refresh.
        qualityAttr.addOrReplacePermanentModifier(new AttributeModifier(
                FORGE_BOON_ID,
                HephaestusSkill.hephaestusConfig.nationBoonQualityFlat,
                AttributeModifier.Operation.ADD_VALUE
        ));
    }

    private static void removeBoon(ServerPlayer player) {
        AttributeInstance qualityAttr = player.getAttribute(ETAttributes.qualityFlat);
        if (qualityAttr == null) return;
        qualityAttr.removeModifier(FORGE_BOON_ID);
    }
}
