/*
 * During deliberation only, reads the vote record of the current agenda item and totals its ayes,
 * nays and abstentions. It then sends each player in the Walpurgis level one packet with those
 * counts and whether that player has voted.
 */
package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.network.packet.s2c.CouncilBoardUpdatePacket;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisDimension;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Pushes the live Council standing ({@link CouncilBoardUpdatePacket}) for the current
 * agenda item to every player in the Walpurgis dimension during deliberation.
 */
public final class CouncilBoardBroadcaster {

    private CouncilBoardBroadcaster() {}

    public static void broadcast(MinecraftServer server) {
        WalpurgisManager mgr = WalpurgisManager.get(server);
        if (mgr.getPhase() != WalpurgisManager.Phase.DELIBERATION) {
            return; // only sent while the council deliberates
        }
        int index = mgr.getAgendaIndex();
        List<AgendaItem> agenda = mgr.getAgenda();
        // An index at or past the end means there is no current item, and returning here also
        // keeps agenda.get from throwing.
        if (index >= agenda.size()) return;

        AgendaItem item = agenda.get(index);
        VoteRecord rec = mgr.getVoteRecord(item.getId());
        int aye = rec == null ? 0 : (int) rec.countVotes(VoteRecord.Choice.AYE);
        int nay = rec == null ? 0 : (int) rec.countVotes(VoteRecord.Choice.NAY);
        int abstain = rec == null ? 0 : (int) rec.countVotes(VoteRecord.Choice.ABSTAIN);
        // Pending is eligible voters minus votes cast: 5 eligible with 2 aye, 1 nay and 0 abstain
        // leaves 2 pending. With no record, every count, pending included, is 0.
        int pending = (rec == null ? 0 : rec.getEligible().size()) - aye - nay - abstain;

        ServerLevel walpurgis = WalpurgisDimension.getLevel(server);
        if (walpurgis == null) return;

        for (ServerPlayer player : walpurgis.players()) {
            boolean voted = rec != null && rec.getVotes().containsKey(player.getUUID());
            // index + 1 makes the position 1-based, so the first item shows as 1 of agenda.size().
            PacketDistributor.sendToPlayer(player, new CouncilBoardUpdatePacket(
                    item.getType().label, item.getTitle(), item.getProposerName(),
                    index + 1, agenda.size(), aye, nay, abstain, pending, voted
            ));
        }
    }
}
