// Stand-in for Minecraft's CombatTracker: the damage an entity took recently.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    private final List<CombatEntry> entries = new ArrayList<>();

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source, float damage) {
        entries.add(new CombatEntry(source, damage));
    }

    public Component getDeathMessage() {
        if (entries.isEmpty()) {
            return Component.translatable("death.attack.generic", mob.getDisplayName());
        }
        // This stub uses only the last entry's source, unlike Minecraft, which also builds
        // fall-specific death messages.
        return entries.get(entries.size() - 1).source().getLocalizedDeathMessage(mob);
    }

    public record CombatEntry(DamageSource source, float damage) {
    }
}
