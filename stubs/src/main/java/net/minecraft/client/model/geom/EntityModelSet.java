// Stand-in for Minecraft's EntityModelSet: hands out empty model parts for layers.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation location) {
        return new ModelPart();
    }
}
