/*
 * Supplies the built-in replacement rules as an immutable list. Each rule is parsed from two
 * entity id strings into a MobReplacementEntry of source and replacement. Some rules chain, such
 * as slime to metal_slime and metal_slime to supermassive_slime, but each rule maps only one
 * source id to one target.
 */
package com.raldatia.elitetensura.world.replacement.builtin;

import com.raldatia.elitetensura.world.replacement.MobReplacementEntry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Default mob replacement rules shipped with the addon.
 */
public final class BuiltinMobReplacements {

    private BuiltinMobReplacements() {}

    /**
     * Each source id appears once here. Because the registry keys rules by source, a datapack rule
     * registered later for the same source replaces the default.
     */
    public static List<MobReplacementEntry> getDefaults() {
        return List.of(

                createEntry(
                        "tensura:orc",
                        "tensura:orc_lord"
                ),

                createEntry(
                        "tensura:black_spider",
                        "tensura:knight_spider"
                ),

                createEntry(
                        "tensura:slime",
                        "tensura:metal_slime"
                ),

                createEntry(
                        "tensura:metal_slime",
                        "tensura:supermassive_slime"
                ),

                createEntry(
                        "tensura:lesser_daemon",
                        "tensura:greater_daemon"
                ),

                createEntry(
                        "tensura:greater_daemon",
                        "tensura:arch_daemon"
                )

        );
    }

    /**
     * ResourceLocation.parse throws on a malformed id, so a bad literal here makes the whole
     * getDefaults call fail.
     */
    private static MobReplacementEntry createEntry(String from, String to) {
        return new MobReplacementEntry(
                ResourceLocation.parse(from),
                ResourceLocation.parse(to)
        );
    }
}
