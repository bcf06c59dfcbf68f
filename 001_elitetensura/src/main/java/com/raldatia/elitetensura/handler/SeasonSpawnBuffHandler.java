/*
 * Buffs hostile mobs as they finish spawning while the Cruel World mutator is active. Max health
 * and attack damage each get a percentage modifier from the season config, and the mob is then
 * healed to its new maximum.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.season.mutator.MutatorManager;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * Applies the world-mutator spawn buffs server-side on {@link FinalizeSpawnEvent}: in a Cruel
 * World every spawning hostile mob gets an ADD_MULTIPLIED_TOTAL modifier (+HP and +attack damage).
 * No-op unless the Cruel World mutator is active.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class SeasonSpawnBuffHandler {
    private SeasonSpawnBuffHandler() { }

    /**
     * Separate fixed ids for the two modifiers let applyModifier detect one that is already
     * present.
     */
    private static final ResourceLocation CRUEL_HP_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "season_cruel_hp");
    private static final ResourceLocation CRUEL_DMG_ID =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "season_cruel_dmg");

    /**
     * Lowest priority, so it runs after the other listeners and sees any cancellation they made.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.isSpawnCancelled()) return;
        Mob mob = event.getEntity();
        // Only mobs that implement the Enemy interface are buffed.
        if (!(mob instanceof Enemy)) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!MutatorManager.isCruelWorld(serverLevel.getServer())) return;

        ETSeasonConfig.Mutators cfg = ETSeasonConfig.mutators();
        // ADD_MULTIPLIED_TOTAL scales the final value: with no other modifiers, a bonus of 0.5 on
        // a 20 HP mob gives 30 max health.
        applyModifier(mob, Attributes.MAX_HEALTH, CRUEL_HP_ID, cfg.cruelWorldHpBonus);
        applyModifier(mob, Attributes.ATTACK_DAMAGE, CRUEL_DMG_ID, cfg.cruelWorldDamageBonus);
        // Start at full health with the buffed maximum.
        mob.setHealth(mob.getMaxHealth());
    }

    private static void applyModifier(Mob mob, Holder<Attribute> attr,
                                      ResourceLocation id, double bonus) {
        // A bonus of 0 or below turns that buff off.
        if (bonus <= 0) return;
        AttributeInstance instance = mob.getAttribute(attr);
        // Skipped when the attribute is missing or the modifier is already present, so this id
        // never buffs a mob twice.
        if (instance == null || instance.hasModifier(id)) return;
        instance.addPermanentModifier(new AttributeModifier(id, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }
}
