/*
 * Builds the diag command subtree, which provides three views. The plain and dump forms assemble a
 * list of report lines section by section through addSection, then send them to chat or write them
 * to a file in the world folder. The validate form relays issues from DataIntegrityCheck. The
 * static tables name the config classes to diff, the optional mods to probe and the field-name
 * fragments whose values are hidden. Config drift is found reflectively by comparing each
 * registered config with a freshly constructed instance of the same class.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.configs.ETEventHandlerConfig;
import com.raldatia.elitetensura.configs.ETExtraSkillConfig;
import com.raldatia.elitetensura.configs.ETIntrinsicSkillConfig;
import com.raldatia.elitetensura.configs.ETLeaderboardConfig;
import com.raldatia.elitetensura.configs.ETLocationManager;
import com.raldatia.elitetensura.configs.ETMagicConfig;
import com.raldatia.elitetensura.configs.ETMagiculeWorldConfig;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETRaceConfigs;
import com.raldatia.elitetensura.configs.ETRecordConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.configs.ETTournamentConfig;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.configs.ETVoiceConfig;
import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.configs.ETWeaponConfig;
import com.raldatia.elitetensura.configs.WalpurgisConfig;
import com.raldatia.elitetensura.crate.builtin.BuiltinCrates;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry;
import com.raldatia.elitetensura.nation.mission.registry.NationMissionRegistry;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.record.builtin.BuiltinRecords;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.season.finale.SiegeManager;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.registry.ChronicleRegistry;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.builtin.BuiltinTitles;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;
import com.raldatia.elitetensura.utils.DataIntegrityCheck;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;
import com.raldatia.elitetensura.world.ETGameRules;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.ModList;

/**
 * {@code /etadmin diag} — operator triage snapshot: build info, optional-mod
 * presence, gamerules, live system state, registry counts, and any config fields
 * drifted from their defaults. {@code diag dump} writes the same report to
 * {@code <world>/elitetensura-diag.txt}.
 *
 * <p>Config drift is computed by instantiating a fresh default of each config
 * class and diffing every public instance field — read-only, it never writes the
 * config files.
 */
public final class DiagCommand {

    /**
     * Static-only holder; the private constructor stops instantiation.
     */
    private DiagCommand() {}

    /**
     * Each class here is looked up in ConfigRegistry and diffed in addConfigDrift. A class also
     * needs an accessible no-argument constructor; otherwise its row reads "<unreadable: ...>"
     * instead of listing drift.
     */
    private static final List<Class<?>> configClasses = List.of(
            ETWeaponConfig.class, ETExtraSkillConfig.class, ETUniqueSkillConfig.class,
            ETUltimateSkillConfig.class, ETIntrinsicSkillConfig.class,
            ETLocationManager.class,
            ETEventHandlerConfig.class, ETMiscConfig.class, ETRaceConfigs.class,
            WalpurgisConfig.class, ETVoiceConfig.class, ETVoiceTtsConfig.class,
            ETCalamityConfig.class, ETCraftingConfig.class, ETRecordConfig.class,
            ETNationConfig.class, ETWarConfig.class, ETDiscordConfig.class,
            ETMagiculeWorldConfig.class, ETMagicConfig.class,
            ETClientHudConfig.class, ETLeaderboardConfig.class,
            ETSeasonConfig.class, ETTournamentConfig.class
    );

    /**
     * Mod ids probed with ModList.isLoaded; each appears as one row, loaded with its version or
     * absent.
     */
    private static final List<String> optionalMods =
            List.of("create", "patchouli", "curios", "ultimatebankingsystem", "ftbteams", "ftbchunks");

    /** Field-name fragments whose VALUES are redacted (credentials). */
    private static final String[] sensitiveKeyWords = {"token", "secret", "password", "key", "url", "webhook"};

    /**
     * Caps the config-drift rows sent to chat; the dump file is not capped.
     */
    private static final int maxListedLines = 15;

    /**
     * Returns an unregistered builder for the caller to attach; it has no requires() of its own,
     * so access depends on the node it is attached under.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> buildDiagCommand() {
        return Commands.literal("diag")
                .executes(ctx -> runDiag(ctx.getSource(), false))
                .then(Commands.literal("dump")
                        .executes(ctx -> runDiag(ctx.getSource(), true)))
                .then(Commands.literal("validate")
                        .executes(ctx -> validateContent(ctx.getSource())));
    }

    /** Reports the content integrity issues found by {@link DataIntegrityCheck}. */
    private static int validateContent(CommandSourceStack src) {
        // Each issue becomes its own chat line under a count header, and the command result is the
        // number of issues, or 1 when there are none.
        List<String> issues = DataIntegrityCheck.collectIssues();
        if (issues.isEmpty()) {
            src.sendSuccess(() -> Component.literal("[Diag] Content OK — no integrity issues.")
                    .withStyle(ChatFormatting.GREEN), false);
            return 1;
        }
        src.sendSuccess(() -> Component.literal("[Diag] " + issues.size() + " content issue(s):")
                .withStyle(ChatFormatting.YELLOW), false);
        for (String issue : issues) {
            src.sendSuccess(() -> Component.literal("  " + issue).withStyle(ChatFormatting.GRAY), false);
        }
        return issues.size();
    }

    /**
     * Sections are always collected in the same fixed order. The dump flag changes two things:
     * config drift is listed in full, and the lines go to a file instead of chat.
     */
    private static int runDiag(CommandSourceStack src, boolean dump) {
        MinecraftServer server = src.getServer();
        List<String> lines = new ArrayList<>();

        addSection(lines, "Build", l -> addBuildInfo(server, l));
        addSection(lines, "Optional deps", DiagCommand::addOptionalDeps);
        addSection(lines, "Gamerules", l -> addGameRules(server, l));
        addSection(lines, "Systems", l -> addSystemStatus(server, l));
        addSection(lines, "Storage", l -> addStorageStatus(server, l));
        addSection(lines, "Registries", DiagCommand::addRegistryCounts);
        addSection(lines, "Config drift", l -> addConfigDrift(l, dump));

        if (dump) {
            // Files.write with default options creates or truncates the file, so each dump
            // replaces the previous one at the world root.
            Path out = server.getWorldPath(LevelResource.ROOT).resolve("elitetensura-diag.txt");
            try {
                Files.write(out, lines, StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Any write error, such as an unwritable world folder, is reported in full and
                // returns 0; nothing is sent to chat.
                src.sendFailure(Component.literal("[Diag] Write failed: " + e));
                return 0;
            }
            String pathStr = out.toString();
            // Only the path is sent, styled so that clicking it copies the path to the clipboard.
            src.sendSuccess(() -> Component.literal("[Diag] ").withStyle(ChatFormatting.AQUA)
                    .append(Component.literal(pathStr).withStyle(s -> s
                            .withColor(ChatFormatting.GOLD)
                            .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, pathStr))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                    Component.literal("Click to copy path"))))), false);
            return 1;
        }

        for (String l : lines) {
            // The blank separators added by addSection keep the file readable but are dropped from
            // chat.
            if (l.isEmpty()) continue;
            // Relies on the "== " prefix that addSection writes for headers, which get a different
            // color from the body lines.
            boolean isHeader = l.startsWith("== ");
            src.sendSuccess(() -> Component.literal(l)
                    .withStyle(isHeader ? ChatFormatting.AQUA : ChatFormatting.GRAY), false);
        }
        return 1;
    }

    // -----------------------------------------------------------------------
    // Report sections

    /** Renders one section, containing any failure so a single bad subsystem
     *  can't blank the whole report. */
    private static void addSection(List<String> lines, String name, Consumer<List<String>> body) {
        // Lines a body adds before it throws are kept, and the error row follows them. Catching
        // Throwable means even linkage errors raised while touching a subsystem stay within that
        // section.
        lines.add("== " + name + " ==");
        try {
            body.accept(lines);
        } catch (Throwable t) {
            lines.add("  <error: " + t.getClass().getSimpleName() + ": " + t.getMessage() + ">");
        }
        lines.add("");
    }

    private static void addBuildInfo(MinecraftServer server, List<String> lines) {
        // A mod that is not loaded shows "<absent>" through getModVersion instead of failing.
        lines.add("  mod        " + getModVersion("elitetensura"));
        lines.add("  neoforge   " + getModVersion("neoforge"));
        lines.add("  minecraft  " + SharedConstants.getCurrentVersion().getName());
        lines.add("  side       " + (server.isDedicatedServer() ? "dedicated" : "integrated"));
        lines.add("  players    " + server.getPlayerList().getPlayerCount());
    }

    private static String getModVersion(String modId) {
        return ModList.get().getModContainerById(modId)
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("<absent>");
    }

    private static void addOptionalDeps(List<String> lines) {
        for (String modId : optionalMods) {
            boolean loaded = ModList.get().isLoaded(modId);
            // %-24s pads the mod id to 24 columns so the status column lines up.
            lines.add(String.format("  %-24s %s", modId, loaded ? "loaded " + getModVersion(modId) : "absent"));
        }
    }

    private static void addGameRules(MinecraftServer server, List<String> lines) {
        // Live values come from the overworld's rules.
        GameRules live = server.overworld().getGameRules();
        // Fresh instance holding the default values.
        GameRules defaults = new GameRules();
        // Scans ETGameRules reflectively, keeping only static fields whose type is a
        // GameRules.Key. A new key field is picked up without editing this method.
        for (Field f : ETGameRules.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())
                    || !GameRules.Key.class.isAssignableFrom(f.getType())) continue;
            Object raw;
            try {
                // Reading a static field needs no instance. Fields that are not accessible throw
                // IllegalAccessException and are skipped without any output.
                raw = f.get(null);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (raw == null) {
                // A null key means the field was never assigned, which is reported as "not
                // registered".
                lines.add("  " + f.getName() + " <not registered>");
                continue;
            }
            // The cast is unchecked, so a non-boolean rule is only detected when getBoolean
            // throws, and that case is caught below as "<not a boolean gamerule>".
            @SuppressWarnings("unchecked")
            GameRules.Key<GameRules.BooleanValue> key = (GameRules.Key<GameRules.BooleanValue>) raw;
            try {
                boolean cur = live.getBoolean(key);
                boolean def = defaults.getBoolean(key);
                // Example row: the key id padded to 34 columns, then the value padded to 5
                // columns, for example "true ". The "(default false)" suffix is added only when
                // the live and default values differ.
                lines.add(String.format("  %-34s %-5s%s", key.getId(), cur,
                        cur == def ? "" : "  (default " + def + ")"));
            } catch (ClassCastException e) {
                lines.add("  " + f.getName() + " <not a boolean gamerule>");
            }
        }
    }

    private static void addSystemStatus(MinecraftServer server, List<String> lines) {
        // Calamity, season, Walpurgis and war state come from per-server accessors; mutators and
        // siege are read from static managers.
        CalamityManager cal = CalamityManager.get(server);
        lines.add("  calamity   " + (cal.isActive()
                ? "ACTIVE boss=" + cal.getBossId() + " contributors=" + cal.getContributorCount()
                : "idle"));

        ChronicleStorage cs = ChronicleStorage.get(server);
        lines.add("  season     " + (cs.hasActiveTrack()
                ? "#" + cs.getSeasonNumber() + " track=" + cs.getActiveTrackId() + " finalePending=" + cs.isFinalePending()
                : "inactive"));

        lines.add("  mutators   buff=" + MutatorManager.getBuff() + " twist=" + MutatorManager.getTwist());
        lines.add("  siege      " + (SiegeManager.isActive() ? "ACTIVE" : "idle"));
        lines.add("  walpurgis  " + WalpurgisManager.get(server).getPhase());

        WarStorage wars = WarStorage.get(server);
        // Reports sizes only, not the contents, of wars, alliances and proposals.
        lines.add("  wars       active=" + wars.getWars().size()
                + " alliances=" + wars.getAlliances().size()
                + " proposals=" + wars.getProposals().size());
    }

    private static void addStorageStatus(MinecraftServer server, List<String> lines) {
        // Counts of persisted entries in each storage, taken at the moment the command runs.
        lines.add("  chronicle players  " + ChronicleStorage.get(server).getPlayerIds().size());
        lines.add("  nations            " + NationStorage.get(server).getAggregates().size());
        lines.add("  forge crafters     " + CraftingProgressStorage.forServer(server).getAll().size());
    }

    private static void addRegistryCounts(List<String> lines) {
        // Each row shows the live registry size next to the size of the builtin list. %-6s is
        // given an int, which %s formats as a string.
        lines.add(String.format("  %-20s %-6s (builtin %d)", "titles",
                TitleRegistry.getAll().size(), BuiltinTitles.allTitles().size()));
        lines.add(String.format("  %-20s %-6s (builtin %d)", "records",
                RecordRegistry.getAll().size(), BuiltinRecords.allRecords().size()));
        lines.add(String.format("  %-20s %-6s (builtin %d)", "crates",
                CrateRegistry.getAll().size(), BuiltinCrates.getBuiltinCrates().size()));
        lines.add("  synergies            " + SynergyRegistry.all().size());
        lines.add("  forge recipes        " + ForgeRecipeRegistry.getAll().size());
        lines.add("  nation missions      " + NationMissionRegistry.all().size());
        lines.add("  nation perks         " + NationPerkRegistry.all().size());
        lines.add("  chronicle tracks     " + ChronicleRegistry.getIds().size());
    }

    private static void addConfigDrift(List<String> lines, boolean dump) {
        List<String> drift = new ArrayList<>();
        for (Class<?> clazz : configClasses) {
            try {
                // The raw cast lets any listed class be looked up. A null result is reported as
                // "not registered" and skips the diff for that class.
                ManasConfig live = ConfigRegistry.getConfig((Class<ManasConfig>) clazz);
                if (live == null) {
                    drift.add("  " + clazz.getSimpleName() + " <not registered>");
                    continue;
                }
                // The default comes from the class's no-argument constructor. Reflection failures
                // and constructor exceptions fall into the catch below, so one bad class adds an
                // "unreadable" row and the loop continues.
                ManasConfig def = (ManasConfig) clazz.getDeclaredConstructor().newInstance();
                compareConfigFields(live, def, clazz.getSimpleName(), drift);
            } catch (Throwable t) {
                drift.add("  " + clazz.getSimpleName() + " <unreadable: " + t.getClass().getSimpleName() + ">");
            }
        }
        if (drift.isEmpty()) {
            lines.add("  none — all configs at defaults");
            return;
        }
        // Bound the in-chat report; dump always gets everything.
        int limit = dump ? drift.size() : Math.min(maxListedLines, drift.size());
        lines.addAll(drift.subList(0, limit));
        if (limit < drift.size()) {
            lines.add("  ... " + (drift.size() - limit) + " more — run /etadmin diag dump");
        }
    }

    /** Recursively diffs public instance fields of {@code live} against
     *  {@code def}, descending into {@link ManasSubConfig} children. */
    private static void compareConfigFields(Object live, Object def, String path, List<String> drift)
            throws IllegalAccessException {
        // Only fields declared on the runtime class itself are compared; getDeclaredFields does
        // not return inherited fields. The same Field object is read from both the live and the
        // default instance.
        for (Field f : live.getClass().getDeclaredFields()) {
            int mods = f.getModifiers();
            // Only public, non-static, non-synthetic fields qualify, which is why f.get works
            // without setAccessible.
            if (Modifier.isStatic(mods)
                    || !Modifier.isPublic(mods)
                    || f.isSynthetic()) continue;

            Object lv = f.get(live);
            Object dv = f.get(def);
            // Paths grow with each level of nesting, for example "ETWarConfig.someSub.someField".
            String here = path + "." + f.getName();

            // Recursion happens only when both sides are sub-configs; if only one side is, the two
            // are compared with equals like any other value.
            if (lv instanceof ManasSubConfig && dv instanceof ManasSubConfig) {
                compareConfigFields(lv, dv, here, drift);
            } else if (!Objects.equals(lv, dv)) {
                // Redacted fields show only whether each side is set or unset, so a changed token
                // still counts as drift without exposing its value.
                if (isSensitiveKey(f.getName())) {
                    drift.add("  " + here + " = " + (isBlankValue(lv) ? "<unset>" : "<set>")
                            + " (default " + (isBlankValue(dv) ? "<unset>" : "<set>") + ")");
                } else {
                    drift.add("  " + here + " = " + describeValue(lv) + " (default " + describeValue(dv) + ")");
                }
            }
        }
    }

    /**
     * Matches by substring on the lowercased name, so any name containing a fragment, such as one
     * containing "key", is redacted.
     */
    private static boolean isSensitiveKey(String fieldName) {
        String lower = fieldName.toLowerCase(Locale.ROOT);
        for (String w : sensitiveKeyWords) {
            if (lower.contains(w)) return true;
        }
        return false;
    }

    private static boolean isBlankValue(Object value) {
        // A value is blank when it is null or when toString() is empty or whitespace.
        return value == null || value.toString().isBlank();
    }

    /** Prints a value, truncating anything longer than 60 characters. */
    private static String describeValue(Object value) {
        if (value == null) return "null";
        String s = value.toString();
        // Example: a 100-character value prints as its first 57 characters plus "...", exactly 60
        // in total, while a 60-character value prints unchanged.
        return s.length() > 60 ? s.substring(0, 57) + "..." : s;
    }
}
