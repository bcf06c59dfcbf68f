// Stand-in for FTB Library's BaseScreen: a GUI screen (client only, plain).
package dev.ftb.mods.ftblibrary.ui;

public abstract class BaseScreen {
    public void refreshWidgets() {
    }
}
