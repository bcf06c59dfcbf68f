// Stand-in for Tensura's GluttonyMistRenderer: renders the gluttony mist (does nothing).
package io.github.manasmods.tensura.client.entity.misc;

public class GluttonyMistRenderer {
}
