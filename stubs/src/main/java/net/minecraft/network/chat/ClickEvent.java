// Stand-in for Minecraft's ClickEvent: an action and value attached to chat text.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {

    public String getValue() { return value; }

    public enum Action { OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD }
}
