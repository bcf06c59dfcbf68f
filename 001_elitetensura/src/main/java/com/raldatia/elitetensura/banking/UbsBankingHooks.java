/*
 * Ties the banking mod's physical cash into the game in two places: mob drops and item pickup. On
 * the death of a tagged entity that is not a player, enemy or villager, and has no owner or
 * summoner, it prices the entity in cents and scales that by the mutator multiplier. It then
 * splits the amount into bill stacks using DollarBills and adds them to the drops. On pickup, the
 * player's stored AutoPickupMode decides whether the cash goes into their primary bank account or
 * their own wallet; the normal pickup is then cancelled and nation tax is collected on the amount
 * taken.
 */
package com.raldatia.elitetensura.banking;

import com.raldatia.elitetensura.api.util.DamageCredit;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.season.mutator.MutatorManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.austizz.ultimatebankingsystem.Config;
import net.austizz.ultimatebankingsystem.api.ApiTransactionResult;
import net.austizz.ultimatebankingsystem.api.UltimateBankingApi;
import net.austizz.ultimatebankingsystem.api.UltimateBankingApiProvider;
import net.austizz.ultimatebankingsystem.item.DollarBills;
import net.austizz.ultimatebankingsystem.item.WalletData;
import net.austizz.ultimatebankingsystem.network.DeliveryAlertPayload;
import net.austizz.ultimatebankingsystem.network.ServerActionAlert;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public final class UbsBankingHooks {

    /**
     * Read once when the class loads and used for the drop-alert toggle.
     */
    private static final ETMiscConfig CONFIG = ConfigRegistry.getConfig(ETMiscConfig.class);

    private UbsBankingHooks() {
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!Config.MOB_CASH_DROPS_ENABLED.get())
            return;

        LivingEntity entity = event.getEntity();
        // Runs only on the server, and the ServerLevel is needed later to spawn the drop entities.
        if (entity == null || !(entity.level() instanceof ServerLevel serverLevel))
            return;

        if (entity instanceof ServerPlayer)
            return;

        // Enemies and villagers are left to the banking mod's own drops; only tagged extras are handled here
        if (entity instanceof Enemy || entity instanceof Villager)
            return;

        if (!entity.getType().is(BankingCompat.entityTag))
            return;

        // Owned subordinates and summoned entities drop no cash, so they can't be used to farm
        // money.
        if (SubordinateHelper.getSubordinateOwner(entity) != null)
            return;

        var data = TensuraStorages.getExistenceFrom(entity);
        var summonerId = data.getSummoner();
        if (summonerId != null)
            return;

        ServerPlayer killer = findKiller(event);
        // With the player-kill-only setting on, a death that no player gets credit for drops
        // nothing.
        if (Config.MOB_CASH_DROPS_PLAYER_KILL_ONLY.get() && killer == null)
            return;

        int cents = computeMobCashCents(entity);
        double cashDropMult = MutatorManager.getCashDropMultiplier(serverLevel.getServer());
        // For example, 120 cents with a multiplier of 1.5 becomes 180. A multiplier of 0 leads to
        // the early return below.
        cents = (int) Math.round(cents * cashDropMult);
        if (cents <= 0)
            return;

        // A null plan from DollarBills skips the drop entirely.
        int[] plan = DollarBills.buildCashWithdrawPlan(cents);
        if (plan == null)
            return;

        for (ItemStack stack : buildCashStacks(plan)) {
            if (!stack.isEmpty()) {
                // Spawned 0.1 blocks above the entity's position.
                event.getDrops().add(new ItemEntity(
                        serverLevel,
                        entity.getX(),
                        entity.getY() + 0.1D,
                        entity.getZ(),
                        stack));
            }
        }

        if (killer != null && CONFIG.BANKING.mobCashDropAlerts) {
            // Falls back to "mob" when the entity has no name component.
            String mobName = entity.getName() == null ? "mob" : entity.getName().getString();
            ServerActionAlert.send(
                    killer,
                    "Cash Drop",
                    "Dropped $" + DollarBills.formatCents(cents) + " from " + mobName + ".",
                    DeliveryAlertPayload.AlertTone.SUCCESS,
                    3600);
        }
    }

    private static int computeMobCashCents(LivingEntity entity) {
        Difficulty difficulty = entity.level().getDifficulty();
        double difficultyMult = switch (difficulty) {
            case PEACEFUL -> 0.0D;
            case EASY -> 0.8D;
            case NORMAL -> 1.0D;
            case HARD -> 1.25D;
        };

        // On PEACEFUL this returns 0 before any clamping, so even a positive minimum-cents setting
        // gives no drop.
        if (difficultyMult <= 0.0D)
            return 0;

        // Max health counts as at least 1.
        double maxHealth = Math.max(1.0D, entity.getMaxHealth());
        double attackDamage = getAttributeValue(entity, Attributes.ATTACK_DAMAGE);
        double armorValue = getAttributeValue(entity, Attributes.ARMOR);

        double score = (maxHealth * Config.MOB_CASH_DROP_HEALTH_WEIGHT.get())
                + (attackDamage * Config.MOB_CASH_DROP_ATTACK_WEIGHT.get())
                + (armorValue * Config.MOB_CASH_DROP_ARMOR_WEIGHT.get());

        int variancePct = Math.max(0, Config.MOB_CASH_DROP_VARIANCE_PERCENT.get());
        double variance = variancePct / 100.0D;
        double rand = entity.getRandom().nextDouble();
        // rand in [0,1) maps to a factor of 1 ± variance. For example, with variance 20% and rand
        // 0.75, the factor is 1 + 0.5 × 0.2 = 1.1; the factor never goes below 0.
        double randomFactor = Math.max(0.0D, 1.0D + ((rand * 2.0D) - 1.0D) * variance);

        // For example, a score of 50 on HARD with a factor of 1.1 gives 50 × 1.25 × 1.1 = 68.75,
        // which rounds to 69 before clamping.
        int cents = (int) Math.round(score * difficultyMult * randomFactor);
        int minCents = Math.max(0, Config.MOB_CASH_DROP_MIN_CENTS.get());
        // maxCents is raised to at least minCents, so the clamp bounds can never be inverted.
        int maxCents = Math.max(minCents, Config.MOB_CASH_DROP_MAX_CENTS.get());
        return Math.min(maxCents, Math.max(minCents, cents));
    }

    private static double getAttributeValue(LivingEntity entity, Holder<Attribute> attribute) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance == null)
            return 0.0D;
        // A missing attribute counts as 0, and negative values are treated as 0, so they can't
        // lower the score.
        return Math.max(0.0D, instance.getValue());
    }

    private static ServerPlayer findKiller(LivingDropsEvent event) {
        var source = event.getSource();
        return DamageCredit.resolvePlayer(source);
    }

    private static List<ItemStack> buildCashStacks(int[] cashPlan) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < cashPlan.length; i++) {
            // The plan index is the denomination index. Negative or zero counts are skipped.
            int bills = Math.max(0, cashPlan[i]);
            if (bills <= 0)
                continue;

            int denomCents = DollarBills.cashDenominationCentsForIndex(i);
            Item item = DollarBills.getCashItemForDenominationCents(denomCents);
            if (item == null)
                continue;

            // Bills are split into full stacks. For example, 150 bills with a max stack size of 64
            // give stacks of 64, 64 and 22.
            int maxStackSize = Math.max(1, new ItemStack(item).getMaxStackSize());
            while (bills > 0) {
                int take = Math.min(maxStackSize, bills);
                stacks.add(new ItemStack(item, take));
                bills -= take;
            }
        }
        return stacks;
    }

    @SubscribeEvent
    public static void onItemPickup(ItemEntityPickupEvent.Pre event) {
        if (!(event.getPlayer() instanceof ServerPlayer player))
            return;

        // Respects another handler that has already denied this pickup.
        if (event.canPickup() == TriState.FALSE)
            return;

        ItemEntity itemEntity = event.getItemEntity();
        // Leaves freshly dropped items alone until their pickup delay ends.
        if (itemEntity.hasPickUpDelay())
            return;

        ItemStack stack = itemEntity.getItem();

        // A single-bill item counts as one bill. If the item is not a single bill, it is checked
        // as a money-stack item, which counts as 100 bills of the same denomination; any other
        // item is ignored.
        int index = DollarBills.cashIndexForItem(stack.getItem());
        int billsPerStack = 1;
        if (index < 0) {
            index = DollarBills.billIndexForMoneyStackItem(stack.getItem());
            if (index < 0)
                return;
            billsPerStack = 100;
        }

        long tenderCents = DollarBills.physicalTenderCents(stack.getItem());
        AutoPickupMode mode = BankAutoPickupStorage.fromServer(player.server)
                .getMode(player.getUUID());
        // With OFF, the pickup proceeds normally.
        if (mode == AutoPickupMode.OFF) {
            return;
        }

        // The bank path deposits the whole stack. If the deposit fails, the code falls through to
        // the wallet path.
        if (mode == AutoPickupMode.BANK) {
            if (tryDepositToBank(player, tenderCents * stack.getCount())) {
                consumePickup(event, player, itemEntity, stack.getCount());
                NationEconomyManager.collectTax(player, tenderCents * stack.getCount());
                return;
            }
        }

        // With no owned wallet in the inventory, the pickup proceeds normally.
        ItemStack wallet = findWallet(player);
        if (wallet.isEmpty())
            return;

        // Only whole items are consumed. For example, 3 money-stack items make 300 bills; if the
        // wallet accepts 250, acceptedItems is 2 and the extra 50 bills are taken back out of the
        // wallet.
        int totalBills = stack.getCount() * billsPerStack;
        int accepted = WalletData.addCash(wallet, index, totalBills);
        int acceptedItems = accepted / billsPerStack;
        if (acceptedItems <= 0)
            return;

        int extra = accepted % billsPerStack;
        if (extra != 0) {
            WalletData.removeCash(wallet, index, extra);
        }

        consumePickup(event, player, itemEntity, acceptedItems);
        NationEconomyManager.collectTax(player, tenderCents * acceptedItems);
        // The rest of the stack stays on the ground; it is reset with a copy so the entity's item
        // is updated.
        stack.shrink(acceptedItems);
        if (!stack.isEmpty()) {
            itemEntity.setItem(stack.copy());
        }
    }

    @SubscribeEvent
    public static void onItemPickupPost(ItemEntityPickupEvent.Post event) {
        if (!(event.getPlayer() instanceof ServerPlayer player))
            return;

        var original = event.getOriginalStack();
        long tenderCents = DollarBills.physicalTenderCents(original.getItem());
        if (tenderCents <= 0)
            return;

        // Taxes cash that reached the inventory through a normal pickup, using the count of the
        // original stack.
        NationEconomyManager.collectTax(player, tenderCents * original.getCount());
    }

    private static boolean tryDepositToBank(ServerPlayer player, long totalCents) {
        if (totalCents <= 0)
            return false;

        UltimateBankingApi api = UltimateBankingApiProvider.get();
        // Without an available primary account this returns false, and the caller tries the wallet
        // instead.
        if (!api.playerHasAvailablePrimaryAccount(player.getUUID())) {
            return false;
        }

        // The amount is converted from cents to currency with scale 2. For example, 1250 becomes
        // 12.50.
        ApiTransactionResult result = api.depositToPrimary(
                player.getUUID(),
                BigDecimal.valueOf(totalCents, 2),
                "Auto-deposit: cash pickup");
        // A null result counts as a failed deposit.
        return result != null && result.success();
    }

    private static void consumePickup(
            ItemEntityPickupEvent.Pre event,
            ServerPlayer player,
            ItemEntity itemEntity,
            int itemsConsumed) {
        // Setting FALSE stops the default pickup, so the cash isn't also added to the inventory.
        event.setCanPickup(TriState.FALSE);
        player.take(itemEntity, itemsConsumed);
        // The item entity is removed only when every item in it was consumed.
        if (itemsConsumed >= itemEntity.getItem().getCount()) {
            itemEntity.discard();
        }
        // The pitch works out to between 0.6 and 3.4, because the random difference lies in (-1,
        // 1) and is then scaled by 0.7, offset by 1 and doubled.
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS,
                0.2F,
                ((player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
    }

    private static ItemStack findWallet(ServerPlayer player) {
        int size = player.getInventory().getContainerSize();
        for (int i = 0; i < size; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            // Returns the first wallet in slot order that belongs to this player; wallets owned by
            // others are skipped.
            if (WalletData.isWallet(stack) && WalletData.isOwner(stack, player)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}
