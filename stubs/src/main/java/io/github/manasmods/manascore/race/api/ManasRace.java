// Stand-in for ManasCore's ManasRace: a race type with a difficulty, evolutions and intrinsic skills.
package io.github.manasmods.manascore.race.api;

import io.github.manasmods.manascore.registry.ManasRegistrar;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ManasRace {
    private final Difficulty difficulty;
    @Nullable
    private ResourceLocation registryName;

    public ManasRace(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public ManasRaceInstance createDefaultInstance() {
        return new ManasRaceInstance(this);
    }

    @Nullable
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public void setRegistryName(ResourceLocation id) {
        this.registryName = id;
    }

    public MutableComponent getName() {
        return ManasRegistrar.nameOf(registryName, "race", this);
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return new ArrayList<>();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return new ArrayList<>();
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return new ArrayList<>();
    }

    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return null;
    }

    public void onRaceSet(ManasRaceInstance instance, LivingEntity entity) {
    }

    public void onTick(ManasRaceInstance instance, LivingEntity entity) {
    }

    @Override
    public String toString() {
        return registryName == null ? getClass().getSimpleName() : registryName.toString();
    }

    public enum Difficulty {
        EASY, INTERMEDIATE, HARD, EXTREME
    }
}
