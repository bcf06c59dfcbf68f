package com.raldatia.elitetensura.handler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Gives the Patchouli guide book once per player, on their first login with Patchouli loaded.
 */
@EventBusSubscriber(modid = "elitetensura")
public class GuideBookGrant {
    private static final String GUIDE_DATA_KEY = "elitetensura_guide";
    private static final String RECEIVED_FLAG_KEY = "received_guide_book";

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The guide book needs Patchouli.
        if (!ModList.get().isLoaded("patchouli")) return;

        // Grant state lives in the "PlayerPersisted" compound, not the root of the
        // persistent data. A flag left in the root compound is migrated across below.
        CompoundTag root = player.getPersistentData();
        // getCompound returns a new detached compound when the key is absent, hence the put below.
        CompoundTag tensuraRoot = root.getCompound("PlayerPersisted");
        if (!root.contains("PlayerPersisted")) {
            root.put("PlayerPersisted", tensuraRoot);
        }
        CompoundTag data = tensuraRoot.getCompound(GUIDE_DATA_KEY);

        // A flag in the old root location is moved into PlayerPersisted and the old entry removed.
        if (root.getCompound(GUIDE_DATA_KEY).getBoolean(RECEIVED_FLAG_KEY)) {
            data.putBoolean(RECEIVED_FLAG_KEY, true);
            root.remove(GUIDE_DATA_KEY);
        }

        if (data.getBoolean(RECEIVED_FLAG_KEY)) {
            // Already received (either in new location or migrated from old) — store and stop.
            tensuraRoot.put(GUIDE_DATA_KEY, data);
            return;
        }

        PatchouliBookHelper.giveGuideBook(player);
        // Set after giving, so the book is granted only once per player.
        data.putBoolean(RECEIVED_FLAG_KEY, true);
        tensuraRoot.put(GUIDE_DATA_KEY, data);
    }
}
