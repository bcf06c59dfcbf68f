// Stand-in for Minecraft's MeshData: a built vertex batch (only its size is kept).
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, int vertexCount) implements AutoCloseable {
    @Override
    public void close() {
    }
}
