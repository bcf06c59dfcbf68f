// Stand-in for Minecraft's BufferUploader: drawing does nothing.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void drawWithShader(MeshData data) {
    }

    public static void draw(MeshData data) {
    }
}
