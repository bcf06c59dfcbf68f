// Stand-in for Tensura's MainScreen: the main ability screen.
package io.github.manasmods.tensura.client.screen;

public class MainScreen {
}
