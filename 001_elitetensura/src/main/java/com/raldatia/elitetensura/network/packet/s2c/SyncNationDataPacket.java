/*
 * Serialises the large nation snapshot as one payload. Each list element type is a nested record
 * with a static write and read pair. The top-level write and read walk all seventy components in
 * declaration order and pass each list to writeCollection or readList with those pairs. Nothing on
 * the wire names a field, so the record header, write and read must stay in lockstep.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the full nation snapshot for the nation screens, built by NationSyncHelper: standing,
 * achievements, rankings, alliances and war, economy and perks, missions, upkeep, core, doctrine,
 * wonders and history. Players without a nation get it too, with their personal perks and missions.
 */
public record SyncNationDataPacket(
        boolean hasNation,
        String nationName,
        int level,
        String tier,
        int reputation,
        int population,
        int territories,
        long totalEP,
        int awakened,
        int heroCount,
        int demonLordCount,
        long foundedAt,
        int achievementPoints,
        List<AchievementEntry> achievements,
        List<StandingEntry> standings,
        List<AllyEntry> allies,
        List<ProposalEntry> proposals,
        boolean hasWar,
        String warAttacker,
        String warDefender,
        String warPhase,
        int warAttackerPoints,
        int warDefenderPoints,
        boolean warIsAttacker,
        long warPhaseEndTicks,
        long nowTicks,
        String warBountyDescription,
        List<String> warTopBounties,
        List<String> warTopKillers,
        List<NexusEntry> warNexuses,
        String reputationTierName,
        boolean rogue,
        List<WarHistoryEntry> warHistory,
        List<TermsEntry> terms,
        boolean economyEnabled,
        long treasuryCents,
        String treasuryFormatted,
        List<LedgerLine> recentLedger,
        boolean canSpendTreasury,
        long nextLevelCost,
        String nextLevelCostFormatted,
        boolean canLevelUp,
        List<PerkEntry> perks,
        boolean missionsEnabled,
        long missionCycleEnd,
        List<MissionEntry> missions,
        boolean paysUpkeep,
        long upkeepDueCents,
        String upkeepFormatted,
        long nextUpkeepAtMillis,
        long territoryIncomePreview,
        String territoryIncomeFormatted,
        boolean coreInstalled,
        int coreHp,
        int coreMaxHp,
        int coreHpRegen,
        int coreTier,
        int coreTierCount,
        long coreRepairCost,
        String coreRepairFormatted,
        String coreUpgradeLabel,
        boolean inTensuraWar,
        String doctrineKey,
        String doctrineName,
        long doctrineLockUntil,
        String doctrineSwitchCost,
        boolean doctrineSuspended,
        List<DoctrineEntry> doctrineChoices,
        List<WonderEntry> wonders,
        List<HistoryLine> history) implements CustomPacketPayload {
    // The id elitetensura:sync_nation_data must match the registration on both sides.
    public static final Type<SyncNationDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_nation_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncNationDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncNationDataPacket::write, SyncNationDataPacket::read);

    // An achievement row is six strings and the unlocked flag. write and read keep the component
    // order, and icon, conditions and bonuses travel as plain text.
    public record AchievementEntry(String id, String name, String category, boolean unlocked, String icon, String conditions, String bonuses) {
        static void write(FriendlyByteBuf buf, AchievementEntry e) {
            buf.writeUtf(e.id());
            buf.writeUtf(e.name());
            buf.writeUtf(e.category());
            buf.writeBoolean(e.unlocked());
            buf.writeUtf(e.icon());
            buf.writeUtf(e.conditions());
            buf.writeUtf(e.bonuses());
        }

        static AchievementEntry read(FriendlyByteBuf buf) {
            return new AchievementEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readUtf(), buf.readUtf(), buf.readUtf());
        }
    }

    // A standing row for the rankings list. level, territories and population are VarInts, so a
    // population of 300 takes two bytes while anything from 0 to 127 takes one. own and rogue are
    // one byte each.
    public record StandingEntry(String name, int level, int territories, int population, String tier, boolean own, boolean rogue) {
        static void write(FriendlyByteBuf buf, StandingEntry e) {
            buf.writeUtf(e.name());
            buf.writeVarInt(e.level());
            buf.writeVarInt(e.territories());
            buf.writeVarInt(e.population());
            buf.writeUtf(e.tier());
            buf.writeBoolean(e.own());
            buf.writeBoolean(e.rogue());
        }

        /**
         * Reads in the same order as write: name, three VarInts, tier, then the two flags.
         */
        static StandingEntry read(FriendlyByteBuf buf) {
            return new StandingEntry(buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readUtf(), buf.readBoolean(), buf.readBoolean());
        }
    }

    // An ally row. totalEP is a fixed 8-byte long rather than a VarInt, so it costs eight bytes
    // whatever its size.
    public record AllyEntry(String id, String name, long totalEP) {
        static void write(FriendlyByteBuf buf, AllyEntry e) {
            buf.writeUtf(e.id());
            buf.writeUtf(e.name());
            buf.writeLong(e.totalEP());
        }

        static AllyEntry read(FriendlyByteBuf buf) {
            return new AllyEntry(buf.readUtf(), buf.readUtf(), buf.readLong());
        }
    }

    // A pending proposal carries only the proposer's id and display name.
    public record ProposalEntry(String proposerId, String proposerName) {
        static void write(FriendlyByteBuf buf, ProposalEntry e) {
            buf.writeUtf(e.proposerId());
            buf.writeUtf(e.proposerName());
        }

        static ProposalEntry read(FriendlyByteBuf buf) {
            return new ProposalEntry(buf.readUtf(), buf.readUtf());
        }
    }

    // A war nexus row. pos goes through writeBlockPos, which packs x, y and z into one long.
    // progressPct is a VarInt, so any value from 0 to 127 fits in one byte.
    public record NexusEntry(int index, String dimension, BlockPos pos, String control, boolean ours, boolean contested, int progressPct) {
        static void write(FriendlyByteBuf buf, NexusEntry e) {
            buf.writeVarInt(e.index());
            buf.writeUtf(e.dimension());
            buf.writeBlockPos(e.pos());
            buf.writeUtf(e.control());
            buf.writeBoolean(e.ours());
            buf.writeBoolean(e.contested());
            buf.writeVarInt(e.progressPct());
        }

        /**
         * The order is index, dimension, pos, control, the two flags, then the progress.
         */
        static NexusEntry read(FriendlyByteBuf buf) {
            return new NexusEntry(buf.readVarInt(), buf.readUtf(), buf.readBlockPos(), buf.readUtf(), buf.readBoolean(), buf.readBoolean(), buf.readVarInt());
        }
    }

    // A past war: the opponent name, whether it was won, and endedAt as a fixed long.
    public record WarHistoryEntry(String opponent, boolean won, long endedAt) {
        static void write(FriendlyByteBuf buf, WarHistoryEntry e) {
            buf.writeUtf(e.opponent());
            buf.writeBoolean(e.won());
            buf.writeLong(e.endedAt());
        }

        static WarHistoryEntry read(FriendlyByteBuf buf) {
            return new WarHistoryEntry(buf.readUtf(), buf.readBoolean(), buf.readLong());
        }
    }

    // A terms row. escrowState travels as a bare VarInt code, so both sides must agree on what
    // each number means.
    public record TermsEntry(String counterpartyId, String description, int escrowState, boolean canEndVassalage) {
        static void write(FriendlyByteBuf buf, TermsEntry e) {
            buf.writeUtf(e.counterpartyId());
            buf.writeUtf(e.description());
            buf.writeVarInt(e.escrowState());
            buf.writeBoolean(e.canEndVassalage());
        }

        static TermsEntry read(FriendlyByteBuf buf) {
            return new TermsEntry(buf.readUtf(), buf.readUtf(), buf.readVarInt(), buf.readBoolean());
        }
    }

    // A ledger line is pre-formatted text plus a positive flag. No separate amount is sent.
    public record LedgerLine(String text, boolean positive) {
        static void write(FriendlyByteBuf buf, LedgerLine e) {
            buf.writeUtf(e.text());
            buf.writeBoolean(e.positive());
        }

        static LedgerLine read(FriendlyByteBuf buf) {
            return new LedgerLine(buf.readUtf(), buf.readBoolean());
        }
    }

    // A perk row. The cost is sent both as a raw long and as costFormatted, so the client can show
    // the server's formatting. activeUntil is a fixed 8-byte long.
    public record PerkEntry(String id, String name, String description, long cost, String costFormatted, boolean unlocked, long activeUntil) {
        static void write(FriendlyByteBuf buf, PerkEntry e) {
            buf.writeUtf(e.id());
            buf.writeUtf(e.name());
            buf.writeUtf(e.description());
            buf.writeLong(e.cost());
            buf.writeUtf(e.costFormatted());
            buf.writeBoolean(e.unlocked());
            buf.writeLong(e.activeUntil());
        }

        static PerkEntry read(FriendlyByteBuf buf) {
            return new PerkEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readLong(), buf.readUtf(), buf.readBoolean(), buf.readLong());
        }
    }

    // A mission row. progress is a 4-byte float written with writeFloat and sits next to
    // progressText, so both the bar value and its label come from the server.
    public record MissionEntry(String id, String name, String description, String progressText, float progress, boolean completed, String reward) {
        static void write(FriendlyByteBuf buf, MissionEntry e) {
            buf.writeUtf(e.id());
            buf.writeUtf(e.name());
            buf.writeUtf(e.description());
            buf.writeUtf(e.progressText());
            buf.writeFloat(e.progress());
            buf.writeBoolean(e.completed());
            buf.writeUtf(e.reward());
        }

        static MissionEntry read(FriendlyByteBuf buf) {
            return new MissionEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readFloat(), buf.readBoolean(), buf.readUtf());
        }
    }

    // A doctrine choice row: four strings, then the chosen and selectable flags in that order.
    public record DoctrineEntry(String key, String name, String bonus, String penalty, boolean chosen, boolean selectable) {
        static void write(FriendlyByteBuf buf, DoctrineEntry e) {
            buf.writeUtf(e.key());
            buf.writeUtf(e.name());
            buf.writeUtf(e.bonus());
            buf.writeUtf(e.penalty());
            buf.writeBoolean(e.chosen());
            buf.writeBoolean(e.selectable());
        }

        static DoctrineEntry read(FriendlyByteBuf buf) {
            return new DoctrineEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readBoolean());
        }
    }

    // An item requirement with deposited and required as VarInts. Within this packet it is nested
    // in WonderEntry.requirements.
    public record ItemProgress(String itemId, String name, int deposited, int required) {
        static void write(FriendlyByteBuf buf, ItemProgress e) {
            buf.writeUtf(e.itemId());
            buf.writeUtf(e.name());
            buf.writeVarInt(e.deposited());
            buf.writeVarInt(e.required());
        }

        static ItemProgress read(FriendlyByteBuf buf) {
            return new ItemProgress(buf.readUtf(), buf.readUtf(), buf.readVarInt(), buf.readVarInt());
        }
    }

    // A wonder row with eighteen components, two of which are nested lists.
    public record WonderEntry(String id, String name, String description, boolean completed, boolean active, int stage, int stageCount, boolean stageReady, long costCents, String costFormatted, List<ItemProgress> requirements, long stageStartedAt, String effectDescription, boolean unique, String holderName, String capitalName, String contractProgress, List<String> creditLines) {
        static void write(FriendlyByteBuf buf, WonderEntry e) {
            buf.writeUtf(e.id());
            buf.writeUtf(e.name());
            buf.writeUtf(e.description());
            buf.writeBoolean(e.completed());
            buf.writeBoolean(e.active());
            buf.writeVarInt(e.stage());
            buf.writeVarInt(e.stageCount());
            buf.writeBoolean(e.stageReady());
            buf.writeLong(e.costCents());
            buf.writeUtf(e.costFormatted());
            // Each wonder carries its own VarInt count followed by that many ItemProgress rows. A
            // wonder with three requirements writes 3 and then three rows; one with none writes a
            // single 0 byte.
            buf.writeCollection(e.requirements(), ItemProgress::write);
            buf.writeLong(e.stageStartedAt());
            buf.writeUtf(e.effectDescription());
            buf.writeBoolean(e.unique());
            buf.writeUtf(e.holderName());
            buf.writeUtf(e.capitalName());
            buf.writeUtf(e.contractProgress());
            // creditLines is a list of plain strings, counted the same way.
            buf.writeCollection(e.creditLines(), (b, s) -> b.writeUtf(s));
        }

        /**
         * Reads the eighteen components in declaration order, with the two nested lists read at
         * their own positions.
         */
        static WonderEntry read(FriendlyByteBuf buf) {
            return new WonderEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readBoolean(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean(), buf.readLong(), buf.readUtf(), buf.readList(ItemProgress::read), buf.readLong(), buf.readUtf(), buf.readBoolean(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readList(b -> b.readUtf()));
        }
    }

    // A history line whose date is already a string, so its formatting is decided before sending.
    public record HistoryLine(String date, String type, String message) {
        static void write(FriendlyByteBuf buf, HistoryLine e) {
            buf.writeUtf(e.date());
            buf.writeUtf(e.type());
            buf.writeUtf(e.message());
        }

        static HistoryLine read(FriendlyByteBuf buf) {
            return new HistoryLine(buf.readUtf(), buf.readUtf(), buf.readUtf());
        }
    }

    // The order of these calls is the wire format. Each line matches the read argument at the same
    // position.
    private static void write(FriendlyByteBuf buf, SyncNationDataPacket p) {
        // Every later field is still written when hasNation is false, so the packet has the same
        // shape for players with and without a nation.
        buf.writeBoolean(p.hasNation());
        buf.writeUtf(p.nationName());
        buf.writeVarInt(p.level());
        buf.writeUtf(p.tier());
        buf.writeVarInt(p.reputation());
        buf.writeVarInt(p.population());
        buf.writeVarInt(p.territories());
        buf.writeLong(p.totalEP());
        buf.writeVarInt(p.awakened());
        buf.writeVarInt(p.heroCount());
        buf.writeVarInt(p.demonLordCount());
        buf.writeLong(p.foundedAt());
        buf.writeVarInt(p.achievementPoints());
        buf.writeCollection(p.achievements(), AchievementEntry::write);
        buf.writeCollection(p.standings(), StandingEntry::write);
        buf.writeCollection(p.allies(), AllyEntry::write);
        buf.writeCollection(p.proposals(), ProposalEntry::write);
        // The war block's strings, point totals and ticks are written even when hasWar is false.
        buf.writeBoolean(p.hasWar());
        buf.writeUtf(p.warAttacker());
        buf.writeUtf(p.warDefender());
        buf.writeUtf(p.warPhase());
        buf.writeVarInt(p.warAttackerPoints());
        buf.writeVarInt(p.warDefenderPoints());
        buf.writeBoolean(p.warIsAttacker());
        // warPhaseEndTicks and nowTicks travel together from the same snapshot. For example, an
        // end of 24000 and a now of 18000 are 6000 ticks apart.
        buf.writeLong(p.warPhaseEndTicks());
        buf.writeLong(p.nowTicks());
        buf.writeUtf(p.warBountyDescription());
        // The bounty and killer lists are plain strings, each counted with its own VarInt prefix.
        buf.writeCollection(p.warTopBounties(), (b, e) -> b.writeUtf(e));
        buf.writeCollection(p.warTopKillers(), (b, e) -> b.writeUtf(e));
        buf.writeCollection(p.warNexuses(), NexusEntry::write);
        buf.writeUtf(p.reputationTierName());
        buf.writeBoolean(p.rogue());
        buf.writeCollection(p.warHistory(), WarHistoryEntry::write);
        buf.writeCollection(p.terms(), TermsEntry::write);
        // In the economy block, each amount is a raw long followed by its formatted string.
        buf.writeBoolean(p.economyEnabled());
        buf.writeLong(p.treasuryCents());
        buf.writeUtf(p.treasuryFormatted());
        buf.writeCollection(p.recentLedger(), LedgerLine::write);
        buf.writeBoolean(p.canSpendTreasury());
        buf.writeLong(p.nextLevelCost());
        buf.writeUtf(p.nextLevelCostFormatted());
        buf.writeBoolean(p.canLevelUp());
        buf.writeCollection(p.perks(), PerkEntry::write);
        buf.writeBoolean(p.missionsEnabled());
        buf.writeLong(p.missionCycleEnd());
        buf.writeCollection(p.missions(), MissionEntry::write);
        // The upkeep block repeats that pattern, with nextUpkeepAtMillis as a fixed long.
        buf.writeBoolean(p.paysUpkeep());
        buf.writeLong(p.upkeepDueCents());
        buf.writeUtf(p.upkeepFormatted());
        buf.writeLong(p.nextUpkeepAtMillis());
        buf.writeLong(p.territoryIncomePreview());
        buf.writeUtf(p.territoryIncomeFormatted());
        // The core block is hp, max hp, regen, tier and tier count as VarInts, then the repair
        // cost as a long with its formatted form.
        buf.writeBoolean(p.coreInstalled());
        buf.writeVarInt(p.coreHp());
        buf.writeVarInt(p.coreMaxHp());
        buf.writeVarInt(p.coreHpRegen());
        buf.writeVarInt(p.coreTier());
        buf.writeVarInt(p.coreTierCount());
        buf.writeLong(p.coreRepairCost());
        buf.writeUtf(p.coreRepairFormatted());
        buf.writeUtf(p.coreUpgradeLabel());
        buf.writeBoolean(p.inTensuraWar());
        buf.writeUtf(p.doctrineKey());
        buf.writeUtf(p.doctrineName());
        // doctrineLockUntil is a fixed long, while doctrineSwitchCost arrives already as text.
        buf.writeLong(p.doctrineLockUntil());
        buf.writeUtf(p.doctrineSwitchCost());
        buf.writeBoolean(p.doctrineSuspended());
        buf.writeCollection(p.doctrineChoices(), DoctrineEntry::write);
        buf.writeCollection(p.wonders(), WonderEntry::write);
        // history is the last field, so read must end with HistoryLine::read to consume the whole
        // payload.
        buf.writeCollection(p.history(), HistoryLine::write);
    }

    private static SyncNationDataPacket read(FriendlyByteBuf buf) {
        // These arguments are evaluated left to right, so each read takes the next field that
        // write produced. If one line moves here without its partner in write, every later field
        // is misread, often with an exception once a string length or list count comes out wrong.
        return new SyncNationDataPacket(
                buf.readBoolean(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readLong(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readLong(),
                buf.readVarInt(),
                buf.readList(AchievementEntry::read),
                buf.readList(StandingEntry::read),
                buf.readList(AllyEntry::read),
                buf.readList(ProposalEntry::read),
                buf.readBoolean(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readLong(),
                buf.readLong(),
                buf.readUtf(),
                buf.readList(b -> b.readUtf()),
                buf.readList(b -> b.readUtf()),
                buf.readList(NexusEntry::read),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readList(WarHistoryEntry::read),
                buf.readList(TermsEntry::read),
                buf.readBoolean(),
                buf.readLong(),
                buf.readUtf(),
                buf.readList(LedgerLine::read),
                buf.readBoolean(),
                buf.readLong(),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readList(PerkEntry::read),
                buf.readBoolean(),
                buf.readLong(),
                buf.readList(MissionEntry::read),
                buf.readBoolean(),
                buf.readLong(),
                buf.readUtf(),
                buf.readLong(),
                buf.readLong(),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readLong(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readLong(),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readList(DoctrineEntry::read),
                buf.readList(WonderEntry::read),
                buf.readList(HistoryLine::read));
    }

    @Override
    public Type<SyncNationDataPacket> type() {
        return PACKET_TYPE;
    }
}
