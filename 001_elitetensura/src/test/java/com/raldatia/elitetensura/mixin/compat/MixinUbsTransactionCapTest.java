/*
 * Checks that the transaction history handler, run when UBS data is saved, trims the transaction
 * map to the configured cap and drops the oldest entries first. The test writes its own map of
 * minimal transactions into the mixin's transactions field by reflection. It runs the handler with
 * a cap of 0 and then 3, and restores the configured cap in finally.
 */
package com.raldatia.elitetensura.mixin.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.mixin.Handlers;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinUbsTransactionCapTest {

    /** A UBS transaction as the mixin reads it: only its timestamp accessor. */
    public static final class Txn {
        /**
         * The time the handler sorts by. It may be null, as it is for the undated entry.
         */
        private final LocalDateTime at;

        Txn(LocalDateTime at) {
            this.at = at;
        }

        public LocalDateTime getTimestamp() {
            return at;
        }
    }

    @Test
    void saveTrimsTheOldestTransactionsToTheCap() throws Exception {
        TestServer.server();
        ETMiscConfig.Banking banking = ConfigRegistry.getConfig(ETMiscConfig.class).BANKING;
        int cap = banking.transactionHistoryCap;
        LocalDateTime now = LocalDateTime.of(2026, 1, 10, 12, 0);
        ConcurrentHashMap<String, Txn> log = new ConcurrentHashMap<>();
        // An entry with a null timestamp is expected to be removed before any dated one.
        log.put("undated", new Txn(null));
        // Four dated entries a day apart plus the undated one make five entries, two over a cap of
        // 3.
        for (int day = 1; day <= 4; day++) log.put("day" + day, new Txn(now.plusDays(day)));
        MixinUbsTransactionCap holder = new MixinUbsTransactionCap();
        // The field is set by reflection so that the handler reads this test map.
        Field transactions = MixinUbsTransactionCap.class.getDeclaredField("transactions");
        transactions.setAccessible(true);
        transactions.set(holder, log);
        try {
            // A cap of 0 means no trimming at all.
            banking.transactionHistoryCap = 0;
            save(holder);
            assertEquals(5, log.size(), "a cap of 0 keeps everything");

            banking.transactionHistoryCap = 3;
            save(holder);
            // Going from five entries to three removes the undated entry first, then day1, the
            // earliest dated one.
            assertEquals(Set.of("day2", "day3", "day4"), log.keySet(), "the undated and the oldest go first");
        } finally {
            banking.transactionHistoryCap = cap;
        }
    }

    private static void save(MixinUbsTransactionCap holder) {
        // The test checks only the map afterwards; it does not inspect the tag, the null argument
        // or the callback.
        Handlers.call(MixinUbsTransactionCap.class, holder, "et$capTransactionHistory",
                new CompoundTag(), null, new CallbackInfoReturnable<CompoundTag>("save", false));
    }
}
