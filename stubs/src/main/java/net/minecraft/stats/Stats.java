// Stand-in for Minecraft's Stats: the vanilla stat types and the custom stats the program reads.
package net.minecraft.stats;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Stats {
    /**
     * A separate MappedRegistry here; in Minecraft the custom stat ids are registered in
     * BuiltInRegistries.CUSTOM_STAT.
     */
    public static final Registry<ResourceLocation> CUSTOM_STAT = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("custom_stat")));
    /**
     * These stat types are not registered in BuiltInRegistries.STAT_TYPE, unlike Minecraft's.
     */
    public static final StatType<Block> BLOCK_MINED = new StatType<>(BuiltInRegistries.BLOCK, Component.translatable("stat_type.minecraft.mined"));
    public static final StatType<Item> ITEM_CRAFTED = new StatType<>(BuiltInRegistries.ITEM, Component.translatable("stat_type.minecraft.crafted"));
    public static final StatType<Item> ITEM_USED = new StatType<>(BuiltInRegistries.ITEM, Component.translatable("stat_type.minecraft.used"));
    public static final StatType<Item> ITEM_BROKEN = new StatType<>(BuiltInRegistries.ITEM, Component.translatable("stat_type.minecraft.broken"));
    public static final StatType<Item> ITEM_PICKED_UP = new StatType<>(BuiltInRegistries.ITEM, Component.translatable("stat_type.minecraft.picked_up"));
    public static final StatType<Item> ITEM_DROPPED = new StatType<>(BuiltInRegistries.ITEM, Component.translatable("stat_type.minecraft.dropped"));
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>(BuiltInRegistries.ENTITY_TYPE, Component.translatable("stat_type.minecraft.killed"));
    public static final StatType<EntityType<?>> ENTITY_KILLED_BY = new StatType<>(BuiltInRegistries.ENTITY_TYPE, Component.translatable("stat_type.minecraft.killed_by"));
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>(CUSTOM_STAT, Component.translatable("stat_type.minecraft.custom"));
    public static final ResourceLocation LEAVE_GAME = custom("leave_game", StatFormatter.DEFAULT);
    public static final ResourceLocation PLAY_TIME = custom("play_time", StatFormatter.TIME);
    public static final ResourceLocation TOTAL_WORLD_TIME = custom("total_world_time", StatFormatter.TIME);
    public static final ResourceLocation TIME_SINCE_DEATH = custom("time_since_death", StatFormatter.TIME);
    public static final ResourceLocation WALK_ONE_CM = custom("walk_one_cm", StatFormatter.DISTANCE);
    public static final ResourceLocation SPRINT_ONE_CM = custom("sprint_one_cm", StatFormatter.DISTANCE);
    public static final ResourceLocation SWIM_ONE_CM = custom("swim_one_cm", StatFormatter.DISTANCE);
    public static final ResourceLocation FLY_ONE_CM = custom("fly_one_cm", StatFormatter.DISTANCE);
    public static final ResourceLocation CLIMB_ONE_CM = custom("climb_one_cm", StatFormatter.DISTANCE);
    public static final ResourceLocation JUMP = custom("jump", StatFormatter.DEFAULT);
    public static final ResourceLocation DAMAGE_DEALT = custom("damage_dealt", StatFormatter.DIVIDE_BY_TEN);
    public static final ResourceLocation DAMAGE_TAKEN = custom("damage_taken", StatFormatter.DIVIDE_BY_TEN);
    public static final ResourceLocation DEATHS = custom("deaths", StatFormatter.DEFAULT);
    public static final ResourceLocation MOB_KILLS = custom("mob_kills", StatFormatter.DEFAULT);
    public static final ResourceLocation PLAYER_KILLS = custom("player_kills", StatFormatter.DEFAULT);

    private Stats() {}

    private static ResourceLocation custom(String name, StatFormatter formatter) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Registry.register(CUSTOM_STAT, id, id);
        CUSTOM.get(id, formatter);
        return id;
    }
}
