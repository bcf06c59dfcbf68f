// Stand-in for Tensura's HandCoatGeo: the animatable of the hand coat layer.
package io.github.manasmods.tensura.client.layer.template;

public class HandCoatGeo {
}
