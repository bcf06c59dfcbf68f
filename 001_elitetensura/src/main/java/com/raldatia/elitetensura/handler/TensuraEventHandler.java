/*
 * Connects Tensura and Manascore game events to this mod's zone rules, calamity state,
 * announcements and the cost of naming. registerListeners binds each handler below to its event.
 * Every handler in this class returns EventResult.pass() to let the event go on, or
 * interruptFalse() to cancel it. Zone checks go through LocationLoc, Discord posts go through
 * DiscordManager behind per-event flags in ETDiscordConfig, and spoken announcements go through
 * VoiceSkillAnnouncer. Naming takes part of the namer's base max EP and reports it back through
 * the event. Awakening starts a per-player particle timer and records the player's max EP in
 * AwakenedStorage.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.configs.ETEventHandlerConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanHead;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.mutator.SeasonMutator;
import com.raldatia.elitetensura.storage.AwakenedStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.utils.TimerUtil;
import com.raldatia.elitetensura.utils.location.LocationLoc;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceEvents;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.event.TensuraSpiritEvents;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.spirit.SpiritStorage;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only static handlers, and the private constructor prevents instances, so all wiring
 * happens through registerListeners.
 */
public class TensuraEventHandler {

    private TensuraEventHandler() {
    }

    /**
     * Binds each handler by method reference, so each method's parameter list has to match its
     * event's listener signature exactly.
     */
    public static void registerListeners() {
        TensuraSkillEvents.SKILL_PLUNDER.register(TensuraEventHandler::denyGriefByPlayerInRule);
        SkillEvents.UNLOCK_SKILL.register(TensuraEventHandler::onSkillUnlocked);
        SkillEvents.SKILL_MASTERY.register(TensuraEventHandler::onSkillMastered);
        SkillEvents.ACTIVATE_SKILL.register(TensuraEventHandler::denySkillCastInRestrictedArea);
        SkillEvents.TOGGLE_SKILL.register(TensuraEventHandler::denySkillActivationInRestrictedArea);
        TensuraEntityEvents.ENTER_HARVEST_FESTIVAL_EVENT.register(TensuraEventHandler::announceHarvestFestival);
        TensuraEntityEvents.NAMING_EVENT.register(TensuraEventHandler::onPlayerNamed);
        TensuraEntityEvents.AWAKENING_EVENT.register(TensuraEventHandler::onAwakening);
        RaceEvents.SET_RACE.register(TensuraEventHandler::onRaceEvolution);
        // Energy drain has its own handler because its event passes the changeable amount and
        // drain flags, even though only the target and source are checked.
        TensuraEntityEvents.ENERGY_DRAIN_EVENT.register(TensuraEventHandler::denyEventInRestrictedAreaWithData);
        TensuraEntityEvents.FORCE_TAME_EVENT.register(TensuraEventHandler::denyEventInRestrictedArea);
        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.register(TensuraEventHandler::scaleSpiritualDamageForLeviathan);
        // Pre-phase listener, so the returned result can cancel skill griefing during a calamity.
        TensuraSkillEvents.SKILL_GRIEF_PRE.register(TensuraEventHandler::blockGriefDuringCalamity);
        // Engraving is handled by EngraveEventHandler rather than by a method in this class.
        TensuraEntityEvents.ENGRAVE_EVENT.register(EngraveEventHandler::tryEngrave);
        TensuraEntityEvents.POSSESSION_EVENT.register(TensuraEventHandler::announcePossession);
        TensuraSpiritEvents.SPIRIT_UPDATE.register(TensuraEventHandler::onSpiritContract);
    }

    /**
     * Non-players always pass. The zone test comes before the bypass test, so the bypass only
     * matters inside a no-skill zone; there the player gets a chat message and the cast is
     * cancelled.
     */
    private static EventResult denySkillCastInRestrictedArea(Changeable instance, LivingEntity entity, int keyNumber, int mode) {
        if (!(entity instanceof Player player)) return EventResult.pass();
        if (!LocationLoc.isInNoSkillZone(entity)) return EventResult.pass();
        if (LocationLoc.hasZoneBypass(player)) return EventResult.pass();
        Refs.sendChatMessage(player, "You can't use skills or spells here");
        return EventResult.interruptFalse();
    }
    /**
     * A toggle is blocked only when the instance exists and does not report isToggled(), so a null
     * instance or one already toggled passes untouched; otherwise the same zone and bypass rules
     * as skill casting apply.
     */
    private static EventResult denySkillActivationInRestrictedArea(Changeable<ManasSkillInstance> instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return EventResult.pass();
        ManasSkillInstance skillIns = instance.get();
        if (skillIns == null || skillIns.isToggled()) return EventResult.pass();
        if (!LocationLoc.isInNoSkillZone(entity)) return EventResult.pass();
        if (LocationLoc.hasZoneBypass(player)) return EventResult.pass();
        Refs.sendChatMessage(player, "You can't use skills or spells here");
        return EventResult.interruptFalse();
    }

    /**
     * Cancels spiritual damage when either side is in a protected zone, and the attacker may be
     * null. Against a LeviathanHead the amount is scaled by the raid multiplier, e.g. 40 damage
     * with a multiplier of 0.25 becomes 10.
     */
    private static EventResult scaleSpiritualDamageForLeviathan(
            LivingEntity target,
            @Nullable Entity attacker,
            float amount,
            Changeable<Boolean> bypass,
            Changeable<Float> changedAmount,
            Changeable source
    ) {
        if (LocationLoc.isInProtectedZone(target) || LocationLoc.isInProtectedZone(attacker)) return EventResult.interruptFalse();

        if (target instanceof LeviathanHead) {
            double mult = ETSeasonConfig.raid().spiritualDamageMult;
            // A multiplier of zero or below cancels the hit outright instead of writing zero or a
            // negative amount.
            if (mult <= 0.0) return EventResult.interruptFalse();
            // Scales changedAmount rather than the original amount, so any change an earlier
            // listener made is kept and multiplied.
            changedAmount.set((float) (changedAmount.get() * mult));
        }
        return EventResult.pass();
    }

    private static EventResult blockGriefDuringCalamity(
            @Nullable ManasSkillInstance instance,
            Level level,
            @Nullable Entity user,
            double x,
            double y,
            double z
    ) {
        // getServer() is null on a client-side level, so the calamity check runs only on the
        // server and clients always pass.
        net.minecraft.server.MinecraftServer server = level.getServer();
        if (server != null && CalamityManager.get(server).isActive()) {
            return EventResult.interruptFalse();
        }
        return EventResult.pass();
    }

    /**
     * Cancels when either the target or the optional tamer is in a protected zone. The boolean is
     * not read.
     */
    private static EventResult denyEventInRestrictedArea(LivingEntity target, @Nullable Entity tamer, boolean forced) {
        if (LocationLoc.isInProtectedZone(target)) return EventResult.interruptFalse();
        if (LocationLoc.isInProtectedZone(tamer)) return EventResult.interruptFalse();
        return EventResult.pass();
    }

    private static EventResult denyEventInRestrictedAreaWithData(
            LivingEntity target,
            @Nullable Entity source,
            Changeable<Double> amount,
            Changeable<Integer> type,
            Changeable<Boolean> drainMagicule,
            Changeable<Boolean> drainAura
    ) {
        // The target is checked first, then the drain source, which may be null; the amount and
        // drain flags are left unchanged.
        if (LocationLoc.isInProtectedZone(target)) return EventResult.interruptFalse();
        if (LocationLoc.isInProtectedZone(source)) return EventResult.interruptFalse();
        return EventResult.pass();
    }

    /**
     * Fires on every mastery change, but only a value at or above the skill's maximum continues;
     * with a max of 100, a new value of 99.5 returns early.
     */
    private static EventResult onSkillMastered(ManasSkillInstance instance, LivingEntity entity, Changeable<Double> mastery) {
        if (!(entity instanceof ServerPlayer player)) return EventResult.pass();
        if (mastery.get() < instance.getMaxMastery()) return EventResult.pass();

        // The spoken announcement covers every mastered skill, including temporary ones and every
        // skill type.
        VoiceSkillAnnouncer.announceSkillMastery(player, instance);

        // The Discord post also needs the config flag, a non-temporary instance, and a Unique or
        // Ultimate skill type.
        if (ETDiscordConfig.settings().tensuraSkillMasteryEnabled && !instance.isTemporarySkill()
                && instance.getSkill() instanceof Skill skill) {
            Skill.SkillType type = skill.getType();
            if (type == Skill.SkillType.UNIQUE || type == Skill.SkillType.ULTIMATE) {
                String tier = type == Skill.SkillType.ULTIMATE ? "Ultimate" : "Unique";
                String name = instance.getSkill().getName().getString();
                DiscordManager.milestone("Skill Mastered", player.getName().getString()
                        + " mastered " + tier + " Skill [" + name + "].");
            }
        }

        // The title is granted only while season titles are enabled and the TAXING_WEAVE twist is
        // active on this player's server.
        if (ETSeasonConfig.seasonTitles().enabled && MutatorManager.isActiveTwist(player.server, SeasonMutator.TAXING_WEAVE)) {
            TitleManager.grantTitle(player, "weave_hardened");
        }
        return EventResult.pass();
    }

    private static EventResult onSkillUnlocked(ManasSkillInstance instance, LivingEntity entity, Changeable<Double> mastery) {
        if (!(entity instanceof ServerPlayer player)) return EventResult.pass();
        // An instance with mastery below zero gets no voice line and no Discord post.
        if (instance.getMastery() < 0.0) return EventResult.pass();

        VoiceSkillAnnouncer.announceSkillRegistered(player, instance);

        // The voice line is already sent at this point. The Discord post below requires a
        // non-temporary Unique or Ultimate skill, and this method checks no Discord config flag.
        if (instance.isTemporarySkill() || !(instance.getSkill() instanceof Skill skill)) return EventResult.pass();
        Skill.SkillType type = skill.getType();
        if (type != Skill.SkillType.UNIQUE && type != Skill.SkillType.ULTIMATE) return EventResult.pass();

        String tier = type == Skill.SkillType.ULTIMATE ? "Ultimate" : "Unique";
        String name = instance.getSkill().getName().getString();
        DiscordManager.milestone("Skill Unlocked", player.getName().getString()
                + " unlocked " + tier + " Skill [" + name + "].");
        return EventResult.pass();
    }

    /**
     * Protected zones cancel plunder for any griefer, including non-players and null. The gamerule
     * only applies when a player plunders another player, and it is read from the plundering
     * user's level.
     */
    private static EventResult denyGriefByPlayerInRule(@Nullable Entity target, @Nullable Entity user, boolean instant, Changeable<Boolean> skill) {
        if (LocationLoc.isInProtectedZone(target)) return EventResult.interruptFalse();
        if (LocationLoc.isInProtectedZone(user)) return EventResult.interruptFalse();
        // A mixed pair, such as a player plundering a mob, passes here because only the zone
        // checks above apply to it.
        if (!(target instanceof Player) || !(user instanceof Player)) {
            return EventResult.pass();
        }
        boolean disableGrief = ETGameRules.isBlockPlayerToPlayerPlunder(user.level());
        if (!disableGrief) {
            return EventResult.pass();
        }
        return EventResult.interruptFalse();
    }


    /**
     * Only server players are announced; the reward and message flags are passed on unchanged.
     */
    private static EventResult announceHarvestFestival(LivingEntity entity, Changeable<Boolean> giveReward, Changeable<Boolean> sendMessage) {
        if (!(entity instanceof ServerPlayer player)) return EventResult.pass();
        if (ETDiscordConfig.settings().tensuraHarvestFestivalEnabled) {
            DiscordManager.worldEvent("Harvest Festival", player.getName().getString()
                    + " has entered the Harvest Festival — an awakening has begun.");
        }
        return EventResult.pass();
    }

    private static EventResult onPlayerNamed(LivingEntity target, @Nullable Player namer,
            Changeable<Double> magiculeExp, Changeable<Double> auraExp,
            Changeable<Double> magiculeMax, Changeable<String> title) {
        // Only a player target named by a different, non-null player goes on; self-naming and an
        // unknown namer skip both the announcement and the EP cost.
        if (!(target instanceof Player namedPlayer) || namer == null) return EventResult.pass();
        if (namedPlayer == namer) return EventResult.pass();

        if (ETDiscordConfig.settings().tensuraNamingEnabled) {
            String nickname = title.get();
            // A null or blank title gives the message without a quoted nickname.
            String message = nickname == null || nickname.isBlank()
                    ? namer.getName().getString() + " named " + namedPlayer.getName().getString() + "."
                    : namer.getName().getString() + " named " + namedPlayer.getName().getString()
                            + " \"" + nickname + "\".";
            DiscordManager.milestone("Naming", message);
        }

        // The gamerule is read from the namer's level, and namers with infinite materials pay
        // nothing.
        if (!ETGameRules.isPlayerNamingEpLoss(namer.level())) return EventResult.pass();
        if (namer.hasInfiniteMaterials()) return EventResult.pass();

        double fraction = ConfigRegistry.getConfig(ETEventHandlerConfig.class).Naming.namingEpLossPercent;
        // The config value is multiplied in as it is, so 0.1 on a base max EP of 10000 gives a
        // cost of 1000; a value of zero or less returns here.
        double sacrifice = EnergyHelper.getBaseMaxEP(namer) * fraction;
        if (sacrifice <= 0.0) return EventResult.pass();

        // The namer pays a share of their base max EP out of their max magicule and max aura,
        // never going below each attribute's minimum.
        AttributeInstance magiculeAttr = namer.getAttribute(TensuraAttributes.MAX_MAGICULE);
        AttributeInstance auraAttr = namer.getAttribute(TensuraAttributes.MAX_AURA);
        // A missing attribute ends the handler before anything is changed.
        if (magiculeAttr == null || auraAttr == null) return EventResult.pass();
        // Both minimums come from the attribute definitions, which are cast to RangedAttribute.
        double sharedMin = ((RangedAttribute) TensuraAttributes.MAX_MAGICULE.value()).getMinValue();
        double realFloor = ((RangedAttribute) TensuraAttributes.MAX_AURA.value()).getMinValue();
        // The result's magicule() and aura() are written directly as new base values, and total()
        // is the amount reported below.
        NamingEpTransfer.Split split = NamingEpTransfer.split(
                sacrifice,
                magiculeAttr.getBaseValue(), sharedMin,
                auraAttr.getBaseValue(), realFloor);
        // A total of zero or less leaves both attributes untouched.
        if (split.total() <= 0.0) return EventResult.pass();
        magiculeAttr.setBaseValue(split.magicule());
        auraAttr.setBaseValue(split.aura());

        // Clamp current magicule/aura pools to their new (lower) caps so engine-side current<=max invariants hold.
        IExistence existence = TensuraStorages.getExistenceFrom(namer);
        existence.setMagicule(Math.min(existence.getMagicule(), EnergyHelper.getMaxMagicule(namer)));
        existence.setAura(Math.min(existence.getAura(), EnergyHelper.getMaxAura(namer)));
        // Marks the storage as changed after both pools are clamped.
        existence.markDirty();

        double totalSacrifice = split.total();
        // Replaces the event's experience values: magicule experience becomes the total paid and
        // aura experience becomes zero, whatever earlier listeners set.
        magiculeExp.set(totalSacrifice);
        auraExp.set(0.0);

        // The label is rounded to the nearest whole number, so 1234.6 shows as 1235 in both
        // players' messages.
        String amountLabel = String.valueOf(Math.round(totalSacrifice));
        namer.displayClientMessage(Component.translatable(
                "elitetensura.naming.ep_sacrificed", amountLabel, namedPlayer.getName()).withStyle(ChatFormatting.RED), false);
        namedPlayer.displayClientMessage(Component.translatable(
                "elitetensura.naming.ep_received", amountLabel, namer.getName()).withStyle(ChatFormatting.GOLD), false);

        return EventResult.pass();
    }
    private static EventResult onAwakening(LivingEntity entity, Changeable<Boolean> isHero) {
        // Any Player gets the chat line and the record; only a ServerPlayer also gets the voice
        // line below.
        if (!(entity instanceof Player player)) return EventResult.pass();

        Refs.sendChatMessage(player, "You have awakened into something stronger!");

        boolean hero = isHero.get();
        String awakeningAs = hero ? "True Hero" : "Demon Lord";

        if (ETDiscordConfig.settings().tensuraAwakeningEnabled) {
            DiscordManager.milestone("Awakening",
                    player.getName().getString() + " has awakened as a " + awakeningAs + "!");
        }

        if (entity instanceof ServerPlayer serverPlayer) {
            if (hero) VoiceSkillAnnouncer.announceTrueHeroAwakening(serverPlayer);
            else VoiceSkillAnnouncer.announceDemonLordAwakening(serverPlayer);
        }

        // Max EP is read now, before any timer runs, and this value is the one stored at the end.
        double savedMaxEP = EnergyHelper.getMaxEP(entity);
        // A one-shot timer keyed by the player's UUID runs after its 200 argument and starts a
        // repeating timer under a second UUID-based key. Its last lambda cancels that same key,
        // and a later awakening of the same player reuses both names.
        TimerUtil.scheduleTimer("easteregg_delay_" + player.getUUID(), 200, () ->
                TimerUtil.getOrCreateRepeatingTimer("easteregg_" + player.getUUID()).start(200, () -> {
                    double x = player.getX();
                    double y = player.getY();
                    double z = player.getZ();
                    Level level = player.level();

                    int points = 18;
                    double radius = 1.5;

                    // With 18 points, the angle steps by 360 / 18 = 20 degrees, placing two
                    // particle types on a 1.5-block ring at heights of 1.3 and 1.4.
                    for (int angleDeg = 0; angleDeg < 360; angleDeg += 360 / points) {
                        double angle = Math.toRadians(angleDeg);
                        double dx = Math.cos(angle) * radius;
                        double dz = Math.sin(angle) * radius;
                        Refs.spawnParticle(level, TensuraParticleTypes.SOUL.get(), x + dx, y + 1.3, z + dz, 0, 0.1, 0);
                        Refs.spawnParticle(level, TensuraParticleTypes.BLACK_FIRE.get(), x + dx, y + 1.4, z + dz, 0, 0.1, 0);
                    }
                    Refs.spawnParticleCircle(level, player, ParticleTypes.ENCHANT, 2.0, 10, 2.0);

                }, () -> TimerUtil.cancelTimer("easteregg_" + player.getUUID())));

        // Record the awakening together with the max EP at that moment.
        String name = entity.getName().getString();
        // requireNonNull throws if the entity has no server, so the record is only written on the
        // server side.
        AwakenedStorage.get(Objects.requireNonNull(entity.getServer()))
                .recordAwakening(entity.getUUID(), name, savedMaxEP);
        return EventResult.pass();
    }
    private static EventResult onRaceEvolution(ManasRaceInstance oldRace, LivingEntity entity, ManasRaceInstance newRace, boolean hasOldRaceInstance, Changeable<Boolean> hasInstance, Changeable<Boolean> sendInfoToClient) {
        if (!(entity instanceof ServerPlayer player)) return EventResult.pass();
        // Announces only a real change: a first race assignment, a missing old instance, or the
        // same instance passes silently.
        if (!hasOldRaceInstance || oldRace == null || oldRace == newRace) return EventResult.pass();

        String fromRace = oldRace.getRace().getName().getString();

        String toRace = newRace.getRace().getName().getString();

        VoiceSkillAnnouncer.announceRaceEvolution(player, fromRace, toRace);

        if (ETDiscordConfig.settings().tensuraRaceEvolutionEnabled) {
            DiscordManager.milestone("Race Evolution", player.getName().getString()
                    + " evolved from " + fromRace + " into " + toRace + ".");
        }
        return EventResult.pass();
    }

    private static EventResult onSpiritContract(LivingEntity entity, Changeable<io.github.manasmods.tensura.ability.magic.Element> element,
                                                Changeable<SpiritualMagic.SpiritLevel> spiritLevel) {
        if (!(entity instanceof ServerPlayer player)) return EventResult.pass();
        if (!ETDiscordConfig.settings().tensuraSpiritLevelEnabled) return EventResult.pass();

        io.github.manasmods.tensura.ability.magic.Element el = element.get();
        SpiritualMagic.SpiritLevel newLevel = spiritLevel.get();
        if (el == null || newLevel == null) return EventResult.pass();

        // Upgrade events: only announce a strictly higher spirit form than what was recorded.
        SpiritualMagic.SpiritLevel previous = SpiritStorage.getSpiritLevel(entity, el);
        // A null previous level means nothing is recorded for this element, and the contract is
        // announced; otherwise the new id must be strictly greater.
        if (previous != null && newLevel.getId() <= previous.getId()) return EventResult.pass();

        // Only announce levels at or above the configured floor.
        if (newLevel.getId() < getSpiritContractFloorId()) return EventResult.pass();

        String formName = newLevel.getSpiritName(el).getString();
        DiscordManager.milestone("Spirit Contract", player.getName().getString()
                + " formed a contract with a " + formName + ".");
        return EventResult.pass();
    }

    /**
     * A null, blank or unknown config value gives Integer.MIN_VALUE, so every level clears the
     * floor. The name is trimmed and upper-cased before the enum lookup, so it matches regardless
     * of case.
     */
    private static int getSpiritContractFloorId() {
        String raw = ETDiscordConfig.settings().tensuraSpiritLevelFloor;
        if (raw == null || raw.isBlank()) return Integer.MIN_VALUE;
        try {
            return SpiritualMagic.SpiritLevel.valueOf(raw.trim().toUpperCase()).getId();
        } catch (IllegalArgumentException e) {
            return Integer.MIN_VALUE;
        }
    }
    private static EventResult announcePossession(LivingEntity target, Entity possessor) {
        // Only a server player who possesses something is announced, and the target is named by
        // its display name.
        if (!(possessor instanceof ServerPlayer player)) return EventResult.pass();
        if (ETDiscordConfig.settings().tensuraPossessionEnabled) {
            DiscordManager.worldEvent("Possession", player.getName().getString()
                    + " has taken possession of " + target.getDisplayName().getString() + ".");
        }
        return EventResult.pass();
    }


}
