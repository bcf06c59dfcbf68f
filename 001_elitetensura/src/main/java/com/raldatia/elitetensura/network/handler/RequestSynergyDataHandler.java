/*
 * Builds the full synergy list for one player and sends it as a SyncSynergyDataPacket, together
 * with the player's maximum number of active synergies. For each registered synergy,
 * sendSynergyData works out active, learned, enabled and opted-out flags from SynergyManager and
 * the player's title data. It then blanks the name, details, bonuses and tooltip of hide-eligible
 * synergies the player has no stake in. describeSynergy and describeBonuses turn requirements and
 * bonuses into formatted text lines, with describeBonus rendering each bonus type differently.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.RequestSynergyDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSynergyDataPacket;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.bonus.impl.AttributeBonus;
import com.raldatia.elitetensura.title.bonus.impl.CustomStatBonus;
import com.raldatia.elitetensura.title.bonus.impl.EffectBonus;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestSynergyDataPacket}.
 * Builds the full synergy list with activation state + effect descriptions
 * and sends a {@link SyncSynergyDataPacket} back to the player.
 */
public final class RequestSynergyDataHandler {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private RequestSynergyDataHandler() {}

    /* ── Handler ──────────────────────────────────────────────────────────────── */

    public static void handleRequest(RequestSynergyDataPacket pkt, IPayloadContext ctx) {
        // The packet fields are not read; work runs on the server thread, and requests from
        // anything other than a ServerPlayer get no reply.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            sendSynergyData(serverPlayer);
        });
    }

    /**
     * Builds and sends the full synergy snapshot for one player.
     */
    public static void sendSynergyData(ServerPlayer serverPlayer) {
        // The active set is computed once, before the loop, and each synergy is then checked
        // against it with a membership test.
        Set<String> active = SynergyManager.getActiveSynergies(serverPlayer);

        PlayerTitleData data = PlayerTitleStorage.get(serverPlayer.server)
                .getOrCreate(serverPlayer.getUUID());

        // Pre-collect active tags and titles once
        Set<String>    activeTags   = SynergyManager.collectActiveTags(serverPlayer, data);
        Set<TitleData> activeTitles = new java.util.HashSet<>();
        for (String tag : activeTags) {
            TitleData t = TitleRegistry.get(tag);
            if (t != null) activeTitles.add(t);
        }

        List<SyncSynergyDataPacket.SynergyEntry> entries = new ArrayList<>();
        // Entries follow the registry's iteration order, and every registered synergy produces an
        // entry, whether hidden or not.
        for (SynergyData synergy : SynergyRegistry.getAll()) {
            boolean isActive   = active.contains(synergy.getId());
            boolean isLearned  = data.getAvailableSynergies().contains(synergy.getId());
            boolean isEnabled  = data.isSynergyEnabled(synergy.getId());
            boolean isOptedOut = data.isOptedOut(synergy.getId());

            // Synergies of uncommon rarity or higher (or flagged always-visible) are hidden
            // unless learned, enabled, active or opted out
            boolean isRareOrHigher = synergy.isAlwaysVisible()
                    || synergy.getRarity().ordinal() >= TitleRarity.UNCOMMON.ordinal();
            // A synergy is hidden only if it is hide-eligible and none of the four player flags is
            // set. For example, an uncommon synergy the player has not learned, enabled, activated
            // or opted out of is sent as "???" with empty lists and an empty tooltip. A common
            // synergy that is not always-visible is never hidden.
            boolean shouldHide = isRareOrHigher && !isLearned && !isEnabled && !isActive && !isOptedOut;

            String displayName = shouldHide ? "???" : synergy.getDisplayName();
            List<String> details = shouldHide ? List.of() : describeSynergy(synergy);
            List<String> bonuses = shouldHide ? List.of() : describeBonuses(synergy);
            // A null tooltip is sent as an empty string.
            String tooltip = shouldHide ? "" : (synergy.getTooltip() != null ? synergy.getTooltip() : "");

            // The id, rarity and all flags are sent even for hidden entries; only the text fields
            // are blanked.
            entries.add(new SyncSynergyDataPacket.SynergyEntry(
                    synergy.getId(),
                    displayName,
                    synergy.getRarity().name(),
                    isActive,
                    isLearned,
                    isEnabled,
                    isRareOrHigher,
                    isOptedOut,
                    details,
                    bonuses,
                    tooltip
            ));
        }

        // The per-player cap is sent alongside the entries so the client can show used versus
        // allowed slots.
        int syncCount = SynergyManager.getMaxActiveSynergies(serverPlayer);
        PacketDistributor.sendToPlayer(serverPlayer,
                new SyncSynergyDataPacket(entries, syncCount));
    }

    /* ── Description builders ── */

    private static List<String> describeSynergy(SynergyData synergy) {
        List<String> lines = new ArrayList<>();
        // Tags are sorted alphabetically, so the line is stable whatever order the synergy stores
        // them in.
        lines.add("§7Tags: §f" + synergy.getTags().stream().sorted()
                .collect(Collectors.joining(", ")));
        // ALL mode needs every tag. Any other mode is shown as "At least required / total tags",
        // for example "At least 2 / 3 tags".
        if (synergy.getMatchMode() == SynergyData.MatchMode.ALL) {
            lines.add("§7Mode: §fAll tags required");
        } else {
            lines.add("§7Mode: §fAt least " + synergy.getRequiredCount()
                    + " / " + synergy.getTags().size() + " tags");
        }
        // A minimum of 0 or 1 is left out of the description.
        if (synergy.getMinTitles() > 1) {
            lines.add("§7Min titles: §f" + synergy.getMinTitles());
        }
        for (Map.Entry<String, Integer> req : synergy.getRequirements().entrySet()) {
            // Each requirement is indented on its own line as "· key ×value", using the middle-dot
            // and multiplication-sign characters.
            lines.add("  §8\u00b7 §7" + req.getKey() + " §8\u00d7§f" + req.getValue());
        }
        return lines;
    }

    private static List<String> describeBonuses(SynergyData synergy) {
        List<String> lines = new ArrayList<>();
        for (TitleBonus bonus : synergy.getBonuses()) lines.add(describeBonus(bonus));
        // A synergy with no bonuses still gets one placeholder line, so the bonus list sent to the
        // client is never empty for visible entries.
        if (lines.isEmpty()) lines.add("§7No bonuses.");
        return lines;
    }

    private static String describeBonus(TitleBonus bonus) {
        // A pattern switch picks the text per bonus subtype; any other type falls through to its
        // type string in gray.
        return switch (bonus) {
            case AttributeBonus a -> {
                // The "generic." prefix is stripped, underscores become spaces and the first
                // letter is capitalized. For example, "generic.attack_damage" becomes "Attack
                // damage".
                String name = capitalize(
                        a.getAttribute().getPath().replace("generic.", "").replace('_', ' '));
                // Negative amounts are red and already carry their own minus sign; zero and
                // positive amounts are green with a "+".
                boolean neg = a.getAmount() < 0;
                String color = neg ? "§c" : "§a";
                String sign  = neg ? "" : "+";
                String modStr = switch (a.getOperation()) {
                    // Flat values are concatenated as doubles, so 2.0 prints as "+2.0".
                    case ADD_VALUE          -> sign + a.getAmount();
                    // Multipliers are scaled to percent and truncated by the int cast. For
                    // example, 0.155 becomes "+15% (base)".
                    case ADD_MULTIPLIED_BASE -> sign + (int)(a.getAmount() * 100) + "% (base)";
                    case ADD_MULTIPLIED_TOTAL -> sign + (int)(a.getAmount() * 100) + "%";
                };
                yield "§e" + name + ": " + color + modStr;
            }
            case EffectBonus e -> "§bEffect: §a"
                    + capitalize(e.getEffect().getPath().replace('_', ' '))
                    + (e.getAmplifier() > 0 ? " " + toRoman(e.getAmplifier() + 1) : "")
                    + (e.isPermanent() ? " §7(permanent)" : "");
            case CustomStatBonus s -> {
                String statName = capitalize(s.getStat().getPath().replace('_', ' '));
                // ADD amounts are truncated to long, so 2.7 shows "+2". Any other operation prints
                // "×" followed by the raw double.
                String val = s.getOperation() == CustomStatBonus.Operation.ADD
                        ? (s.getAmount() < 0 ? "" : "+") + (long) s.getAmount()
                        : "×" + s.getAmount();
                yield "§d" + statName + ": " + (s.getAmount() < 0 ? "§c" : "§a") + val;
            }
            default -> "§7" + bonus.getType();
        };
    }

    private static String capitalize(String s) {
        // The empty check keeps charAt(0) from throwing on an empty path.
        if (s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Only 1 to 5 have numerals; any other value falls back to decimal digits, so 6 shows "6".
     */
    private static String toRoman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(n);
        };
    }
}
