// Stand-in for Minecraft's EntitySelector: a parsed player name, UUID or @-selector, resolved against the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public String getText() { return text; }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer() == null ? List.of() : source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> out = new ArrayList<>();
        switch (text) {
            case "@s" -> {
                if (source.getEntity() instanceof ServerPlayer p) out.add(p);
            }
            case "@a", "@e" -> out.addAll(all);
            // Both give the source's own player, else the first listed; Minecraft picks the
            // nearest or a random player.
            case "@p", "@r" -> {
                if (source.getEntity() instanceof ServerPlayer p) out.add(p);
                else if (!all.isEmpty()) out.add(all.get(0));
            }
            default -> {
                for (ServerPlayer p : all) {
                    if (p.getGameProfile().getName().equalsIgnoreCase(text) || p.getStringUUID().equalsIgnoreCase(text)) out.add(p);
                }
            }
        }
        return out;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> l = findPlayers(source);
        if (l.isEmpty()) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return l.get(0);
    }
}
