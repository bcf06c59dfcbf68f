/*
 * Builds the client's view of one player's titles and sends it as a single packet. sendTitleData
 * reads the player's stored title data and makes a first pass over every registered title to
 * decide which are visible. A second pass turns each visible title into an entry with a masked
 * name, bonus text, tags and evolution hints. It then adds the equipped count, the slot limit and
 * the showcase fields. describeBonuses and describeBonus turn bonus objects into colour-coded
 * lines, using capitalize and toRoman for labels.
 */
package com.raldatia.elitetensura.title.network;

import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.bonus.impl.AttributeBonus;
import com.raldatia.elitetensura.title.bonus.impl.CustomStatBonus;
import com.raldatia.elitetensura.title.bonus.impl.EffectBonus;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.nameplate.TitleShowcaseResolver;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class TitleSyncHelper {

    private TitleSyncHelper() {}

    /**
     * Builds and sends a SyncTitleDataPacket containing the player's visible
     * titles (known + evolved-away handling).
     *
     * Visibility:
     *   - Titles below RARE are always sent.
     *   - RARE and above are only sent once the player has unlocked or evolved them.
     *   - Titles the player has neither unlocked nor evolved are named "???".
     *
     * Hidden-title masking:
     *   - A hidden title not yet unlocked or evolved is sent without its tags.
     */
    public static void sendTitleData(ServerPlayer player) {
        PlayerTitleData data = PlayerTitleStorage.get(player.getServer()).getOrDefault(player.getUUID());

        // Titles below RARE always; RARE and above only once unlocked or evolved.
        Set<String> show = new HashSet<>();
        // This pass must finish before entries are built, because each entry's evolution hint
        // checks whether its target is in the show set, and the target may come later in the
        // iteration.
        for(var title : TitleRegistry.getAll()) {
            if(data.hasUnlockedTitle(title.id()) || data.hasEvolvedTitle(title.id())) {
                show.add(title.id());
                continue;
            }
            // With RARE at level 3, a locked COMMON (1) or UNCOMMON (2) title is still shown,
            // while a locked EPIC (4) title is left out of the packet entirely.
            if(title.rarity().getLevel() < TitleRarity.RARE.getLevel()) {
                show.add(title.id());
            }
        }

        // Build entries for ONLY the visible titles.
        List<SyncTitleDataPacket.TitleEntry> entries = new ArrayList<>();
        for(var title : TitleRegistry.getAll()) {
            if(!show.contains(title.id())) continue;

            boolean unlocked = data.hasUnlockedTitle(title.id());
            boolean evolved = data.hasEvolvedTitle(title.id());
            boolean active = data.hasActiveTitle(title.id());

            // Only titles below RARE can reach here without being unlocked or evolved, so those
            // are the ones whose name is masked.
            String displayName = (unlocked || evolved) ? title.displayName() : "???";
            // The evolved state takes precedence over unlocked, and locked titles get the
            // placeholder line from describeBonuses.
            List<String> bonusLines = evolved
                    ? List.of("§7Evolved away — bonuses inactive.")
                    : describeBonuses(title, unlocked);

            String evolvesTo = title.evolvesInto();
            boolean hasEvo = evolvesTo != null && !evolvesTo.isBlank();
            // The target is named only if it is itself visible; otherwise hiddenEvolution flags
            // that an evolution exists without naming it. A null or blank evolvesInto sets
            // neither.
            String revealedEvolution = (hasEvo && show.contains(evolvesTo)) ? evolvesTo : "";
            boolean hiddenEvolution = hasEvo && !show.contains(evolvesTo);

            // Tags are emptied for a hidden title that is neither unlocked nor evolved; in every
            // other case they are copied.
            entries.add(new SyncTitleDataPacket.TitleEntry(
                    title.id(),
                    displayName,
                    title.rarity().name(),
                    title.hidden(),
                    unlocked,
                    active,
                    bonusLines,
                    (title.hidden() && !unlocked && !evolved) ? List.of() : List.copyOf(title.tags()),
                    revealedEvolution,
                    hiddenEvolution,
                    evolved));
        }

        // Hardcore titles are left out of the equipped count.
        int equippedCount = (int) TitleManager.getEquippedTitles(player).stream()
                .filter(id -> {
                    // An id missing from the registry still counts toward the equipped total; only
                    // HARDCORE titles are excluded.
                    TitleData t = com.raldatia.elitetensura.title.registry.TitleRegistry.get(id);
                    return t == null || t.rarity() != TitleRarity.HARDCORE;
                })
                .count();
        int slotLimit = TitleManager.getTitleSlotLimit(player);

        // Resolve the showcased title for the nameplate.
        var showcaseMode = data.getShowcaseMode();
        String showcaseMode_name = showcaseMode.name();
        // The pinned id is sent only in PINNED mode, and an empty string stands for "none" here
        // and in the other showcase fields.
        String showcaseId = (showcaseMode == PlayerTitleData.ShowcaseMode.PINNED && data.getShowcaseId() != null)
                ? data.getShowcaseId() : "";

        // This calls getRarestTitle directly, so the value ignores the pin, HIDDEN mode and the
        // gamerule and config checks in getShowcaseTitle; the mode and pinned id travel
        // separately.
        var showcaseTitle = TitleShowcaseResolver.getRarestTitle(data);
        String showcaseTitleId = showcaseTitle != null ? showcaseTitle.id() : "";

        PacketDistributor.sendToPlayer(player,
                new SyncTitleDataPacket(entries, equippedCount, slotLimit,
                        showcaseMode_name, showcaseId, showcaseTitleId));

    }

    /**
     * Unidentified titles get a single placeholder line, and an identified title with an empty
     * bonus list gets "No bonuses."
     */
    private static List<String> describeBonuses(TitleData title, boolean identified) {
        if(!identified) {
            return List.of("§7Unlock to reveal bonuses.");
        }
        List<String> lines = new ArrayList<>();
        for(TitleBonus bonus : title.bonuses()) {
            lines.add(describeBonus(bonus));
        }
        if(lines.isEmpty()) lines.add("§7No bonuses.");
        return lines;
    }

    private static String describeBonus(TitleBonus bonus) {
        // For example, a path of "generic.movement_speed" with 0.1 and ADD_MULTIPLIED_TOTAL gives
        // "Movement speed: +10%" in green. With -0.25 and ADD_MULTIPLIED_BASE it gives "-25%
        // (base)" in red, because the number supplies its own minus sign.
        if(bonus instanceof AttributeBonus attr) {
            String stat = attr.getAttributeId().getPath()
                    .replace("generic.", "").replace('_', ' ');
            boolean neg = attr.getValue() < 0;
            String color = neg ? "§c" : "§a";
            String sign = neg ? "" : "+";
            String val = switch(attr.getOperation()) {
                case ADD_VALUE -> sign + attr.getValue();
                case ADD_MULTIPLIED_BASE -> sign + (int)(attr.getValue() * 100) + "% (base)";
                case ADD_MULTIPLIED_TOTAL -> sign + (int)(attr.getValue() * 100) + "%";
            };
            return "§e" + capitalize(stat) + ": " + color + val;
        }
        if(bonus instanceof EffectBonus eff) {
            // The level shown is amplifier + 1, so amplifier 0 shows no numeral and amplifier 1
            // shows "II".
            return "§bEffect: §a" + capitalize(eff.getEffectId().getPath().replace('_', ' '))
                    + (eff.getAmplifier() > 0 ? " " + toRoman(eff.getAmplifier() + 1) : "")
                    + (eff.isAmbient() ? " §7(permanent)" : "");
        }
        if(bonus instanceof CustomStatBonus stat) {
            String name = capitalize(stat.getStatId().getPath().replace('_', ' '));
            // ADD values are truncated to a long, so 2.7 shows as "+2"; any other operation shows
            // a multiplier such as "×1.5".
            String val = stat.getOperation() == CustomStatBonus.Operation.ADD
                    ? (stat.getValue() < 0 ? "" : "+") + (long) stat.getValue() : "×" + stat.getValue();
            return "§d" + name + ": " + (stat.getValue() < 0 ? "§c" : "§a") + val;
        }
        // Any other bonus type falls back to its type name in grey.
        return "§7" + bonus.getType();
    }

    private static String capitalize(String s) {
        // An empty string is returned as is, since charAt(0) would throw on it.
        if(s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String toRoman(int n) {
        // Only 1 to 5 become numerals; for example 6 is shown as "6".
        return switch(n) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III";
            case 4 -> "IV"; case 5 -> "V";
            default -> String.valueOf(n);
        };
    }
}
