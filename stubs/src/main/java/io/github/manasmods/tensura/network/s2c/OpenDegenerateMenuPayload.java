// Stand-in for Tensura's OpenDegenerateMenuPayload: tells the client to open a Degenerate skill menu.
package io.github.manasmods.tensura.network.s2c;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * No stream codec is declared in this stub, unlike Tensura's payload, which needs one to be
 * encoded and sent to the client.
 */
public record OpenDegenerateMenuPayload(MenuType menuType, int containerId, int entityId, ResourceLocation skill) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenDegenerateMenuPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tensura", "open_degenerate_menu"));

    @Override
    public CustomPacketPayload.Type<OpenDegenerateMenuPayload> type() {
        return TYPE;
    }

    public enum MenuType {
        CRAFTING, SEPARATION, SYNTHESIS
    }
}
