/*
 * Draws the missions Codex tab from ClientNationData.latestData. onInit builds the perk Buy
 * buttons for the snapshot it records in builtFor, and tick asks the screen to rebuild them
 * whenever a different snapshot object is present. renderContent draws missions on the left and
 * perks on the right, and renderOverlay maps the mouse to a row for tooltips. handleScroll moves
 * either column's offset. Each offset gets its upper bound later: the mission offset while
 * drawing, the perk offset while building the buttons.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.client.screen.nation.ClientNationData;
import com.raldatia.elitetensura.network.packet.c2s.NationEconomyActionPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket.MissionEntry;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket.PerkEntry;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Codex tab for the current mission cycle and the perks bought with its rewards: the nation's
 * missions (or the player's personal ones without a nation) with progress bars on the left, the
 * perks with their Buy buttons on the right. Shares the nation snapshot with the nation tab.
 */
public class MissionsTab extends CodexTab {

    private static final int FRAME_COLOR = 0xFF8A6A20;
    private static final int PANEL_COLOR = 0xFFE6C84A;
    private static final int DONE_COLOR = 0xFF57C77A;

    /**
     * Row heights in pixels; they also set how many rows fit, through visibleMissions and
     * visiblePerks.
     */
    private static final int MISSION_HEIGHT = 34;
    private static final int PERK_HEIGHT = 24;
    private static final int COLUMN_WIDTH = 178;

    private int missionScroll = 0;
    private int perkScroll = 0;
    /**
     * The snapshot the current widgets were built for, compared by reference in tick.
     */
    private SyncNationDataPacket builtFor = null;

    public MissionsTab(CodexScreen screen) {
        super(screen);
    }

    @Override
    public String getTitle() {
        return "Missions";
    }

    @Override
    public boolean isAvailable() {
        SyncNationDataPacket d = ClientNationData.latestData;
        // A null snapshot keeps the tab available, so it can be selected and request its data.
        // After that it stays available only while missions are enabled or any mission or perk is
        // listed.
        return d == null || d.missionsEnabled() || !d.missions().isEmpty() || !d.perks().isEmpty();
    }

    @Override
    public int getFrameColor() {
        return FRAME_COLOR;
    }

    @Override
    public int getPanelColor() {
        return PANEL_COLOR;
    }

    @Override
    public void onSelected() {
        // Requests fresh data. tick notices the reply once ClientNationData.latestData points to a
        // new object.
        CodexScreen.requestTabData(CodexScreen.Tab.MISSIONS);
    }

    @Override
    public void tick() {
        // Reference comparison: every newly stored packet triggers a rebuild, even when its
        // content is unchanged.
        if (ClientNationData.latestData != builtFor) {
            screen.refreshWidgets();
        }
    }

    private int top() {
        return screen.originY + CodexScreen.CONTENT_TOP + 14;
    }

    private int visibleMissions() {
        // Counts the whole rows that fit between top() and 6 px above the panel's bottom. For
        // example, 180 px holds 180 / 34 = 5 missions, and in visiblePerks 180 / 24 = 7 perks.
        return (screen.originY + CodexScreen.GUI_HEIGHT - 6 - top()) / MISSION_HEIGHT;
    }

    private int visiblePerks() {
        return (screen.originY + CodexScreen.GUI_HEIGHT - 6 - top()) / PERK_HEIGHT;
    }

    private int perkX() {
        // Left edge of the perk column, which ends 8 px inside the panel's right side.
        return screen.originX + CodexScreen.GUI_WIDTH - 8 - COLUMN_WIDTH;
    }

    @Override
    public void onInit() {
        SyncNationDataPacket d = ClientNationData.latestData;
        // Recorded even when null, so tick does not keep rebuilding while no data exists.
        builtFor = d;
        if (d == null) return;
        List<PerkEntry> perks = d.perks();
        // Gives perkScroll its upper bound, since handleScroll only keeps it non-negative. For
        // example, 10 perks with 7 visible allow offsets 0 to 3.
        perkScroll = Math.max(0, Math.min(perkScroll, perks.size() - visiblePerks()));
        int y = top();
        for (int i = perkScroll; i < perks.size() && i < perkScroll + visiblePerks(); i++) {
            PerkEntry perk = perks.get(i);
            // Evaluated only when the widgets are built, so the button state stays as it is until
            // the next rebuild.
            boolean running = perk.activeUntil() > System.currentTimeMillis();
            // Each button captures its own perk's id for the packet it sends to the server.
            PixelButton buy = screen.addWidgetEntry(PixelButton.pixelBuilder(Component.literal("Buy"),
                            b -> PacketDistributor.sendToServer(new NationEconomyActionPacket(3, 0L, perk.id())))
                    .bounds(perkX() + COLUMN_WIDTH - 34, y + 5, 30, 12).build());
            // An owned perk cannot be bought twice, nor a running one renewed early.
            buy.active = !perk.unlocked() && !running && d.canSpendTreasury();
            y += PERK_HEIGHT;
        }
    }

    @Override
    public void renderHeader(GuiGraphics g) {
        g.drawString(screen.getFont(), "§f✧ Missions ✧", screen.originX + 10, screen.originY + 5, 0xFFFFFF, true);
        SyncNationDataPacket d = ClientNationData.latestData;
        if (d != null && d.missionCycleEnd() > 0) {
            // Clamped at zero, so a cycle that has already ended shows 0m until the next sync.
            long left = Math.max(0L, d.missionCycleEnd() - System.currentTimeMillis());
            String reset = "§7New cycle in §f" + formatDuration(left);
            g.drawString(screen.getFont(), reset, screen.originX + CodexScreen.GUI_WIDTH - 10 - screen.getFont().width(reset),
                    screen.originY + 5, 0xFFFFFF, false);
        }
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        SyncNationDataPacket d = ClientNationData.latestData;
        int x = screen.originX + 8;
        int headY = screen.originY + CodexScreen.CONTENT_TOP + 2;
        if (d == null) {
            g.drawCenteredString(screen.getFont(), "§7Reading the mission board...",
                    screen.originX + CodexScreen.GUI_WIDTH / 2, headY + 70, 0xFFFFFF);
            return;
        }
        // The headings follow hasNation: nation lists when the player has a nation, personal ones
        // otherwise.
        g.drawString(screen.getFont(), d.hasNation() ? "§6Nation missions" : "§6Personal missions", x, headY, 0xFFFFFF, false);
        g.drawString(screen.getFont(), d.hasNation() ? "§6Nation perks" : "§6Personal perks", perkX(), headY, 0xFFFFFF, false);

        List<MissionEntry> missions = d.missions();
        // The mission offset gets its upper bound here, on every frame, because mission rows have
        // no widgets to rebuild.
        missionScroll = Math.max(0, Math.min(missionScroll, missions.size() - visibleMissions()));
        int y = top();
        if (missions.isEmpty()) {
            g.drawString(screen.getFont(), d.missionsEnabled() ? "§8No missions this cycle." : "§8Missions are disabled.",
                    x, y, 0xFFFFFF, false);
        }
        int w = COLUMN_WIDTH;
        for (int i = missionScroll; i < missions.size() && i < missionScroll + visibleMissions(); i++) {
            MissionEntry m = missions.get(i);
            PixelTheme.drawPanel(g, x, y, w, MISSION_HEIGHT - 3, 0xFF241F30);
            g.drawString(screen.getFont(), (m.completed() ? "§a✔ " : "§f") + screen.getFont().plainSubstrByWidth(m.name(), w - 20),
                    x + 4, y + 3, 0xFFFFFF, false);
            g.drawString(screen.getFont(), "§7" + screen.getFont().plainSubstrByWidth(m.progressText(), w - 8), x + 4, y + 13, 0xFFFFFF, false);
            int barW = w - 8;
            // Progress is clamped to 0..1 before scaling; 0.4 on the 170 px bar fills 68 px.
            int fill = (int) (barW * Math.max(0f, Math.min(1f, m.progress())));
            g.fill(x + 4, y + 24, x + 4 + barW, y + 27, 0xFF1A1A1A);
            g.fill(x + 4, y + 24, x + 4 + fill, y + 27, m.completed() ? DONE_COLOR : PANEL_COLOR);
            y += MISSION_HEIGHT;
        }

        List<PerkEntry> perks = d.perks();
        int py = top();
        if (perks.isEmpty()) {
            g.drawString(screen.getFont(), "§8No perks on offer.", perkX(), py, 0xFFFFFF, false);
        }
        long now = System.currentTimeMillis();
        for (int i = perkScroll; i < perks.size() && i < perkScroll + visiblePerks(); i++) {
            PerkEntry p = perks.get(i);
            PixelTheme.drawPanel(g, perkX(), py, COLUMN_WIDTH, PERK_HEIGHT - 2, 0xFF241F30);
            // A running perk shows its remaining time; otherwise an unlocked perk shows owned, and
            // any other perk shows its cost.
            String status = p.activeUntil() > now ? "§a" + formatDuration(p.activeUntil() - now)
                    : p.unlocked() ? "§aowned" : "§7" + p.costFormatted();
            g.drawString(screen.getFont(), "§f" + screen.getFont().plainSubstrByWidth(p.name(), COLUMN_WIDTH - 44),
                    perkX() + 4, py + 3, 0xFFFFFF, false);
            g.drawString(screen.getFont(), status, perkX() + 4, py + 12, 0xFFFFFF, false);
            py += PERK_HEIGHT;
        }
    }

    @Override
    public void renderOverlay(GuiGraphics g, int mouseX, int mouseY) {
        SyncNationDataPacket d = ClientNationData.latestData;
        // Rows start at top(), so the area above them gets no tooltip.
        if (d == null || mouseY < top()) return;
        int x = screen.originX + 8;
        if (mouseX >= x && mouseX < x + COLUMN_WIDTH) {
            // Maps the mouse to a row: 40 px below top() is 40 / 34 = 1 row past missionScroll.
            int i = missionScroll + (mouseY - top()) / MISSION_HEIGHT;
            // The second check limits tooltips to rows that are actually drawn.
            if (i < d.missions().size() && i < missionScroll + visibleMissions()) {
                MissionEntry m = d.missions().get(i);
                String reward = m.reward().isEmpty() ? "" : "\n§6Reward: " + m.reward();
                g.renderTooltip(screen.getFont(), screen.getFont().split(Component.literal(m.description() + reward), 200), mouseX, mouseY);
            }
        } else if (mouseX >= perkX() && mouseX < perkX() + COLUMN_WIDTH - 36) {
            int i = perkScroll + (mouseY - top()) / PERK_HEIGHT;
            if (i < d.perks().size() && i < perkScroll + visiblePerks()) {
                g.renderTooltip(screen.getFont(), screen.getFont().split(Component.literal(d.perks().get(i).description()), 200), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean handleScroll(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Wheel up gives -1 and wheel down +1.
        int step = -(int) Math.signum(scrollY);
        if (mouseX >= perkX()) {
            // Only the lower bound is applied here. onInit applies the upper bound, and the
            // widgets are refreshed because the Buy buttons follow the perk offset.
            perkScroll = Math.max(0, perkScroll + step);
            screen.refreshWidgets();
        } else {
            // The upper bound is applied when renderContent next draws the list.
            missionScroll = Math.max(0, missionScroll + step);
        }
        return true;
    }

    private static String formatDuration(long millis) {
        // Counts whole minutes, rounded down. For example, 90,060,000 ms is 1501 minutes and shows
        // as 1d 1h, while 59 seconds shows as 0m.
        long minutes = millis / 60_000L;
        if (minutes >= 1440) return (minutes / 1440) + "d " + (minutes % 1440) / 60 + "h";
        if (minutes >= 60) return (minutes / 60) + "h " + (minutes % 60) + "m";
        return minutes + "m";
    }
}
