// Stand-in for FTB Chunks' /ftbchunks command: only `claim` and `unclaim` of the chunk the player stands in, for the player's team.
package dev.ftb.mods.ftbchunks;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = FTBChunksAPI.MOD_ID)
public final class FTBChunksCommands {
    private FTBChunksCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ftbchunks")
                .then(Commands.literal("claim").executes(ctx -> claim(ctx.getSource(), true)))
                .then(Commands.literal("unclaim").executes(ctx -> claim(ctx.getSource(), false))));
    }

    private static int claim(CommandSourceStack source, boolean claim) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ChunkDimPos pos = new ChunkDimPos(player);
        ChunkTeamData data = FTBChunksAPI.api().getManager().getOrCreateData(FTBTeamsAPI.api().getManager().getTeamForPlayer(player).orElseThrow());
        if (claim ? data.claim(pos) == null : !data.unclaim(pos)) {
            source.sendFailure(Component.literal((claim ? "Could not claim " : "Could not unclaim ") + pos));
            return 0;
        }
        source.sendSuccess(() -> Component.literal((claim ? "Claimed " : "Unclaimed ") + pos), false);
        return 1;
    }
}
