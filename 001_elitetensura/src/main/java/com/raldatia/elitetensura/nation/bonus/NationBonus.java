package com.raldatia.elitetensura.nation.bonus;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * One bonus granted to the nation for an achievement.
 *
 * <p>Built-in types: {@link AttributeNationBonus} ("attribute") and
 * {@link EffectNationBonus} ("effect"). Addons add more via {@link NationBonusRegistry}.
 *
 * @apiNote Supported integration. Third-party bonus types implement this interface
 *          and register a {@link NationBonusRegistry.Deserializer}.
 */
@PublicApi
public interface NationBonus {

    /** The {@code type} discriminator written into this bonus's JSON. */
    String getType();

    /** Grant this bonus to {@code player} under {@code key}. */
    void apply(ServerPlayer player, String key);

    /** Strip this bonus from {@code player}. */
    void remove(ServerPlayer player, String key);

    /** Serialize to a tagged JSON object (must include {@code "type"}). */
    JsonObject toJson();

    /** Human-readable one-line description. */
    String describe();

    /** The bonus key for a bonus type and achievement id. */
    static ResourceLocation modKey(String type, String achievementId) {
        // Colons and slashes in the type become underscores, so a namespaced type stays one path
        // segment. Type "mymod:speed" with achievement "first_city" gives
        // elitetensura:nation/mymod_speed/first_city.
        return ResourceLocation.fromNamespaceAndPath("elitetensura",
                "nation/" + type.replace(':', '_').replace('/', '_') + "/" + achievementId);
    }
}
