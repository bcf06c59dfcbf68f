// Stand-in for Tensura's Element: the magic elements.
package io.github.manasmods.tensura.ability.magic;

public enum Element {
    DARKNESS, EARTH, FLAME, HOLY, LIGHT, SPACE, WATER, WIND;

    public String getDisplayName() {
        String n = name().toLowerCase();
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }
}
