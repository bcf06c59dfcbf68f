// Stand-in for Tensura's ITransformation: marks transformation skills and effects.
package io.github.manasmods.tensura.effect.template;

public interface ITransformation {
}
