// Stand-in for Ultimate Banking System's BankManager: accounts and central bank of the running server, saved to the world folder.
package net.austizz.ultimatebankingsystem.bank.handler;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.austizz.ultimatebankingsystem.bank.centralbank.CentralBank;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class BankManager {
    private static MinecraftServer loadedFor;
    private static final Map<UUID, BigDecimal> accounts = new LinkedHashMap<>();
    private static CentralBank centralBank = new CentralBank();

    private BankManager() {
    }

    /** Switches to the running server's data, reading it from disk the first time. */
    private static synchronized void ensureLoaded() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == loadedFor) return;
        loadedFor = server;
        accounts.clear();
        centralBank = new CentralBank();
        if (server == null) return;
        try {
            Path file = file(server);
            if (!Files.exists(file)) return;
            CompoundTag root = NbtIo.read(file);
            CompoundTag acc = root.getCompound("accounts");
            for (String key : acc.getAllKeys()) accounts.put(UUID.fromString(key), new BigDecimal(acc.getString(key)));
            if (root.contains("reserve")) centralBank.setReserve(new BigDecimal(root.getString("reserve")));
        } catch (IOException | RuntimeException e) {
            System.err.println("[ultimatebankingsystem] could not load bank data: " + e);
        }
    }

    private static Path file(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("ultimatebankingsystem").resolve("bank.dat");
    }

    public static CentralBank getCentralBank(MinecraftServer server) {
        ensureLoaded();
        return centralBank;
    }

    public static synchronized boolean hasAccount(UUID playerId) {
        ensureLoaded();
        return accounts.containsKey(playerId);
    }

    public static synchronized void openAccount(UUID playerId) {
        ensureLoaded();
        if (accounts.putIfAbsent(playerId, BigDecimal.ZERO.setScale(2)) == null) markDirty();
    }

    public static synchronized boolean openAccountIfOnline(UUID playerId) {
        ensureLoaded();
        if (loadedFor == null || loadedFor.getPlayerList().getPlayer(playerId) == null) return false;
        openAccount(playerId);
        return true;
    }

    public static synchronized BigDecimal getBalance(UUID playerId) {
        ensureLoaded();
        return accounts.getOrDefault(playerId, BigDecimal.ZERO.setScale(2));
    }

    /** Adds (or with a negative amount, takes) money and returns the new balance. */
    public static synchronized BigDecimal adjust(UUID playerId, BigDecimal amount, String reason) {
        ensureLoaded();
        BigDecimal balance = getBalance(playerId).add(amount);
        accounts.put(playerId, balance);
        markDirty();
        return balance;
    }

    /** Writes the accounts and reserve to <world>/ultimatebankingsystem/bank.dat. */
    public static synchronized void markDirty() {
        if (loadedFor == null) return;
        CompoundTag root = new CompoundTag();
        CompoundTag acc = new CompoundTag();
        accounts.forEach((id, balance) -> acc.putString(id.toString(), balance.toPlainString()));
        root.put("accounts", acc);
        root.putString("reserve", centralBank.getBankReserve().toPlainString());
        try {
            Path file = file(loadedFor);
            Files.createDirectories(file.getParent());
            NbtIo.write(root, file);
        } catch (IOException | RuntimeException e) {
            System.err.println("[ultimatebankingsystem] could not save bank data: " + e);
        }
    }
}
