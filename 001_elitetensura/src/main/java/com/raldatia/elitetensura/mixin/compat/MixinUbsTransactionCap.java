/*
 * Before an account holder saves, drops its oldest transaction-log entries until no more than the
 * configured cap remain. Entries are ordered by a timestamp read through a reflectively found
 * getTimestamp method, which is cached in one static field shared by all holders. The first
 * reflective failure sets a static flag that turns trimming off for every later save.
 */
package com.raldatia.elitetensura.mixin.compat;

import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * At save time, trims an account holder's UBS transaction history to the configured
 * cap, removing the oldest entries. Timestamps are read reflectively because the
 * entry type lives in UBS; once that fails, trimming stops.
 */
@Mixin(targets = "net.austizz.ultimatebankingsystem.account.AccountHolder", remap = false)
public class MixinUbsTransactionCap {

    @Shadow(remap = false)
    private ConcurrentHashMap transactions;

    /**
     * Runs at the head of save, so entries are removed before the rest of save sees the map.
     */
    @Inject(method = "save(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/nbt/CompoundTag;",
            at = @At("HEAD"), remap = false)
    private void et$capTransactionHistory(CompoundTag tag, HolderLookup.Provider registries,
            CallbackInfoReturnable cir) {
        int cap = ConfigRegistry.getConfig(ETMiscConfig.class).BANKING.transactionHistoryCap;
        ConcurrentHashMap log = this.transactions;
        // A cap of zero or less turns trimming off, and a log already at or under the cap is left
        // alone.
        if (cap <= 0 || log == null || log.size() <= cap || et$reflectionFailed) {
            return;
        }

        // The sort runs on a copy of the entries, oldest first. Null values and null timestamps
        // count as LocalDateTime.MIN, so they are evicted first.
        List snapshot = new ArrayList(log.entrySet());
        snapshot.sort(Comparator.comparing((Map.Entry entry) -> et$timestampOf(entry.getValue())));
        // A reflective failure during the sort sets the flag partway through, leaving the order
        // incomplete, so nothing is removed.
        if (et$reflectionFailed) {
            return;
        }
        // Example: a cap of 100 and 130 entries gives 30 removals, the 30 oldest.
        int evict = snapshot.size() - cap;
        for (int i = 0; i < evict; i++) {
            log.remove(((Map.Entry) snapshot.get(i)).getKey());
        }
    }

    @Unique
    private static LocalDateTime et$timestampOf(Object entry) {
        if (entry == null) {
            return LocalDateTime.MIN;
        }
        try {
            Method accessor = et$getTimestamp;
            if (accessor == null) {
                accessor = entry.getClass().getMethod("getTimestamp");
                et$getTimestamp = accessor;
            }
            LocalDateTime value = (LocalDateTime) accessor.invoke(entry);
            return value == null ? LocalDateTime.MIN : value;
        } catch (ReflectiveOperationException | ClassCastException ex) {
            et$reflectionFailed = true;
            return LocalDateTime.MIN;
        }
    }

    @Unique
    private static volatile Method et$getTimestamp;

    @Unique
    private static volatile boolean et$reflectionFailed;
}
