/*
 * Keeps an in-memory set of lowercase hex SHA-256 digests read from a text config file, and
 * answers whether a player is listed by hashing the string form of their UUID and looking it up in
 * that set. loadDonorList fills the shared static set, addDonor appends to both the file and the
 * set, and isDonor only reads it. Stored entries are not found until loadDonorList has run. On the
 * first run the file is created with seed lines but not read, so the set stays empty until a later
 * load.
 */
package com.raldatia.elitetensura.utils.donatorUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;

public class DonorList {
    private static final Path configFile = Path.of("config/tensura/EliteTensura/stuffs.toml");
    // SHA-256 hex digests of donor UUIDs
    private static final Set<String> donorHashes = new HashSet<>();

    public static void loadDonorList() {
        // The set is cleared first, so a reload replaces its contents rather than adding to them.
        donorHashes.clear();
        if (!Files.exists(configFile)) {
            try {
                Files.createDirectories(configFile.getParent());
                Files.writeString(configFile,
                        "# Elite Tensura Special List\n" +
                                "d5ba4b84c1d64896287b2e09b9e8b801028cb545b33257a8227ef28afc460c62\n" +
                                "90fb0792e486b2951a05c52c028c2c19ac5f35bbec5ffcf218cc941fce170e2a\n"
                );
            } catch (IOException ignored) {}
            // Returns without reading the file it just wrote, so the seed entries only reach the
            // set on the next call.
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(configFile)) {
            // Each line is stripped, then blank lines and lines starting with '#' are skipped;
            // repeated digests collapse to one set entry.
            reader.lines()
                    .map(String::strip)
                    .filter(s -> !s.isEmpty() && !s.startsWith("#"))
                    .forEach(donorHashes::add);
        } catch (IOException ignored) {}
    }

    public static boolean addDonor(String hashedUUID) {
        // Rejects null and digests already in memory, leaving the file untouched and returning
        // false.
        if (hashedUUID == null || donorHashes.contains(hashedUUID)) return false;

        try {
            if (configFile.getParent() != null) {
                Files.createDirectories(configFile.getParent());
            }
            // CREATE with APPEND makes the file if it is missing and otherwise keeps earlier
            // lines; the set is updated only after the write succeeds, so a failed write leaves
            // memory and file in step.
            Files.writeString(configFile, hashedUUID + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
            return false;
        }

        donorHashes.add(hashedUUID);
        return true;
    }

    public static boolean isDonor(Player player) {
        // Hashes the UUID's standard hyphenated text, so file entries must be digests of that
        // exact string; a null digest counts as not listed.
        String hashed = sha256Hex(player.getUUID().toString());
        return hashed != null && donorHashes.contains(hashed);
    }

    public static String sha256Hex(String s) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Formatter treats a negative byte as unsigned, so -1 becomes "ff"; a 32-byte
                // digest always yields 64 hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
