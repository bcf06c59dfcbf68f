package com.raldatia.elitetensura.forge.session;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.forge.bonus.CraftingModifiers;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Everything about the crafter that shapes one craft's quality roll, gathered once when the craft
 * finishes: the minigame score, mastery, specialization, crafting skills, nation bonuses and the
 * attribute modifiers. The roller and the builder read it; config-scaled values take the config.
 */
public final class CraftingContext {

    private final float averageScore;
    private final boolean reforge;
    private final int masteryLevel;
    /** The crafter's specialization matches the recipe's. */
    private final boolean specMatch;
    private final ForgeSpecialization specialization;
    private final boolean weaponRecipe;
    private final boolean foodRecipe;
    private final boolean nationBoon;
    private final boolean grandForge;
    private final CraftingModifiers modifiers;
    private final SkillState godlyCraftsman, researcher, analyst, creator, degenerate, merciless, chef, greatSage, raphael;
    private final double qualityFloor;
    private final int bonusEngravingSlots;
    private final double degenerateReduction;

    /** Owned / toggled / mastered state of one crafting skill. */
    private record SkillState(boolean owned, boolean toggled, boolean mastered) {
        static final SkillState NONE = new SkillState(false, false, false);

        static SkillState of(ServerPlayer player, String id) {
            Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(ResourceLocation.parse(id));
            return instance.map(i -> new SkillState(true, i.isToggled(), i.isMastered(player))).orElse(NONE);
        }
    }

    private CraftingContext(ServerPlayer player, float score, boolean reforge, ForgeRecipe recipe,
                            CraftingProgressData progress, ETCraftingConfig cfg, boolean nationBoon, boolean grandForge) {
        this.averageScore = score;
        this.reforge = reforge;
        this.masteryLevel = progress.getMasteryLevel();
        this.specialization = cfg.SPECIALIZATION.enabled ? progress.getSpecialization() : ForgeSpecialization.NONE;
        this.specMatch = specialization != ForgeSpecialization.NONE && specialization == recipe.specialization();
        this.weaponRecipe = recipe.specialization() == ForgeSpecialization.WEAPONSMITH;
        var item = BuiltInRegistries.ITEM.getOptional(recipe.resultItemId());
        this.foodRecipe = item.isPresent() && item.get().components().has(DataComponents.FOOD);
        this.nationBoon = nationBoon;
        this.grandForge = grandForge;
        this.modifiers = CraftingModifiers.compute(player);
        this.godlyCraftsman = SkillState.of(player, "tensura:godly_craftsman");
        this.researcher = SkillState.of(player, "tensura:researcher");
        this.analyst = SkillState.of(player, "tensura:analyst");
        this.creator = SkillState.of(player, "tensura:creator");
        this.degenerate = SkillState.of(player, "tensura:degenerate");
        this.merciless = SkillState.of(player, "tensura:merciless");
        this.chef = SkillState.of(player, "tensura:cook");
        this.greatSage = SkillState.of(player, "tensura:great_sage");
        this.raphael = SkillState.of(player, AllSkills.raphealSkill.getId().toString());

        // Score floors are earned by play, so a reforge (random score) only keeps the attribute floor.
        double floor = Math.max(0, modifiers.minQuality());
        if (!reforge) {
            if (score >= cfg.QUALITY.superiorFloorScore) floor = Math.max(floor, QualityRank.SUPERIOR.ordinal());
            else if (score >= cfg.QUALITY.fineFloorScore) floor = Math.max(floor, QualityRank.FINE.ordinal());
        }
        this.qualityFloor = floor;

        int slots = Math.max(0, modifiers.bonusSlots());
        if (creator.owned) slots += creator.mastered ? cfg.SKILL_BONUSES.creatorMasteredEngravingRolls
                : cfg.SKILL_BONUSES.creatorOwnedEngravingRolls;
        if (specMatch && specialization == ForgeSpecialization.RUNESMITH) slots += cfg.SPECIALIZATION.runesmithEngravingSlots;
        if (SkillState.of(player, AllSkills.runesmithsInsightSkill.getId().toString()).mastered
                && player.getRandom().nextDouble() < cfg.SKILL_BONUSES.runesmithInsightMasteredSlotChance) slots++;
        this.bonusEngravingSlots = slots;
        this.degenerateReduction = degenerate.owned ? cfg.SKILL_BONUSES.degenerateFailureReduction : 0;
    }

    /** Context of a finished minigame craft; the score is the session's average. */
    public static CraftingContext create(ServerPlayer player, CraftSession session, ForgeRecipe recipe,
                                         CraftingProgressData progress, ETCraftingConfig cfg,
                                         boolean nationBoon, boolean grandForge) {
        return new CraftingContext(player, session.getAverageScore(), false, recipe, progress, cfg, nationBoon, grandForge);
    }

    /** Context with a fixed score (admin gives, simulations, conjured arms); no nation bonuses. */
    public static CraftingContext create(ServerPlayer player, float score, ForgeRecipe recipe,
                                         CraftingProgressData progress, ETCraftingConfig cfg) {
        return new CraftingContext(player, score, false, recipe, progress, cfg, false, false);
    }

    /** Context of a Hephaestus reforge: the score is random, so it earns no score crit or floor. */
    public static CraftingContext forReforge(ServerPlayer player, float score, ForgeRecipe recipe,
                                             CraftingProgressData progress, ETCraftingConfig cfg) {
        return new CraftingContext(player, score, true, recipe, progress, cfg, false, false);
    }

    public float averageScore() { return averageScore; }

    public CraftingModifiers modifiers() { return modifiers; }

    /** The crafter's specialization when it matches the recipe's, otherwise NONE. */
    public ForgeSpecialization matchedSpecialization() {
        return specMatch ? specialization : ForgeSpecialization.NONE;
    }

    /** Quality points: score over the neutral point, mastery, skills, specialization, boons and titles. */
    public double qualityPoints(ETCraftingConfig cfg) {
        ETCraftingConfig.SkillBonuses s = cfg.SKILL_BONUSES;
        double points = (averageScore - cfg.QUALITY.scoreNeutralPoint) * cfg.QUALITY.qualityPointsPerScore;
        points += masteryLevel * cfg.PROGRESSION.qualityPointsPerMasteryLevel;
        points += skillPoints(godlyCraftsman, s.godlyCraftsmanOwned, s.godlyCraftsmanToggled, s.godlyCraftsmanMastered);
        points += skillPoints(researcher, s.researcherOwned, s.researcherToggled, s.researcherMastered);
        points += skillPoints(analyst, s.analystOwned, 0, s.analystMastered);
        if (creator.owned) points += s.creatorOwned;
        if (chef.owned && foodRecipe) points += s.chefFoodQuality;
        if (greatSage.toggled || raphael.toggled) points += s.greatSageToggled;
        if (specMatch && specialization == ForgeSpecialization.ARMORSMITH) points += cfg.SPECIALIZATION.armorsmithQualityFlat;
        if (nationBoon) points += cfg.NATION_BONUSES.boonQualityFlat;
        points += modifiers.qualityFlat();
        return points * Math.max(0.0, 1.0 + modifiers.qualityMult());
    }

    private static double skillPoints(SkillState state, double owned, double toggled, double mastered) {
        if (!state.owned) return 0;
        return owned + (state.toggled ? toggled : 0) + (state.mastered ? mastered : 0);
    }

    /** Luck that tilts the quality weights: the quality points. */
    public double luck(ETCraftingConfig cfg) {
        return qualityPoints(cfg);
    }

    /** Chance (0-1) of each critical +1 rank upgrade. */
    public double critChance(ETCraftingConfig cfg) {
        double chance = cfg.QUALITY.critUpgradeBaseChance;
        if (!reforge) chance += Math.max(0, averageScore - cfg.QUALITY.scoreNeutralPoint) * cfg.QUALITY.critChancePerScoreOverNeutral;
        if (godlyCraftsman.owned) chance += cfg.SKILL_BONUSES.godlyCraftsmanCritChance;
        if (merciless.owned && weaponRecipe) chance += cfg.SKILL_BONUSES.mercilessWeaponCritChance;
        if (specMatch && specialization == ForgeSpecialization.WEAPONSMITH) chance += cfg.SPECIALIZATION.weaponsmithCritChance;
        if (nationBoon) chance += cfg.NATION_BONUSES.boonCritChance;
        if (grandForge) chance += ETNationConfig.wonders().forgeCritBonus;
        chance += modifiers.critChance();
        return Math.clamp(chance, 0.0, 1.0);
    }

    /** The lowest rank ordinal the craft may come out at. */
    public double qualityFloor() { return qualityFloor; }

    /** Points that shrink the POOR weight (20 removes it). */
    public double poorReduction() {
        return degenerateReduction + modifiers.failReduction();
    }

    /** Chance (0-1) that the item rolls hidden potential. */
    public double affixChance(ETCraftingConfig cfg) {
        double chance = cfg.QUALITY.hiddenPotentialBaseChance + modifiers.hiddenChance();
        if (analyst.owned) chance += cfg.SKILL_BONUSES.analystHiddenPotentialChance;
        if (specMatch && specialization == ForgeSpecialization.ARTIFICER) chance += cfg.SPECIALIZATION.artificerHiddenPotentialChance;
        return Math.clamp(chance, 0.0, 1.0);
    }

    /** Multiplier on the mastery XP of the craft. */
    public double xpMultiplier() {
        return Math.max(0.0, 1.0 + modifiers.xpMult());
    }

    /** Engraving slots added on top of the quality rank's base slots. */
    public int bonusEngravingSlots() { return bonusEngravingSlots; }
}
