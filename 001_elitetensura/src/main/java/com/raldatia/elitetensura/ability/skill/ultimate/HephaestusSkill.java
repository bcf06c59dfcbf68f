/*
 * Implements an ultimate skill with five key-press modes: Reforge repairs the main-hand item and
 * re-rolls a forged item's quality, Engrave opens an engraving picker, Conjure Arms gives the
 * player a temporary forged item, Hammer of Creation damages every valid target in a front cone,
 * and Chains binds the nearest target in front. While toggled on, the skill drains magicule every
 * tick to keep Ore Sense active and switches itself off when the player runs dry. Each mode uses
 * the cooldown slot whose index equals its mode number. Each mode checks its item or targets
 * before any energy is taken, then adds mastery and starts its cooldown. The player's crafting
 * progress, read from per-server storage, sets the conjured item's rank and the hammer's damage.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;
import com.raldatia.elitetensura.forge.quality.QualityRoller;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.forge.session.CraftingContext;
import com.raldatia.elitetensura.handler.ConjuredItemHandler;
import com.raldatia.elitetensura.handler.NationForgeBoonHandler;
import com.raldatia.elitetensura.network.handler.ChooseEngravingHandler;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.neoforge.network.PacketDistributor;

public class HephaestusSkill extends Skill {

    /**
     * Read once when the class loads and shared by every instance, so all modes see the same cost,
     * cooldown and range values.
     */
    public static final ETUltimateSkillConfig.HephaestusSkill hephaestusConfig =
            ConfigRegistry.getConfig(ETUltimateSkillConfig.class).HephaestusSkill;


    public static final String divineHandDay = "DivineHandDay";

    /** EP durability spent per point of item damage repaired by Reforge. */
    private static final double MAGICULE_PER_DURABILITY = 10.0;

    public HephaestusSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(
                "elitetensura", "textures/skill/ultimate/hephaestus.png");
    }

    /**
     * Acquiring costs no magicule; gating comes only from checkAcquiringRequirement.
     */
    public double getDefaultAcquiringMagiculeCost() { return 0; }

    /**
     * Both GODLY_CRAFTSMAN and CREATOR must be held. The config IsEnabled flag is passed along, so
     * disabling the skill in config blocks acquisition here.
     */
    public boolean checkAcquiringRequirement(Player player, double magiculeCost) {
        return Refs.hasEvoSkills(player,
                List.of((TensuraSkill) UniqueSkills.GODLY_CRAFTSMAN.get(), (TensuraSkill) UniqueSkills.CREATOR.get()),
                magiculeCost, hephaestusConfig.IsEnabled);
    }

    public int getMaxMastery() { return SKILL_CONFIG.Mastery.masteryUltimate; }

    // ---------------------------------------------------------------- modes

    public int getModes(ManasSkillInstance instance) { return 5; }

    /**
     * Cycles through modes 0 to 4 with wrap-around. When mouseButton is true it steps backward (0
     * goes to 4); otherwise it steps forward (4 goes to 0, 2 goes to 3).
     */
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean mouseButton) {
        if (mouseButton) return mode == 0 ? 4 : mode - 1;
        return mode == 4 ? 0 : mode + 1;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        // The mode numbers here must stay aligned with onPressed and getMagiculeCost, which switch
        // on the same indices.
        return switch (mode) {
            case 0 -> "hephaestus.reforge";
            case 1 -> "hephaestus.engrave";
            case 2 -> "hephaestus.conjure_arms";
            case 3 -> "hephaestus.hammer_of_creation";
            case 4 -> "hephaestus.chains";
            default -> super.getModeId(instance, mode);
        };
    }

    /**
     * Reforge returns 0 because reforgeMainHand computes a damage-scaled cost itself and charges
     * it through isOutOfMagiculeConsuming. Modes 1 to 4 take a flat configured cost.
     */
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 1 -> hephaestusConfig.engraveCostPerLevel;
            case 2 -> hephaestusConfig.conjureCost;
            case 3 -> hephaestusConfig.hammerCost;
            case 4 -> hephaestusConfig.chainsCost;
            default -> 0;
        };
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity user) {
        super.onForgetSkill(instance, user);
        // Only server players get the refresh, which lets NationForgeBoonHandler re-evaluate the
        // player's forge boon once the skill is gone.
        if (user instanceof ServerPlayer sp) {
            NationForgeBoonHandler.refreshForgeBoon(sp);
        }
    }
    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return true; }

    /**
     * Ticking is limited to the toggled state, so the Ore Sense drain below only runs while the
     * skill is switched on.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return instance.isToggled(); }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.level().isClientSide) return;
        if (!instance.isToggled()) return;
        if (entity instanceof ServerPlayer player) {
            // Passive drain keeps Ore Sense alive; auto-off when magicule runs dry.
            if (EnergyHelper.isOutOfMagiculeConsuming(player, hephaestusConfig.oreSenseDrainPerTick) > 0) {
                // Marking the instance dirty makes the forced off state persist instead of living
                // only in memory.
                instance.setToggled(false);
                instance.markDirty();
                showMessage(player, "elitetensura.hephaestus.ore_sense_off", ChatFormatting.GRAY);
            }
        }
    }

    // ---------------------------------------------------------------- activation

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int key, int mode) {
        // All effects are server-side. A mode outside 0 to 4 matches no case and does nothing.
        if (entity.level().isClientSide) return;
        switch (mode) {
            case 0 -> reforgeMainHand(instance, entity);
            case 1 -> engraveMainHand(instance, entity);
            case 2 -> conjureArms(instance, entity);
            case 3 -> hammerOfCreation(instance, entity);
            case 4 -> bindWithChains(instance, entity);
        }
    }


    private void reforgeMainHand(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        if (instance.onCoolDown(0)) return;

        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            showMessage(player, "elitetensura.hephaestus.reforge_nothing", ChatFormatting.GRAY);
            return;
        }
        if (ConjuredItemHandler.isConjured(stack)) {
            showMessage(player, "elitetensura.hephaestus.reforge_conjured", ChatFormatting.GRAY);
            return;
        }

        // ── Durability budget. Items with an EP durability pool repair at most
        //    EP / 10 points; other items repair all of their damage.
        boolean isForged = ForgedItemData.isForged(stack);
        int missing = stack.getDamageValue();
        boolean hasEp = stack.has(TensuraDataComponents.EP_DURABILITY.get());
        // Example: 50 missing damage with an EP pool of 300 gives 300 / 10 = 30, so the budget is
        // 30. A pool below 10 gives a budget of 0. With no damage, the budget stays at missing,
        // which is 0.
        double epPool = hasEp
                ? stack.getOrDefault(TensuraDataComponents.EP_DURABILITY.get(), 0.0D) : 0.0D;
        int budget = missing;
        if (hasEp && missing > 0) {
            budget = (int) Math.min(missing, epPool / MAGICULE_PER_DURABILITY);
        }

        // Forged items go on even with a zero budget because they can still have their quality
        // re-rolled; unforged items with nothing to repair stop here at no cost.
        if (!isForged && budget <= 0) {
            showMessage(player, "elitetensura.hephaestus.reforge_nothing", ChatFormatting.GRAY);
            return;
        }

        // ── Cost check up-front so a failed cast consumes nothing.
        double cost = hephaestusConfig.reforgeCost
                + hephaestusConfig.reforgeCostPerDamage * budget;
        if (EnergyHelper.isOutOfMagiculeConsuming(player, cost) > 0) {
            showMessage(player, "elitetensura.hephaestus.no_magicule", ChatFormatting.RED);
            return;
        }

        // ── Apply the durability budget (full cost already paid for it).
        if (budget > 0) {
            // Continuing the example, damage drops from 50 to 20 and the EP pool drops from 300 to
            // 300 - 30 * 10 = 0. Items without EP are fully repaired and keep no pool.
            stack.setDamageValue(missing - budget);
            if (hasEp) {
                stack.set(TensuraDataComponents.EP_DURABILITY.get(),
                        epPool - budget * MAGICULE_PER_DURABILITY);
            }
        }

        // ── Re-roll the quality of a previously forged item.
        boolean qualityRerolled = false;
        if (isForged) {
            // If the stored recipe id no longer resolves, the item is still repaired and charged,
            // but its quality stays as it was.
            ForgeRecipe recipe = ForgeRecipeRegistry.get(ForgedItemData.getRecipeId(stack));
            if (recipe != null) {
                ETCraftingConfig cfg = ConfigRegistry.getConfig(ETCraftingConfig.class);
                CraftingProgressData progress = CraftingProgressStorage.forServer(player.server)
                        .getOrCreate(player.getUUID());
                RandomSource rand = player.serverLevel().getRandom();
                // The reforge score is drawn uniformly between reforgeScoreMin (inclusive) and
                // reforgeScoreMax (exclusive). It is then passed into the reforge context that
                // drives the rank roll.
                float score = (float) (hephaestusConfig.reforgeScoreMin
                        + rand.nextDouble() * (hephaestusConfig.reforgeScoreMax
                        - hephaestusConfig.reforgeScoreMin));
                CraftingContext ctx = CraftingContext.forReforge(player, score, recipe, progress, cfg);
                QualityRank rank = QualityRoller.roll(recipe, ctx, cfg, rand).rank();
                // The new rank is written onto the same held stack, so the repaired item and its
                // re-rolled quality end up on one item.
                ForgedItemBuilder.applyQuality(stack, recipe, rank, ctx, player);
                qualityRerolled = true;
                player.displayClientMessage(
                        Component.translatable("elitetensura.hephaestus.reforged",
                                Component.translatable(rank.translationKey()).withStyle(rank.getColor())),
                        true);
            }
        }

        // Both messages go to the action bar, so showing the partial notice after a re-roll would
        // replace the rank message. It is only shown when the EP pool actually held the repair
        // below the full damage.
        if (!qualityRerolled && hasEp && budget < missing) {
            // Repair was capped by the EP durability pool.
            showMessage(player, "elitetensura.hephaestus.reforge_partial", ChatFormatting.GRAY);
        }

        // Mastery and cooldown are granted only after a successful paid cast; each early return
        // above leaves both untouched.
        instance.addMasteryPoint(entity);
        instance.setCoolDown(hephaestusConfig.reforgeCooldown, 0);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.LAVA, 1);
    }

    private void engraveMainHand(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        if (instance.onCoolDown(1)) return;

        ItemStack stack = player.getMainHandItem();
        if (ConjuredItemHandler.isConjured(stack)) {
            showMessage(player, "elitetensura.hephaestus.engrave_conjured", ChatFormatting.GRAY);
            return;
        }
        // An item with no engraving options, including an empty hand, ends the cast before any
        // energy is spent or any cooldown starts.
        if (ChooseEngravingHandler.getEngravable(player, stack).isEmpty()) {
            showMessage(player, "elitetensura.hephaestus.engrave_none", ChatFormatting.GRAY);
            return;
        }

        if (EnergyHelper.isOutOfEnergy(entity, instance, 1)) return;

        // Open the engraving picker.
        if (player.hasContainerOpen()) player.closeContainer();
        // Any open container is closed first, then the picker payload built for this stack is sent
        // to the client.
        PacketDistributor.sendToPlayer(player,
                ChooseEngravingHandler.createPickerPacket(player, stack),
                new CustomPacketPayload[0]);
        ChooseEngravingHandler.grantWindow(player);

        // Mastery and cooldown apply as soon as the picker opens, whether or not the player later
        // picks an engraving.
        instance.addMasteryPoint(entity);
        instance.setCoolDown(hephaestusConfig.engraveCooldown, 1);
    }

    private void conjureArms(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        if (instance.onCoolDown(2)) return;

        ForgeRecipe recipe = ForgeRecipeRegistry.get(hephaestusConfig.conjureRecipeId);
        // A misconfigured recipe id is both logged and reported to the player. The check runs
        // before energy is taken, so nothing is consumed.
        if (recipe == null) {
            EliteTensuraAddon.LOGGER.warn(
                    "[Hephaestus] conjureRecipeId '{}' does not exist — Conjure Arms is disabled",
                    hephaestusConfig.conjureRecipeId);
            showMessage(player, "elitetensura.hephaestus.conjure_misconfigured", ChatFormatting.RED);
            return;
        }

        if (EnergyHelper.isOutOfEnergy(entity, instance, 2)) return;

        ETCraftingConfig cfg = ConfigRegistry.getConfig(ETCraftingConfig.class);
        CraftingProgressData progress = CraftingProgressStorage.forServer(player.server)
                .getOrCreate(player.getUUID());
        // Higher Mastery yields a higher rank; capped by the number of quality ranks.
        int rankIdx = progress.getMasteryLevel()
                / Math.max(1, hephaestusConfig.conjureMasteryPerRank);
        QualityRank[] ranks = QualityRank.values();
        rankIdx = Math.min(Math.max(rankIdx, 0), ranks.length - 1);
        QualityRank rank = ranks[rankIdx];

        // Conjured items always use a fixed score of 100, so only mastery picks their rank, not a
        // roll.
        CraftingContext ctx = CraftingContext.create(player, 100f, recipe, progress, cfg);
        ItemStack conjured = ForgedItemBuilder.build(recipe, rank, ctx, 0f,
                player, 0);

        // The expiry is an absolute game-time tick: the current world time plus
        // conjureDurationTicks.
        long expiresAt = player.serverLevel().getGameTime()
                + hephaestusConfig.conjureDurationTicks;
        ConjuredItemHandler.markConjured(conjured, player.getUUID(), expiresAt);

        // Transience marker is the local "Conjured" lore line.
        List<Component> lore = new ArrayList<>(
                conjured.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines());
        lore.add(Component.translatable("elitetensura.hephaestus.conjured_lore")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        conjured.set(DataComponents.LORE, new ItemLore(lore));

        // If the inventory has no room, the item is dropped at the player instead of being lost.
        if (!player.getInventory().add(conjured)) {
            player.drop(conjured, false);
        }

        instance.addMasteryPoint(entity);
        instance.setCoolDown(hephaestusConfig.conjureCooldown, 2);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.SOUL_FIRE_FLAME, 1);
        showMessage(player, "elitetensura.hephaestus.conjured", ChatFormatting.LIGHT_PURPLE);
    }

    private void hammerOfCreation(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        if (instance.onCoolDown(3)) return;

        // A target must lie inside the box grown by hammerRange, be alive and attackable, not be a
        // protected ally under the friendlyFire setting, and fall within the hammerAngle front
        // cone. The caster is excluded.
        List<LivingEntity> hits = entity.level().getEntitiesOfClass(
                LivingEntity.class,
                entity.getBoundingBox().inflate(hephaestusConfig.hammerRange),
                e -> e != entity
                        && e.isAlive()
                        && entity.canAttack(e)
                        && !TargetingUtil.isProtectedAlly(entity, e, hephaestusConfig.friendlyFire)
                        && Refs.isInFrontCone(entity, e,
                        hephaestusConfig.hammerAngle, hephaestusConfig.hammerRange));
        // With no targets, the cast ends without cost, mastery or cooldown.
        if (hits.isEmpty()) {
            showMessage(player, "elitetensura.hephaestus.hammer_nothing", ChatFormatting.GRAY);
            return;
        }

        if (EnergyHelper.isOutOfEnergy(entity, instance, 3)) return;

        // Damage scales with the forger's Mastery and the best quality they hold.
        CraftingProgressData progress = CraftingProgressStorage.forServer(player.server)
                .getOrCreate(player.getUUID());
        // Example: base 10, 0.5 per mastery at mastery 20, and 2 per rank with highest rank index
        // 3 gives 10 + 10 + 6 = 26 damage to every target hit.
        float damage = (float) (hephaestusConfig.hammerBaseDamage
                + hephaestusConfig.hammerDamagePerMastery * progress.getMasteryLevel()
                + hephaestusConfig.hammerDamagePerQualityRank * getHighestRankIndex(progress));

        for (LivingEntity target : hits) {
            target.hurt(player.damageSources().mobAttack(player), damage);
            // Passing the vector from target to player makes vanilla knockback push each target
            // away from the player, at a fixed strength of 0.6.
            target.knockback(0.6, player.getX() - target.getX(),
                    player.getZ() - target.getZ());
        }

        instance.addMasteryPoint(entity);
        instance.setCoolDown(hephaestusConfig.hammerCooldown, 3);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.LAVA, 1);
    }

    private void bindWithChains(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        if (instance.onCoolDown(4)) return;

        // Keeps the candidate with the smallest squared distance inside a fixed 30-degree front
        // cone. On equal distances, the first one listed wins.
        LivingEntity target = null;
        double nearest = Double.MAX_VALUE;
        for (LivingEntity e : entity.level().getEntitiesOfClass(
                LivingEntity.class,
                entity.getBoundingBox().inflate(hephaestusConfig.chainsRange),
                e2 -> e2 != entity
                        && e2.isAlive()
                        && entity.canAttack(e2)
                        && !TargetingUtil.isProtectedAlly(entity, e2, hephaestusConfig.friendlyFire)
                        && Refs.isInFrontCone(entity, e2, 30.0, hephaestusConfig.chainsRange))) {
            double d = entity.distanceToSqr(e);
            if (d < nearest) {
                nearest = d;
                target = e;
            }
        }
        if (target == null) {
            showMessage(player, "elitetensura.hephaestus.chains_nothing", ChatFormatting.GRAY);
            return;
        }

        if (EnergyHelper.isOutOfEnergy(entity, instance, 4)) return;

        // The bound effect is non-ambient and shows both its particles and its icon, lasting
        // chainsDurationTicks at chainsAmplifier.
        target.addEffect(new MobEffectInstance(ETMobEffects.bound,
                hephaestusConfig.chainsDurationTicks, hephaestusConfig.chainsAmplifier,
                false, true, true));
        // Kill whatever horizontal motion remains so the bind holds them still.
        target.setDeltaMovement(0.0, target.getDeltaMovement().y, 0.0);
        // Setting hurtMarked makes the server send the zeroed velocity to clients, so the stop is
        // visible right away.
        target.hurtMarked = true;

        instance.addMasteryPoint(entity);
        instance.setCoolDown(hephaestusConfig.chainsCooldown, 4);
        // Particles spawn around the bound target rather than the caster, marking who was chained.
        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.CRIT, 1);
        showMessage(player, "elitetensura.hephaestus.chains_bound", ChatFormatting.GOLD);
    }

    // ---------------------------------------------------------------- helpers

    /** Highest quality-rank ordinal present in the crafting progress, or 0 if none. */
    private static int getHighestRankIndex(CraftingProgressData progress) {
        // Scans from the highest rank down and returns the first rank with a nonzero count. Index
        // 0 comes back both when only the lowest rank is held and when none are, so both add
        // nothing to hammer damage.
        QualityRank[] ranks = QualityRank.values();
        for (int i = ranks.length - 1; i >= 0; i--) {
            if (progress.getQualityCount(ranks[i]) > 0) return i;
        }
        return 0;
    }

    /**
     * Sends the translated key to the action bar (the true flag) with the given color.
     */
    private static void showMessage(ServerPlayer player, String key, ChatFormatting fmt) {
        player.displayClientMessage(
                Component.translatable(key).setStyle(Style.EMPTY.withColor(fmt)),
                true);
    }
}
