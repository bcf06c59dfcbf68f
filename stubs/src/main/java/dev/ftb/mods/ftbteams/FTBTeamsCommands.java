// Stand-in for FTB Teams' /ftbteams command: only `party create [name]`, `party join <team-or-owner>` and `party leave`.
package dev.ftb.mods.ftbteams;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import java.util.Optional;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = FTBTeamsAPI.MOD_ID)
public final class FTBTeamsCommands {
    private FTBTeamsCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ftbteams").then(Commands.literal("party")
                .then(Commands.literal("create")
                        .executes(ctx -> create(ctx.getSource(), null))
                        .then(Commands.argument("name", StringArgumentType.greedyString())
                                .executes(ctx -> create(ctx.getSource(), StringArgumentType.getString(ctx, "name")))))
                .then(Commands.literal("join")
                        .then(Commands.argument("team", StringArgumentType.greedyString())
                                .executes(ctx -> join(ctx.getSource(), StringArgumentType.getString(ctx, "team")))))
                .then(Commands.literal("leave").executes(ctx -> leave(ctx.getSource())))));
    }

    private static int create(CommandSourceStack source, String name) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        TeamManager manager = FTBTeamsAPI.api().getManager();
        if (manager.getTeamForPlayer(player).map(Team::isPartyTeam).orElse(false)) {
            source.sendFailure(Component.literal("You are already in a party"));
            return 0;
        }
        Team party = manager.createPartyTeam(player, name != null ? name : player.getGameProfile().getName() + "'s Party");
        source.sendSuccess(() -> Component.literal("Created party " + party.getName().getString()), false);
        return 1;
    }

    private static int leave(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        TeamManager manager = FTBTeamsAPI.api().getManager();
        Optional<Team> party = manager.getTeamForPlayer(player).filter(Team::isPartyTeam);
        if (party.isEmpty()) {
            source.sendFailure(Component.literal("You are not in a party"));
            return 0;
        }
        manager.leaveParty(party.get(), player.getUUID());
        source.sendSuccess(() -> Component.literal("Left party " + party.get().getName().getString()), false);
        return 1;
    }

    private static int join(CommandSourceStack source, String target) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        TeamManager manager = FTBTeamsAPI.api().getManager();
        ServerPlayer owner = source.getServer().getPlayerList().getPlayerByName(target);
        Optional<Team> team = owner != null ? manager.getTeamForPlayer(owner) : manager.getTeamByName(target);
        if (team.isEmpty() || !team.get().isPartyTeam()) {
            source.sendFailure(Component.literal("No party " + target));
            return 0;
        }
        // The player is added with no invitation check, unlike FTB Teams, which lets a player join
        // only a party that invited them or one set as free to join.
        manager.joinParty(team.get(), player.getUUID());
        source.sendSuccess(() -> Component.literal("Joined party " + team.get().getName().getString()), false);
        return 1;
    }
}
