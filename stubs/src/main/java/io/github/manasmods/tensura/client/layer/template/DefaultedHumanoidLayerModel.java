// Stand-in for Tensura's DefaultedHumanoidLayerModel: a GeckoLib layer model with default asset paths.
package io.github.manasmods.tensura.client.layer.template;

public class DefaultedHumanoidLayerModel {
}
