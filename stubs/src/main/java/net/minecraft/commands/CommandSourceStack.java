// Stand-in for Minecraft's CommandSourceStack: who runs a command (console or entity), its permission level and where feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(Component.translatableWithFallback("permissions.requires.player", "A player is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 pos, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = pos;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    /** A player's source; feedback goes to the player. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this(player::sendSystemMessage, player.position(),
                player.level() instanceof ServerLevel sl ? sl : server == null ? null : server.overworld(),
                permissionLevel, player.getName().getString(), player.getDisplayName(), server, player);
    }

    /**
     * allowLogging is ignored here; in Minecraft a logged success is also relayed to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (source.acceptsSuccess()) source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (source.acceptsFailure()) source.sendSystemMessage(Component.empty().append(message).withStyle(net.minecraft.ChatFormatting.RED));
    }

    public void sendSystemMessage(Component message) {
        source.sendSystemMessage(message);
    }

    /**
     * Empty body, so nothing is sent, whereas Minecraft delivers the chat message to players.
     */
    public void sendChatMessage(Object outgoing, boolean filtered, Object boundType) { }

    @Override
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    public Entity getEntity() { return entity; }

    public MinecraftServer getServer() { return server; }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return worldPosition; }

    public String getTextName() { return textName; }

    public Component getDisplayName() { return displayName; }

    public CommandSource source() { return source; }

    public Set<ResourceKey<Level>> levels() { return server.levelKeys(); }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        return server == null ? java.util.List.of() : java.util.Arrays.asList(server.getPlayerNames());
    }
}
