/*
 * Runs a timed chat trivia game and prefixes chat with legacy badges. A server-tick counter starts
 * a random configured question after the configured interval of consecutive ticks with trivia
 * enabled and enough players online. While a question is open, the tick only counts answer time
 * and ends the question on timeout. The first chat message containing the answer wins: the win is
 * recorded, the elapsed ticks choose a reward tier, and the player gets a key, plus a random
 * plushie once they have a plushie tier. All game state lives in static fields shared by the tick,
 * chat and command paths.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;
import com.raldatia.elitetensura.season.legacy.LegacyManager;
import com.raldatia.elitetensura.utils.PlushieTiers;
import com.raldatia.elitetensura.utils.QnAPlayerData;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "elitetensura")
public class ChatEvents {

    /**
     * Fetched once when the class loads; every later read of intervals, thresholds, questions and
     * the enable flag goes through this same instance.
     */
    private static ETMiscConfig config = ConfigRegistry.getConfig(ETMiscConfig.class);

    private static int getIntervalTicks() {
        // Minutes to ticks at 20 ticks per second: 10 minutes gives 12000 ticks.
        return config.CHATEVENTS.INTERVAL_MINS * 60 * 20;
    }

    private static int getAnswerTimeoutTicks() {
        // Seconds to ticks: a 30-second timeout gives 600 ticks.
        return config.CHATEVENTS.ANSWER_TIMEOUT * 20;
    }

    // Answer-time thresholds in ticks for the gold (5 s) and silver (15 s) tiers
    private static final int FAST_ANSWER_TICKS   = 100;
    private static final int MEDIUM_ANSWER_TICKS = 300;

    /**
     * idleTicks counts eligible ticks between questions, and the other four fields describe the
     * open question; clearQuestion resets all but idleTicks.
     */
    private static int    idleTicks        = 0;
    private static int    answerTicks      = 0;
    private static String currentQuestion  = null;
    private static String currentAnswer    = null;
    private static boolean questionActive  = false;

    private static Map<String, String> loadQuestions() {
        // Reparsed from the config on every call, so edits to the list take effect at the next
        // question.
        Map<String, String> questions = new LinkedHashMap<>();
        for (String entry : config.CHATEVENTS.questions) {
            // The limit of 2 splits only at the first '|': 'What is 2+2?|Four' gives question
            // 'What is 2+2?' and answer 'four', and any later '|' stays in the answer.
            String[] parts = entry.split("\\|", 2);
            if (parts.length != 2) {
                EliteTensuraAddon.LOGGER.warn("Skipping malformed ChatEvents question entry (expected 'question|answer'): {}", entry);
                continue;
            }
            // Answers are trimmed and lowercased to match the normalised chat text. A duplicated
            // question keeps its first position but takes the last answer.
            questions.put(parts[0], parts[1].trim().toLowerCase(Locale.ROOT));
        }
        return questions;
    }

    /**
     * Each constant's item is fetched when the enum first initialises, which is the first time a
     * reward tier is used, so the key items must be available by then.
     */
    public enum RewardTier {
        GOLD   (ChatFormatting.GOLD,  ETItems.eliteKey.get(),  1, "You answered in under 5 seconds!"),
        SILVER (ChatFormatting.GRAY,  ETItems.rareKey.get(),   1, "You answered in under 15 seconds!"),
        BRONZE (ChatFormatting.RED,   ETItems.commonKey.get(), 1, "You got it, but be quicker next time!");

        public final ChatFormatting color;
        public final Item item;
        public final int amount;
        public final String message;

        RewardTier(ChatFormatting color, Item item, int amount, String message) {
            this.color   = color;
            this.item    = item;
            this.amount  = amount;
            this.message = message;
        }

        public MutableComponent getLabel() {
            return Component.literal("[" + this.name() + "]")
                    .withStyle(s -> s.withColor(color));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        try {
            tickTrivia(event);
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[QnA] tick failed; will retry next pass", t);
        }
    }

    private static void tickTrivia(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();

        // An open question blocks the idle timer: only answerTicks advances. On timeout the answer
        // is revealed, and clearQuestion lets idle counting resume.
        if (questionActive) {
            answerTicks++;
            if (answerTicks >= getAnswerTimeoutTicks()) {
                broadcast(server, Component.literal("[EliteTensura QnA] ")
                        .withStyle(ChatFormatting.RED)
                        .append(Component.literal("Time's up! Nobody answered. The answer was: ")
                                .withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(currentAnswer)
                                .withStyle(ChatFormatting.YELLOW)));
                clearQuestion();
            }
            return;
        }

        // Resetting to 0 means the interval needs that many consecutive eligible ticks; dropping
        // below PlayersNeeded or disabling trivia restarts the wait.
        if (!config.CHATEVENTS.chatEvents || server.getPlayerList().getPlayerCount() < config.CHATEVENTS.PlayersNeeded) {
            idleTicks = 0;
            return;
        }

        idleTicks++;
        if (idleTicks >= getIntervalTicks()) {
            idleTicks = 0;
            startQuestion(server);
        }
    }

    /**
     * Highest priority lets this check see the text before onChatBadge, at lowest priority,
     * prepends a badge. The event isn't cancelled, so the winning message still posts.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onChatMessage(ServerChatEvent event) {
        if (!questionActive) return;

        // A message wins when its trimmed, lowercased text contains the answer anywhere, so 'i
        // think four' matches 'four'.
        if (!event.getMessage().getString().trim().toLowerCase(Locale.ROOT).contains(currentAnswer)) return;

        ServerPlayer player = event.getPlayer();
        MinecraftServer server = player.getServer();

        // The win is added before the count and the plushie tier are read, so both include this
        // answer; answerTicks still holds the elapsed time because clearQuestion runs last.
        QnAPlayerData.addWin(player);
        int wins = QnAPlayerData.getWins(player);
        RewardTier tier = rewardTierFor(answerTicks);
        PlushieTiers.PlushieTier plushieTier = PlushieTiers.tierFor(player);

        broadcast(server, tier.getLabel()
                .copy()
                .append(Component.literal(" " + player.getName().getString())
                        .withStyle(ChatFormatting.WHITE))
                .append(Component.literal(" answered correctly! The answer was: ")
                        .withStyle(ChatFormatting.WHITE))
                .append(Component.literal(currentAnswer)
                        .withStyle(ChatFormatting.YELLOW)));

        broadcast(server, Component.literal(player.getName().getString())
                .withStyle(ChatFormatting.WHITE)
                .append(Component.literal(" now has ")
                        .withStyle(ChatFormatting.GRAY))
                .append(Component.literal(wins + " correct answer(s)")
                        .withStyle(ChatFormatting.YELLOW))
                .append(Component.literal("!")
                        .withStyle(ChatFormatting.GRAY)));

        grantRewards(player, tier, plushieTier);
        clearQuestion();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onChatBadge(ServerChatEvent event) {
        if (!ETSeasonConfig.legacy().enabled) return;
        var cosmetic = LegacyManager.getActiveBadge(event.getPlayer().getUUID());
        if (cosmetic == null) return;
        if (cosmetic.type() != LegacyCosmetic.Type.CHAT_BADGE) return;
        Component prefix = Component.literal(cosmetic.payloadColor() + cosmetic.payload() + " §r");
        // '§r' resets formatting after the badge, so its colour doesn't carry into the message
        // text.
        event.setMessage(prefix.copy().append(event.getMessage()));
    }

    private static void grantRewards(ServerPlayer player, RewardTier tier,
                                     PlushieTiers.PlushieTier plushieTier) {
        // Normal QnA key
        InventoryUtil.giveOrDrop(player, new ItemStack(tier.item, tier.amount));
        player.sendSystemMessage(Component.literal(tier.message));

        // With no plushie tier, the player is told the wins left until COMMON's threshold: a
        // threshold of 5 with 3 wins gives 'Answer 2 more correctly'.
        if (plushieTier == null) {
            int winsNeeded = PlushieTiers.PlushieTier.COMMON.winThreshold - QnAPlayerData.getWins(player);
            player.sendSystemMessage(Component
                    .literal("Answer ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(winsNeeded + " more correctly").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" to start earning plushies!").withStyle(ChatFormatting.GRAY)));
            return;
        }

        // Random plushie
        ItemStack plushie = PlushieTiers.randomPlushie(player);
        if (!plushie.isEmpty()) {
            boolean dropped = giveOrDropStack(player, plushie);
            player.sendSystemMessage(plushieTier.toComponent()
                    .copy()
                    .append(Component.literal(" You received a random ").withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(plushieTier.displayName).withStyle(plushieTier.color))
                    .append(Component.literal(dropped ? " (dropped at your feet — inventory full!)" : "!").withStyle(dropped ? ChatFormatting.RED : ChatFormatting.WHITE)));
        }
    }

    /**
     * Add the stack to the player's inventory, or drop it at their feet if it
     * doesn't fit. Returns true when the stack was dropped.
     */
    private static boolean giveOrDropStack(ServerPlayer player, ItemStack plushie) {
        // When add fails, the same stack object is dropped, so whatever add leaves in it lands at
        // the player's feet. After a successful add, broadcastChanges syncs the inventory menu.
        if (player.getInventory().add(plushie)) {
            player.inventoryMenu.broadcastChanges();
            return false;
        }
        net.minecraft.world.entity.item.ItemEntity drop = new net.minecraft.world.entity.item.ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), plushie);
        drop.setNoPickUpDelay();
        player.level().addFreshEntity(drop);
        return true;
    }

    /**
     * Returns null on success, or the message of the first check that fails. Resetting idleTicks
     * means the automatic timer starts a fresh interval after this question closes.
     */
    public static String tryStartQuestion(net.minecraft.server.MinecraftServer server) {
        if (!config.CHATEVENTS.chatEvents)             return "Trivia is disabled in the config.";
        if (questionActive)                return "A question is already pending.";
        if (server.getPlayerList().getPlayerCount() < config.CHATEVENTS.PlayersNeeded) return "Not enough players online.";
        if (loadQuestions().isEmpty())     return "No valid trivia questions configured.";
        idleTicks = 0;
        startQuestion(server);
        return null;   // null = success, string = error message
    }

    private static void startQuestion(net.minecraft.server.MinecraftServer server) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(loadQuestions().entrySet());
        if (entries.isEmpty()) {
            EliteTensuraAddon.LOGGER.warn("ChatEvents QnA has no valid questions configured — skipping.");
            return;
        }
        // A new Random picks any configured question with equal chance, so the same question can
        // come up twice in a row.
        var pick = entries.get(new Random().nextInt(entries.size()));
        currentQuestion = pick.getKey();
        currentAnswer   = pick.getValue();
        questionActive  = true;
        answerTicks     = 0;

        broadcast(server, Component.literal("[EliteTensura QnA] ")
                .withStyle(ChatFormatting.AQUA)
                .append(Component.literal("First to answer wins a tiered reward!")
                        .withStyle(ChatFormatting.WHITE)));

        broadcast(server, Component.literal("Question: ")
                .withStyle(ChatFormatting.YELLOW)
                .append(Component.literal(currentQuestion)
                        .withStyle(ChatFormatting.WHITE)));

        broadcast(server, Component.literal("Answer within 30 seconds. Faster = better reward!")
                .withStyle(ChatFormatting.GRAY));
    }

    private static RewardTier rewardTierFor(int elapsedTicks) {
        // The bounds are inclusive: 100 ticks still earns GOLD, 250 ticks SILVER and 301 ticks
        // BRONZE.
        if (elapsedTicks <= FAST_ANSWER_TICKS)   return RewardTier.GOLD;
        if (elapsedTicks <= MEDIUM_ANSWER_TICKS)  return RewardTier.SILVER;
        return RewardTier.BRONZE;
    }

    private static void clearQuestion() {
        questionActive  = false;
        currentQuestion = null;
        currentAnswer   = null;
        answerTicks     = 0;
    }

    private static void broadcast(net.minecraft.server.MinecraftServer server, Component msg) {
        // Passing false sends the message to chat rather than to the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(msg, false);
    }
}
