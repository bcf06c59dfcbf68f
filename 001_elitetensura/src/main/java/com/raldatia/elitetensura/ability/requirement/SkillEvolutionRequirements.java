package com.raldatia.elitetensura.ability.requirement;

import com.raldatia.elitetensura.ability.requirement.impl.AbilityMasteredRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.ActiveTitleEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.AwakeningEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.BossKillCountEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.CompositeRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.EPGateRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.ForgeCraftedCountEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.ForgeQualityEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.HasTitleEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.HeldTitleCountEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.ItemConsumeRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.KillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.RecordUnlockedEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.impl.ResetCountEvolutionRequirement;
import com.raldatia.elitetensura.forge.data.QualityRank;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Static factory for all {@link SkillEvolutionRequirement} types,
 * plus a fluent {@link Builder} for composing AND-gate evolution conditions.
 *
 * <h3>Available requirements</h3>
 * <ul>
 *   <li>{@link #kill(ResourceLocation, int)} — kills of a specific entity type</li>
 *   <li>{@link #itemConsume(ResourceLocation, int)} — uses of an item</li>
 *   <li>{@link #abilityMastered(RegistrySupplier)} — mastered another skill</li>
 *   <li>{@link #epGate(double)} — minimum EP</li>
 *   <li>{@link #awakeningHigherBeing()} — Higher Being awakening</li>
 *   <li>{@link #awakeningDemonLord()} — Demon Lord awakening</li>
 *   <li>{@link #awakeningTrueHero()} — True Hero awakening</li>
 *   <li>{@link #hasTitle(String)} — player holds a specific title</li>
 *   <li>{@link #activeTitle(String)} — a specific title is active</li>
 *   <li>{@link #heldTitleCount(int)} — at least N titles held</li>
 *   <li>{@link #resetCount(int)} — player has reset at least N times</li>
 *   <li>{@link #recordUnlocked(String)} — player has unlocked a specific record</li>
 *   <li>{@link #forgeCraftedCount(int)} — at least N forge-crafted pieces</li>
 *   <li>{@link #forgeQuality(QualityRank, int)} — N pieces at or above a quality rank</li>
 *   <li>{@link #bossKillCount(int)} — at least N boss kills</li>
 * </ul>
 */
public final class SkillEvolutionRequirements {

    /**
     * Static-only holder; every requirement is obtained through the factories or the builder.
     */
    private SkillEvolutionRequirements() {}

    // ── Factory methods ───────────────────────────────────────────────────────

    public static SkillEvolutionRequirement kill(ResourceLocation entityType, int count) {
        return new KillEvolutionRequirement(entityType, count);
    }

    public static SkillEvolutionRequirement itemConsume(ResourceLocation itemId, int count) {
        return new ItemConsumeRequirement(itemId, count);
    }

    /**
     * The holder itself is stored rather than a value taken from it.
     */
    public static SkillEvolutionRequirement abilityMastered(RegistrySupplier<?> skillHolder) {
        return new AbilityMasteredRequirement(skillHolder);
    }

    public static SkillEvolutionRequirement epGate(double minEp) {
        return new EPGateRequirement(minEp);
    }

    /** Requires Higher Being awakening. */
    public static SkillEvolutionRequirement awakeningHigherBeing() {
        return new AwakeningEvolutionRequirement(AwakeningEvolutionRequirement.Level.HIGHER_BEING);
    }

    /** Requires Demon Lord awakening. */
    public static SkillEvolutionRequirement awakeningDemonLord() {
        return new AwakeningEvolutionRequirement(AwakeningEvolutionRequirement.Level.DEMON_LORD);
    }

    /** Requires True Hero awakening. */
    public static SkillEvolutionRequirement awakeningTrueHero() {
        return new AwakeningEvolutionRequirement(AwakeningEvolutionRequirement.Level.TRUE_HERO);
    }

    /** Player must hold the title identified by {@code titlePrefix}. */
    public static SkillEvolutionRequirement hasTitle(String titlePrefix) {
        return new HasTitleEvolutionRequirement(titlePrefix);
    }

    /** Player's currently active title must match {@code titlePrefix}. */
    public static SkillEvolutionRequirement activeTitle(String titlePrefix) {
        return new ActiveTitleEvolutionRequirement(titlePrefix);
    }

    /** Player must hold at least {@code count} titles. */
    public static SkillEvolutionRequirement heldTitleCount(int count) {
        return new HeldTitleCountEvolutionRequirement(count);
    }

    /** Player must have reset at least {@code count} times. */
    public static SkillEvolutionRequirement resetCount(int count) {
        return new ResetCountEvolutionRequirement(count);
    }

    /** Player must have unlocked a specific record. */
    public static SkillEvolutionRequirement recordUnlocked(String recordName) {
        return new RecordUnlockedEvolutionRequirement(recordName);
    }

    /** At least {@code count} pieces must have been crafted at the forge. */
    public static SkillEvolutionRequirement forgeCraftedCount(int count) {
        return new ForgeCraftedCountEvolutionRequirement(count);
    }

    /** At least {@code count} forged pieces must be at or above {@code minQuality}. */
    public static SkillEvolutionRequirement forgeQuality(QualityRank minQuality, int count) {
        return new ForgeQualityEvolutionRequirement(minQuality, count);
    }

    /** Player must have defeated at least {@code count} bosses. */
    public static SkillEvolutionRequirement bossKillCount(int count) {
        return new BossKillCountEvolutionRequirement(count);
    }

    // ── Utility ───────────────────────────────────────────────────────────────

    public static boolean matchesAll(List<SkillEvolutionRequirement> requirements, Player player, double ep) {
        // allMatch stops at the first failing requirement, so checks later in the list are not run
        // for that call. An empty list returns true, so passing no requirements never blocks an
        // evolution.
        return requirements.stream().allMatch(r -> r.check(player, ep));
    }

    /**
     * Each call returns a new builder with its own list, so two builders never share requirements.
     */
    public static Builder builder() {
        return new Builder();
    }

    // ── Builder ───────────────────────────────────────────────────────────────

    /**
     * Fluent builder that collects requirements and produces a single composite
     * {@link CompositeRequirement} (AND logic) via {@link #build()}.
     */
    public static final class Builder {
        /**
         * Requirements are kept in the order they are added. That order is the order handed to the
         * composite at build time.
         */
        private final List<SkillEvolutionRequirement> requirements = new ArrayList<>();

        public Builder addKill(ResourceLocation entityType, int count) {
            // Every add method delegates to the matching static factory, so the builder and the
            // direct factory calls produce the same requirement types.
            requirements.add(kill(entityType, count));
            return this;
        }

        public Builder addItemConsume(ResourceLocation itemId, int count) {
            requirements.add(itemConsume(itemId, count));
            return this;
        }

        public Builder addAbilityMastered(RegistrySupplier<?> skillHolder) {
            requirements.add(SkillEvolutionRequirements.abilityMastered(skillHolder));
            return this;
        }

        public Builder addEpGate(double minEp) {
            requirements.add(SkillEvolutionRequirements.epGate(minEp));
            return this;
        }

        public Builder addAwakeningHigherBeing() {
            requirements.add(awakeningHigherBeing());
            return this;
        }

        public Builder addAwakeningDemonLord() {
            requirements.add(awakeningDemonLord());
            return this;
        }

        public Builder addAwakeningTrueHero() {
            requirements.add(awakeningTrueHero());
            return this;
        }

        public Builder addHasTitle(String titlePrefix) {
            requirements.add(hasTitle(titlePrefix));
            return this;
        }

        public Builder addActiveTitle(String titlePrefix) {
            requirements.add(activeTitle(titlePrefix));
            return this;
        }

        public Builder addHeldTitleCount(int count) {
            requirements.add(heldTitleCount(count));
            return this;
        }

        public Builder addResetCount(int count) {
            requirements.add(SkillEvolutionRequirements.resetCount(count));
            return this;
        }

        public Builder addRecordUnlocked(String recordName) {
            requirements.add(recordUnlocked(recordName));
            return this;
        }

        public Builder addForgeCraftedCount(int count) {
            requirements.add(forgeCraftedCount(count));
            return this;
        }

        public Builder addForgeQuality(QualityRank minQuality, int count) {
            requirements.add(forgeQuality(minQuality, count));
            return this;
        }

        public Builder addBossKillCount(int count) {
            requirements.add(SkillEvolutionRequirements.bossKillCount(count));
            return this;
        }

        // Short names used by the skills that build their gates; each delegates to its add method.

        public Builder abilityMastered(RegistrySupplier<?> skillHolder) { return addAbilityMastered(skillHolder); }

        /** Requires the skill to be learned and mastered, like {@link #abilityMastered}. */
        public Builder requireSkill(Supplier<?> skillHolder) { return add(new AbilityMasteredRequirement(skillHolder)); }

        public Builder epGate(double minEp) { return addEpGate(minEp); }

        public Builder minimumValue(double minEp) { return addEpGate(minEp); }

        public Builder bossKillCount(int count) { return addBossKillCount(count); }

        public Builder resetCount(int count) { return addResetCount(count); }

        /** Adds a pre-built requirement directly. */
        public Builder add(SkillEvolutionRequirement requirement) {
            // Nothing is checked here. A null is accepted now, but build() then throws
            // NullPointerException, because List.copyOf rejects null elements.
            requirements.add(requirement);
            return this;
        }

        /**
         * Builds a {@link CompositeRequirement} ANDing all collected requirements.
         * The builder can be reused after calling this method.
         */
        public SkillEvolutionRequirement build() {
            // List.copyOf takes an unmodifiable snapshot. Adds made after build() do not change a
            // composite that was already built, and each later build() includes everything added
            // so far.
            return new CompositeRequirement(List.copyOf(requirements));
        }
    }
}
