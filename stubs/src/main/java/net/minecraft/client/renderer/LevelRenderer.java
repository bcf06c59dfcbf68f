// Stand-in for Minecraft's LevelRenderer: world drawing helpers; line boxes emit their 24 vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box,
                                     float r, float g, float b, float a) {
        renderLineBox(poseStack, consumer, box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, r, g, b, a);
    }

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY,
                                     double minZ, double maxX, double maxY, double maxZ,
                                     float r, float g, float b, float a) {
        float[][] c = {{(float) minX, (float) minY, (float) minZ}, {(float) maxX, (float) maxY, (float) maxZ}};
        int[][] edges = {{0, 0, 0, 1, 0, 0}, {0, 0, 0, 0, 1, 0}, {0, 0, 0, 0, 0, 1}, {1, 0, 0, 1, 1, 0},
                {1, 0, 0, 1, 0, 1}, {0, 1, 0, 1, 1, 0}, {0, 1, 0, 0, 1, 1}, {0, 0, 1, 1, 0, 1},
                {0, 0, 1, 0, 1, 1}, {1, 1, 0, 1, 1, 1}, {1, 0, 1, 1, 1, 1}, {0, 1, 1, 1, 1, 1}};
        PoseStack.Pose pose = poseStack.last();
        for (int[] e : edges) {
            float nx = e[3] - e[0];
            float ny = e[4] - e[1];
            float nz = e[5] - e[2];
            consumer.addVertex(pose, c[e[0]][0], c[e[1]][1], c[e[2]][2]).setColor(r, g, b, a)
                    .setNormal(pose, nx, ny, nz);
            consumer.addVertex(pose, c[e[3]][0], c[e[4]][1], c[e[5]][2]).setColor(r, g, b, a)
                    .setNormal(pose, nx, ny, nz);
        }
    }
}
