// Stand-in for Minecraft's RenderType: a named render state; equal names compare equal.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    /**
     * Holds only a name and texture; Minecraft's types also carry a vertex format, draw mode,
     * buffer size and render state setup.
     */
    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return new RenderType(name, texture);
    }

    private static final RenderType SOLID = of("solid", null);
    private static final RenderType CUTOUT = of("cutout", null);
    private static final RenderType TRANSLUCENT = of("translucent", null);
    private static final RenderType LINES = of("lines", null);
    private static final RenderType LINE_STRIP = of("line_strip", null);
    private static final RenderType LIGHTNING = of("lightning", null);
    private static final RenderType GUI = of("gui", null);

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType lightning() {
        return LIGHTNING;
    }

    public static RenderType gui() {
        return GUI;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    /**
     * The outline flag is ignored, so both overloads give equal types; in Minecraft it decides
     * whether the type affects entity outlines.
     */
    public static RenderType entityTranslucent(ResourceLocation texture, boolean outline) {
        return of("entity_translucent", texture);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
        return of("entity_translucent_emissive", texture);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture, boolean outline) {
        return of("entity_translucent_emissive", texture);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return of("eyes", texture);
    }

    public ResourceLocation texture() {
        return texture;
    }

    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
