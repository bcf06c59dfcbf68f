// Stand-in for Tensura's OpenSpatialStorageMenuPayload: tells the client to open a skill storage page.
package io.github.manasmods.tensura.network.s2c;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * No stream codec is declared in this stub, unlike Tensura's payload, which needs one to be
 * encoded and sent to the client.
 */
public record OpenSpatialStorageMenuPayload(StorageType storageType, int containerId, int size, int maxStackSize, int page, int entityId,
                                            ResourceLocation skill) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenSpatialStorageMenuPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tensura", "open_spatial_storage_menu"));

    @Override
    public CustomPacketPayload.Type<OpenSpatialStorageMenuPayload> type() {
        return TYPE;
    }

    public enum StorageType {
        SPATIAL, RESEARCHER, STOMACH
    }
}
