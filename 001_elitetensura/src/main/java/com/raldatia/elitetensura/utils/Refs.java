/*
 * Gathers shared constants and thin static helpers for the rest of the mod. Most methods pass
 * straight through to EPUtil, ChatUtil, ParticleUtil, TargetingUtil or DonorList, so callers
 * depend on this one class rather than on each utility. The few methods with their own logic move
 * a server player to its respawn point, scale an entity's soul points, compare a player's UUID
 * with two fixed ones, and turn an integer into Roman numerals. No state is kept beyond the final
 * fields.
 */
package com.raldatia.elitetensura.utils;

import com.raldatia.elitetensura.api.util.ChatUtil;
import com.raldatia.elitetensura.api.util.EPUtil;
import com.raldatia.elitetensura.api.util.ParticleUtil;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.utils.donatorUtils.DonorList;

import io.github.manasmods.manascore.race.api.SpawnPointHelper;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnknownNullability;

public class Refs {
    // Class to hold center references that need to be accessible from different classes
    private Refs() {};
    /**
     * Each banner ends with a white formatting code, so any text appended after it shows in white
     * rather than carrying on the gold or gray.
     */
    public static final String madeForBanner = ChatFormatting.GRAY +"["+ChatFormatting.GOLD+ "Made For Sample Realm"+ChatFormatting.GRAY+"]"+ChatFormatting.WHITE+"";
    public static final String devTeamBanner = ChatFormatting.GRAY +"["+ChatFormatting.GOLD+ "Made By Sample Realm Dev Team"+ChatFormatting.GRAY+"]"+ChatFormatting.WHITE+"";
    /**
     * Concatenating with an empty string turns the ChatFormatting constant into its formatting
     * code as a String, so it can be prefixed onto plain text.
     */
    public static final String aquaColorCode = ""+ChatFormatting.AQUA;
    /**
     * isDeveloper compares a player's UUID, in its hyphenated string form, against this value and
     * the next one.
     */
    public static final String firstDevUuid = "00000000-0000-0000-0000-000000000001";
    public static final String secondDevUuid = "00000000-0000-0000-0000-000000000002";
    public static final String modId = "elitetensura";
    public static final double baseRateA = 0.1;
    public static final double baseRateB = 0.1;
    /**
     * Each tier label puts the colored tier name between brackets drawn in ClientAccess.DARK_GRAY
     * and ends on that color, so text appended after it keeps it unless it sets its own.
     */
    public static final String commonTierLabel = ClientAccess.DARK_GRAY+"["+ClientAccess.WHITE+"Common Tier"+ClientAccess.DARK_GRAY+"]";
    public static final String uncommonTierLabel = ClientAccess.DARK_GRAY+"["+ClientAccess.GREEN+"Uncommon Tier"+ClientAccess.DARK_GRAY+"]";
    public static final String rareTierLabel = ClientAccess.DARK_GRAY+"["+ClientAccess.BLUE+"Rare Tier"+ClientAccess.DARK_GRAY+"]";
    public static final String epicTierLabel = ClientAccess.DARK_GRAY+"["+ClientAccess.DARK_PURPLE+"Epic Tier"+ClientAccess.DARK_GRAY+"]";
    public static final String legendaryTierLabel = ClientAccess.DARK_GRAY+"["+ClientAccess.GOLD+"Legendary Tier"+ClientAccess.DARK_GRAY+"]";
    public static final String divineTierLabel = ClientAccess.DARK_GRAY+"["+ClientAccess.AQUA+"Divine Tier"+ClientAccess.DARK_GRAY+"]";
    public static final String soulbondDescription = ClientAccess.DARK_PURPLE+"Soulbond. Calls the Walpurgis";
    public static final String walpurgisDescription = ClientAccess.DARK_PURPLE+"Given to members of the Walpurgis";
    public static final double largeThreshold = 100000;
    public static final double maxLimitA = 10000000;
    public static final double maxLimitB = 10000000;
    public static final double kiloValue = 1_000;
    public static final boolean enabledFlag = false;

    // Method to check if a player is a higher being
    public static boolean isHigherBeing(Player player) {
        return EPUtil.IsHigherBeing(player);
    }
    public static double getEp(LivingEntity entity) {
        return EPUtil.getEP(entity);
    }
    public static void sendChatMessage(Player player, String message) {
        ChatUtil.SendMessage(player,message);
    }
    public static void sendComponentMessage(Player player, MutableComponent component){
        // Passing false to displayClientMessage shows the component in the chat log instead of the
        // action bar.
        player.displayClientMessage(component,false);
    }
    private static void broadcastMessage(MinecraftServer server, String message) {
        // A null server is ignored rather than failing, so callers need not check first.
        if (server == null) return;
        server.getPlayerList().broadcastSystemMessage(Component.literal(message),true);
    }
    public static boolean isUltRequired() {
        return EPUtil.ultRequirementsEnforced();
    }

    public static boolean hasEvoSkills(LivingEntity playerInQuestion, @NotNull List<TensuraSkill> list, double manaRequirement, boolean requiresActive){
        return EPUtil.checkEvoSkills(playerInQuestion, list, manaRequirement, requiresActive);
    }
    public static boolean hasEvoSkill(LivingEntity playerInQuestion, @UnknownNullability ManasSkill skill, double manaRequirement){
        return EPUtil.checkEvoSkill(playerInQuestion, skill, manaRequirement);
    }

    /**
     * Checks if a player UUID matches one of the developers.
     * @param player
     * @return boolean
     */
    public static boolean isDeveloper(Player player) {
        return player.getUUID().toString().equals(secondDevUuid) || player.getUUID().toString().equals(firstDevUuid);
    }
    public static void spawnParticle(Level level, SimpleParticleType particle, double x, double y, double z, double dx, double dy, double dz) {
        ParticleUtil.spawnParticle(level,particle,x, y, z, dx, dy, dz);
    }
    public static void spawnParticleCircle(Level level, Player player, SimpleParticleType particle, double radius, int count, double yOffset) {
        ParticleUtil.generateParticleCircle(level,player,particle,radius,count,yOffset);
    }
    public static void spawnVortexParticles(Level level, Player player, double startHeight, int particleCount) {
        ParticleUtil.generateVortexParticles(level, player, startHeight, particleCount);
    }
    public static boolean isDonor(Player player) {
        return DonorList.isDonor(player);
    }
    public static void teleportToRespawn(LivingEntity entity) {
        // Only server-side players have a respawn point to use; any other entity is left
        // untouched.
        if (entity instanceof ServerPlayer serverPlayer) {
            // The dimension and the position are read separately because the respawn point can lie
            // in a different dimension from the one the player is in now.
            ResourceKey<Level> spawnDimension = serverPlayer.getRespawnDimension();
            ServerLevel spawnLevel = entity.getServer().getLevel(spawnDimension);
            BlockPos respawnPos = serverPlayer.getRespawnPosition();

            // A player with no set respawn position is not moved and instead gets a translated
            // dark-purple chat message.
            if (serverPlayer.getRespawnPosition() != null) {
                // Teleport the player to their respawn point
                SpawnPointHelper.teleportToAcrossDimensions(serverPlayer, spawnLevel, respawnPos.getX(), respawnPos.getY(), respawnPos.getZ(), 0, 0);
            } else {
                // If no respawn point is set, notify the player
                serverPlayer.displayClientMessage(Component.translatable("elitetensura.generic.spawnpoint_not_located").setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE)), false);
            }
        }
    }

    public static boolean isInFrontCone(LivingEntity source, LivingEntity target, double range, double coneAngle) {
        return TargetingUtil.isInFrontCone(source, target, range, coneAngle);
    }
    public static boolean isDemonLord(Player player) {
        return EPUtil.IsDemonLord(player);
    }
    public static boolean isTrueHero(Player player) {
        return EPUtil.IsTrueHero(player);
    }
    public static double getSoulPoints(LivingEntity entity) {
        // Divides the stored soul points by 100 and then by 10; if getSoulPoints returns an
        // integer type, the first division truncates, so 12345 becomes 123 and then 12.3.
        var e = TensuraStorages.getExistenceFrom(entity);
        return (double) (e.getSoulPoints() / 100)/10;
    }

    public static String toRoman(int number) {
        // The table includes each subtractive pair (900, 400, 90, 40, 9, 4) in descending order,
        // which lets the greedy loop below always emit the largest symbol that still fits.
        final int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        final String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

        StringBuilder roman = new StringBuilder();

        // For 1994, M leaves 994, CM leaves 94, XC leaves 4 and IV leaves 0, giving MCMXCIV. Zero
        // or negative input returns an empty string, and 4000 or more simply repeats M.
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                number -= values[i];
                roman.append(symbols[i]);
            }
        }

        return roman.toString();
    }
}
