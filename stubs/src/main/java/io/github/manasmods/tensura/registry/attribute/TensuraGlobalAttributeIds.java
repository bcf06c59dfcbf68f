// Stand-in for Tensura's TensuraGlobalAttributeIds: ids of Tensura's attribute modifiers.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.resources.ResourceLocation;

public final class TensuraGlobalAttributeIds {
    public static final ResourceLocation ANALYSIS = ResourceLocation.fromNamespaceAndPath("tensura", "analysis");

    private TensuraGlobalAttributeIds() {
    }
}
