// Stand-in for Minecraft's RenderBuffers: the shared buffer sources of a frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;

public class RenderBuffers {
    /**
     * Unlike Minecraft, there are no fixed per-render-type buffers, so every render type shares
     * this one buffer.
     */
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate(new ByteBufferBuilder(786432));
    private final MultiBufferSource.BufferSource crumblingBufferSource = MultiBufferSource.immediate(new ByteBufferBuilder(1536));

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public MultiBufferSource.BufferSource crumblingBufferSource() {
        return crumblingBufferSource;
    }
}
