// Stand-in for Ultimate Banking System's AccountHolder: an account's balance and its transaction history, saved to NBT.
package net.austizz.ultimatebankingsystem.account;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class AccountHolder {
    private BigDecimal balance = BigDecimal.ZERO.setScale(2);
    private final ConcurrentHashMap<UUID, Transaction> transactions = new ConcurrentHashMap<>();

    public BigDecimal getBalance() {
        return balance;
    }

    /** Adds (or with a negative amount, takes) money and records it in the history. */
    public void addBalance(BigDecimal amount, String reason) {
        balance = balance.add(amount);
        transactions.put(UUID.randomUUID(), new Transaction(amount, reason, LocalDateTime.now()));
    }

    /** Writes the balance and every transaction of the history into the tag. */
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putString("balance", balance.toPlainString());
        CompoundTag history = new CompoundTag();
        transactions.forEach((id, transaction) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("amount", transaction.amount().toPlainString());
            entry.putString("reason", transaction.reason());
            entry.putString("timestamp", transaction.getTimestamp().toString());
            history.put(id.toString(), entry);
        });
        tag.put("transactions", history);
        return tag;
    }

    /** One entry of the history. */
    public record Transaction(BigDecimal amount, String reason, LocalDateTime timestamp) {
        public LocalDateTime getTimestamp() {
            return timestamp;
        }
    }
}
