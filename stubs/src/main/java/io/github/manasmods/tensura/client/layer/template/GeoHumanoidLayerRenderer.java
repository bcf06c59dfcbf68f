// Stand-in for Tensura's GeoHumanoidLayerRenderer: a layer drawn over humanoids (does nothing).
package io.github.manasmods.tensura.client.layer.template;

public class GeoHumanoidLayerRenderer {
}
