/*
 * Registers the mod's custom network payloads with NeoForge in a single pass.
 * registerPayloadHandlers receives the RegisterPayloadHandlersEvent, takes one PayloadRegistrar at
 * version "1", and binds each packet's type and stream codec to a handler taking (payload,
 * context). Server-bound payloads go to a static method on a server handler class. Client-bound
 * payloads go to a client handler only when the running distribution is the client, and to an
 * empty lambda otherwise. Request and sync payloads for the same feature sit side by side, and the
 * forge screen handler serves several client-bound payloads; the class keeps no state beyond these
 * registrations.
 */
package com.raldatia.elitetensura.registry.network;

import com.raldatia.elitetensura.network.handler.AbortCraftHandler;
import com.raldatia.elitetensura.network.handler.AcceptDuelHandler;
import com.raldatia.elitetensura.network.handler.BossContributionHandler;
import com.raldatia.elitetensura.network.handler.CastVoteHandler;
import com.raldatia.elitetensura.network.handler.ChooseEngravingHandler;
import com.raldatia.elitetensura.network.handler.CloudLeaderboardDataHandler;
import com.raldatia.elitetensura.network.handler.CombatClauseHandler;
import com.raldatia.elitetensura.network.handler.ContractActionHandler;
import com.raldatia.elitetensura.network.handler.CouncilBoardUpdateHandler;
import com.raldatia.elitetensura.network.handler.CratePreviewPacketHandler;
import com.raldatia.elitetensura.network.handler.CrateRevealAckHandler;
import com.raldatia.elitetensura.network.handler.CrateScreenPacketHandler;
import com.raldatia.elitetensura.network.handler.DeathRecapHandler;
import com.raldatia.elitetensura.network.handler.DuelStateHandler;
import com.raldatia.elitetensura.network.handler.DuelTargetHandler;
import com.raldatia.elitetensura.network.handler.ForgeScreenPacketHandler;
import com.raldatia.elitetensura.network.handler.LegacyActionHandler;
import com.raldatia.elitetensura.network.handler.MagiculeHudToggleHandler;
import com.raldatia.elitetensura.network.handler.MinigameResultHandler;
import com.raldatia.elitetensura.network.handler.NationEconomyActionHandler;
import com.raldatia.elitetensura.network.handler.OpenAgendaScreenHandler;
import com.raldatia.elitetensura.network.handler.OpenCloudLeaderboardHandler;
import com.raldatia.elitetensura.network.handler.OpenEngravePickerHandler;
import com.raldatia.elitetensura.network.handler.OpenProvideMenuHandler;
import com.raldatia.elitetensura.network.handler.PacketChunkMagiculeSyncHandler;
import com.raldatia.elitetensura.network.handler.PartyActionHandler;
import com.raldatia.elitetensura.network.handler.PartyInviteHandler;
import com.raldatia.elitetensura.network.handler.PartyRosterHandler;
import com.raldatia.elitetensura.network.handler.PostContractHandler;
import com.raldatia.elitetensura.network.handler.ProvideSkillHandler;
import com.raldatia.elitetensura.network.handler.RequestChronicleFeedHandler;
import com.raldatia.elitetensura.network.handler.RequestCloudLeaderboardHandler;
import com.raldatia.elitetensura.network.handler.RequestContractDataHandler;
import com.raldatia.elitetensura.network.handler.RequestNationDataHandler;
import com.raldatia.elitetensura.network.handler.RequestRecordDataHandler;
import com.raldatia.elitetensura.network.handler.RequestSalvageMenuHandler;
import com.raldatia.elitetensura.network.handler.RequestSeasonDataHandler;
import com.raldatia.elitetensura.network.handler.RequestStatsDataHandler;
import com.raldatia.elitetensura.network.handler.RequestSynergyDataHandler;
import com.raldatia.elitetensura.network.handler.RequestTitleDataHandler;
import com.raldatia.elitetensura.network.handler.RerollEngravingHandler;
import com.raldatia.elitetensura.network.handler.SalvageItemHandler;
import com.raldatia.elitetensura.network.handler.SelectSpecializationHandler;
import com.raldatia.elitetensura.network.handler.ServerAnnouncementHandler;
import com.raldatia.elitetensura.network.handler.SetShowcaseTitleHandler;
import com.raldatia.elitetensura.network.handler.StartCraftHandler;
import com.raldatia.elitetensura.network.handler.SubmitMotionHandler;
import com.raldatia.elitetensura.network.handler.SyncChronicleFeedEntryHandler;
import com.raldatia.elitetensura.network.handler.SyncChronicleFeedHandler;
import com.raldatia.elitetensura.network.handler.SyncContractDataHandler;
import com.raldatia.elitetensura.network.handler.SyncGameRulesHandler;
import com.raldatia.elitetensura.network.handler.SyncNationDataHandler;
import com.raldatia.elitetensura.network.handler.SyncRecordDataHandler;
import com.raldatia.elitetensura.network.handler.SyncSeasonDataHandler;
import com.raldatia.elitetensura.network.handler.SyncStatsDataHandler;
import com.raldatia.elitetensura.network.handler.SyncSynergyDataHandler;
import com.raldatia.elitetensura.network.handler.SyncTitleDataHandler;
import com.raldatia.elitetensura.network.handler.TeleportRequestHandler;
import com.raldatia.elitetensura.network.handler.TitleEvolvedHandler;
import com.raldatia.elitetensura.network.handler.TitleShowcaseHandler;
import com.raldatia.elitetensura.network.handler.ToggleSynergyHandler;
import com.raldatia.elitetensura.network.handler.ToggleTitleHandler;
import com.raldatia.elitetensura.network.handler.VoiceMessageHandler;
import com.raldatia.elitetensura.network.handler.VoiceTtsAudioHandler;
import com.raldatia.elitetensura.network.handler.WalpurgisInviteHandler;
import com.raldatia.elitetensura.network.handler.WalpurgisPhaseHandler;
import com.raldatia.elitetensura.network.handler.WarActionHandler;
import com.raldatia.elitetensura.network.handler.WarMapSyncHandler;
import com.raldatia.elitetensura.network.handler.WonderContributeHandler;
import com.raldatia.elitetensura.network.packet.c2s.AbortCraftPacket;
import com.raldatia.elitetensura.network.packet.c2s.AcceptDuelPacket;
import com.raldatia.elitetensura.network.packet.c2s.CastVotePacket;
import com.raldatia.elitetensura.network.packet.c2s.ChooseEngravingPacket;
import com.raldatia.elitetensura.network.packet.c2s.CombatClausePacket;
import com.raldatia.elitetensura.network.packet.c2s.ContractActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.CrateRevealAckPacket;
import com.raldatia.elitetensura.network.packet.c2s.LegacyActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.MagiculeHudTogglePacket;
import com.raldatia.elitetensura.network.packet.c2s.MinigameResultPacket;
import com.raldatia.elitetensura.network.packet.c2s.NationEconomyActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.PartyActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.PostContractPacket;
import com.raldatia.elitetensura.network.packet.c2s.ProvideSkillPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestChronicleFeedPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestCloudLeaderboardPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestContractDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestNationDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestRecordDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestSalvageMenuPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestSeasonDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestStatsDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestSynergyDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestTitleDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RerollEngravingPacket;
import com.raldatia.elitetensura.network.packet.c2s.SalvageItemPacket;
import com.raldatia.elitetensura.network.packet.c2s.SelectSpecializationPacket;
import com.raldatia.elitetensura.network.packet.c2s.SetShowcaseTitlePacket;
import com.raldatia.elitetensura.network.packet.c2s.StartCraftPacket;
import com.raldatia.elitetensura.network.packet.c2s.SubmitMotionPacket;
import com.raldatia.elitetensura.network.packet.c2s.ToggleSynergyPacket;
import com.raldatia.elitetensura.network.packet.c2s.ToggleTitlePacket;
import com.raldatia.elitetensura.network.packet.c2s.WalpurgisTeleportRequestPacket;
import com.raldatia.elitetensura.network.packet.c2s.WarActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.WonderContributePacket;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;
import com.raldatia.elitetensura.network.packet.s2c.CloudLeaderboardDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.CouncilBoardUpdatePacket;
import com.raldatia.elitetensura.network.packet.s2c.CraftResultPacket;
import com.raldatia.elitetensura.network.packet.s2c.DeathRecapPacket;
import com.raldatia.elitetensura.network.packet.s2c.DuelStatePacket;
import com.raldatia.elitetensura.network.packet.s2c.DuelTargetPacket;
import com.raldatia.elitetensura.network.packet.s2c.ForgeCancelPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenAgendaScreenPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCloudLeaderboardPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCratePreviewScreenPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCrateScreenPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenEngravePickerPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenProvideMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenSalvageMenuPacket;
import com.raldatia.elitetensura.network.packet.s2c.PacketChunkMagiculeSync;
import com.raldatia.elitetensura.network.packet.s2c.PartyInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;
import com.raldatia.elitetensura.network.packet.s2c.ServerAnnouncementPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedEntryPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncGameRulesPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncRecordDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSeasonDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSynergyDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.TitleEvolvedPacket;
import com.raldatia.elitetensura.network.packet.s2c.TitleShowcasePacket;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.network.packet.s2c.VoiceTtsAudioPacket;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisPhasePacket;
import com.raldatia.elitetensura.network.packet.s2c.WarMapSyncPacket;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// ── Network paketleri ─────────────────────────────────────────────────────────

// playToClient: sunucu → istemci; sunucuda sadece kaydeder, handler çağrısı yapmaz
public final class NetworkRegistry {

    /**
     * The constructor is private and empty, so the class cannot be instantiated; all of its work
     * is done by the static registerPayloadHandlers.
     */
    private NetworkRegistry() {}

    /**
     * Each call below pairs a payload's type with the stream codec that reads and writes it and a
     * handler. Every payload is registered on both sides, so client and server know the same set
     * even though client-bound handlers do nothing off the client. For client-bound entries the
     * conditional evaluates only its chosen operand, so the handler method reference is never
     * evaluated on a dedicated server and the empty lambda is bound instead. The static field
     * names differ between packet classes (PACKET_TYPE and STREAM_CODEC versus packetType and
     * streamCodec), so a new entry must use the names its class declares.
     */
    public static void registerPayloadHandlers(final RegisterPayloadHandlersEvent event) {
        // Every payload below is registered through this one registrar, so all of them carry the
        // version string "1". NeoForge compares payload versions between client and server when
        // they connect, so changing any payload's wire format in a way old peers cannot read goes
        // together with changing this string.
        final PayloadRegistrar r = event.registrar("1");

        // ── S2C: Sunucu → İstemci ────────────────────────────────────────────────
        r.playToClient(WalpurgisInvitePacket.PACKET_TYPE, WalpurgisInvitePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? WalpurgisInviteHandler::handle
                        : (pkt, ctx) -> {});

        // ── C2S: İstemci → Sunucu ────────────────────────────────────────────────
        r.playToServer(SubmitMotionPacket.PACKET_TYPE, SubmitMotionPacket.STREAM_CODEC,
                (pkt, ctx) -> SubmitMotionHandler.handleRequest(pkt, ctx));

        // Server-bound entries have no distribution check because NeoForge runs them on the
        // receiving server. A single-player world runs its integrated server inside the client
        // distribution, so a check that skipped the client would leave these payloads unhandled
        // there. The lambda passes the decoded payload and its context unchanged to a static
        // handler method. As SubmitMotionPacket above shows, that method's name varies by class:
        // handle, handleRequest or a feature-specific name.
        r.playToServer(CastVotePacket.PACKET_TYPE, CastVotePacket.STREAM_CODEC,
                (pkt, ctx) -> CastVoteHandler.handle(pkt, ctx));

        // C2S — Demon Lord asks to be taken into the Council Hall
        r.playToServer(WalpurgisTeleportRequestPacket.packetType, WalpurgisTeleportRequestPacket.streamCodec,
                (pkt, ctx) -> TeleportRequestHandler.handleTeleportRequest(pkt, ctx));

        // ── Konsey panosu senkronizasyonu ───────────────────────────────────
        r.playToClient(CouncilBoardUpdatePacket.PACKET_TYPE, CouncilBoardUpdatePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? CouncilBoardUpdateHandler::handle
                        : (pkt, ctx) -> {});

        // ── Agenda Ekranı ───────────────────────────────────────────────────
        r.playToClient(OpenAgendaScreenPacket.packetType, OpenAgendaScreenPacket.streamCodec,
                FMLEnvironment.dist == Dist.CLIENT
                        ? OpenAgendaScreenHandler::handleOpenAgendaScreen
                        : (pkt, ctx) -> {});

        // ── Felaket Sonrası Panel (Death Recap) ───────────────────────────────
        r.playToClient(DeathRecapPacket.PACKET_TYPE, DeathRecapPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? DeathRecapHandler::handle
                        : (pkt, ctx) -> {});

        // ── Boss Katkı Senkronu ──────────────────────────────────────────────
        r.playToClient(BossContributionPacket.PACKET_TYPE, BossContributionPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? BossContributionHandler::handle
                        : (pkt, ctx) -> {});

        // ── Party Sistemi (S2C) ───────────────────────────────────────────────
        r.playToClient(PartyRosterPacket.PACKET_TYPE, PartyRosterPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? PartyRosterHandler::handlePartyRoster
                        : (pkt, ctx) -> {});

        // Roster and invite are separate client-bound payloads, each with its own client handler
        // method. Both use the same conditional: a method reference on the client, and elsewhere
        // the empty (pkt, ctx) -> {} lambda, so on a dedicated server the type is known but
        // receiving it has no effect. Party traffic from the client uses PartyActionPacket,
        // registered further down with the other server-bound entries.
        r.playToClient(PartyInvitePacket.PACKET_TYPE, PartyInvitePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? PartyInviteHandler::handlePartyInvite
                        : (pkt, ctx) -> {});

        // ── Savaş Haritası Senkronizasyonu (S2C) ─────────────────────────────
        r.playToClient(WarMapSyncPacket.PACKET_TYPE, WarMapSyncPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? WarMapSyncHandler::handle
                        : (pkt, ctx) -> {});

        // ── Dövüş Maddesi (C2S) ───────────────────────────────────────────────
        r.playToServer(CombatClausePacket.PACKET_TYPE, CombatClausePacket.STREAM_CODEC,
                (pkt, ctx) -> CombatClauseHandler.handle(pkt, ctx));

        // ── Düello Kabul (C2S) ────────────────────────────────────────────────
        r.playToServer(AcceptDuelPacket.PACKET_TYPE, AcceptDuelPacket.STREAM_CODEC,
                (pkt, ctx) -> AcceptDuelHandler.handle(pkt, ctx));

        // ── Party Aksiyon Paketi (C2S) ────────────────────────────────────────
        r.playToServer(PartyActionPacket.PACKET_TYPE, PartyActionPacket.STREAM_CODEC,
                (pkt, ctx) -> PartyActionHandler.handlePartyAction(pkt, ctx));

        // ── Düello Durum Senkronu (S2C) ──────────────────────────────────────
        r.playToClient(DuelStatePacket.PACKET_TYPE, DuelStatePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? DuelStateHandler::handle
                        : (pkt, ctx) -> {});

        // ── Walpurgis Faz Duyurusu (S2C) ─────────────────────────────────────
        r.playToClient(WalpurgisPhasePacket.PACKET_TYPE, WalpurgisPhasePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? WalpurgisPhaseHandler::handle
                        : (pkt, ctx) -> {});

        // ── Düello Rakip Senkronu (S2C) ──────────────────────────────────────
        r.playToClient(DuelTargetPacket.PACKET_TYPE, DuelTargetPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? DuelTargetHandler::handle
                        : (pkt, ctx) -> {});

        // ── Sinerji Verisi Senkronu ──────────────────────────────────────────
        // C2S — Sunucuya "sinerji verilerimi yolla" diye bağır
        r.playToServer(RequestSynergyDataPacket.packetType, RequestSynergyDataPacket.streamCodec,
                (pkt, ctx) -> RequestSynergyDataHandler.handleRequest(pkt, ctx));
        // S2C — sinerji verisini istemciye gönder
        r.playToClient(SyncSynergyDataPacket.PACKET_TYPE, SyncSynergyDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncSynergyDataHandler::handle
                        : (pkt, ctx) -> {});
        // C2S — oyuncu bir sinerjiyi açıp/kapatır
        r.playToServer(ToggleSynergyPacket.PACKET_TYPE, ToggleSynergyPacket.STREAM_CODEC,
                (pkt, ctx) -> ToggleSynergyHandler.handle(pkt, ctx));

        // ── Karakter Statları Senkronu ───────────────────────────────────────
        // C2S — Sunucuya "istatistik verilerimi yolla" diye bağır
        r.playToServer(RequestStatsDataPacket.packetType, RequestStatsDataPacket.streamCodec,
                (pkt, ctx) -> RequestStatsDataHandler.handleRequest(pkt, ctx));
        // S2C — istatistik verisini istemciye gönder
        r.playToClient(SyncStatsDataPacket.PACKET_TYPE, SyncStatsDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncStatsDataHandler::handle
                        : (pkt, ctx) -> {});

        // ── Takma Ad (Title) Sistemi ─────────────────────────────────────────
        // C2S — Sunucuya "takma ad durumumu yolla" diye bağır
        r.playToServer(RequestTitleDataPacket.packetType, RequestTitleDataPacket.streamCodec,
                (pkt, ctx) -> RequestTitleDataHandler.handleRequest(pkt, ctx));
        // S2C — takma ad verisini istemciye gönder
        r.playToClient(SyncTitleDataPacket.PACKET_TYPE, SyncTitleDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncTitleDataHandler::handle
                        : (pkt, ctx) -> {});
        // S2C — bir oyuncunun takma ad vitrini
        r.playToClient(TitleShowcasePacket.PACKET_TYPE, TitleShowcasePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? TitleShowcaseHandler::handle
                        : (pkt, ctx) -> {});
        // S2C — bir takma adın evrimleştiği bildirimi
        r.playToClient(TitleEvolvedPacket.PACKET_TYPE, TitleEvolvedPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? TitleEvolvedHandler::handle
                        : (pkt, ctx) -> {});
        // C2S — oyuncu bir takma adı açıp/kapatır
        r.playToServer(ToggleTitlePacket.PACKET_TYPE, ToggleTitlePacket.STREAM_CODEC,
                (pkt, ctx) -> ToggleTitleHandler.handle(pkt, ctx));
        // C2S — oyuncu vitrin takma adını seçer
        r.playToServer(SetShowcaseTitlePacket.PACKET_TYPE, SetShowcaseTitlePacket.STREAM_CODEC,
                (pkt, ctx) -> SetShowcaseTitleHandler.handleRequest(pkt, ctx));

        // ── Rekor Verisi Senkronu ────────────────────────────────────────────
        // C2S — Sunucuya "rekor verimi yolla" diye bağır
        r.playToServer(RequestRecordDataPacket.packetType, RequestRecordDataPacket.streamCodec,
                (pkt, ctx) -> RequestRecordDataHandler.handleRequestRecordData(pkt, ctx));
        // S2C — rekor verisini istemciye gönder
        r.playToClient(SyncRecordDataPacket.PACKET_TYPE, SyncRecordDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncRecordDataHandler::handle
                        : (pkt, ctx) -> {});

        // ── Mevsim Verisi Senkronu ───────────────────────────────────────────
        // C2S — sunucudan mevsim verisini iste
        r.playToServer(RequestSeasonDataPacket.packetType, RequestSeasonDataPacket.streamCodec,
                (pkt, ctx) -> RequestSeasonDataHandler.handle(pkt, ctx));
        // S2C — mevsim verisini istemciye gönder
        r.playToClient(SyncSeasonDataPacket.PACKET_TYPE, SyncSeasonDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncSeasonDataHandler::handle
                        : (pkt, ctx) -> {});

        // ── Miras (Legacy) Aksiyonu ──────────────────────────────────────────
        // C2S — oyuncu bir miras aksiyonu gönderdi
        r.playToServer(LegacyActionPacket.PACKET_TYPE, LegacyActionPacket.STREAM_CODEC,
                (pkt, ctx) -> LegacyActionHandler.handleLegacyAction(pkt, ctx));

        // ── Kronik Akışı Senkronu ────────────────────────────────────────────
        // C2S — sunucudan kronik akışını iste
        r.playToServer(RequestChronicleFeedPacket.packetType, RequestChronicleFeedPacket.streamCodec,
                (pkt, ctx) -> RequestChronicleFeedHandler.handleRequestChronicleFeed(pkt, ctx));
        // S2C — kronik akışının tam listesini gönder
        r.playToClient(SyncChronicleFeedPacket.PACKET_TYPE, SyncChronicleFeedPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncChronicleFeedHandler::handle
                        : (pkt, ctx) -> {});
        // S2C — tek bir kronik kaydının senkronu
        r.playToClient(SyncChronicleFeedEntryPacket.PACKET_TYPE, SyncChronicleFeedEntryPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncChronicleFeedEntryHandler::handle
                        : (pkt, ctx) -> {});

        // ── Ulus Verisi Senkronu ─────────────────────────────────────────────
        // C2S — sunucudan ulus verisini iste
        r.playToServer(RequestNationDataPacket.packetType, RequestNationDataPacket.streamCodec,
                (pkt, ctx) -> RequestNationDataHandler.handleRequestNationData(pkt, ctx));
        // S2C — ulus verisini istemciye gönder
        r.playToClient(SyncNationDataPacket.PACKET_TYPE, SyncNationDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncNationDataHandler::handle
                        : (pkt, ctx) -> {});

        // ── Savaş Aksiyonu ───────────────────────────────────────────────────
        // C2S — oyuncu bir savaş eylemi gönderdi
        r.playToServer(WarActionPacket.PACKET_TYPE, WarActionPacket.STREAM_CODEC,
                (pkt, ctx) -> WarActionHandler.handle(pkt, ctx));

        // ── Ulus Ekonomisi Aksiyonu ──────────────────────────────────────────
        // C2S — oyuncu bir ekonomi eylemi gönderdi
        r.playToServer(NationEconomyActionPacket.PACKET_TYPE, NationEconomyActionPacket.STREAM_CODEC,
                (pkt, ctx) -> NationEconomyActionHandler.handleEconomyAction(pkt, ctx));

        // ── Sipariş (Contract) Panosu ────────────────────────────────────────
        // C2S — sunucudan sipariş verisini iste
        r.playToServer(RequestContractDataPacket.packetType, RequestContractDataPacket.streamCodec,
                (pkt, ctx) -> RequestContractDataHandler.handleRequestContractData(pkt, ctx));
        // S2C — sipariş verisini istemciye gönder
        r.playToClient(SyncContractDataPacket.PACKET_TYPE, SyncContractDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncContractDataHandler::handle
                        : (pkt, ctx) -> {});

        // ── Sipariş Aksiyonu ─────────────────────────────────────────────────
        // C2S — bir sipariş üzerinde eylem
        r.playToServer(ContractActionPacket.PACKET_TYPE, ContractActionPacket.STREAM_CODEC,
                (pkt, ctx) -> ContractActionHandler.handle(pkt, ctx));

        // ── Sipariş Yayınlama ────────────────────────────────────────────────
        // C2S — oyuncu yeni bir sipariş yayınladı
        r.playToServer(PostContractPacket.PACKET_TYPE, PostContractPacket.STREAM_CODEC,
                (pkt, ctx) -> PostContractHandler.handlePostContract(pkt, ctx));

        // ── Dünya Harikası Katkısı ───────────────────────────────────────────
        // C2S — bir harikaya katkı gönder
        r.playToServer(WonderContributePacket.PACKET_TYPE, WonderContributePacket.STREAM_CODEC,
                (pkt, ctx) -> WonderContributeHandler.handle(pkt, ctx));

        // ── Yetenek Sağlama Menüsü ───────────────────────────────────────────
        // S2C — sağlama menüsünü aç
        r.playToClient(OpenProvideMenuPacket.PACKET_TYPE, OpenProvideMenuPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? OpenProvideMenuHandler::handleOpenProvideMenu
                        : (pkt, ctx) -> {});
        // C2S — oyuncu bir yetenek sağladı
        r.playToServer(ProvideSkillPacket.PACKET_TYPE, ProvideSkillPacket.STREAM_CODEC,
                (pkt, ctx) -> ProvideSkillHandler.handleProvideSkill(pkt, ctx));

        // ── Sunucu Duyuruları ────────────────────────────────────────────────
        r.playToClient(ServerAnnouncementPacket.PACKET_TYPE, ServerAnnouncementPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? ServerAnnouncementHandler::handleAnnouncement
                        : (pkt, ctx) -> {});

        // ── Sesli Mesaj ──────────────────────────────────────────────────────
        r.playToClient(VoiceMessagePacket.PACKET_TYPE, VoiceMessagePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? VoiceMessageHandler::handle
                        : (pkt, ctx) -> {});

        // ── Sunucu TTS Sesi ──────────────────────────────────────────────────
        r.playToClient(VoiceTtsAudioPacket.PACKET_TYPE, VoiceTtsAudioPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? VoiceTtsAudioHandler::handle
                        : (pkt, ctx) -> {});

        // ── Oyun Kuralları Senkronu ──────────────────────────────────────────
        // S2C — oyun kurallarını istemciye gönder
        r.playToClient(SyncGameRulesPacket.PACKET_TYPE, SyncGameRulesPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? SyncGameRulesHandler::handle
                        : (pkt, ctx) -> {});

        // ── Chunk Magicule Senkronu ──────────────────────────────────────────
        // S2C — chunk magicule verisini gönder
        r.playToClient(PacketChunkMagiculeSync.PACKET_TYPE, PacketChunkMagiculeSync.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? PacketChunkMagiculeSyncHandler::handleChunkMagiculeSync
                        : (pkt, ctx) -> {});

        // ── Magicule HUD Aç/Kapat ────────────────────────────────────────────
        // C2S — oyuncu magicule HUD'unu açıp/kapatır
        r.playToServer(MagiculeHudTogglePacket.PACKET_TYPE, MagiculeHudTogglePacket.STREAM_CODEC,
                (pkt, ctx) -> MagiculeHudToggleHandler.handleMagiculeHudToggle(pkt, ctx));

        // ── Bulut Lider Tablosu ──────────────────────────────────────────────
        // C2S — sunucudan lider tablosunu iste
        r.playToServer(RequestCloudLeaderboardPacket.PACKET_TYPE, RequestCloudLeaderboardPacket.STREAM_CODEC,
                (pkt, ctx) -> RequestCloudLeaderboardHandler.handleRequestCloudLeaderboard(pkt, ctx));
        // S2C — lider tablosu verisini gönder
        r.playToClient(CloudLeaderboardDataPacket.PACKET_TYPE, CloudLeaderboardDataPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? CloudLeaderboardDataHandler::handle
                        : (pkt, ctx) -> {});

        // S2C — lider tablosu ekranını aç
        r.playToClient(OpenCloudLeaderboardPacket.packetType, OpenCloudLeaderboardPacket.streamCodec,
                FMLEnvironment.dist == Dist.CLIENT
                        ? OpenCloudLeaderboardHandler::handleOpenCloudLeaderboard
                        : (pkt, ctx) -> {});

        // ── Kasa Ekranı  ──────────────────────────────────────────────
        // S2C — kasa ekranını aç
        r.playToClient(OpenCrateScreenPacket.PACKET_TYPE, OpenCrateScreenPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? CrateScreenPacketHandler::handle
                        : (pkt, ctx) -> {});
        // S2C — kasa önizleme ekranını aç
        r.playToClient(OpenCratePreviewScreenPacket.PACKET_TYPE, OpenCratePreviewScreenPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? CratePreviewPacketHandler::handle
                        : (pkt, ctx) -> {});
        // C2S — kasa açılışı bitti bildirimi
        r.playToServer(CrateRevealAckPacket.PACKET_TYPE, CrateRevealAckPacket.STREAM_CODEC,
                (pkt, ctx) -> CrateRevealAckHandler.handle(pkt, ctx));

        // ── Tezgah Ekranı ────────────────────────────────────────────────────
        // S2C — tezgah menüsünü aç
        r.playToClient(OpenForgeMenuPacket.PACKET_TYPE, OpenForgeMenuPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? ForgeScreenPacketHandler::handleOpenForgeMenu
                        : (pkt, ctx) -> {});
        // C2S — oyuncu üretimi başlattı
        r.playToServer(StartCraftPacket.PACKET_TYPE, StartCraftPacket.STREAM_CODEC,
                (pkt, ctx) -> StartCraftHandler.handleRequest(pkt, ctx));
        // C2S — oyuncu bir uzmanlık seçti
        r.playToServer(SelectSpecializationPacket.PACKET_TYPE, SelectSpecializationPacket.STREAM_CODEC,
                (pkt, ctx) -> SelectSpecializationHandler.handleRequest(pkt, ctx));
        // S2C — mini oyunu aç
        r.playToClient(OpenMinigamePacket.PACKET_TYPE, OpenMinigamePacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? ForgeScreenPacketHandler::handleOpenMinigame
                        : (pkt, ctx) -> {});
        // C2S — mini oyun sonucu
        r.playToServer(MinigameResultPacket.PACKET_TYPE, MinigameResultPacket.STREAM_CODEC,
                (pkt, ctx) -> MinigameResultHandler.handleMinigameResult(pkt, ctx));
        // C2S — oyuncu üretimi iptal etti
        r.playToServer(AbortCraftPacket.packetType, AbortCraftPacket.streamCodec,
                (pkt, ctx) -> AbortCraftHandler.handle(pkt, ctx));
        // S2C — üretim sonucunu göster
        r.playToClient(CraftResultPacket.PACKET_TYPE, CraftResultPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? ForgeScreenPacketHandler::handleCraftResult
                        : (pkt, ctx) -> {});
        // S2C — tezgah oturumu iptal edildi
        r.playToClient(ForgeCancelPacket.packetType, ForgeCancelPacket.streamCodec,
                FMLEnvironment.dist == Dist.CLIENT
                        ? ForgeScreenPacketHandler::handleForgeCancel
                        : (pkt, ctx) -> {});

        // The method reference OpenEngravePickerHandler::handleOpenEngravePicker is in the chosen
        // branch of the conditional, so it is evaluated only when FMLEnvironment.dist is
        // Dist.CLIENT. This entry sits directly beside ChooseEngravingPacket, the server-bound
        // payload named for the engraving choice. RerollEngravingPacket, registered with the
        // salvage entries below, also belongs to engraving.
        r.playToClient(OpenEngravePickerPacket.PACKET_TYPE, OpenEngravePickerPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? OpenEngravePickerHandler::handleOpenEngravePicker
                        : (pkt, ctx) -> {});
        // The registry only decodes this payload with STREAM_CODEC and passes it, with its
        // context, to ChooseEngravingHandler.handle. Nothing here ties it to the picker registered
        // above; whatever the choice is checked against is decided inside that handler.
        r.playToServer(ChooseEngravingPacket.PACKET_TYPE, ChooseEngravingPacket.STREAM_CODEC,
                (pkt, ctx) -> ChooseEngravingHandler.handle(pkt, ctx));

        // ── Eşya Parçalama Menüsü ────────────────────────────────────────────
        // C2S — parçalama menüsünü iste
        r.playToServer(RequestSalvageMenuPacket.PACKET_TYPE, RequestSalvageMenuPacket.STREAM_CODEC,
                (pkt, ctx) -> RequestSalvageMenuHandler.handleRequestSalvageMenu(pkt, ctx));
        // C2S — oyuncu bir eşyayı parçaladı
        r.playToServer(SalvageItemPacket.PACKET_TYPE, SalvageItemPacket.STREAM_CODEC,
                (pkt, ctx) -> SalvageItemHandler.handleRequest(pkt, ctx));
        // C2S — oyuncu nakışı yeniden çevirdi
        r.playToServer(RerollEngravingPacket.PACKET_TYPE, RerollEngravingPacket.STREAM_CODEC,
                (pkt, ctx) -> RerollEngravingHandler.handleRequest(pkt, ctx));
        // S2C — parçalama menüsünü aç
        r.playToClient(OpenSalvageMenuPacket.PACKET_TYPE, OpenSalvageMenuPacket.STREAM_CODEC,
                FMLEnvironment.dist == Dist.CLIENT
                        ? ForgeScreenPacketHandler::handleOpenSalvageMenu
                        : (pkt, ctx) -> {});
    }
}
