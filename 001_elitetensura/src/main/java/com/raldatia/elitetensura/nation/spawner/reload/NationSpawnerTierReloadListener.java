package com.raldatia.elitetensura.nation.spawner.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.spawner.NationSpawnerTier;
import com.raldatia.elitetensura.nation.spawner.builtin.BuiltinNationSpawnerTiers;
import com.raldatia.elitetensura.nation.spawner.json.NationSpawnerTierSerializer;
import com.raldatia.elitetensura.nation.spawner.registry.NationSpawnerTierRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Server-reload listener for the {@code nation_spawner_tiers} data category.
 *
 * <p>Built on {@link BuiltinOverlayReloadListener}: the registry is reset,
 * builtin defaults and datapack entries are registered by level, and the
 * registry is frozen in {@code onEnd()} until the next reload.</p>
 */
public class NationSpawnerTierReloadListener extends BuiltinOverlayReloadListener<NationSpawnerTier> {

    private static final String overlayName = "nation_spawner_tiers";

    public NationSpawnerTierReloadListener() {
        super(overlayName, "NationSpawnerTierReloadListener", true, null);
    }

    @Override
    protected void resetState() {
        // Clears the previous reload's tiers first, so tiers removed from datapacks do not linger.
        NationSpawnerTierRegistry.reset();
    }

    @Override
    protected List<NationSpawnerTier> collectItems() {
        // The defaults supply tiers at levels 1, 5, 10, 15 and 20. A datapack entry at the same
        // level can replace one, since the registry keeps one tier per level.
        return BuiltinNationSpawnerTiers.getDefaultTiers();
    }

    @Override
    protected void register(NationSpawnerTier tier) {
        NationSpawnerTierRegistry.register(tier);
    }

    @Override
    protected void onEnd() {
        // Locks the registry, so registrations arriving later are ignored until the next reset.
        NationSpawnerTierRegistry.freeze();
    }

    @Override
    @Nullable
    protected NationSpawnerTier parseEntry(String tierId, JsonObject json) {
        // A null result from bad or incomplete JSON has already been logged by the serializer.
        return NationSpawnerTierSerializer.fromJson(tierId, json);
    }
}
