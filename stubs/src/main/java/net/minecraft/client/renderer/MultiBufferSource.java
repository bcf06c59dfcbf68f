// Stand-in for Minecraft's MultiBufferSource: gives a vertex consumer per render type (vertices dropped).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    static BufferSource immediate(ByteBufferBuilder buffer) {
        return new BufferSource(buffer);
    }

    class BufferSource implements MultiBufferSource {
        protected final ByteBufferBuilder sharedBuffer;
        private final Map<RenderType, BufferBuilder> builders = new HashMap<>();

        protected BufferSource(ByteBufferBuilder buffer) {
            this.sharedBuffer = buffer;
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Always quads in the entity format; Minecraft's uses the render type's own mode and
            // format.
            return builders.computeIfAbsent(type,
                    t -> new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.NEW_ENTITY));
        }

        /**
         * Drops builders without drawing them; Minecraft's draws them.
         */
        public void endBatch() {
            builders.clear();
        }

        public void endBatch(RenderType type) {
            builders.remove(type);
        }
    }
}
