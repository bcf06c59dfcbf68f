package com.raldatia.elitetensura.discord.gateway;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.season.SeasonApi;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.leaderboard.CloudLeaderboardSnapshot;
import com.raldatia.elitetensura.leaderboard.LeaderboardBoardRegistry;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.nation.war.terms.PeaceTerms;
import com.raldatia.elitetensura.nation.war.terms.PeaceTermsManager;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;
import com.raldatia.elitetensura.storage.PlayerPlaytimeStorage;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Parses a prefix command and builds a {@link CommandReply} (title + body).
 * The data reads run on the server thread (via {@link MinecraftServer#submit});
 * a failing command is logged and its future completes with null.
 *
 * <p>Bodies longer than {@link #BODY_MAX} are clamped at the last line break
 * that fits, followed by an ellipsis.
 */
public final class DiscordCommands {
	/** Maximum length of a reply body. */
	private static final int BODY_MAX = 1_900;

	/** Time of the last answered command in this JVM; the cooldown reads it. */
	private static volatile long lastAnsweredMillis;

	private DiscordCommands() {}

	/** Title and body of a reply. */
	public record CommandReply(String title, String body) {}

	/**
	 * @return a future with the reply, or completing with null when the text does
	 * not start with the prefix, the command is empty, disabled or unknown, the
	 * cooldown applies, or the command failed.
	 */
	public static CompletableFuture<CommandReply> run(MinecraftServer server, String content, String prefix) {
		// A blank prefix would match every message, so it is rejected like a missing one.
		if (content == null || prefix == null || prefix.isBlank() || !content.startsWith(prefix)) {
			return CompletableFuture.completedFuture(null);
		}
		String body = content.substring(prefix.length()).trim();
		if (body.isEmpty()) {
			return CompletableFuture.completedFuture(null);
		}
		// The body is already trimmed and non-empty, so parts[0] is never empty.
		String[] parts = body.split("\\s+");
		// Locale.ROOT keeps command matching independent of the JVM locale.
		String command = parts[0].toLowerCase(Locale.ROOT);
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		ETDiscordConfig.DiscordSettings config = ETDiscordConfig.settings();
		// Cooldown, global across commands: no reply at all while it holds.
		if (config.commandCooldownSeconds > 0
			&& System.currentTimeMillis() - lastAnsweredMillis < config.commandCooldownSeconds * 1000L) {
			return CompletableFuture.completedFuture(null);
		}
		// The timestamp is set before the command is known to exist or be enabled, so an unknown,
		// disabled or failing command also starts the cooldown.
		lastAnsweredMillis = System.currentTimeMillis();
		// null from a case — a disabled or unknown command: it just stays quiet.
		return server.submit(() -> {
			CommandReply reply = switch (command) {
				case "list", "online" -> list(server);
				case "tps" -> tps(server);
				case "uptime" -> uptime(server);
				case "help" -> help(prefix, config);
				case "leaderboard", "lb" -> config.commandLeaderboard ? leaderboard(server, args, config) : null;
				case "nation" -> config.commandNation ? nation(server, args) : null;
				case "season" -> config.commandSeason ? season(server) : null;
				case "player" -> config.commandPlayer ? player(server, args) : null;
				default -> null;
			};
			// Only a real reply is clamped; null passes through unchanged.
			return reply == null ? null : clamp(reply);
		}).exceptionally(t -> {
			// The error is logged and turned into a null reply, so the caller sees silence instead
			// of an exception.
			EliteTensuraAddon.LOGGER.warn("[Discord] Command '{}' failed", command, t);
			return null;
		});
	}

	/** Clamps an over-long body at the last whole line, keeping the result within {@link #BODY_MAX}. */
	private static CommandReply clamp(CommandReply reply) {
		String s = reply.body();
		if (s.length() <= BODY_MAX) return reply;
		// One character is kept free for the ellipsis, so the result never exceeds BODY_MAX. With
		// a 2 500-char body and its last fitting newline at 1 850, the result is 1 850 chars plus
		// "…". With no newline, it is 1 899 chars plus "…" = 1 900.
		int cut = BODY_MAX - 1;
		int nl = s.lastIndexOf('\n', cut);
		// A newline at index 0 is not used as the cut, since that would leave an empty body; the
		// hard cut at BODY_MAX - 1 applies instead.
		if (nl > 0) cut = nl;
		return new CommandReply(reply.title(), s.substring(0, cut) + "…");
	}

	private static CommandReply list(MinecraftServer server) {
		String[] names = server.getPlayerNames();
		int max = server.getMaxPlayers();
		String title = "Online Players (" + names.length + "/" + max + ")";
		if (names.length == 0) return new CommandReply(title, "No players online.");
		return new CommandReply(title, String.join(", ", names));
	}

	private static CommandReply tps(MinecraftServer server) {
		double mspt = server.getAverageTickTimeNanos() / 1_000_000.0D;
		// When mspt is 0 the division yields Infinity and the cap returns 20. mspt 62.5 gives
		// 16.00, while mspt 10 gives 100, capped to 20.
		double tps = Math.min(20.0D, 1000.0D / mspt);
		return new CommandReply("TPS", String.format("%.2f (mspt %.1f)", tps, mspt));
	}

	private static CommandReply uptime(MinecraftServer server) {
		// Uptime counts ticks at 20 per second, so it falls behind wall-clock time whenever the
		// server lags.
		return new CommandReply("Uptime", formatDuration(server.getTickCount() / 20L));
	}

	private static CommandReply help(String prefix, ETDiscordConfig.DiscordSettings config) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix).append("list (").append(prefix).append("online), ")
			.append(prefix).append("tps, ").append(prefix).append("uptime");
		if (config.commandLeaderboard) sb.append(", ").append(prefix).append("leaderboard [board] [n] (").append(prefix).append("lb)");
		if (config.commandNation) sb.append(", ").append(prefix).append("nation <name>");
		if (config.commandSeason) sb.append(", ").append(prefix).append("season");
		if (config.commandPlayer) sb.append(", ").append(prefix).append("player <name>");
		sb.append(", ").append(prefix).append("help");
		return new CommandReply("Commands", sb.toString());
	}

	/**
	 * {@code leaderboard [board] [n]} — without args, every board's top
	 * {@code leaderboardAllTopN} (clamped to 1..10); with the first arg being a board id,
	 * that board's top-{@code n} (default 10, clamped to 1..25). Rows come from
	 * {@link CloudLeaderboardSnapshot}.
	 */
	private static CommandReply leaderboard(MinecraftServer server, String[] args, ETDiscordConfig.DiscordSettings config) {
		List<String> boards = LeaderboardBoardRegistry.getAllIds();
		if (args.length == 0) {
			// The all-boards view is capped to 1..10 rows per board, whatever the config holds.
			int n = Math.max(1, Math.min(10, config.leaderboardAllTopN));
			StringBuilder sb = new StringBuilder();
			for (String id : boards) {
				sb.append("**").append(id).append("**\n");
				appendRows(sb, CloudLeaderboardSnapshot.build(server, id), n);
				sb.append('\n');
			}
			// The trim drops the blank line after the last board. With no registered boards the
			// body is empty.
			return new CommandReply("Leaderboards", sb.toString().trim());
		}
		// The board id is lowercased before lookup, so it matches only ids registered in lower
		// case.
		String id = args[0].toLowerCase(Locale.ROOT);
		if (!LeaderboardBoardRegistry.contains(id)) {
			return new CommandReply("Leaderboard", "Unknown board. Boards: " + String.join(", ", boards));
		}
		int n = 10;
		if (args.length > 1) {
			// A non-numeric count keeps the default of 10.
			try { n = Integer.parseInt(args[1]); } catch (NumberFormatException ignored) {}
		}
		// "0" becomes 1 and "100" becomes 25.
		n = Math.max(1, Math.min(25, n));
		StringBuilder sb = new StringBuilder();
		appendRows(sb, CloudLeaderboardSnapshot.build(server, id), n);
		return new CommandReply("Leaderboard — " + id, sb.toString().trim());
	}

	private static void appendRows(StringBuilder sb, List<CloudLeaderboardSnapshot.Entry> rows, int n) {
		if (rows.isEmpty()) {
			sb.append("—\n");
			return;
		}
		int limit = Math.min(n, rows.size());
		for (int i = 0; i < limit; i++) {
			CloudLeaderboardSnapshot.Entry e = rows.get(i);
			sb.append('#').append(i + 1).append(' ').append(e.name())
				.append(" — ").append(formatScore(e.score())).append('\n');
		}
	}

	/** A whole score is shown without a fractional part; a real fraction, to one decimal place. */
	private static String formatScore(double score) {
		// Only a whole value equals its rint, so 42.0 shows as "42" and 3.14 as "3.1". NaN never
		// equals itself and goes through the "%.1f" branch.
		return score == Math.rint(score) ? String.valueOf((long) score) : String.format(Locale.ROOT, "%.1f", score);
	}

	/**
	 * {@code nation <name>} — level, population, territory, alignment and reputation,
	 * the treasury (when the economy is enabled), the war state or peace, pending
	 * peace terms, and the last few history entries. A neutral reply when the
	 * nation system is disabled or the name is unknown.
	 */
	private static CommandReply nation(MinecraftServer server, String[] args) {
		if (!ETGameRules.isNationSystem(server.overworld())) {
			return new CommandReply("Nation", "Nation system disabled.");
		}
		if (args.length == 0) return new CommandReply("Nation", "Usage: nation <name>");
		// The args are rejoined with single spaces, so multi-word names match, but runs of
		// whitespace in the name collapse to one space.
		Optional<Team> resolved = NationManager.findByName(String.join(" ", args));
		if (resolved.isEmpty()) return new CommandReply("Nation", "No such nation.");

		Team team = resolved.get();
		NationData data = NationManager.getData(team);
		NationAggregate agg = NationStorage.get(server).getAggregate(team.getId());
		// A nation with no aggregate shows a population of 0.
		int population = agg != null ? agg.population : 0;
		int chunks = NationAccess.getClaimedChunkCount(team);

		StringBuilder sb = new StringBuilder();
		sb.append("Level ").append(data.getLevel())
			.append(" · Population ").append(population)
			.append(" · Territory ").append(chunks).append(" chunks\n");
		sb.append("Alignment ").append(data.getAlignment().name())
			.append(" · Reputation ").append(ReputationManager.tierFor(data.getReputation()).label)
			.append(" (").append(data.getReputation()).append(")\n");
		if (NationEconomyManager.isEnabled()) {
			sb.append("Treasury ").append(NationEconomyManager.format(data.getTreasury().getBalance())).append('\n');
		}
		// War score is shown from this nation's side: ours first, then the opponent's.
		WarStorage ws = WarStorage.get(server);
		WarEntry war = ws.findWarOf(team.getId());
		if (war == null) {
			sb.append("At peace");
		} else {
			boolean attacker = war.isAttacker(team.getId());
			String opponent = NationAccess.getNationName(attacker ? war.defenderId : war.attackerId, "?");
			int ours = attacker ? war.attackerScore : war.defenderScore;
			int theirs = attacker ? war.defenderScore : war.attackerScore;
			sb.append("War vs ").append(opponent)
				.append(" — ").append(war.phase.name())
				.append(" · ").append(ours).append(" : ").append(theirs);
		}
		List<PeaceTerms> terms = ws.getPeaceTermsFor(team.getId());
		if (!terms.isEmpty()) {
			long now = System.currentTimeMillis();
			for (PeaceTerms t : terms) sb.append('\n').append(PeaceTermsManager.describe(t, team.getId(), now));
		}
		// History: the last five entries, newest first.
		List<NationData.HistoryEntry> history = data.getHistory();
		if (!history.isEmpty()) {
			DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			sb.append("\n**Recent**");
			// Walks from the end of the list, relying on history being appended oldest first. With
			// 8 entries it shows indices 7 down to 3.
			for (int i = history.size() - 1, shown = 0; i >= 0 && shown < 5; i--, shown++) {
				NationData.HistoryEntry entry = history.get(i);
				// Dates use the JVM's default time zone.
				sb.append('\n').append(day.format(Instant.ofEpochMilli(entry.timestamp()).atZone(ZoneId.systemDefault())))
					.append(" — ").append(entry.text());
			}
		}
		return new CommandReply("Nation — " + team.getName().getString(), sb.toString());
	}

	/**
	 * {@code season} — the season number and the nation ladder top-10.
	 */
	private static CommandReply season(MinecraftServer server) {
		if (!SeasonApi.seasonActive(server)) return new CommandReply("Season", "No active season.");
		StringBuilder sb = new StringBuilder("Season ").append(SeasonApi.seasonNumber(server)).append(" — active\n");
		List<NationSeasonLedger.Standing> ladder = NationSeasonLedger.topStandings(server, 10);
		if (!ladder.isEmpty()) {
			sb.append("**Nation ladder**\n");
			for (int i = 0; i < ladder.size(); i++) {
				NationSeasonLedger.Standing s = ladder.get(i);
				sb.append('#').append(i + 1).append(' ').append(s.nationName()).append(" — ").append(s.points()).append('\n');
			}
		}
		return new CommandReply("Season", sb.toString().trim());
	}

	/**
	 * {@code player <name>} — status, nation (if any), titles, and playtime this
	 * week. The player is looked up online first, then by the last name recorded
	 * in the playtime store (case-insensitive).
	 */
	private static CommandReply player(MinecraftServer server, String[] args) {
		if (args.length == 0) return new CommandReply("Player", "Usage: player <name>");
		// Only the first word is used as the name; any further args are ignored.
		String name = args[0];
		ServerPlayer online = server.getPlayerList().getPlayerByName(name);
		UUID uuid;
		String shownName;
		if (online != null) {
			uuid = online.getUUID();
			shownName = online.getGameProfile().getName();
		} else {
			uuid = null;
			shownName = null;
			for (Map.Entry<UUID, PlayerPlaytimeStorage.PlaytimeEntry> e
					: PlayerPlaytimeStorage.get(server).getAllEntries().entrySet()) {
				// If several stored players share a last-known name, the first one in the map's
				// iteration order wins.
				if (e.getValue().getName().equalsIgnoreCase(name)) {
					uuid = e.getKey();
					shownName = e.getValue().getName();
					break;
				}
			}
			if (uuid == null) return new CommandReply("Player", "No such player.");
		}
		// Only a team that is a nation counts.
		String nation = NationAccess.getTeamOf(uuid)
			.filter(NationManager::isNationFounded)
			.map(t -> t.getName().getString())
			.orElse("none");
		PlayerTitleData titles = PlayerTitleStorage.get(server).getOrCreate(uuid);
		int active = titles.getActiveTitles().size();
		int unlocked = titles.getUnlockedTitles().size();
		PlayerPlaytimeStorage.PlaytimeEntry playtime = PlayerPlaytimeStorage.get(server).getEntry(uuid);
		// An hour is 72 000 ticks.
		double hours = playtime != null ? playtime.getCurrentTicks() / 72_000.0 : 0.0;
		String status = (online != null ? "Online" : "Offline") + " · Nation: " + nation
			+ " · Titles: " + active + " active / " + unlocked + " unlocked"
			+ " · Playtime this week: " + String.format(Locale.ROOT, "%.1f h", hours);
		return new CommandReply("Player — " + shownName, status);
	}

	/** Human-readable uptime: {@code 2d 4h 13m}; under an hour, minutes and seconds such as {@code 5m 9s}. */
	static String formatDuration(long totalSeconds) {
		// A negative count is treated as zero and shows as "0s".
		if (totalSeconds < 0L) totalSeconds = 0L;
		long days = totalSeconds / 86_400L;
		long hours = (totalSeconds % 86_400L) / 3_600L;
		long minutes = (totalSeconds % 3_600L) / 60L;
		long seconds = totalSeconds % 60L;
		StringBuilder sb = new StringBuilder();
		if (days > 0L) sb.append(days).append("d ");
		// Hours appear once days do, even when zero. 90 061 s gives "1d 1h 1m", and 3 600 s gives
		// "1h 0m".
		if (hours > 0L || days > 0L) sb.append(hours).append("h ");
		if (minutes > 0L || hours > 0L || days > 0L) sb.append(minutes).append("m");
		// Seconds appear only under an hour: 309 s gives "5m 9s", and 45 s gives "45s".
		if (days == 0L && hours == 0L) {
			if (minutes > 0L) sb.append(' ');
			sb.append(seconds).append('s');
		}
		return sb.toString().trim();
	}
}
