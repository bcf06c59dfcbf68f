// Stand-in for Tensura's SimpleButton: a textured button.
package io.github.manasmods.tensura.client.screen.widgets;

public class SimpleButton {
}
