/*
 * Static helpers that append fixed tooltip-style lines to a list of chat components the caller
 * supplies. Each one starts with the same two banner lines from Refs, then adds zero or more tier
 * or description lines. The color constants turn ChatFormatting codes into plain strings that can
 * prefix literal text. Lines are added in place after whatever the list already holds, so the
 * caller must pass a list that accepts add.
 */
package com.raldatia.elitetensura.utils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class ClientAccess {

    /**
     * Concatenating with an empty string calls ChatFormatting.toString(), which yields the
     * formatting code as text, so these strings can prefix a literal, as GRAY does in
     * addCarryTierLines.
     */
    public static final String BLACK = ChatFormatting.BLACK + "";
    public static final String DARK_RED = ChatFormatting.DARK_RED + "";
    public static final String RED = ChatFormatting.RED + "";
    public static final String GOLD = ChatFormatting.GOLD + "";
    public static final String YELLOW = ChatFormatting.YELLOW + "";
    public static final String DARK_GREEN = ChatFormatting.DARK_GREEN + "";
    public static final String GREEN = ChatFormatting.GREEN + "";
    public static final String AQUA = ChatFormatting.AQUA + "";
    public static final String DARK_PURPLE = ChatFormatting.DARK_PURPLE + "";
    public static final String DARK_GRAY = ChatFormatting.DARK_GRAY + "";
    public static final String GRAY = ChatFormatting.GRAY + "";
    public static final String BLUE = ChatFormatting.BLUE + "";
    public static final String WHITE = ChatFormatting.WHITE + "";


    public ClientAccess() {
    }

    /**
     * Appends exactly the two banner lines; a list built with List.of would throw
     * UnsupportedOperationException on the first add.
     */
    public static void addBaseLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
    }

    /**
     * Appends the banners plus the common tier label; the color-named methods that follow pair
     * names with labels as purple to common, dark gray to uncommon, gray to rare, blue to epic and
     * white to legendary.
     */
    public static void addPurpleLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.commonTierLabel));
    }

    public static void addDarkGrayLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.uncommonTierLabel));
    }

    public static void addGrayLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.rareTierLabel));
    }

    public static void addBlueLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.epicTierLabel));
    }

    public static void addWhiteLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.legendaryTierLabel));
    }

    /**
     * Three-line prefix with the divine tier label; the two methods after it repeat this prefix
     * and then append description lines.
     */
    public static void addTierLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.divineTierLabel));
    }

    public static void addExtendedTierLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.divineTierLabel));
        list.add(Component.literal(Refs.soulbondDescription));
    }

    /**
     * Banners, the divine label and the walpurgis description come from Refs, while the last two
     * lines are built here and start with the GRAY code string so their text renders gray.
     */
    public static void addCarryTierLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
        list.add(Component.literal(Refs.divineTierLabel));
        list.add(Component.literal(Refs.walpurgisDescription));
        list.add(Component.literal(GRAY + "Carry: +magicule & +aura regeneration"));
        list.add(Component.literal(GRAY + "Your council vote counts double"));
    }

    /**
     * Produces the same two lines as addBaseLines.
     */
    public static void addBareLines(@NotNull List<Component> list) {

        list.add(Component.literal(Refs.madeForBanner));
        list.add(Component.literal(Refs.devTeamBanner));
    }
}
