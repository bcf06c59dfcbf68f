/*
 * Runs the server side of forge crafting, from the recipe menu to the finished item. openForgeMenu
 * lists recipes with per-input availability. startCraft checks range, station tier and inputs,
 * consumes the inputs, registers a CraftSession and sends the first minigame. Each
 * submitMinigameResult checks the stage index and range, and can let a Divine Hand or Chronicle
 * free stage stand in for the submission. Otherwise it rebuilds that stage's params from the
 * session seed and scores them with the matching validator. After the last stage, finishCraft
 * rolls quality, gives the item and updates XP, mastery, station progress, war score and titles.
 * The session stored in CraftSessionManager carries the stage index, scores, multiplier, offsets
 * and deadline between calls.
 */
package com.raldatia.elitetensura.forge;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.ability.skill.ultimate.HephaestusSkill;
import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.forge.block.ForgeStationBlock;
import com.raldatia.elitetensura.forge.block.ForgeStationBlockEntity;
import com.raldatia.elitetensura.forge.data.ForgeIngredient;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.ForgeTier;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.minigame.MinigameParams;
import com.raldatia.elitetensura.forge.minigame.MinigameResult;
import com.raldatia.elitetensura.forge.minigame.MinigameType;
import com.raldatia.elitetensura.forge.minigame.validator.HammerTimingValidator;
import com.raldatia.elitetensura.forge.minigame.validator.MagiculeFlowValidator;
import com.raldatia.elitetensura.forge.minigame.validator.MinigameValidator;
import com.raldatia.elitetensura.forge.minigame.validator.RuneAlignmentValidator;
import com.raldatia.elitetensura.forge.minigame.validator.TemperatureHammerValidator;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;
import com.raldatia.elitetensura.forge.quality.QualityRoller;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.forge.session.CraftSession;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.forge.session.CraftingContext;
import com.raldatia.elitetensura.handler.ConjuredItemHandler;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.network.packet.s2c.CraftResultPacket;
import com.raldatia.elitetensura.network.packet.s2c.ForgeCancelPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.raldatia.elitetensura.personal.perk.PersonalPerkManager;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.voice.milestone.VoiceMilestoneRegistry;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side crafting orchestrator: opens the forge menu, starts sessions (consuming inputs),
 * validates minigame results, and on the final stage rolls quality, builds the item, awards
 * forge-mastery XP, skill-mastery progress, and station upgrade progress. Config values are read
 * at call time.
 */
public final class ForgeManager {
    /**
     * Only static members; the private constructor stops instantiation.
     */
    private ForgeManager() {}

    /**
     * Looked up on every call rather than cached. Most methods fetch it once and pass that
     * instance down to their helpers.
     */
    private static ETCraftingConfig getConfig() {
        return ConfigRegistry.getConfig(ETCraftingConfig.class);
    }

    /** Opens the recipe menu for a forge station the player right-clicked. */
    public static void openForgeMenu(ServerPlayer player, BlockPos pos, ForgeTier stationTier) {
        // When the forge game rule is off, the menu is silently not opened.
        if (!ETGameRules.isForgeEnabled(player.level())) return;

        // A player may hold only one session. The menu is refused while one exists, so a second
        // craft cannot start from it.
        if (CraftSessionManager.hasSession(player.getUUID())) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.session_active").withStyle(ChatFormatting.RED));
            return;
        }

        // getOrCreate gives a first-time crafter an empty progress record, so the
        // discovered-recipe and XP reads below never see null.
        CraftingProgressData data = CraftingProgressStorage.forServer(player.server).getOrCreate(player.getUUID());
        List<OpenForgeMenuPacket.RecipeDto> dtos = new ArrayList<>();
        for (ForgeRecipe recipe : ForgeRecipeRegistry.getAll()) {
            // Hidden recipes only show once a blueprint was discovered.
            if (recipe.hidden() && !data.hasDiscoveredRecipe(recipe.id())) continue;
            // A recipe above the station's tier is still listed, but its craftable flag ends up
            // false.
            boolean tierOk = stationTier.canCraft(recipe.tier());
            boolean inputsOk = true;
            List<OpenForgeMenuPacket.InputDto> inputDtos = new ArrayList<>();
            for (ForgeIngredient ingredient : recipe.inputs()) {
                // Creative players are reported as holding exactly the required count, so every
                // input shows as enough. This matches consumeInputs taking nothing from them.
                int have = player.isCreative() ? ingredient.count() : countIngredient(player, ingredient);
                boolean enough = have >= ingredient.count();
                if (!enough) inputsOk = false;
                inputDtos.add(new OpenForgeMenuPacket.InputDto(ingredient.itemId().toString(), ingredient.count(),
                        ingredient.isTag(), enough));
            }
            // The combined tierOk && inputsOk flag is for display only; startCraft repeats the
            // tier, hidden and input checks on the server.
            dtos.add(new OpenForgeMenuPacket.RecipeDto(recipe.id(), recipe.resultItemId().toString(),
                    recipe.resultCount(), recipe.tier().getLevel(), tierOk && inputsOk, inputDtos));
        }

        ETCraftingConfig config = getConfig();
        // The respec cost is sent truncated to an int, for example 150.7 magicule is shown as 150.
        PacketDistributor.sendToPlayer(player, new OpenForgeMenuPacket(pos, stationTier.getLevel(), dtos,
                data.getCraftXp(), data.getMasteryLevel(),
                data.getSpecialization().ordinal(),
                config.SPECIALIZATION.unlockMasteryLevel,
                (int) config.SPECIALIZATION.respecMagiculeCost,
                config.SALVAGE.enabled));
    }

    /**
     * Applies a player's choice of forge specialization. The first pick is free; swapping
     * established specializations costs {@code respecMagiculeCost}. Requires
     * {@code unlockMasteryLevel}.
     */
    public static void chooseSpecialization(ServerPlayer player, ForgeSpecialization chosen) {
        if (!ETGameRules.isForgeEnabled(player.level())) return;
        ETCraftingConfig config = getConfig();
        if (!config.SPECIALIZATION.enabled) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.spec_disabled").withStyle(ChatFormatting.RED));
            return;
        }
        // A null or NONE choice is ignored without a message, so this method cannot reset a player
        // back to NONE.
        if (chosen == null || chosen == ForgeSpecialization.NONE) return;

        CraftingProgressStorage storage = CraftingProgressStorage.forServer(player.server);
        CraftingProgressData data = storage.getOrCreate(player.getUUID());

        // Mastery below the unlock level refuses the pick with the required level in the message,
        // whatever the current specialization is.
        if (data.getMasteryLevel() < config.SPECIALIZATION.unlockMasteryLevel) {
            player.sendSystemMessage(Component
                    .translatable("elitetensura.forge.msg.spec_locked", config.SPECIALIZATION.unlockMasteryLevel)
                    .withStyle(ChatFormatting.RED));
            return;
        }

        ForgeSpecialization current = data.getSpecialization();
        // Picking the current specialization sends a gray notice, costs nothing and marks nothing
        // dirty.
        if (current == chosen) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.spec_already",
                    Component.translatable(chosen.getTranslationKey())).withStyle(ChatFormatting.GRAY));
            return;
        }

        // Switching an established specialization costs magicule (the first pick is free).
        if (current != ForgeSpecialization.NONE) {
            // A cost of zero or less makes every switch free, the same as the first pick.
            double cost = config.SPECIALIZATION.respecMagiculeCost;
            if (cost > 0) {
                IExistence existence = TensuraStorages.getExistenceFrom(player);
                // A player without existence data counts as having 0 magicule, so any positive
                // cost is refused.
                double magicule = existence != null ? existence.getMagicule() : 0;
                if (magicule < cost) {
                    player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.spec_no_magicule",
                            (int) cost).withStyle(ChatFormatting.RED));
                    return;
                }
                // Called for its consuming side effect; its return value is not used here. The
                // check above already required magicule of at least cost.
                EnergyHelper.isOutOfMagiculeConsuming(player, cost);
            }
        }

        // markDirty on the storage is what gets the new specialization saved.
        data.setSpecialization(chosen);
        storage.markDirty(player.getUUID());
        // The message key depends on whether this was the first pick (current was NONE) or a
        // change.
        player.sendSystemMessage(Component.translatable(
                current == ForgeSpecialization.NONE ? "elitetensura.forge.msg.spec_chosen" : "elitetensura.forge.msg.spec_changed",
                Component.translatable(chosen.getTranslationKey())).withStyle(ChatFormatting.AQUA));
    }

    /** Starts a craft: checks tier + inputs, consumes inputs, opens the first minigame. */
    public static void startCraft(ServerPlayer player, String recipeId, BlockPos pos) {
        // Every check up to consumeInputs returns without touching the inventory, so a rejected
        // request costs the player nothing.
        if (!ETGameRules.isForgeEnabled(player.level())) return;
        if (CraftSessionManager.hasSession(player.getUUID())) return;

        ForgeRecipe recipe = ForgeRecipeRegistry.get(recipeId);
        if (recipe == null) return;

        ETCraftingConfig config = getConfig();
        // Squared distance is compared with the squared range to avoid a square root. For example,
        // a range of 6 allows a squared distance of up to 36.
        if (player.distanceToSqr(pos.getCenter()) > config.GENERAL.maxStationRange * config.GENERAL.maxStationRange) return;

        // The tier is read from the block actually at pos. A missing or non-forge block yields
        // null and ends the request.
        ForgeTier stationTier = stationTier(player, pos);
        if (stationTier == null || !stationTier.canCraft(recipe.tier())) return;

        CraftingProgressData data = CraftingProgressStorage.forServer(player.server).getOrCreate(player.getUUID());
        // The hidden-recipe rule is enforced again here because the request carries a recipe id
        // that the menu's filtering does not constrain.
        if (recipe.hidden() && !data.hasDiscoveredRecipe(recipe.id())) return;

        // A null return means some ingredient was short, and nothing has been removed.
        List<ItemStack> consumed = consumeInputs(player, recipe);
        if (consumed == null) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.no_inputs").withStyle(ChatFormatting.RED));
            return;
        }

        // The session deadline is the current game time plus the configured timeout ticks.
        long now = player.serverLevel().getGameTime();
        // A single random seed is stored per session; buildMinigameParams derives each stage's
        // seed from it with deriveSeed(index).
        CraftSession session = new CraftSession(player.getUUID(), recipe, pos, stationTier, player.getRandom().nextLong(),
                consumed, now + config.GENERAL.sessionTimeoutTicks);
        // Offsets must be set before the first sendMinigame, because buildMinigameParams reads
        // them for every stage.
        applyRunesmithBonuses(player, session, config);
        // The session is registered before the minigame packet goes out, so the first submission
        // can find it.
        CraftSessionManager.putSession(session);
        sendMinigame(player, session, recipe);
    }

    /** Receives one minigame result; advances to the next stage or finishes the craft. */
    public static void submitMinigameResult(ServerPlayer player, int stageIndex, MinigameResult result) {
        // Without an active session the submission is dropped with no reply.
        CraftSession session = CraftSessionManager.getSession(player.getUUID());
        if (session == null) return;
        // Ignore stale or out-of-order submissions.
        if (stageIndex != session.getMinigameIndex()) return;

        // A recipe missing from the registry ends the craft through cancelCraft, which uses the
        // same cancelSession path that abortCraft takes when refunds are on.
        ForgeRecipe recipe = ForgeRecipeRegistry.get(session.getRecipeId());
        if (recipe == null) {
            cancelCraft(player, session);
            return;
        }
        ETCraftingConfig config = getConfig();
        // Range is checked again on every stage, so walking away from the station mid-craft
        // cancels it.
        if (player.distanceToSqr(session.getPos().getCenter()) > config.GENERAL.maxStationRange * config.GENERAL.maxStationRange) {
            cancelCraft(player, session);
            return;
        }
        // Guards the get(stageIndex) below against an index outside the recipe's minigame list.
        if (stageIndex < 0 || stageIndex >= recipe.minigames().size()) {
            cancelCraft(player, session);
            return;
        }

        // Divine Hand: once-per-day auto-perfect for this stage (Hephaestus ultimate skill).
        if (tryDivineHand(player, session, recipe, config)) return;

        // Chronicle season — The Forgemaster's Favor: one stage per day is free.
        if (tryChronicleFreeStage(player, session, recipe, config)) return;

        MinigameType type = recipe.minigames().get(stageIndex);
        MinigameParams params = buildMinigameParams(type, session, recipe, stageIndex, config);
        // The validator is chosen by stage type and scores the client's result against params
        // rebuilt on the server, not against anything the client sent about them.
        MinigameValidator.ScoreResult score = validatorFor(type).score(params, result, config.MINIGAMES);

        if (!score.plausible()) {
            // Plausibility gate tripped — zero the score and apply the configured anti-cheat response.
            EliteTensuraAddon.LOGGER.warn("[ForgeManager] Implausible minigame result from {} (recipe {}, stage {})",
                    player.getGameProfile().getName(), recipe.id(), stageIndex);
            // The mode is lowercased, so matching ignores case. "consume" burns and aborts.
            // "consume_damage" burns, damages and aborts. "damage" only hurts and lets the craft
            // go on with a zero score. "abort" cancels through cancelCraft. Any other value
            // applies no penalty beyond the zero score.
            String mode = config.GENERAL.punishImplausibleResult.toLowerCase();
            boolean burn = mode.equals("consume") || mode.equals("consume_damage");
            boolean damage = mode.equals("damage") || mode.equals("consume_damage");
            boolean abort = mode.equals("abort") || burn;
            // Damage is applied only when the configured amount is positive, using the magic
            // damage source.
            if (damage && config.GENERAL.implausibleDamage > 0) {
                player.hurt(player.damageSources().magic(), (float) config.GENERAL.implausibleDamage);
            }
            if (abort) {
                if (burn) {
                    // Full penalty: inputs stay burned; cancel without refund.
                    CraftSessionManager.removeSession(player.getUUID());
                    PacketDistributor.sendToPlayer(player, new ForgeCancelPacket());
                    player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.implausible_burn").withStyle(ChatFormatting.RED));
                } else {
                    cancelCraft(player, session);
                    player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.implausible").withStyle(ChatFormatting.RED));
                }
                return;
            }
        }

        // A plausible score is scaled by the session multiplier, for example 80 × 0.5 = 40. An
        // implausible result that was not aborted records 0.
        session.recordScore(score.plausible() ? score.score() * session.getMultiplier() : 0f);

        // This is checked after recordScore, so the stage just recorded counts. sendMinigame then
        // reads getMinigameIndex to pick the next stage.
        if (session.isMinigamesDone()) {
            finishCraft(player, session, recipe, config);
        } else {
            // Each stage gets a fresh deadline counted from now, so the timeout limits a single
            // stage rather than the whole craft.
            session.setDeadlineTick(player.serverLevel().getGameTime() + config.GENERAL.sessionTimeoutTicks);
            sendMinigame(player, session, recipe);
        }
    }

    /**
     * Divine Hand (Hephaestus ultimate): auto-perfects the current minigame stage — full quality
     * contribution for that stage, the rest run normally. At most once per in-game day and once per
     * craft, only for players holding the skill and while the feature is enabled. Returns true when
     * consumed.
     */
    private static boolean tryDivineHand(ServerPlayer player, CraftSession session, ForgeRecipe recipe, ETCraftingConfig config) {
        if (!HephaestusSkill.hephaestusConfig.divineHandEnabled) return false;
        // The session's complete flag serves as the once-per-craft marker for Divine Hand; it is
        // set to true below when the stage is granted.
        if (session.isComplete()) return false; // already used during this craft
        var marker = AllSkills.hephaestusSkill;
        // The registry entry is cast to ManasSkill; a null entry disables the feature.
        ManasSkill skill = (ManasSkill) marker.get();
        if (skill == null) return false;
        var instance = SkillAPI.getSkillsFrom(player).getSkill(skill).orElse(null);
        if (instance == null) return false; // player doesn't have the skill
        // The in-game day is dayTime / 24000, for example 50000 gives day 2. The last-use day is
        // kept in the skill instance's own tag.
        long day = player.serverLevel().getDayTime() / 24000L;
        CompoundTag tag = instance.getOrCreateTag();
        if (tag.getLong("DivineHandDay") == day) return false; // already used today
        // The day is stored, and the instance marked dirty, before the stage is granted, so a
        // failure further on cannot give a second use the same day.
        tag.putLong("DivineHandDay", day);
        instance.markDirty();
        session.setComplete(true);
        // A flat 100 is recorded, bypassing the session multiplier that normal stages are scaled
        // by.
        session.recordScore(100f);
        // Passing true shows the notice on the action bar instead of in chat.
        player.displayClientMessage(Component.translatable("elitetensura.hephaestus.divine_hand")
                .withStyle(ChatFormatting.GOLD), true);
        // Advances exactly as a normal submission does: finish after the last stage, otherwise
        // reset the deadline and send the next stage.
        if (session.isMinigamesDone()) {
            finishCraft(player, session, recipe, config);
        } else {
            session.setDeadlineTick(player.serverLevel().getGameTime() + config.GENERAL.sessionTimeoutTicks);
            sendMinigame(player, session, recipe);
        }
        return true;
    }

    /**
     * Chronicle — The Forgemaster's Favor: once per in-game day one minigame stage is auto-perfect.
     * Returns {@code true} when the stage was consumed.
     */
    private static boolean tryChronicleFreeStage(ServerPlayer player, CraftSession session, ForgeRecipe recipe, ETCraftingConfig config) {
        // Applies only while the Forgemaster's Favor mutator is active on the server.
        if (!MutatorManager.isForgemastersFavor(player.server)) return false;
        // The session's paused flag serves as this craft's marker, so at most one stage per craft
        // is granted this way.
        if (session.isPaused()) return false; // free stage already spent this craft
        ChronicleStorage chronicle = ChronicleStorage.get(player.server);
        ChronicleStorage.PlayerChronicle state = chronicle.getOrCreatePlayer(player.getUUID());
        // Same day arithmetic as Divine Hand, but the last-use day lives in the player's Chronicle
        // record, and setDirty saves it.
        long day = player.serverLevel().getDayTime() / 24000L;
        if (state.forgeFreeDay == day) return false; // once per in-game day
        state.forgeFreeDay = day;
        chronicle.setDirty();
        session.setPaused(true);
        // As with Divine Hand, a flat 100 is recorded without applying the multiplier.
        session.recordScore(100f);
        player.displayClientMessage(Component.translatable("elitetensura.season.forge_free_stage")
                .withStyle(ChatFormatting.GOLD), true);
        if (session.isMinigamesDone()) {
            finishCraft(player, session, recipe, config);
        } else {
            session.setDeadlineTick(player.serverLevel().getGameTime() + config.GENERAL.sessionTimeoutTicks);
            sendMinigame(player, session, recipe);
        }
        return true;
    }

    /** Aborts the active craft. Refunds the inputs when configured. */
    public static void abortCraft(ServerPlayer player) {
        // Aborting with no session does nothing and sends no packet.
        CraftSession session = CraftSessionManager.getSession(player.getUUID());
        if (session == null) return;
        // With refundOnAbort, cancelSession handles the session. Otherwise it is only removed, and
        // the consumed inputs stay gone.
        if (getConfig().GENERAL.refundOnAbort) {
            CraftSessionManager.cancelSession(player, session);
        } else {
            CraftSessionManager.removeSession(player.getUUID());
        }
    }

    private static void finishCraft(ServerPlayer player, CraftSession session, ForgeRecipe recipe, ETCraftingConfig config) {
        // The session is removed before any reward is computed, so a repeated submission after
        // this point finds no session.
        CraftSessionManager.removeSession(player.getUUID());

        CraftingProgressStorage storage = CraftingProgressStorage.forServer(player.server);
        CraftingProgressData data = storage.getOrCreate(player.getUUID());

        // The context bundles the session scores, progress data, config, the nation boon check and
        // the Grand Forge check; QualityRoller and ForgedItemBuilder both read it.
        CraftingContext ctx = CraftingContext.create(player, session, recipe, data,
                config, nationBoonActive(player, session, config), hasGrandForge(player));
        RandomSource random = player.getRandom();
        QualityRoller.QualityRoll roll = QualityRoller.roll(recipe, ctx, config, random);
        QualityRank rank = roll.rank();

        // With the context's affix chance, a random strength in [0.3, 1.0); otherwise 0.
        double affixChance = ctx.affixChance(config);
        // For example, with an affix chance of 0.25 and a roll of 0.1, a nextFloat of 0.5 gives a
        // bias of 0.3 + 0.35 = 0.65. A roll of 0.25 or more gives 0.
        float affixBias = random.nextDouble() < affixChance ? (0.3f + random.nextFloat() * 0.7f) : 0f;
        ItemStack result = ForgedItemBuilder.build(recipe, rank, ctx, affixBias, player, roll.details());
        // The player gets a copy, while the built stack itself is sent in the result packet at the
        // end.
        InventoryUtil.giveOrDrop(player, result.copy());

        // For example, a recipe worth 50 XP with a multiplier of 1.2 grants 60 XP.
        double xpGained = recipe.craftXp() * ctx.xpMultiplier();
        // A positive return is treated as a mastery level-up. It drives the chat message and the
        // level sent to the client.
        int newMastery = data.addXp(xpGained, config.PROGRESSION);
        data.recordCraft(rank);
        storage.markDirty(player.getUUID());

        if (newMastery > 0) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.mastery_up", data.getMasteryLevel())
                    .withStyle(ChatFormatting.AQUA));
        }

        // These follow the XP update and recordCraft, so the Runesmith milestone check sees the
        // new total crafted count.
        upgradeStation(player, session, config);
        advanceMastery(player, data, config);
        // War scoreboard: high-quality crafts add points to the player's side during an active war.
        addCraftPoints(player, rank);
        TitleManager.evaluateAllTitles(player);
        VoiceMilestoneRegistry.checkAll(player);

        // -1 in the last field means no mastery level-up happened on this craft.
        PacketDistributor.sendToPlayer(player, new CraftResultPacket(result, ctx.averageScore(), xpGained,
                newMastery > 0 ? data.getMasteryLevel() : -1));
    }

    /**
     * Adds the crafted item's war points (Masterwork and above) to the player's side of the
     * nation's war while that war is active. No-op otherwise.
     */
    private static void addCraftPoints(ServerPlayer player, QualityRank rank) {
        ETWarConfig.Settings war = ETWarConfig.settings();
        // Only MASTERWORK, LEGENDARY and MYTHICAL earn points; every other rank maps to 0.
        int points = switch (rank) {
            case MASTERWORK -> war.craftPointsMasterwork;
            case LEGENDARY -> war.craftPointsLegendary;
            case MYTHICAL -> war.craftPointsMythical;
            default -> 0;
        };
        // A configured value of zero or less turns points off for that rank.
        if (points <= 0) return;
        var nationOpt = NationManager.findPlayerNation(player);
        if (nationOpt.isEmpty()) return;
        UUID nationId = nationOpt.get().getId();
        WarStorage warStorage = WarStorage.get(player.server);
        // Only the nation's primary war is credited, and only while it is in the ACTIVE phase.
        WarEntry warEntry = warStorage.getPrimaryWarOf(nationId);
        if (warEntry == null || warEntry.phase != WarPhase.ACTIVE) return;
        // The points go to whichever side the nation is on in that war.
        if (warEntry.isAttacker(nationId)) warEntry.attackerScore += points; else warEntry.defenderScore += points;
        // The player's personal tally is created or increased with merge.
        warEntry.playerScores.merge(player.getUUID(), points, Integer::sum);
        // The changed entry is handed back to WarStorage through addWar.
        warStorage.addWar(warEntry);
        player.sendSystemMessage(Component.translatable(
                "elitetensura.forge.msg.war_points", points).withStyle(ChatFormatting.RED));
    }

    /**
     * Whether the forge boon applies to this craft: config enabled, boon held by the crafter's
     * nation, and (when territory is required) the station chunk is claimed by that nation.
     */
    private static boolean nationBoonActive(ServerPlayer player, CraftSession session, ETCraftingConfig config) {
        if (!config.NATION_BONUSES.enabled) return false;
        var nationOpt = NationManager.findPlayerNation(player);
        if (nationOpt.isEmpty()) return false;
        Team nation = nationOpt.get();
        if (!NationManager.getNationData(nation).hasBoon("forge_boon")) return false;
        // When territory is not required, holding the boon is enough. Otherwise the station's
        // chunk must be claimed by the crafter's nation.
        return !config.NATION_BONUSES.requireOwnTerritory
                || NationAccess.isChunkClaimedBy(player.serverLevel(), session.getPos(), nation);
    }

    /** Whether the player's nation has the "Grand Forge" building. */
    private static boolean hasGrandForge(ServerPlayer player) {
        var nationOpt = NationManager.findPlayerNation(player);
        // Without a nation this is false; the station's location is not considered.
        return nationOpt.isPresent()
                && NationManager.getNationData(nationOpt.get()).hasBuilding("grand_forge");
    }

    /**
     * Advances Runesmith's-Insight mastery by +1 point per finished craft. If the skill isn't known
     * yet, the player is granted it once they reach the configured number of forges.
     */
    private static void advanceMastery(ServerPlayer player, CraftingProgressData data, ETCraftingConfig config) {
        var marker = AllSkills.runesmithsInsightSkill;
        ManasSkill skill = (ManasSkill) marker.get();
        var skills = SkillAPI.getSkillsFrom(player);
        var instance = skills.getSkill(skill);
        // A player without the skill gains no mastery point on the craft that grants it; points
        // start from the next craft.
        if (instance.isEmpty()) {
            // Grant the skill via the standard Tensura skill acquisition once the milestone is reached.
            int milestone = config.SKILL_BONUSES.runesmithInsightForgesRequired;
            // A milestone of 0 or less turns the grant off. For example, with 25 required, the
            // craft that brings the total to 25 grants the skill.
            if (milestone > 0 && data.getTotalCrafted() >= milestone) {
                SkillHelper.learnSkill(player, skill, -1);
            }
            return;
        }
        ManasSkillInstance inst = instance.get();
        // Mastery points stop once the skill is mastered.
        if (!inst.isMastered(player)) inst.addMasteryPoint(player);
    }

    private static void upgradeStation(ServerPlayer player, CraftSession session, ETCraftingConfig config) {
        if (!config.STATION_UPGRADE.enabled) return;
        // The cost depends on the tier the session started with.
        int cost = upgradeCostFor(session.getTier(), config);
        // A cost of zero or less means no upgrade path, which covers DRAGONFORGE.
        if (cost <= 0) return;
        cost = discountedUpgradeCost(cost, player, session, config);

        // Progress is only added when a forge station block entity is still at the session
        // position. A true return from addCraftAndCheckUpgrade is what triggers the message.
        if (player.serverLevel().getBlockEntity(session.getPos()) instanceof ForgeStationBlockEntity blockEntity && blockEntity.addCraftAndCheckUpgrade(cost)) {
            player.sendSystemMessage(Component.translatable("elitetensura.forge.msg.station_upgraded").withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Applies the nation discount to station upgrade costs: crafting at a station on the crafter's
     * own nation's territory lowers the cost by a configured share per nation level, down to at most
     * half the cost. No nation / off-territory → full cost.
     */
    private static int discountedUpgradeCost(int baseCost, ServerPlayer player, CraftSession session, ETCraftingConfig config) {
        double discountPerLevel = config.NATION_BONUSES.upgradeDiscountPerLevel;
        if (!config.NATION_BONUSES.enabled || discountPerLevel <= 0) return baseCost;
        var nationOpt = NationManager.findPlayerNation(player);
        if (nationOpt.isEmpty()) return baseCost;
        Team nation = nationOpt.get();
        if (!NationAccess.isChunkClaimedBy(player.serverLevel(), session.getPos(), nation)) return baseCost;
        int areaLevel = NationManager.getNationData(nation).getLevel();
        // The discount is floored at half and the result at 1. For example, base 100 with 0.05 per
        // level: level 4 gives 1 − 0.2 = 0.8, so 80; level 12 gives 0.4, raised to 0.5, so 50.
        return Math.max(1, (int) Math.round(baseCost * Math.max(0.5, 1.0 - discountPerLevel * areaLevel)));
    }

    private static int upgradeCostFor(ForgeTier tier, ETCraftingConfig config) {
        // Exhaustive over the four tiers; each non-max tier reads its own configured cost to reach
        // the next.
        return switch (tier) {
            case BASIC -> config.STATION_UPGRADE.basicToMagisteel;
            case MAGISTEEL -> config.STATION_UPGRADE.magisteelToMythril;
            case MYTHRIL -> config.STATION_UPGRADE.mythrilToDragonforge;
            case DRAGONFORGE -> 0; // max tier reached
        };
    }

    private static void sendMinigame(ServerPlayer player, CraftSession session, ForgeRecipe recipe) {
        int index = session.getMinigameIndex();
        // An out-of-range index cancels instead of throwing.
        if (index < 0 || index >= recipe.minigames().size()) {
            cancelCraft(player, session);
            return;
        }
        MinigameType type = recipe.minigames().get(index);
        ETCraftingConfig config = getConfig();
        // Params are rebuilt from the session seed and stage index, the same inputs
        // submitMinigameResult uses when it validates this stage.
        MinigameParams params = buildMinigameParams(type, session, recipe, index, config);

        // Magicule Flow drains magicule up front; any shortfall lowers the stage's score multiplier.
        // The Frugal Hands perk reduces the drain.
        if (type == MinigameType.MAGICULE_FLOW) {
            // The value is the per-tick rate × duration × drainScale, which is the whole stage's
            // drain. For example, 2 × 100 × 1.0 = 200, or 180 with Frugal Hands.
            double drainPerTick = config.MINIGAMES.flowMagiculeDrainPerTick * params.durationTicks()
                    * params.drainScale();
            if (PersonalPerkManager.hasPerk(player, "frugal_hands")) drainPerTick *= 0.9;
            float mult = 1f;
            if (drainPerTick > 0) {
                double consumed = EnergyHelper.isOutOfMagiculeConsuming(player, drainPerTick);
                // The multiplier is (drain − returned) / drain, floored at 0. With a drain of 200,
                // a return of 0 gives 1, a return of 50 gives 0.75, and 200 or more gives 0.
                mult = (float) Math.max(0, (drainPerTick - consumed) / drainPerTick);
            }
            // The multiplier is set only for Magicule Flow stages; other stage types leave it
            // untouched.
            session.setMultiplier(mult);
        }
        // The packet carries the stage index and total stage count, and the client returns that
        // index on submission.
        PacketDistributor.sendToPlayer(player, OpenMinigamePacket.of(params, index, recipe.minigames().size()));
    }

    /** Builds one stage's minigame params, overlaying the runesmith's insight bonuses. */
    private static MinigameParams buildMinigameParams(MinigameType type, CraftSession session, ForgeRecipe recipe, int index, ETCraftingConfig config) {
        // Each stage's seed comes from deriveSeed(index), so different stages of one craft use
        // different seeds from the same session seed.
        long seed = session.deriveSeed(index);
        int tierLevel = recipe.tier().getLevel();
        MinigameParams base = switch (type) {
            case HAMMER_TIMING -> MinigameParams.hammerTiming(seed, tierLevel, config.MINIGAMES);
            case MAGICULE_FLOW -> MinigameParams.magiculeFlow(seed, tierLevel, config.MINIGAMES);
            case RUNE_ALIGNMENT -> MinigameParams.runeAlignment(seed, tierLevel, config.MINIGAMES);
            case TEMPERATURE_HAMMER -> MinigameParams.temperatureHammer(seed, tierLevel, config.MINIGAMES);
        };
        if (type == MinigameType.HAMMER_TIMING || type == MinigameType.TEMPERATURE_HAMMER) {
            // The params' arrays are changed in place. Only sweetSpots[0] is scaled, capped at 1:
            // for example 0.2 × 1.1 = 0.22, while 0.95 × 1.2 gives 1.
            float[] sweet = base.sweetSpots();
            sweet[0] = Math.min(1f, sweet[0] * session.getOffsetX());
            if (type == MinigameType.TEMPERATURE_HAMMER) {
                // Idle temperature decays faster/slower depending on the insight bonus (offsetY).
                int[] temps = base.temperatures();
                // temperatures[3] is scaled and rounded, for example 20 × 0.8 = 16.
                temps[3] = Math.round(temps[3] * session.getOffsetY());
            }
        }
        return base;
    }

    /**
     * Bakes forger-side bonuses into the session offsets before any stage runs. Both modifiers stack:
     * Runesmith's Insight (configured sweet-spot and idle temperature decay multipliers) and the Forge
     * Focus personal perk (+10% to the sweet-spot width alone).
     */
    private static void applyRunesmithBonuses(ServerPlayer player, CraftSession session, ETCraftingConfig config) {
        var marker = AllSkills.runesmithsInsightSkill;
        ManasSkill skill = (ManasSkill) marker.get();
        boolean hasSkill = SkillAPI.getSkillsFrom(player).getSkill(skill).isPresent();
        // Without the skill both offsets start at 1, which leaves the params unchanged.
        float offsetX = hasSkill ? (float) config.SKILL_BONUSES.runesmithInsightSweetSpotMult : 1f;
        float offsetY = hasSkill ? (float) config.SKILL_BONUSES.runesmithInsightTempDecayMult : 1f;
        // The perk multiplies whatever offsetX already holds. For example, a skill multiplier of
        // 1.25 becomes 1.375, and with no skill it is 1.1.
        if (PersonalPerkManager.hasPerk(player, "forge_focus")) offsetX *= 1.1f;
        session.setOffset(offsetX, offsetY);
    }

    private static MinigameValidator validatorFor(MinigameType type) {
        // Exhaustive over minigame types, pairing each with its validator singleton.
        return switch (type) {
            case HAMMER_TIMING -> HammerTimingValidator.INSTANCE;
            case MAGICULE_FLOW -> MagiculeFlowValidator.INSTANCE;
            case RUNE_ALIGNMENT -> RuneAlignmentValidator.INSTANCE;
            case TEMPERATURE_HAMMER -> TemperatureHammerValidator.INSTANCE;
        };
    }

    private static void cancelCraft(ServerPlayer player, CraftSession session) {
        // Unlike the burn path, this goes through cancelSession and always tells the client to
        // close.
        CraftSessionManager.cancelSession(player, session);
        PacketDistributor.sendToPlayer(player, new ForgeCancelPacket());
    }

    @Nullable
    private static ForgeTier stationTier(ServerPlayer player, BlockPos pos) {
        // Returns null for anything that is not a ForgeStationBlock, so callers treat a missing or
        // replaced station as no station.
        if (player.level().getBlockState(pos).getBlock() instanceof ForgeStationBlock block) {
            return block.getTier();
        }
        return null;
    }

    /** Counts inventory items matching an ingredient, excluding conjured items. */
    public static int countIngredient(ServerPlayer player, ForgeIngredient ingredient) {
        int total = 0;
        Inventory inventory = player.getInventory();
        // Walks every slot the Inventory container exposes, which in vanilla includes armor and
        // offhand slots as well as the main grid.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (matchesIngredient(ingredient, stack)) total += stack.getCount();
        }
        return total;
    }

    public static boolean matchesIngredient(ForgeIngredient ingredient, ItemStack stack) {
        // Conjured items never count toward or get consumed for a recipe, even when they match the
        // ingredient.
        return ingredient.matches(stack) && !ConjuredItemHandler.isConjured(stack);
    }

    /**
     * Consumes the ingredient counts from the inventory. Returns the consumed stacks (for a possible
     * refund), or {@code null} if any ingredient was insufficient. Creative players always succeed
     * with nothing consumed.
     */
    @Nullable
    private static List<ItemStack> consumeInputs(ServerPlayer player, ForgeRecipe recipe) {
        // Creative players get an empty list, not null, so startCraft proceeds with nothing
        // recorded for refund.
        if (player.isCreative()) return List.of();
        // Every ingredient is checked before anything is removed, so a shortfall leaves the
        // inventory untouched.
        for (ForgeIngredient ingredient : recipe.inputs()) {
            if (countIngredient(player, ingredient) < ingredient.count()) return null;
        }

        List<ItemStack> consumed = new ArrayList<>();
        Inventory inventory = player.getInventory();
        for (ForgeIngredient ingredient : recipe.inputs()) {
            int remaining = ingredient.count();
            for (int i = 0; i < inventory.getContainerSize() && remaining > 0; i++) {
                ItemStack stack = inventory.getItem(i);
                if (!matchesIngredient(ingredient, stack)) continue;
                int take = Math.min(remaining, stack.getCount());
                // The copy is taken before shrink, so the record keeps the amount taken. For
                // example, needing 5 with stacks of 3 and 4 records 3 and then 2.
                consumed.add(stack.copyWithCount(take));
                stack.shrink(take);
                remaining -= take;
            }
        }
        // Marks the inventory changed after the direct stack edits.
        inventory.setChanged();
        return consumed;
    }
}
