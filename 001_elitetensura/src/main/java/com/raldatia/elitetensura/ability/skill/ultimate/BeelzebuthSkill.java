/*
 * An ultimate skill with six modes that shares its state through the instance tag: "range" and
 * "blockMode" for predation, and the isolate item list, magicule pool and absorb-ready tick for
 * isolation. Holding mode 0 spawns a predation mist each tick, while scrolling and shift-presses
 * change that mist's range and block mode. Holding mode 5 damages qualifying nearby targets once
 * per second. Pressing modes 1–4 opens the storage container, runs isolation, or sends a skill
 * menu packet built from filtered skill lists. While toggled, hostile projectiles are absorbed
 * into the isolate pool, which a shift-press in mode 2 later pays out as magicule.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.damage.DamageTypes;
import com.raldatia.elitetensura.network.packet.s2c.OpenProvideMenuPacket;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.subclass.ISpatialStorage;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.data.TensuraSkillTags;
import io.github.manasmods.tensura.data.disolving.ItemDissolving;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.entity.magic.beam.PredatorMistProjectile;
import io.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class BeelzebuthSkill extends Skill implements ISpatialStorage {
    /**
     * Read once when the class loads and shared by every instance, so every method below sees the
     * same config values.
     */
    public static final ETUltimateSkillConfig.BeelzebuthSkill config = ConfigRegistry.getConfig(ETUltimateSkillConfig.class).BeelzebuthSkill;

    /**
     * List of saved item stacks in the instance tag, filled by non-shift presses in mode 2 and
     * emptied by the shift conversion.
     */
    private static final String isolateItemsKey = "IsolateItems";
    /**
     * Magicule credit built up from cleansed effects and absorbed projectiles, paid out together
     * with the items on conversion.
     */
    private static final String isolatePoolKey  = "IsolatePool";
    /**
     * Game time before which no further projectile can be absorbed; a missing key reads as 0, so
     * the first absorb is always allowed.
     */
    private static final String absorbReadyKey  = "AbsorbReady";

    public BeelzebuthSkill() {
        super(SkillType.ULTIMATE);
    }

    public @NotNull ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/ultimate/beelzebuthskill.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() { return 0.0; }

    @Override
    public boolean checkAcquiringRequirement(Player player, double magiculeCost) {
        // Both skills must be held, and the config IsEnabled flag is passed along, for the
        // acquisition check to pass.
        List<TensuraSkill> reqSkills = List.of(UniqueSkills.GLUTTONY.get(), UniqueSkills.MERCILESS.get());
        return Refs.hasEvoSkills(player, reqSkills, magiculeCost, config.IsEnabled);
    }

    @Override
    public int getMaxMastery() {
        return SKILL_CONFIG.Mastery.masteryUltimate;
    }

    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Creative players, and instances with negative mastery or a temporary skill, keep their
        // prerequisite skills.
        if (entity instanceof Player player && player.isCreative()) return;
        if (instance.getMastery() < 0 || instance.isTemporarySkill()) return;
        if (entity instanceof Player player) {
            SkillStorage skillStorage = SkillAPI.getSkillsFrom(entity);
            // Only MERCILESS is forgotten here; GLUTTONY is required to acquire the skill but is
            // left in place.
            List<TensuraSkill> reqList = List.of(UniqueSkills.MERCILESS.get());

            for (TensuraSkill s : reqList) {
                // ifPresent makes this a no-op for a skill that is not learned, and the voice
                // announcement is sent only to server-side players.
                skillStorage.getSkill(s).ifPresent(skill -> {
                    skillStorage.forgetSkill(s);
                    if (player instanceof ServerPlayer serverPlayer) {
                        VoiceSkillAnnouncer.announceSkillEvolution(serverPlayer, s.getName().getString(), instance.getSkill().getName().getString());
                    }
                });
            }
        }
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return true; }

    @Override
    public int getModes(ManasSkillInstance instance) { return 6; }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean reverse) {
        // Modes wrap within 0–5: reversing from 0 gives 5, and going forward from 5 gives 0.
        if (reverse) return currentMode == 0 ? 5 : currentMode - 1;
        return currentMode == 5 ? 0 : currentMode + 1;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 0 -> "beelzebuth.predation";
            case 1 -> "beelzebuth.stomach";
            case 2 -> "beelzebuth.isolate";
            case 3 -> "beelzebuth.provide";
            case 4 -> "beelzebuth.receive";
            case 5 -> "beelzebuth.soul_consume";
            default -> super.getModeId(instance, mode);
        };
    }

    @Override
    public boolean canScroll(ManasSkillInstance instance, LivingEntity entity, int mode) {
        // Only predation mode reacts to scrolling, which onScroll uses to change the mist range.
        return mode == 0 && instance.getMastery() >= 0;
    }

    @Override
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity, int mode) {
        // True only for predation mode with shift held, the same case in which onPressed cycles
        // blockMode.
        return mode == 0 && entity.isShiftKeyDown();
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Provide and receive costs scale with current EP; for example, 10000 EP at a 0.05
        // percentage costs 500. Modes 0–2 cost no magicule here.
        return switch (mode) {
            case 3 -> Refs.getEp(entity) * config.provideCostPercentage;
            case 4 -> Refs.getEp(entity) * config.receiveCostPercentage;
            case 5 -> config.soulConsumeMagiculeCost;
            default -> 0.0;
        };
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int holdTick, int mode) {
        // Only predation and soul consume have hold behaviour; returning false for other modes
        // reports that nothing was held.
        if (mode == 0) return handlePredation(instance, entity, holdTick, mode);
        if (mode == 5) return handleSoulConsume(instance, entity, holdTick, mode);
        return false;
    }

    private boolean handlePredation(ManasSkillInstance instance, LivingEntity entity, int holdTick, int mode) {
        // Cooldown or crouching ends the hold, so a crouching press goes to the block-mode toggle
        // instead of spawning mist.
        if (instance.onCoolDown(mode)) return false;
        if (entity.isShiftKeyDown()) return false;

        CompoundTag nbt = instance.getOrCreateTag();
        // A missing range reads as 0 and is reset to the configured default; 3 is also the lower
        // bound that onScroll enforces.
        if (nbt.getDouble("range") < 3) {
            nbt.putDouble("range", config.predationRange);
        }

        // One mastery point per masteryHoldTick ticks of holding, skipping tick 0.
        if (holdTick % BASE_CONFIG.Mastery.masteryHoldTick == 0 && holdTick > 0) instance.addMasteryPoint(entity);

        // For mode 0, getMagiculeCost returns 0.0, so only the aura cost is non-zero unless
        // getAuraCost also returns zero.
        Pair<Double, Double> costs = Pair.of(getAuraCost(entity, instance, mode), getMagiculeCost(entity, instance, mode));

        // Called on every held tick, using the current range and blockMode from the tag.
        PredatorMistProjectile.spawnPredationMist(ETEntities.beelzebuthMist.get(), entity, instance, mode, config.predationDamage, costs, (float) nbt.getDouble("range"), nbt.getInt("blockMode"), true);

        // The sound plays every third tick with a random pitch between 0.8 and 1.2.
        if (holdTick % 3 == 0) {
            entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                    TensuraSoundEvents.PREDATION.get(), SoundSource.PLAYERS,
                    1.0F, 0.8F + entity.getRandom().nextFloat() * 0.4F);
        }
        return true;
    }

    private boolean handleSoulConsume(ManasSkillInstance instance, LivingEntity entity, int holdTick, int mode) {
        if (holdTick % BASE_CONFIG.Mastery.masteryHoldTick == 0 && holdTick > 0) instance.addMasteryPoint(entity);

        // Soul particles appear every tick, even on ticks that deal no damage.
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticleTypes.SOUL.get(), 1.0);

        // Damage runs once every 20 ticks, and the energy check happens only then; running out
        // returns false and ends the hold.
        if (holdTick % 20 != 0) return true;
        if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) return false;

        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                SoundEvents.SOUL_ESCAPE, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Candidates lie in the bounding box grown by stealRadius: living, not the caster, not
        // allied or protected, and not tagged as immune to spiritual damage.
        List<LivingEntity> nearby = entity.level().getEntitiesOfClass(
                LivingEntity.class,
                entity.getBoundingBox().inflate(config.stealRadius),
                t -> !t.is(entity) && t.isAlive()
                        && !t.isAlliedTo(entity)
                        && !TargetingUtil.isProtectedAlly(entity, t, config.friendlyFire)
                        && !t.getType().is(TensuraEntityTags.NO_SPIRITUAL_DAMAGE)
        );

        if (nearby.isEmpty()) return true;

        // For example, a caster with 50000 max EP and a stealEP of 0.5 gives a threshold of 25000;
        // targets below it qualify.
        double epThreshold = EnergyHelper.getMaxEP(entity) * config.stealEP;
        // Amplifiers count from 0, so a stealFear of 3 gives a cutoff of 2, and fear at level 3 or
        // above qualifies.
        double fearCutoff  = config.stealFear - 1;
        int scored = 0;

        for (LivingEntity target : nearby) {
            // Caps the number of damaged targets; which ones are reached first follows the list
            // order returned by getEntitiesOfClass.
            if (scored >= config.stealMaxTargets) break;
            // Invulnerable players are skipped and do not count toward the cap.
            if (target instanceof Player p && p.getAbilities().invulnerable) continue;

            // Only wounded, weaker or sufficiently frightened targets are affected
            MobEffectInstance fearEffect = target.getEffect(TensuraMobEffects.getReference(TensuraMobEffects.FEAR));
            // Any one of the three conditions is enough: health below the stealHP fraction of max
            // health, lower max EP than the threshold, or strong enough fear.
            boolean qualifies = target.getHealth() < target.getMaxHealth() * config.stealHP
                    || EnergyHelper.getMaxEP(target) < epThreshold
                    || (fearEffect != null && fearEffect.getAmplifier() >= fearCutoff);

            if (!qualifies) continue;

            // Damage scales with the target's own max health; 40 max health with a 0.25 multiplier
            // deals 10.
            target.hurt(createSource(instance, entity, DamageTypes.EATER, mode), target.getMaxHealth() * config.stealDamageMultiplier);
            TensuraParticleHelper.addServerParticlesAroundSelf(target, TensuraParticleTypes.SOUL.get(), 1.0);
            ++scored;
        }
        return true;
    }

    @Override
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta, int mode) {
        CompoundTag nbt = instance.getOrCreateTag();
        // The range is clamped to between 3 and the mastery-dependent maximum; for example, 10
        // plus a delta of 1 with a maximum of 10 stays at 10.
        double maxRange = instance.isMastered(entity) ? config.predationRangeMastered : config.predationRange;
        double range = Math.max(3, Math.min(nbt.getDouble("range") + delta, maxRange));

        // When clamping leaves the value unchanged, there is no write, message or sync.
        if (nbt.getDouble("range") != range) {
            nbt.putDouble("range", range);
            if (entity instanceof Player) {
                ((Player) entity).displayClientMessage(
                        Component.translatable("tensura.skill.range", range)
                                .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)),
                        true);
            }
            instance.markDirty();
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int holdTicks, int mode) {
        Level level = entity.level();
        // Every press action changes server state or sends packets, so the client side does
        // nothing.
        if (level.isClientSide) return;

        switch (mode) {
            case 0 -> {
                CompoundTag nbt = instance.getOrCreateTag();
                // Mist is reset to 0 on every predation press, whether or not shift is held.
                nbt.putInt("Mist", 0);

                if (entity.isShiftKeyDown() && entity instanceof Player player) {
                    int nextMode = 1;
                    // A stored 0 or 4 becomes 1 with the "none" message, 1 becomes 2 with
                    // "blocks", 2 becomes 3 with "fluid", and 3 becomes 4 with "all".
                    switch (nbt.getInt("blockMode")) {
                        case 1 -> {
                            nextMode = 2;
                            player.displayClientMessage(
                                    Component.translatable("tensura.skill.predator.block_mode.blocks", getName())
                                            .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                        case 2 -> {
                            nextMode = 3;
                            player.displayClientMessage(
                                    Component.translatable("tensura.skill.predator.block_mode.fluid", getName())
                                            .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                        case 3 -> {
                            nextMode = 4;
                            player.displayClientMessage(
                                    Component.translatable("tensura.skill.predator.block_mode.all", getName())
                                            .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                        default -> {
                            nextMode = 1;
                            player.displayClientMessage(
                                    Component.translatable("tensura.skill.predator.block_mode.none", getName())
                                            .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                    }
                    nbt.putInt("blockMode", nextMode);
                }
                // Runs even without shift, because Mist was rewritten above.
                instance.markDirty();
            }

            case 1 -> openSpatialStorage(entity, instance);

            case 2 -> handleIsolate(instance, entity, level, mode);

            case 3 -> {
                // The menu packet can only be sent to a server player, so other entities do
                // nothing.
                if (!(entity instanceof ServerPlayer serverPlayer)) return;
                // The target must be alive and a subordinate within provideRange. The cooldown is
                // checked after those messages, so a press on cooldown returns without a message.
                LivingEntity target = ObjectSelectionHelper.getTargetingEntity(entity, config.provideRange, false);
                if (target == null || !target.isAlive()) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.ouroboros.provide.no_target"), true);
                    return;
                }
                if (!SubordinateHelper.isSubordinate(entity, target)) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.ouroboros.provide.not_subordinate"), true);
                    return;
                }
                if (instance.onCoolDown(mode)) return;

                // Builds the entries from the caster's own learned skills; the cast to Skill holds
                // because isProvidableSkill returns false for anything that is not a Skill.
                List<OpenProvideMenuPacket.SkillEntry> list = new ArrayList<>();
                for (ManasSkillInstance inst : SkillAPI.getSkillsFrom(entity).getLearnedSkills()) {
                    if (!isProvidableSkill(inst, entity)) continue;
                    Skill s = (Skill) inst.getSkill();
                    list.add(new OpenProvideMenuPacket.SkillEntry(
                            s.getRegistryName().toString(), inst.getChatDisplayName(false).getString(),
                            s.getSkillIcon().toString(), s.getType().toString()));
                }
                if (list.isEmpty()) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.ouroboros.provide.no_skills"), true);
                    return;
                }
                // The false flag marks a provide menu, and case 4 sends true for receive; the
                // packet carries the target id and this skill's registry name.
                PacketDistributor.sendToPlayer(serverPlayer,
                        new OpenProvideMenuPacket(list, target.getId(), getRegistryName().toString(), false));
            }

            case 4 -> {
                if (!(entity instanceof ServerPlayer serverPlayer)) return;
                LivingEntity target = ObjectSelectionHelper.getTargetingEntity(entity, config.provideRange, false);
                if (target == null || !target.isAlive()) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.ouroboros.provide.no_target"), true);
                    return;
                }
                if (!SubordinateHelper.isSubordinate(entity, target)) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.ouroboros.provide.not_subordinate"), true);
                    return;
                }
                // Targets tagged NO_SKILL_PLUNDER get the same message as a target with no
                // receivable skills.
                if (target.getType().is(TensuraEntityTags.NO_SKILL_PLUNDER)) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.beelzebuth.receive.no_skills"), true);
                    return;
                }
                if (instance.onCoolDown(mode)) return;

                List<OpenProvideMenuPacket.SkillEntry> list = new ArrayList<>();
                // Here the list comes from the target's skills, filtered against the target as the
                // mastery owner.
                for (ManasSkillInstance inst : SkillAPI.getSkillsFrom(target).getLearnedSkills()) {
                    if (!isReceivableSkill(inst, target)) continue;
                    Skill s = (Skill) inst.getSkill();
                    list.add(new OpenProvideMenuPacket.SkillEntry(
                            s.getRegistryName().toString(), inst.getChatDisplayName(false).getString(),
                            s.getSkillIcon().toString(), s.getType().toString()));
                }
                if (list.isEmpty()) {
                    serverPlayer.displayClientMessage(Component.translatable("elitetensura.beelzebuth.receive.no_skills"), true);
                    return;
                }
                PacketDistributor.sendToPlayer(serverPlayer,
                        new OpenProvideMenuPacket(list, target.getId(), getRegistryName().toString(), true));
            }
        }
    }

    private void handleIsolate(ManasSkillInstance instance, LivingEntity entity, Level level, int mode) {
        CompoundTag tag = instance.getOrCreateTag();

        // A shift-press converts the stored items and pool into magicule; a normal press deposits
        // the held item, or cleanses effects when the hand is empty.
        if (entity.isShiftKeyDown()) {
            if (instance.onCoolDown(mode)) return;

            // Type 10 is the NBT compound tag id, so only saved item stacks are read.
            ListTag items = tag.getList(isolateItemsKey, 10);
            double pool   = tag.getDouble(isolatePoolKey);

            // When there is nothing to convert, no cooldown is set and nothing changes.
            if (items.isEmpty() && pool <= 0.0) {
                if (entity instanceof Player player)
                    player.displayClientMessage(Component.translatable("elitetensura.beelzebuth.isolate.nothing").withStyle(ChatFormatting.RED), true);
                return;
            }

            // Convert every isolated item into magicule, using its dissolving value when known
            Registry<ItemDissolving> dissolving = level.registryAccess().registryOrThrow(TensuraCustomData.ITEM_DISSOLVING);
            // Each stack uses the first dissolving entry for its item times the multiplier, or the
            // fallback value, times the stack count; an entry of 20 with a 0.5 multiplier and 16
            // items adds 160.
            for (int i = 0; i < items.size(); i++) {
                ItemStack stack = ItemStack.parseOptional(level.registryAccess(), items.getCompound(i));
                if (stack.isEmpty()) continue;

                pool += dissolving.stream()
                        .filter(dm -> dm.item().equals(stack.getItem()))
                        .findFirst()
                        .map(dm -> dm.magicule() * config.isolateConversionMultiplier)
                        .orElse(config.isolateFallbackMagicule) * stack.getCount();
            }

            // Both stores are cleared before the magicule is granted, so they cannot be counted
            // twice.
            tag.put(isolateItemsKey, new ListTag());
            tag.putDouble(isolatePoolKey, 0.0);
            instance.markDirty();

            // The granted total includes the pool credit collected before this press.
            EnergyHelper.gainMagicule(entity, pool, EnergyHelper.GainType.NORMAL);
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                    TensuraSoundEvents.EATER.get(), SoundSource.PLAYERS, 1.0F, 1.2F);

            // The message shows the total truncated to a whole number.
            if (entity instanceof Player player)
                player.displayClientMessage(Component.translatable("elitetensura.beelzebuth.isolate.converted", (int) pool).withStyle(ChatFormatting.DARK_AQUA), true);

            // Mastery and the mastery-dependent cooldown apply only after a successful conversion.
            addMasteryPoint(instance, entity);
            int cooldownSecs = instance.isMastered(entity) ? config.isolateConvertCooldownMasteredSeconds : config.isolateConvertCooldownSeconds;
            instance.setCoolDown(cooldownSecs, mode);

        } else {
            ItemStack held = entity.getMainHandItem();

            if (!held.isEmpty()) {
                ListTag items = tag.getList(isolateItemsKey, 10);
                // The limit counts stored stacks, not items, so a full stack of 64 uses one slot
                // like a single item.
                if (items.size() >= config.isolateMaxStacks) {
                    if (entity instanceof Player player)
                        player.displayClientMessage(Component.translatable("elitetensura.beelzebuth.isolate.full").withStyle(ChatFormatting.RED), true);
                    return;
                }

                // The stack is saved before its count is set to 0, so the stored copy keeps the
                // full count while the hand is emptied.
                items.add(held.save(level.registryAccess()));
                tag.put(isolateItemsKey, items);
                instance.markDirty();

                held.setCount(0);
                entity.swing(InteractionHand.MAIN_HAND, true);
                level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                        TensuraSoundEvents.EATER.get(), SoundSource.PLAYERS, 1.0F, 0.8F);

                if (entity instanceof Player player)
                    player.displayClientMessage(Component.translatable("elitetensura.beelzebuth.isolate.deposited").withStyle(ChatFormatting.DARK_AQUA), true);

            } else {
                // Harmful effects are counted before removal, because after removal the count
                // would be zero.
                long harmfulCount = entity.getActiveEffects().stream()
                        .filter(e -> e.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
                        .count();

                // The pool is credited only when removePredicateEffect returns true; for example,
                // 3 harmful effects at a credit of 50 add 150.
                if (TensuraMobEffect.removePredicateEffect(entity,
                        holder -> holder.value().getCategory() == MobEffectCategory.HARMFUL,
                        config.isolateCleanseCostPerEffect)) {
                    tag.putDouble(isolatePoolKey, tag.getDouble(isolatePoolKey) + harmfulCount * config.isolateEffectCredit);
                    instance.markDirty();
                    entity.swing(InteractionHand.MAIN_HAND, true);
                    level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                            TensuraSoundEvents.GENERIC_HEAL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        }
    }

    @Override
    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity entity,
                                  LivingEntity target, DamageSource source, Changeable<Float> damage) {
        // This returns true in every path, so the damage is never cancelled from here.
        if (!isInSlot(entity, instance, 5)) return true;

        IExistence storage = TensuraStorages.getExistenceFrom(entity);
        // Infinite materials or enough magicule lets the drain apply, and no magicule is deducted
        // in this method; the amplifier is drainLevel minus 1.
        if (entity.hasInfiniteMaterials() || storage.getMagicule() >= config.soulConsumeMagiculeCost)
            TensuraMobEffect.addEffect(target, new MobEffectInstance(
                    TensuraMobEffects.getReference(TensuraMobEffects.SOUL_DRAIN),
                    config.drainDuration, config.drainLevel - 1, false, false, false),
                    entity, this, 5);

        return true;
    }

    @Override
    public void onProjectileHit(ManasSkillInstance instance, LivingEntity sender, EntityHitResult result,
                                Projectile projectile, Changeable<Boolean> continueHook,
                                Changeable<EntityEvents.ProjectileHitResult> hitResult) {
        // Absorption happens only on the server while the skill is toggled, and skips the sender's
        // own projectiles and those from allied owners; projectiles without a living owner can
        // still be absorbed.
        if (sender.level().isClientSide) return;
        if (!instance.isToggled()) return;
        if (projectile.getOwner() == sender) return;
        if (projectile.getOwner() instanceof LivingEntity owner && owner.isAlliedTo(sender)) return;

        CompoundTag tag = instance.getOrCreateTag();
        long gameTime   = sender.level().getGameTime();

        if (gameTime < tag.getLong(absorbReadyKey)) return;

        IExistence storage = TensuraStorages.getExistenceFrom(sender);
        // If the sender cannot pay, the projectile hits normally and the ready time is left
        // unchanged.
        if (storage.getMagicule() < config.absorbProjectileCost) return;

        // Absorb the hostile projectile and credit it to the isolate pool
        storage.setMagicule(storage.getMagicule() - config.absorbProjectileCost);
        storage.markDirty();
        // Game time counts ticks, so at tick 1000 with a 40-tick cooldown the next absorb becomes
        // possible at 1040.
        tag.putLong(absorbReadyKey, gameTime + config.isolateProjectileCooldown);
        tag.putDouble(isolatePoolKey, tag.getDouble(isolatePoolKey) + config.isolateProjectileCredit);
        instance.markDirty();

        // The PASS result together with discard stops the projectile from hitting the sender.
        hitResult.set(EntityEvents.ProjectileHitResult.PASS);
        projectile.discard();

        sender.level().playSound(null, sender.getX(), sender.getY(), sender.getZ(),
                TensuraSoundEvents.EATER.get(), SoundSource.PLAYERS, 0.8F, 1.4F);
        TensuraParticleHelper.addServerParticlesAroundSelf(sender, TensuraParticleTypes.SOUL.get(), 0.5);
    }

    /**
     * A skill can be provided if it is a Skill, is not tagged NO_PLUNDERING, is neither ultimate
     * nor of a type named RESISTANCE (any case), is not temporary, and is mastered by the caster.
     */
    public static boolean isProvidableSkill(ManasSkillInstance instance, LivingEntity entity) {
        if (!(instance.getSkill() instanceof Skill skill)) return false;
        if (instance.is(TensuraSkillTags.NO_PLUNDERING)) return false;
        if (skill.getType().equals(SkillType.ULTIMATE)) return false;
        if (skill.getType().name().equalsIgnoreCase("RESISTANCE")) return false;
        if (instance.isTemporarySkill()) return false;
        return instance.isMastered(entity);
    }

    /**
     * Same as providing but without the RESISTANCE exclusion, and also rejects negative mastery;
     * mastery is checked against the entity passed in, which is the target for receive.
     */
    public static boolean isReceivableSkill(ManasSkillInstance instance, LivingEntity entity) {
        if (!(instance.getSkill() instanceof Skill skill)) return false;
        if (instance.is(TensuraSkillTags.NO_PLUNDERING)) return false;
        if (skill.getType().equals(SkillType.ULTIMATE)) return false;
        if (instance.isTemporarySkill()) return false;
        if (instance.getMastery() < 0) return false;
        return instance.isMastered(entity);
    }

    @NotNull
    @Override
    public SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance, HolderLookup.Provider provider) {
        // A new container is built on each call from the "SpatialStorage" list in the tag, with
        // slot count and stack size taken from the config.
        SpatialStorageContainer container = new SpatialStorageContainer(
                config.stomachSlots, config.stomachStackSize);
        container.fromTag(instance.getOrCreateTag().getList("SpatialStorage", 10), provider);
        return container;
    }
}
