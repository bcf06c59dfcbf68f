/*
 * Tracks kills made with forged weapons and turns them into legend tiers and a one-time
 * enchantment engraving. onKill filters the kill by config, victim type and held item category,
 * lets ForgedItemData record it, then compares tiers before and after to announce a tier-up and
 * refresh the item. Boss kills, decided by isBossTarget, can trigger engraveEnchantment once the
 * weapon's boss count reaches the configured amount. Thresholds are read from the crafting config
 * on every call.
 */
package com.raldatia.elitetensura.forge;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.entity.boss.GraveboundColossus;
import com.raldatia.elitetensura.entity.boss.LichBoss;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanHead;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;
import com.raldatia.elitetensura.handler.ForgedNameRefreshHandler;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.config.entity.PlayerConfig;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class WeaponLegend {

    private WeaponLegend() {}

    private static ETCraftingConfig.WeaponLegend legendConfig() {
        return ConfigRegistry.getConfig(ETCraftingConfig.class).WEAPON_LEGEND;
    }

    /**
     * Checks from the highest threshold down, so the first match wins; with thresholds 10, 50 and
     * 200, 60 kills give tier 2 and 9 kills give 0.
     */
    public static int getTier(int kills) {
        ETCraftingConfig.WeaponLegend l = legendConfig();
        if (kills >= l.tier3Kills) return 3;
        if (kills >= l.tier2Kills) return 2;
        if (kills >= l.tier1Kills) return 1;
        return 0;
    }

    public static boolean isEnabled() {
        return legendConfig().enabled;
    }

    public static void onKill(ServerPlayer player, LivingEntity killed) {
        ETCraftingConfig.WeaponLegend legend = legendConfig();
        if (!legend.enabled) return;
        if (killed == player) return;
        // Hostile mobs always qualify; other players only when countPvp is on.
        boolean qualifies = killed instanceof Enemy || (legend.countPvp && killed instanceof ServerPlayer);
        if (!qualifies) return;

        ItemStack weapon = player.getMainHandItem();
        if (weapon.isEmpty() || !ForgedItemData.isForged(weapon)) return;

        ForgedItemData.ItemCategory category = ForgedItemData.getCategory(weapon);
        // Armor and food can be forged but never gain kills; every other category does.
        if (category == ForgedItemData.ItemCategory.ARMOR || category == ForgedItemData.ItemCategory.FOOD) return;

        boolean boss = isBossTarget(killed);
        // ForgedItemData records the kill, boss or not, and returns the new count; a negative
        // result ends handling here.
        int newKills = ForgedItemData.forgeLevel(weapon, boss);
        if (newKills < 0) return;

        // Comparing the tier one kill earlier with the tier now announces only the kill that
        // crosses a threshold: with tier1Kills at 10, newKills 10 gives 0 then 1, while 11 gives 1
        // and 1.
        int before = getTier(newKills - 1);
        int after = getTier(newKills);
        if (after > before) {
            String tierKey = switch (after) {
                case 1 -> "elitetensura.legend.blooded";
                case 2 -> "elitetensura.legend.renowned";
                default -> "elitetensura.legend.legendary";
            };
            player.displayClientMessage(
                    Component.translatable("elitetensura.legend.tier_up", weapon.getHoverName(), Component.translatable(tierKey)).withStyle(ChatFormatting.GOLD),
                    true);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.3F);
            ForgedNameRefreshHandler.refreshItem(weapon);
        }

        // Engraving is checked only on a boss kill and happens at most once per weapon, because
        // engraveEnchantment sets the engraved flag first.
        if (boss && !ForgedItemData.isEngraved(weapon)
                && ForgedItemData.getBossKills(weapon) >= legend.bossKillsForEngraving) {
            engraveEnchantment(player, weapon);
        }
    }

    /**
     * A victim counts as a boss if it is one of these three boss classes, has the hero boss tag,
     * or its entity id string is in the reset-scroll boss counter list.
     */
    public static boolean isBossTarget(LivingEntity killed) {
        if (killed instanceof LichBoss || killed instanceof GraveboundColossus || killed instanceof LeviathanHead) return true;
        if (killed.getType().is(TensuraEntityTags.HERO_BOSS)) return true;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(killed.getType());
        return ConfigRegistry.getConfig(PlayerConfig.class).ResetScroll.bossesCounter.contains(id.toString());
    }

    private static void engraveEnchantment(ServerPlayer player, ItemStack weapon) {
        // The flag is set before checking the pool, so a weapon with no enchantments left still
        // uses up its engraving and only gets the gray notice.
        ForgedItemData.markEngraved(weapon);
        List<Holder<Enchantment>> pool = ForgedItemBuilder.enchantmentPool(
                weapon, player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT));
        if (pool.isEmpty()) {
            player.displayClientMessage(Component.translatable("elitetensura.legend.engrave_full").withStyle(ChatFormatting.GRAY), true);
            return;
        }
        // Picks one pool entry uniformly with the player's random source and applies it at level
        // 1.
        weapon.enchant(pool.get(player.getRandom().nextInt(pool.size())), 1);
        player.displayClientMessage(
                Component.translatable("elitetensura.legend.engrave_granted", weapon.getHoverName()).withStyle(ChatFormatting.GOLD), false);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.2F, 0.6F);
    }
}
