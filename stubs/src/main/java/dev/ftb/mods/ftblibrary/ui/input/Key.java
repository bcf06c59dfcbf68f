// Stand-in for FTB Library's Key: a pressed key.
package dev.ftb.mods.ftblibrary.ui.input;

public class Key {
    public final int keyCode;
    public final int scanCode;
    public final int modifiers;

    public Key(int keyCode, int scanCode, int modifiers) {
        this.keyCode = keyCode;
        this.scanCode = scanCode;
        this.modifiers = modifiers;
    }

    public boolean is(int code) {
        return keyCode == code;
    }

    public boolean enter() {
        return keyCode == 257 || keyCode == 335;
    }
}
