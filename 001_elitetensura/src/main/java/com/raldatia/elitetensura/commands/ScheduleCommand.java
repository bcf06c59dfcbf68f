/*
 * Builds the Brigadier subtree that manages repeating scheduled events with add, remove, list,
 * fire and clear, and routes each branch to a private handler that reads or changes the per-server
 * ScheduleStorage. Adding runs a chain of checks before anything is stored: the type key, then the
 * spec parse, then argument validation through EventScheduler, then a next-fire computation
 * against the current wall-clock millis. Each handler returns 1 on success and 0 on failure as the
 * command result. Messages for changes that alter state pass true so they are also logged to other
 * operators. Stored times are rendered in the JVM default time zone, and a note is added whenever
 * the scheduler config is switched off.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.schedule.EventScheduler;
import com.raldatia.elitetensura.schedule.EventType;
import com.raldatia.elitetensura.schedule.ScheduleSpec;
import com.raldatia.elitetensura.schedule.ScheduleStorage;
import com.raldatia.elitetensura.schedule.ScheduledEvent;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /etadmin schedule} — repeating scheduled events (no extra permission check here).
 * Schedules hang off real timestamps: "what time is it now" is just {@link System#currentTimeMillis()}.
 */
public final class ScheduleCommand {

    private ScheduleCommand() {}

    /**
     * Prints the abbreviated weekday, the day of month, the abbreviated month and the 24-hour
     * time, with no year. Month and day names come from the default locale. DateTimeFormatter is
     * immutable, so one shared static instance can serve every call.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("EEE d MMM HH:mm");

    public static LiteralArgumentBuilder<CommandSourceStack> buildCommand() {
        // The spec argument uses StringArgumentType.string(), so a spec containing spaces must be
        // typed in quotes. The args argument is a greedy string, so it must stay the last node and
        // takes the rest of the input.
        return Commands.literal("schedule")

                // ── add <type> <spec> [args…] ───────────────────────────────────────────
                .then(Commands.literal("add")
                        .then(Commands.argument("type", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Offers every EventType key. The failure text in addSchedule
                                    // lists its type names separately from this loop.
                                    for (EventType type : EventType.values()) builder.suggest(type.getKey());
                                    return builder.buildFuture();
                                })
                                // Suggestion hints only — parsing and validation happen in {@link #addSchedule}.
                                .then(Commands.argument("spec", StringArgumentType.string())
                                        .suggests((ctx, builder) -> {
                                            // Each hint carries its own quotes, because an
                                            // unquoted multi-word spec would stop parsing at the
                                            // first space.
                                            builder.suggest("\"every 6h\"");
                                            builder.suggest("\"daily 20:00\"");
                                            builder.suggest("\"weekly sat 20:00\"");
                                            builder.suggest("\"0 20 * * 6\"");
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> addSchedule(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "type"),
                                                StringArgumentType.getString(ctx, "spec"), ""))
                                        .then(Commands.argument("args", StringArgumentType.greedyString())
                                                .executes(ctx -> addSchedule(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "type"),
                                                        StringArgumentType.getString(ctx, "spec"),
                                                        StringArgumentType.getString(ctx, "args")))))))

                // ── remove <id> ─────────────────────────────────────────────────────────
                .then(Commands.literal("remove")
                        .then(Commands.argument("id", IntegerArgumentType.integer(1))
                                .executes(ctx -> removeSchedule(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "id")))))

                // ── list ────────────────────────────────────────────────────────────────
                .then(Commands.literal("list")
                        .executes(ctx -> listSchedules(ctx.getSource())))

                // ── fire <id> — fire now, next fire untouched ───────────────────────────
                .then(Commands.literal("fire")
                        .then(Commands.argument("id", IntegerArgumentType.integer(1))
                                .executes(ctx -> fireSchedule(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "id")))))

                // ── clear ───────────────────────────────────────────────────────────────
                .then(Commands.literal("clear")
                        .executes(ctx -> clearSchedules(ctx.getSource())));
    }

    /**
     * Rejects the input at the first failing check and stores nothing in that case. A successful
     * add reports the stored event, including the id that storage assigned.
     */
    private static int addSchedule(CommandSourceStack source, String typeKey, String rawSpec, String args) {
        EventType type = EventType.fromKey(typeKey);
        if (type == null) {
            source.sendFailure(Component.literal("[Schedule] Unknown type '" + typeKey
                    + "'. Use calamity, tournament, raid, trivia or starfall."));
            return 0;
        }
        ScheduleSpec spec;
        try {
            // A malformed spec is reported by IllegalArgumentException, and its message is shown
            // as it stands. Any other exception type is not caught here.
            spec = ScheduleSpec.parse(rawSpec);
        } catch (IllegalArgumentException e) {
            source.sendFailure(Component.literal("[Schedule] " + e.getMessage()));
            return 0;
        }
        // Validate the event arguments before the schedule is stored.
        String invalid = EventScheduler.validate(type, args);
        if (invalid != null) {
            source.sendFailure(Component.literal("[Schedule] " + invalid));
            return 0;
        }
        // now is read once and used both for the reachability check and as the base time passed to
        // addEvent, so both steps work from the same instant.
        long now = System.currentTimeMillis();
        // computeNextFire returns Long.MAX_VALUE when the spec has no upcoming match. Such a spec
        // is refused here instead of being stored as one that would never fire.
        if (ScheduleStorage.computeNextFire(spec, now) == Long.MAX_VALUE) {
            source.sendFailure(Component.literal("[Schedule] " + spec.describe()
                    + " never matches within 4 years."));
            return 0;
        }
        // The args are trimmed only when stored. Validation above saw the untrimmed text.
        ScheduledEvent added = ScheduleStorage.get(source.getServer()).addEvent(type, spec, args.trim(), now);
        source.sendSuccess(() -> Component.literal(
                "[Schedule] " + describeEvent(added) + schedulerDisabledNote()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int removeSchedule(CommandSourceStack source, int id) {
        // remove returns false when no schedule has that id, and that result becomes the failure
        // reply.
        if (!ScheduleStorage.get(source.getServer()).remove(id)) {
            source.sendFailure(Component.literal("[Schedule] No schedule #" + id + "."));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("[Schedule] Removed #" + id + ".")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int listSchedules(CommandSourceStack source) {
        ScheduleStorage storage = ScheduleStorage.get(source.getServer());
        // An empty schedule still counts as success and returns 1. Only the disabled-scheduler
        // note is added.
        if (storage.getEvents().isEmpty()) {
            source.sendSuccess(() -> Component.literal(
                    "[Schedule] Nothing scheduled." + schedulerDisabledNote()).withStyle(ChatFormatting.GRAY), false);
            return 1;
        }
        // Sends one chat line per event, in the order getEvents returns them, and then a single
        // footer.
        for (ScheduledEvent event : storage.getEvents()) {
            source.sendSuccess(() -> Component.literal(describeEvent(event)), false);
        }
        // The footer names ZoneId.systemDefault because formatTime renders every timestamp in that
        // same zone.
        source.sendSuccess(() -> Component.literal("Times are server-local ("
                + ZoneId.systemDefault().getId() + ")." + schedulerDisabledNote())
                .withStyle(ChatFormatting.DARK_GRAY), false);
        return 1;
    }

    private static int fireSchedule(CommandSourceStack source, int id) {
        ScheduledEvent scheduled = ScheduleStorage.get(source.getServer()).find(id);
        if (scheduled == null) {
            source.sendFailure(Component.literal("[Schedule] No schedule #" + id + "."));
            return 0;
        }
        // fireNow returns null when the event ran and a refusal reason otherwise. On refusal the
        // reply names the id, the type key and that reason.
        String refusal = EventScheduler.fireNow(source.getServer(), scheduled);
        if (refusal != null) {
            source.sendFailure(Component.literal("[Schedule] #" + id + " " + scheduled.type.getKey()
                    + ": " + refusal));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("[Schedule] #" + id + " " + scheduled.type.getKey()
                + " fired (next fire unchanged)." + schedulerDisabledNote()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int clearSchedules(CommandSourceStack source) {
        ScheduleStorage storage = ScheduleStorage.get(source.getServer());
        // The size is captured before clear(), because it would read 0 afterwards.
        int cleared = storage.getEvents().size();
        storage.clear();
        source.sendSuccess(() -> Component.literal("[Schedule] Cleared " + cleared + " schedule(s).")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static String describeEvent(ScheduledEvent event) {
        // Long.MAX_VALUE is the no-next-fire sentinel and shows as "never". A lastFiredMillis of
        // zero or less also shows as "never", meaning it has not fired yet.
        String next = event.nextFireMillis == Long.MAX_VALUE ? "never" : formatTime(event.nextFireMillis);
        String last = event.lastFiredMillis <= 0 ? "never" : formatTime(event.lastFiredMillis);
        // Yields lines such as "#3 · raid · every 6h · next … · last never". The args segment is
        // dropped entirely when args are blank.
        return "#" + event.id + " · " + event.type.getKey()
                + " · " + event.specText
                + (event.args.isBlank() ? "" : " · " + event.args)
                + " · next " + next + " · last " + last;
    }

    private static String formatTime(long millis) {
        return dateFormatter.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static String schedulerDisabledNote() {
        // Returns an empty string while the scheduler is enabled. Otherwise it returns a note that
        // starts with the § yellow colour code.
        return EventScheduler.config().enabled ? "" : " §e(scheduler disabled in MiscConfigs)";
    }
}
