/*
 * Builds the party window from the roster the client last received and turns each button press
 * into a PartyActionPacket sent to the server; the screen never changes party state itself.
 * Widgets are created in init from a snapshot of PartyClientState, so their lambdas hold the
 * roster of that moment, and tick calls rebuildWidgets whenever the state version moves or the set
 * of invitable players changes. Text, health bars and invite names are drawn in renderBackground
 * so the buttons land on top of them. The left part of the panel holds the roster and the right
 * part, past REACH_BOUNDARY, the invite list.
 */
package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.client.hud.PartyHudOverlay;
import com.raldatia.elitetensura.client.party.PartyClientState;
import com.raldatia.elitetensura.network.packet.c2s.PartyActionPacket;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The party management screen: the roster with health bars, the leader's
 * actions and setting toggles, and an invite column listing online players.
 * It rebuilds itself when the client-side party state or the set of
 * invitable players changes.
 */
public class PartyScreen extends Screen {

    private static final int PANEL_WIDTH = 360;
    private static final int PANEL_HEIGHT = 190;
    private static final int ROW_HEIGHT = 20;
    private static final int VISIBLE_INVITE_ROWS = 6;
    private static final int ROSTER_ROWS = 5;

    private int panelX;
    private int panelY;
    /**
     * Version of PartyClientState the current widgets were built from; init sets it before tick
     * ever compares it.
     */
    private int lastStateId = -1;
    /**
     * Index of the first invitable player shown; kept across rebuilds and clamped again in init.
     */
    private int inviteScroll;
    private List<PlayerInfo> invitablePlayers = List.of();
    /**
     * IDs of invitablePlayers, compared in tick to notice players joining or leaving the list.
     */
    private Set<UUID> invitableIds = Set.of();
    private boolean showInvites;

    public PartyScreen() {
        super(Component.translatable("elitetensura.screen.party.title"));
    }

    @Override
    protected void init() {
        this.panelX = (this.width - PANEL_WIDTH) / 2;
        this.panelY = (this.height - PANEL_HEIGHT) / 2;
        // Read before the roster, so a change landing after this point still differs from the
        // stored version on the next tick and forces another rebuild.
        this.lastStateId = PartyClientState.getVersion();

        PartyRosterPacket roster = PartyClientState.getRoster();
        UUID selfId = this.minecraft.player.getUUID();
        // A null roster means the player is in no party.
        boolean isLeader = roster != null && roster.leaderId().equals(selfId);

        // Leader action row per roster entry.
        if (roster != null && isLeader) {
            // Only the first ROSTER_ROWS members get rows; the player's own row gets no buttons,
            // but its slot still counts so the buttons line up with the names drawn in
            // renderBackground.
            for (int i = 0; i < Math.min(roster.members().size(), ROSTER_ROWS); i++) {
                PartyRosterPacket.Row row = roster.members().get(i);
                if (row.id().equals(selfId)) continue;
                int ry = this.panelY + 22 + i * ROW_HEIGHT;
                this.addRenderableWidget(Button.builder(
                        Component.translatable("elitetensura.screen.party.promote"),
                        b -> sendAction(PartyActionPacket.Action.PROMOTE, row.id(), 0))
                        .bounds(this.panelX + 170, ry, 32, 16).build());
                this.addRenderableWidget(Button.builder(
                        Component.translatable("elitetensura.screen.party.kick"),
                        b -> sendAction(PartyActionPacket.Action.KICK, row.id(), 0))
                        .bounds(this.panelX + 204, ry, 28, 16).build());
            }
        }

        // Invite column (right side): shown when solo, when leading,
        // or when the party lets anyone invite.
        this.showInvites = roster == null || (isLeader || roster.invitePolicy() == 0);
        this.invitablePlayers = this.showInvites ? collectInvitable(roster, selfId) : List.of();
        this.invitableIds = playerIds(this.invitablePlayers);
        // Clamped because the list may have shrunk since the last build. Example: 9 players allow
        // scroll 0 to 3; if the list drops to 7, a stored 3 becomes 1.
        this.inviteScroll = Mth.clamp(this.inviteScroll, 0,
                Math.max(0, this.invitablePlayers.size() - VISIBLE_INVITE_ROWS));
        for (int i = 0; i < VISIBLE_INVITE_ROWS; i++) {
            int index = this.inviteScroll + i;
            if (index >= this.invitablePlayers.size()) break;
            PlayerInfo info = this.invitablePlayers.get(index);
            // Each button captures its own PlayerInfo, so a press invites the player listed beside
            // it when the widgets were built.
            this.addRenderableWidget(Button.builder(
                    Component.translatable("elitetensura.screen.party.invite"),
                    b -> sendAction(PartyActionPacket.Action.INVITE, info.getProfile().getId(), 0))
                    .bounds(this.panelX + 312, this.panelY + 22 + i * ROW_HEIGHT, 40, 16).build());
        }

        // Leader settings.
        if (roster != null) {
            if (isLeader) {
                int sy = this.panelY + PANEL_HEIGHT - 52;
                // Each toggle sends the opposite of the value captured at build time; the rebuild
                // after the next roster update refreshes both the label and the value.
                this.addRenderableWidget(Button.builder(toggleLabel("share_ep", roster.shareEp()),
                        b -> sendAction(PartyActionPacket.Action.SET_SHARE_EP, null, roster.shareEp() ? 0 : 1))
                        .bounds(this.panelX + 8, sy, 110, 18).build());
                this.addRenderableWidget(Button.builder(toggleLabel("friendly_fire", roster.friendlyFire()),
                        b -> sendAction(PartyActionPacket.Action.SET_FRIENDLY_FIRE, null, roster.friendlyFire() ? 0 : 1))
                        .bounds(this.panelX + 122, sy, 116, 18).build());
                // Flips policy 0 to 1 and any other value to 0.
                this.addRenderableWidget(Button.builder(invitePolicyLabel(roster.invitePolicy()),
                        b -> sendAction(PartyActionPacket.Action.SET_INVITE_POLICY, null, roster.invitePolicy() == 0 ? 1 : 0))
                        .bounds(this.panelX + 242, sy, 110, 18).build());
            }
            int by = this.panelY + PANEL_HEIGHT - 26;
            // Leave is offered to every member, Disband only to the leader.
            this.addRenderableWidget(Button.builder(Component.translatable("elitetensura.screen.party.leave"),
                    b -> sendAction(PartyActionPacket.Action.LEAVE, null, 0))
                    .bounds(this.panelX + 8, by, 60, 18).build());
            if (isLeader) {
                this.addRenderableWidget(Button.builder(Component.translatable("elitetensura.screen.party.disband"),
                        b -> sendAction(PartyActionPacket.Action.DISBAND, null, 0))
                        .bounds(this.panelX + 72, by, 60, 18).build());
            }
        }

        // Pending invite banner below the panel.
        if (PartyClientState.pendingInviterName() != null) {
            int by = this.panelY + PANEL_HEIGHT + 4;
            // The invite id is read when Accept is pressed, not when the button is built; Decline
            // sends no target.
            this.addRenderableWidget(Button.builder(Component.translatable("elitetensura.screen.party.accept"),
                    b -> sendAction(PartyActionPacket.Action.ACCEPT, PartyClientState.pendingInviteId(), 0))
                    .bounds(this.panelX + PANEL_WIDTH - 108, by, 52, 18).build());
            this.addRenderableWidget(Button.builder(Component.translatable("elitetensura.screen.party.decline"),
                    b -> sendAction(PartyActionPacket.Action.DECLINE, null, 0))
                    .bounds(this.panelX + PANEL_WIDTH - 52, by, 52, 18).build());
        }
    }

    /**
     * Builds the setting's label with the game's own on or off text as its argument.
     */
    private static Component toggleLabel(String key, boolean on) {
        return Component.translatable("elitetensura.screen.party.setting." + key,
                Component.translatable(on ? "options.on" : "options.off"));
    }

    private static Component invitePolicyLabel(int policy) {
        return Component.translatable("elitetensura.screen.party.setting.invites",
                Component.translatable(policy == 0
                        ? "elitetensura.screen.party.invites.anyone"
                        : "elitetensura.screen.party.invites.leader"));
    }

    private static void sendAction(PartyActionPacket.Action action, UUID target, int value) {
        // A null target becomes an empty Optional; the settings, Leave, Disband and Decline calls
        // all pass null.
        PacketDistributor.sendToServer(new PartyActionPacket(action, Optional.ofNullable(target), value));
    }

    /** Online players eligible for an invite: not yourself and not in your party. */
    private List<PlayerInfo> collectInvitable(PartyRosterPacket roster, UUID selfId) {
        // Without a connection there is no player list, so nobody is offered.
        if (this.minecraft.getConnection() == null) return List.of();
        Set<UUID> excluded = new HashSet<>();
        excluded.add(selfId);
        if (roster != null) {
            // Every roster member is excluded, whether online or not.
            for (PartyRosterPacket.Row row : roster.members()) excluded.add(row.id());
        }
        List<PlayerInfo> result = new ArrayList<>();
        for (PlayerInfo info : this.minecraft.getConnection().getOnlinePlayers()) {
            if (!excluded.contains(info.getProfile().getId())) result.add(info);
        }
        // Sorted by name ignoring case so the order, and with it the scroll position, stays stable
        // between rebuilds.
        result.sort(Comparator.comparing(i -> i.getProfile().getName(), String.CASE_INSENSITIVE_ORDER));
        return result;
    }

    @Override
    public void tick() {
        // Rebuild when the party state changes, or when the set of invitable
        // online players does, so the invite column stays current while the
        // screen is open.
        PartyRosterPacket roster = PartyClientState.getRoster();
        PartyClientState.pendingInviterName();
        // A version change rebuilds everything, including the invite list, so the set check below
        // is skipped for this tick.
        if (PartyClientState.getVersion() != this.lastStateId) {
            this.rebuildWidgets();
            return;
        }

        UUID selfId = this.minecraft.player.getUUID();
        // Same condition as showInvites in init, so the set is built under the same rule it is
        // compared against.
        boolean canInvite = roster == null || roster.invitePolicy() == 0
                || roster.leaderId().equals(selfId);
        Set<UUID> nearby = canInvite ? playerIds(collectInvitable(roster, selfId)) : Set.of();
        // Set equality ignores order, so only players joining or leaving the list cause a rebuild.
        if (!nearby.equals(this.invitableIds)) this.rebuildWidgets();
    }

    private static Set<UUID> playerIds(List<PlayerInfo> players) {
        Set<UUID> ids = new HashSet<>();
        for (PlayerInfo info : players) ids.add(info.getProfile().getId());
        return ids;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling counts only right of the roster column and only when more than six players are
        // listed; the event is consumed there even at either end.
        if (mouseX >= this.panelX + REACH_BOUNDARY && this.invitablePlayers.size() > VISIBLE_INVITE_ROWS) {
            // signum moves one row per wheel event whatever its size, and scrolling up, a positive
            // scrollY, moves toward the top. Example: 9 players at scroll 0 and scrollY -1 give
            // next 1.
            int next = Mth.clamp(this.inviteScroll - (int) Math.signum(scrollY),
                    0, this.invitablePlayers.size() - VISIBLE_INVITE_ROWS);
            if (next != this.inviteScroll) {
                this.inviteScroll = next;
                this.rebuildWidgets();
            }
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderBackground(graphics, mouseX, mouseY, partialTicks);
        // Translucent panel body, then a 1-pixel accent line along the top edge and a faint
        // divider just left of REACH_BOUNDARY, from below the headings to above the settings row.
        graphics.fill(this.panelX, this.panelY, this.panelX + PANEL_WIDTH, this.panelY + PANEL_HEIGHT, 0xD0101018);
        graphics.fill(this.panelX, this.panelY, this.panelX + PANEL_WIDTH, this.panelY + 1, 0xFF3FA7D6);
        graphics.fill(this.panelX + REACH_BOUNDARY - 2, this.panelY + 18, this.panelX + REACH_BOUNDARY - 1,
                this.panelY + PANEL_HEIGHT - 56, 0x60FFFFFF);

        PartyRosterPacket roster = PartyClientState.getRoster();
        UUID selfId = this.minecraft.player.getUUID();
        int ink = 0xFFFFFFFF;

        Component heading = roster == null
                ? this.title
                : Component.translatable("elitetensura.screen.party.title_count", roster.members().size(), roster.maxSize());
        graphics.drawString(this.font, heading, this.panelX + 8, this.panelY + 6, ink);
        if (this.showInvites) {
            graphics.drawString(this.font, Component.translatable("elitetensura.screen.party.invite_header"),
                    this.panelX + REACH_BOUNDARY + 6, this.panelY + 6, ink);
        }

        if (roster == null) {
            graphics.drawWordWrap(this.font, Component.translatable("elitetensura.screen.party.empty"),
                    this.panelX + 8, this.panelY + 26, PANEL_WIDTH - 136, 0xFFA0A0A0);
        } else {
            for (int i = 0; i < Math.min(roster.members().size(), ROSTER_ROWS); i++) {
                PartyRosterPacket.Row row = roster.members().get(i);
                int ry = this.panelY + 26 + i * ROW_HEIGHT;
                int nameColor = row.online() ? ink : 0xFF8A8A8A;
                // The leader's name gets a star prefix.
                String name = (row.id().equals(roster.leaderId()) ? "\u2605 " : "") + row.name();
                // Names are cut to 64 pixels so they end before the health bar at offset 76.
                graphics.drawString(this.font, this.font.plainSubstrByWidth(name, 64), this.panelX + 8, ry, nameColor);
                // Health bar.
                int barX = this.panelX + 76;
                graphics.fill(barX, ry + 2, barX + 44, ry + 6, 0xFF1A1A1A);
                // Offline rows and rows with no positive max health get only the empty bar, which
                // also avoids dividing by zero.
                if (row.online() && row.maxHealth() > 0.0f) {
                    // Fill is proportional and clamped to 0 to 44 pixels. Example: 15 of 20 health
                    // gives 33 pixels.
                    int fill = (int) (44.0f * Mth.clamp(row.health() / row.maxHealth(), 0.0f, 1.0f));
                    if (fill > 0) graphics.fill(barX, ry + 2, barX + fill, ry + 6, PartyHudOverlay.barColor(row));
                }
                // The player's own row shows a dash instead of a distance.
                String distance = row.id().equals(selfId) ? "\u2014"
                        : PartyHudOverlay.distanceText(row, this.minecraft.player);
                graphics.drawString(this.font, this.font.plainSubstrByWidth(distance, 42),
                        this.panelX + 124, ry, nameColor);
            }
            // Members who do not lead get no setting buttons, so the settings are shown as one
            // line of text near where the leader's buttons would be.
            if (!roster.leaderId().equals(selfId)) {
                MutableComponent settings = Component.empty()
                        .append(toggleLabel("share_ep", roster.shareEp())).append("   ")
                        .append(toggleLabel("friendly_fire", roster.friendlyFire())).append("   ")
                        .append(invitePolicyLabel(roster.invitePolicy()));
                graphics.drawString(this.font, settings, this.panelX + 8, this.panelY + PANEL_HEIGHT - 47, 0xFFA0A0A0);
            }
        }

        // Invite column names (buttons render above).
        for (int i = 0; i < VISIBLE_INVITE_ROWS; i++) {
            int index = this.inviteScroll + i;
            if (index >= this.invitablePlayers.size()) break;
            PlayerInfo info = this.invitablePlayers.get(index);
            graphics.drawString(this.font,
                    this.font.plainSubstrByWidth(info.getProfile().getName(), 62),
                    this.panelX + REACH_BOUNDARY + 6, this.panelY + 26 + i * ROW_HEIGHT, ink);
        }

        String inviter = PartyClientState.pendingInviterName();
        if (inviter != null) {
            // Banner background behind the Accept and Decline buttons that init places below the
            // panel.
            graphics.fill(this.panelX, this.panelY + PANEL_HEIGHT + 2,
                    this.panelX + PANEL_WIDTH, this.panelY + PANEL_HEIGHT + 24, 0xD0101018);
            graphics.drawString(this.font,
                    Component.translatable("elitetensura.screen.party.invited_by", inviter),
                    this.panelX + 8, this.panelY + PANEL_HEIGHT + 9, 0xFFE0C040);
        }
    }

    /** Where the roster column ends and the invite column begins. */
    private static final int REACH_BOUNDARY = 240;

    @Override
    public boolean isPauseScreen() {
        // Not a pause screen, so the game keeps running while the party window is open.
        return false;
    }
}
