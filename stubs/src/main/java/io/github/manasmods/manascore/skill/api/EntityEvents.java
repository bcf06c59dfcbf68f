// Stand-in for ManasCore's EntityEvents: holds the projectile hit result kinds.
package io.github.manasmods.manascore.skill.api;

public final class EntityEvents {
    private EntityEvents() {
    }

    public enum ProjectileHitResult {
        DEFAULT, HIT, HIT_NO_DAMAGE, PASS
    }
}
