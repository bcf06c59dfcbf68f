/*
 * Runs a forge station's salvage menu on the server: it lists eligible forged items, breaks one
 * down for a partial material refund and a chance at an engraving scroll, or rerolls one primary
 * engraving for materials and money. Each public action first passes validateStation, which checks
 * the game rule, config, active craft session, distance and block, and yields the station tier.
 * Per-rank numbers come from comma-separated config strings read by parseRankValue. Once
 * validation passes, each outcome of salvageItem and rerollEngraving ends by resending the menu,
 * so the client gets fresh entries after success or failure.
 */
package com.raldatia.elitetensura.forge.salvage;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.ForgeManager;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.block.ForgeStationBlock;
import com.raldatia.elitetensura.forge.data.ForgeIngredient;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.handler.ConjuredItemHandler;
import com.raldatia.elitetensura.items.EngravingScrollItem;
import com.raldatia.elitetensura.items.ability.AetherforgedWeaponItem;
import com.raldatia.elitetensura.items.armor.AetherforgedArmorItem;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenSalvageMenuPacket;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public final class SalvageManager {
    // Config warnings already logged, so each one appears only once
    private static final Set WARNED_KEYS = ConcurrentHashMap.newKeySet();

    private SalvageManager() {
    }

    public static ETCraftingConfig.Salvage getSalvageConfig() {
        return ConfigRegistry.getConfig(ETCraftingConfig.class).SALVAGE;
    }

    private static ETCraftingConfig getConfig() {
        return ConfigRegistry.getConfig(ETCraftingConfig.class);
    }

    /**
     * The stack must be non-empty and carry forge data, and it must not be conjured or an
     * Aetherforged weapon or armor item. Recipe id and rank are not checked here, so salvageItem
     * and rerollEngraving test them separately.
     */
    public static boolean isSalvageable(ItemStack stack) {
        if (!stack.isEmpty() && ForgedItemData.isForged(stack)) {
            if (ConjuredItemHandler.isConjured(stack)) {
                return false;
            } else {
                Item item = stack.getItem();
                return !(item instanceof AetherforgedWeaponItem) && !(item instanceof AetherforgedArmorItem);
            }
        } else {
            return false;
        }
    }

    /**
     * Returns a reason suffix, or an empty string when a reroll is allowed. Checks run in this
     * order and the first failure wins: an item at the cap that also has no engravings reports
     * "cap". The suffix goes into menu entries and is appended to a translation key in
     * rerollEngraving.
     */
    public static String getBlockReason(ServerPlayer player, ForgeTier stationTier, ItemStack stack) {
        ForgeRecipe recipe = getRecipe(stack);
        if (recipe == null) {
            return "unknown_recipe";
        } else if (!stationTier.canCraft(recipe.tier())) {
            return "station_tier";
        } else if (ForgedItemData.getRerollCount(stack) >= getSalvageConfig().rerollCap) {
            return "cap";
        } else if (getEngravings(player, stack).isEmpty()) {
            return "no_engravings";
        } else {
            // Even with engravings present, a reroll needs at least one candidate in
            // ForgedItemBuilder's enchantment pool for this stack.
            return ForgedItemBuilder.enchantmentPool(stack, enchantmentRegistry(player)).isEmpty() ? "no_alternative" : "";
        }
    }

    @Nullable
    private static ForgeRecipe getRecipe(ItemStack stack) {
        String recipeId = ForgedItemData.getRecipeId(stack);
        // A missing or blank recipe id gives null without a lookup. An id that is no longer
        // registered after a reload also gives null.
        return recipeId != null && !recipeId.isBlank() ? ForgeRecipeRegistry.get(recipeId) : null;
    }

    /**
     * Enchantments live in a data-driven registry, so it is read from the level's registry access;
     * registryOrThrow throws if it is absent.
     */
    private static Registry enchantmentRegistry(ServerPlayer player) {
        return player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
    }

    /**
     * Only keys in ETEnchantments.primaryEnchantmentKeys count. Keys absent from the enchantment registry are
     * skipped, and results follow that list's order.
     */
    private static List getEngravings(ServerPlayer player, ItemStack stack) {
        Registry registry = enchantmentRegistry(player);
        List found = new ArrayList();
        Iterator iterator = ETEnchantments.primaryEnchantmentKeys.iterator();

        while (iterator.hasNext()) {
            ResourceKey key = (ResourceKey) iterator.next();
            Holder holder = (Holder) registry.getHolder(key).orElse((Object) null);
            // Only enchantments present on the stack at level 1 or higher are collected.
            if (holder != null && EnchantmentHelper.getItemEnchantmentLevel(holder, stack) > 0) {
                found.add(holder);
            }
        }

        return found;
    }

    @Nullable
    private static ForgeTier validateStation(ServerPlayer player, BlockPos stationPos) {
        // The global switches are checked first, then per-player state. Only the active-session
        // case tells the player why; the other failures return null silently.
        if (!ETGameRules.isForgeEnabled(player.level())) {
            return null;
        } else if (!getSalvageConfig().enabled) {
            return null;
        } else if (CraftSessionManager.hasSession(player.getUUID())) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.session_active").withStyle(ChatFormatting.RED));
            return null;
        } else {
            double range = getConfig().GENERAL.maxStationRange;
            // Comparing squared values avoids a square root: with maxStationRange 8, the squared
            // distance to the block center must be at most 64.
            if (player.distanceToSqr(stationPos.getCenter()) > range * range) {
                return null;
            } else {
                // The tier comes from the block actually at stationPos; any other block there
                // yields null.
                return player.level().getBlockState(stationPos).getBlock() instanceof ForgeStationBlock sb ? sb.getTier() : null;
            }
        }
    }

    public static void openSalvageMenu(ServerPlayer player, BlockPos stationPos) {
        ForgeTier tier = validateStation(player, stationPos);
        if (tier != null) {
            // Banking availability travels in the packet alongside each entry's reroll cost.
            boolean banking = NationEconomyManager.isBankingAvailable();
            Inventory inv = player.getInventory();
            List entries = new ArrayList();

            // Scans the first 36 slots, which in the vanilla Inventory are the hotbar and main
            // storage, so armor and offhand are left out. Each entry keeps its slot index, which
            // later salvage and reroll requests send back.
            for (int slot = 0; slot < 36; ++slot) {
                ItemStack stack = inv.getItem(slot);
                if (isSalvageable(stack)) {
                    entries.add(buildEntry(player, tier, slot, stack));
                }
            }

            PacketDistributor.sendToPlayer(player, new OpenSalvageMenuPacket(stationPos, tier.getLevel(), banking, entries));
        }
    }

    /**
     * Builds one client row: refund preview, reroll material needs, engravings with levels, money
     * cost and block reason. A null rank gives an empty rank name, a 0 refund and a 0 reroll cost.
     * A null recipe leaves both material lists empty.
     */
    private static OpenSalvageMenuPacket.SalvageEntry buildEntry(ServerPlayer player, ForgeTier tier, int slot, ItemStack stack) {
        QualityRank rank = ForgedItemData.getQualityRank(stack);
        String rankName = rank == null ? "" : rank.name().toLowerCase();
        ForgeRecipe recipe = getRecipe(stack);
        List refund = new ArrayList();
        List mats = new ArrayList();
        if (recipe != null) {
            int refundPct = rank == null ? 0 : parseRankValue(getSalvageConfig().refundPercentByRank, rank, "refundPercentByRank");

            for (ForgeIngredient input : recipe.inputs()) {
                if (!input.isTag()) {
                    // Tag inputs are never refunded, but they still appear below as reroll
                    // materials.
                    int back = (int) Math.floor(input.count() * refundPct / 100.0);
                    // Example: 5 of an item at 30 percent gives floor(1.5) = 1. At 10 percent it
                    // gives floor(0.5) = 0, and that input is left out of the refund list.
                    if (back > 0) {
                        refund.add(new OpenSalvageMenuPacket.ItemCount(input.itemId().toString(), back));
                    }
                }

                int matCost = rerollMaterialCost(input);
                // Creative players always show as having enough; otherwise ForgeManager's count
                // must reach the reroll cost.
                boolean enough = player.isCreative() || ForgeManager.countIngredient(player, input) >= matCost;
                mats.add(new OpenForgeMenuPacket.InputDto(input.itemId().toString(), matCost, input.isTag(), enough));
            }
        }

        List engravings = new ArrayList();

        for (Holder<Enchantment> engraving : (List<Holder<Enchantment>>) getEngravings(player, stack)) {
            // A holder with no registry key is sent with an empty id string.
            String id = engraving.unwrapKey().map((key) -> key.location().toString()).orElse("");
            engravings.add(new OpenSalvageMenuPacket.EngravingDto(id, engraving.value().description().getString(), EnchantmentHelper.getItemEnchantmentLevel(engraving, stack)));
        }

        // The config holds whole dollars per rank, which toCents converts before the value goes
        // into the entry.
        long rerollCost = rank == null ? 0L : NationEconomyManager.toCents((double) parseRankValue(getSalvageConfig().rerollDollarsByRank, rank, "rerollDollarsByRank"));
        // The entry carries the current reroll count, the cap and the same block reason that
        // rerollEngraving checks.
        return new OpenSalvageMenuPacket.SalvageEntry(slot, BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), stack.getHoverName().getString(), rankName, ForgedItemData.getRerollCount(stack), getSalvageConfig().rerollCap, getBlockReason(player, tier, stack), refund, engravings, mats, rerollCost);
    }

    /**
     * Takes a percentage of the recipe count, rounded up and never below 1: a count of 5 at 25
     * percent gives ceil(1.25) = 2. A percent of 0 or below still costs 1 per input.
     */
    private static int rerollMaterialCost(ForgeIngredient ingredient) {
        return Math.max(1, (int) Math.ceil(ingredient.count() * Math.max(0, getSalvageConfig().rerollMaterialPercent) / 100.0));
    }

    /**
     * Destroys the stack and returns untagged inputs at the rank's refund percent, plus at most
     * one engraving scroll. A stack without a rank or a resolvable recipe is reported invalid and
     * stays in its slot.
     */
    public static void salvageItem(ServerPlayer player, BlockPos stationPos, int slot) {
        if (validateStation(player, stationPos) != null) {
            Inventory inv = player.getInventory();
            // Slot indices outside 0 to 35 become an empty stack, which fails isSalvageable and is
            // reported invalid.
            ItemStack stack = slot >= 0 && slot < 36 ? inv.getItem(slot) : ItemStack.EMPTY;
            if (!isSalvageable(stack)) {
                sendError(player, "elitetensura.forge.msg.salvage.invalid");
                openSalvageMenu(player, stationPos);
            } else {
                QualityRank rank = ForgedItemData.getQualityRank(stack);
                ForgeRecipe recipe = getRecipe(stack);
                if (recipe != null && rank != null) {
                    Component itemName = stack.getHoverName();
                    List gotPieces = new ArrayList();
                    // The slot is cleared before rewards are handed out. The local stack object
                    // still holds its enchantments, which getEngravings reads further down.
                    inv.setItem(slot, ItemStack.EMPTY);
                    inv.setChanged();
                    if (recipe != null && rank != null) {
                        int refundPct = parseRankValue(getSalvageConfig().refundPercentByRank, rank, "refundPercentByRank");

                        for (ForgeIngredient input : recipe.inputs()) {
                            if (!input.isTag()) {
                                int back = (int) Math.floor(input.count() * refundPct / 100.0);
                                if (back > 0) {
                                    // An input naming an unregistered item is skipped, and the
                                    // salvage goes on.
                                    Item item = BuiltInRegistries.ITEM.getOptional(input.itemId()).orElse(null);
                                    if (item != null) {
                                        ItemStack refunded = new ItemStack(item, back);
                                        gotPieces.add(Component.literal(back + "× ").append(refunded.getHoverName()));
                                        giveOrDrop(player, refunded);
                                    }
                                }
                            }
                        }
                    }

                    List enchants = getEngravings(player, stack);
                    // Shuffling before the rolls means position in primaryEnchantmentKeys gives no
                    // engraving an edge.
                    Util.shuffle(enchants, player.getRandom());
                    // The config percent is clamped to 0..100, so 0 never yields a scroll and 100
                    // yields one for the first engraving that has a key.
                    int chance = Math.max(0, Math.min(100, getSalvageConfig().scrollChancePercent));

                    for (Holder<Enchantment> holder : (List<Holder<Enchantment>>) enchants) {
                        // Each engraving in shuffled order gets its own roll, and the first
                        // success that has a key gives the only scroll. With chance 50 and two
                        // engravings, the odds of getting a scroll are 1 - 0.5 × 0.5 = 75 percent.
                        if (player.getRandom().nextInt(100) < chance) {
                            ResourceLocation enchId = holder.unwrapKey().map(ResourceKey::location).orElse(null);
                            if (enchId != null) {
                                int level = EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
                                ItemStack scroll = EngravingScrollItem.createScroll(ETItems.engravingScroll.get(), enchId, level);
                                gotPieces.add(scroll.getHoverName().copy().append(" (").append(holder.value().description()).append(" ").append(Component.translatable("enchantment.level." + level)).append(")"));
                                giveOrDrop(player, scroll);
                                break;
                            }
                        }
                    }

                    // With no refunds and no scroll, the message says nothing was received instead
                    // of showing an empty list.
                    Component got = gotPieces.isEmpty() ? Component.translatable("elitetensura.forge.msg.salvage.nothing") : joinComponents(gotPieces);
                    player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.salvage.done", itemName, got).withStyle(ChatFormatting.GREEN));
                    EliteTensuraAddon.LOGGER.info("[Salvage] {} salvaged {} (recipe {}), received {} item stack(s)", player.getGameProfile().getName(), itemName.getString(), recipe == null ? "?" : recipe.id(), gotPieces.size());
                    openSalvageMenu(player, stationPos);
                } else {
                    sendError(player, "elitetensura.forge.msg.salvage.invalid");
                    openSalvageMenu(player, stationPos);
                }
            }
        }
    }

    /**
     * Replaces one named engraving with a random enchantment from the pool at a comparable level;
     * each reroll counts toward the cap. The order is: validate station and stack, check
     * getBlockReason, find the engraving, check materials, debit money, consume materials, then
     * edit the enchantments.
     */
    public static void rerollEngraving(ServerPlayer player, BlockPos stationPos, int slot, String enchantmentId) {
        ForgeTier tier = validateStation(player, stationPos);
        if (tier != null) {
            Inventory inv = player.getInventory();
            ItemStack stack = slot >= 0 && slot < 36 ? inv.getItem(slot) : ItemStack.EMPTY;
            QualityRank rank = ForgedItemData.getQualityRank(stack);
            if (isSalvageable(stack) && rank != null) {
                // Passing getBlockReason also means the recipe resolved, so getRecipe below
                // returns a registered recipe.
                String reason = getBlockReason(player, tier, stack);
                if (!reason.isEmpty()) {
                    sendError(player, "elitetensura.forge.salvage.block." + reason);
                    openSalvageMenu(player, stationPos);
                } else {
                    ResourceLocation engravingKey = ResourceLocation.tryParse(enchantmentId);
                    // The id must parse and match one of the stack's current primary engravings. A
                    // malformed id, or one not on the item, gets the invalid message.
                    Holder chosen = engravingKey == null ? null : (Holder) ((List<Holder<Enchantment>>) getEngravings(player, stack)).stream().filter((holder) -> holder.unwrapKey().map((key) -> key.location().equals(engravingKey)).orElse(false)).findFirst().orElse(null);
                    if (chosen == null) {
                        sendError(player, "elitetensura.forge.msg.salvage.invalid");
                        openSalvageMenu(player, stationPos);
                    } else {
                        // The non-empty check repeats getBlockReason's; this is the list the
                        // replacement is drawn from.
                        List alternatives = ForgedItemBuilder.enchantmentPool(stack, enchantmentRegistry(player));
                        if (alternatives.isEmpty()) {
                            sendError(player, "elitetensura.forge.salvage.block.no_alternative");
                            openSalvageMenu(player, stationPos);
                        } else {
                            ForgeRecipe recipe = getRecipe(stack);
                            if (!player.isCreative()) {
                                // Every input is checked, tag inputs included, before anything is
                                // charged or consumed.
                                for (ForgeIngredient input : recipe.inputs()) {
                                    // Returns on the first shortfall, before any money or item is
                                    // taken.
                                    if (ForgeManager.countIngredient(player, input) < rerollMaterialCost(input)) {
                                        sendError(player, "elitetensura.forge.msg.salvage.materials");
                                        openSalvageMenu(player, stationPos);
                                        return;
                                    }
                                }
                            }

                            long rerollCost = NationEconomyManager.toCents((double) parseRankValue(getSalvageConfig().rerollDollarsByRank, rank, "rerollDollarsByRank"));
                            // Money is taken only when the cost is positive and banking is
                            // available, and a failed debit stops before any material is consumed.
                            // When banking is unavailable, the reroll goes ahead without a charge.
                            if (rerollCost > 0L && NationEconomyManager.isBankingAvailable() && !NationEconomyManager.debitPlayer(player.getUUID(), rerollCost, "Engraving reroll")) {
                                player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.salvage.cash", NationEconomyManager.formatMoney(rerollCost)).withStyle(ChatFormatting.RED));
                                openSalvageMenu(player, stationPos);
                            } else {
                                if (!player.isCreative()) {
                                    for (ForgeIngredient input : recipe.inputs()) {
                                        // Tag inputs are consumed here at the same reroll cost as
                                        // other inputs.
                                        consumeIngredient(player, input, rerollMaterialCost(input));
                                    }

                                    inv.setChanged();
                                }

                                int level = EnchantmentHelper.getItemEnchantmentLevel(chosen, stack);
                                ResourceKey removedKey = (ResourceKey) chosen.unwrapKey().orElse((Object) null);
                                // Removes only entries whose holder matches the chosen key; if the
                                // chosen holder has no key, nothing is removed.
                                EnchantmentHelper.updateEnchantments(stack, (enchantments) -> enchantments.removeIf((h) -> removedKey != null && h.is(removedKey)));
                                Holder newHolder = (Holder) alternatives.get(player.getRandom().nextInt(alternatives.size()));
                                // Fits the old level into the new enchantment's range, with 1 as
                                // the floor. Example: a level 3 engraving rerolled into an
                                // enchantment whose max level is 2 comes out at level 2.
                                int newLevel = Math.max(1, Math.min(level, ((Enchantment) newHolder.value()).getMaxLevel()));
                                stack.enchant(newHolder, newLevel);
                                // The count is raised after the change, so the message and log
                                // below already include this reroll.
                                ForgedItemData.incrementRerollCount(stack);
                                inv.setChanged();
                                player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.salvage.rerolled", ((Enchantment) chosen.value()).description(), Component.translatable("enchantment.level." + level), ((Enchantment) newHolder.value()).description(), Component.translatable("enchantment.level." + newLevel), ForgedItemData.getRerollCount(stack), getSalvageConfig().rerollCap).withStyle(ChatFormatting.GREEN));
                                EliteTensuraAddon.LOGGER.info("[Salvage] {} rerolled {} -> {} on {} ({}/{})", player.getGameProfile().getName(), ((Enchantment) chosen.value()).description().getString(), ((Enchantment) newHolder.value()).description().getString(), stack.getHoverName().getString(), ForgedItemData.getRerollCount(stack), getSalvageConfig().rerollCap);
                                openSalvageMenu(player, stationPos);
                            }
                        }
                    }
                }
            } else {
                sendError(player, "elitetensura.forge.msg.salvage.invalid");
                openSalvageMenu(player, stationPos);
            }
        }
    }

    /**
     * Takes up to needed matching items across the whole container, front to back, shrinking
     * stacks in place. Example: needed 5 with stacks of 3 and 4 takes 3, then 2. Callers check
     * counts first.
     */
    private static void consumeIngredient(ServerPlayer player, ForgeIngredient ingredient, int needed) {
        Inventory inv = player.getInventory();
        int remaining = needed;

        for (int i = 0; i < inv.getContainerSize() && remaining > 0; ++i) {
            ItemStack stack = inv.getItem(i);
            if (ForgeManager.matchesIngredient(ingredient, stack)) {
                int take = Math.min(remaining, stack.getCount());
                stack.shrink(take);
                remaining -= take;
            }
        }

    }

    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        InventoryUtil.giveOrDrop(player, stack);
    }

    private static void sendError(ServerPlayer player, String key) {
        player.sendSystemMessage(Component.translatable(key).withStyle(ChatFormatting.RED));
    }

    /**
     * Joins the parts with ", " separators. An empty list gives an empty component, but
     * salvageItem never passes one.
     */
    private static Component joinComponents(List parts) {
        MutableComponent out = Component.empty();

        for (int i = 0; i < parts.size(); ++i) {
            if (i > 0) {
                out.append(", ");
            }

            out.append((Component) parts.get(i));
        }

        return out;
    }

    // Reads the comma-separated value for the given rank; missing or invalid entries count as 0
    private static int parseRankValue(String raw, QualityRank rank, String field) {
        String[] parts = raw != null && !raw.isBlank() ? raw.split(",") : new String[0];
        // The rank's ordinal picks the entry, so values must be listed in QualityRank declaration
        // order: "0,25,50" gives 25 for the rank with ordinal 1. Negative numbers are raised to 0.
        int idx = rank.ordinal();
        if (idx >= parts.length) {
            // The key includes the field and index, so each missing position warns once per field.
            warnOnce(field + "|short|" + idx, field + " has no entry for " + rank.name() + "; using 0");
            return 0;
        } else {
            String token = parts[idx].trim();

            try {
                return Math.max(0, Integer.parseInt(token));
            } catch (NumberFormatException e) {
                // The key includes the bad token, so a different bad value after a config change
                // warns again.
                warnOnce(field + "|" + token, field + " entry '" + token + "' is not a whole number; using 0");
                return 0;
            }
        }
    }

    private static void warnOnce(String key, String message) {
        // Set.add returns false for a key already present, which drops repeat warnings.
        if (WARNED_KEYS.add(key)) {
            EliteTensuraAddon.LOGGER.warn("[Salvage] ETCraftingConfig.SALVAGE: {}", message);
        }

    }
}
