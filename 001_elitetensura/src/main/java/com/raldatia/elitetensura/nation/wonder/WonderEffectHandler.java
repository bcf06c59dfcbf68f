package com.raldatia.elitetensura.nation.wonder;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.bonus.AttributeNationBonus;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Standing effects of the server-unique wonders.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class WonderEffectHandler {

    private WonderEffectHandler() {}

    /**
     * The same key is passed to both apply and remove, so a pass that finds the wonder inactive
     * removes exactly the modifiers an earlier active pass added.
     */
    private static final String sanctumPath = "wonder/sanctum_of_the_world";

    // ── Sanctum of the World ─────────────────────────────────────────
    private static List<AttributeNationBonus> sanctumBonuses() {
        // Read on every call, so a changed regen rate reaches players on the next 100-tick pass.
        double rate = ETNationConfig.wonders().sanctumRegen;
        return List.of(
            new AttributeNationBonus(ResourceLocation.fromNamespaceAndPath("tensura", "magicule_regeneration_multiplier"),
                AttributeModifier.Operation.ADD_VALUE, rate),
            new AttributeNationBonus(ResourceLocation.fromNamespaceAndPath("tensura", "aura_regeneration_multiplier"),
                AttributeModifier.Operation.ADD_VALUE, rate));
    }

    /** A wonder only has effect while its holder is a real, founded nation and the system is enabled. */
    private static boolean isWonderActive(MinecraftServer server, String wonderId) {
        // Both the config switch and the gamerule must be on; either one off turns every wonder
        // off, including the Sanctum bonus on the next pass.
        if (!ETNationConfig.wonders().enabled || !ETGameRules.isNationSystem(server.overworld())) return false;
        NationStorage data = NationStorage.get(server);
        UUID holder = data.getWonderHolder(wonderId);
        // Storage can still name a holder whose team is gone or no longer founded; such a holder
        // does not count.
        return holder != null && NationAccess.getTeamById(holder)
                .filter(NationManager::isNationFounded).isPresent();
    }

    /**
     * Reconcile the Sanctum's attribute modifiers once per 100 ticks — every player gains
     * the regen bonus while some nation holds the wonder, and loses it when none does.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Runs once per 100 ticks (5 seconds at 20 ticks per second), so a player who joins can
        // wait up to that long to gain or lose the bonus.
        if (server.getTickCount() % 100 != 0) return;

        boolean active = isWonderActive(server, "sanctum_of_the_world");
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Runs every pass for every online player, whether or not anything changed.
            for (AttributeNationBonus bonus : sanctumBonuses()) {
                if (active) bonus.apply(player, sanctumPath);
                else bonus.remove(player, sanctumPath);
            }
        }
    }

    // ── Eternal Beacon ───────────────────────────────────────────────

    /**
     * Soften incoming damage from calamity-spawned mobs once a nation holds the Eternal Beacon.
     * Calamity mobs are identified by their {@code elitetensura_calamity} tag.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        Entity attacker = event.getSource().getEntity();
        // Only attackers carrying the calamity tag qualify; damage with no causing entity is left
        // alone.
        if (attacker == null || !attacker.getTags().contains("elitetensura_calamity")) return;
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;
        if (!isWonderActive(level.getServer(), "eternal_beacon")) return;

        // Clamped to 0..0.9. A config value of 1.5 becomes 0.9, so 20 damage drops to 2. A
        // negative value becomes 0 and leaves damage unchanged.
        double reduction = Math.max(0, Math.min(0.9, ETNationConfig.wonders().beaconDamageReduction));
        event.setAmount((float) (event.getAmount() * (1.0 - reduction)));
    }
}
