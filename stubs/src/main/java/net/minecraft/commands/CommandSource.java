// Stand-in for Minecraft's CommandSource: where command feedback goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {

    /** The console: prints to System.out. */
    CommandSource CONSOLE = new CommandSource() {
        @Override
        public void sendSystemMessage(Component c) { System.out.println(c.getString()); }
    };

    void sendSystemMessage(Component message);

    default boolean acceptsSuccess() { return true; }

    default boolean acceptsFailure() { return true; }
}
