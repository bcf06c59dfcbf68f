/*
 * Draws the player's nation from the latest snapshot in ClientNationData and builds page-specific
 * buttons that send nation economy or war action packets. onInit always builds the page strip, and
 * builds the current page's controls only when a nation exists. tick compares the stored snapshot
 * with builtFor and rebuilds when they differ, so button rows stay lined up with the rows the
 * render methods draw. The y-steps in initDiplomacy, initTreasury and initWonders repeat those of
 * the matching render methods, so a spacing change must be made in both places. The wonders and
 * history pages share the scroll field, and selectPage resets it.
 */
package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.client.ETGameRulesClient;
import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.client.screen.nation.ClientNationData;
import com.raldatia.elitetensura.client.screen.nation.ContractScreen;
import com.raldatia.elitetensura.client.screen.nation.WonderContributeScreen;
import com.raldatia.elitetensura.network.packet.c2s.NationEconomyActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.WarActionPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Codex tab for the player's nation, in five pages: the overview with the standings, diplomacy
 * and war, the treasury with the core and doctrine, the wonders and the history. Its buttons send
 * the nation economy and war actions; the server answers each with a fresh snapshot.
 */
public class NationTab extends CodexTab {

    /**
     * The frame and panel colours also mark the selected page button.
     */
    private static final int FRAME_COLOR = 0xFF1F8B4C;
    private static final int PANEL_COLOR = 0xFF57C77A;
    /**
     * The height of one text row in pixels, used for text and for placing the buttons that sit
     * beside it.
     */
    private static final int LINE = 10;

    private enum Page { OVERVIEW, DIPLOMACY, TREASURY, WONDERS, HISTORY }

    /**
     * Indexed by Page ordinal, so this order must match the enum.
     */
    private static final String[] PAGE_LABELS = {"Overview", "Diplomacy", "Treasury", "Wonders", "History"};
    /**
     * Shared formatter for epoch-millisecond fields. Locale.ROOT keeps month names the same
     * whatever the client language.
     */
    private static final SimpleDateFormat DATE = new SimpleDateFormat("d MMM yyyy", Locale.ROOT);

    private Page page = Page.OVERVIEW;
    /**
     * The first visible wonder in a window of five, or the first visible history row, depending on
     * the page.
     */
    private int scroll = 0;
    /** The snapshot the widgets were built for; a newer one rebuilds them. */
    private SyncNationDataPacket builtFor = null;
    private EditBox amountBox;
    /**
     * Keeps the typed amount across rebuilds, because amountBox is recreated on every onInit and
     * refilled from this value.
     */
    private String amountText = "";

    public NationTab(CodexScreen screen) {
        super(screen);
    }

    @Override
    public String getTitle() {
        return "Nation";
    }

    @Override
    public boolean isAvailable() {
        return ETGameRulesClient.nationSystem;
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
    public int getBadgeCount() {
        SyncNationDataPacket d = ClientNationData.latestData;
        // The badge counts pending alliance proposals.
        return d == null ? 0 : d.proposals().size();
    }

    @Override
    public void onSelected() {
        CodexScreen.requestTabData(CodexScreen.Tab.NATION);
    }

    @Override
    public void tick() {
        // A reference comparison, so any new packet object triggers a rebuild, even one with the
        // same contents.
        if (ClientNationData.latestData != builtFor) {
            screen.refreshWidgets();
        }
    }

    // ── Widgets ──

    private int left() {
        return screen.originX + 8;
    }

    private int contentTop() {
        return screen.originY + CodexScreen.CONTENT_TOP + 20;
    }

    @Override
    public void onInit() {
        SyncNationDataPacket d = ClientNationData.latestData;
        builtFor = d;
        // The page strip spans the GUI width minus 8 px on each side and is split into five equal
        // slots by slotX and slotWidth.
        int total = CodexScreen.GUI_WIDTH - 16;
        int y = screen.originY + CodexScreen.CONTENT_TOP + 2;
        for (Page p : Page.values()) {
            int i = p.ordinal();
            Component label = Component.literal(PAGE_LABELS[i]);
            // The current page's button uses the tab colours. The others use the default style.
            PixelButton.Builder b = p == page
                    ? PixelButton.pixelBuilder(label, btn -> selectPage(p), FRAME_COLOR, PANEL_COLOR)
                    : PixelButton.pixelBuilder(label, btn -> selectPage(p));
            screen.addWidgetEntry(b.bounds(CodexScreen.slotX(left(), total, Page.values().length, i), y,
                    CodexScreen.slotWidth(total, Page.values().length), 14).build());
        }
        // Without a nation only the page strip exists, and renderContent shows the standings
        // instead of a page.
        if (d == null || !d.hasNation()) return;
        switch (page) {
            case OVERVIEW -> button("Contracts", left() + total - 70, screen.originY + CodexScreen.GUI_HEIGHT - 22, 70,
                    ContractScreen::open);
            case DIPLOMACY -> initDiplomacy(d);
            case TREASURY -> initTreasury(d);
            case WONDERS -> initWonders(d);
            // The history page has no widgets. Its scrolling is handled in handleScroll.
            default -> { }
        }
    }

    private PixelButton button(String label, int x, int y, int w, Runnable action) {
        return screen.addWidgetEntry(PixelButton.pixelBuilder(Component.literal(label), b -> action.run())
                .bounds(x, y, w, 12).build());
    }

    private void selectPage(Page p) {
        page = p;
        scroll = 0;
        screen.refreshWidgets();
    }

    /**
     * The action code is passed through unchanged. key carries a doctrine or wonder id for the
     * actions that need one, and amount is in cents.
     */
    private static void economy(int action, long amount, String key) {
        PacketDistributor.sendToServer(new NationEconomyActionPacket(action, amount, key));
    }

    private static void war(int action, String target) {
        PacketDistributor.sendToServer(new WarActionPacket(action, target));
    }

    private void initDiplomacy(SyncNationDataPacket d) {
        int right = screen.originX + CodexScreen.GUI_WIDTH - 8;
        // Starts one row below contentTop to skip the "Alliance proposals" heading that
        // renderDiplomacy draws there. Buttons sit 2 px above each text row.
        int y = contentTop() + LINE;
        for (SyncNationDataPacket.ProposalEntry p : d.proposals()) {
            button("Accept", right - 104, y - 2, 50, () -> war(0, p.proposerId()));
            button("Reject", right - 50, y - 2, 50, () -> war(1, p.proposerId()));
            // LINE + 3 per entry matches the proposal and ally row step in renderDiplomacy.
            y += LINE + 3;
        }
        // Skips the "Allies" heading row.
        y += LINE;
        for (SyncNationDataPacket.AllyEntry a : d.allies()) {
            button("Break", right - 50, y - 2, 50, () -> war(2, a.id()));
            y += LINE + 3;
        }
        // The bottom action bar, 22 px above the bottom edge of the GUI.
        int by = screen.originY + CodexScreen.GUI_HEIGHT - 22;
        // At war only Surrender is offered. At peace the join buttons appear only when the nation
        // has at least one ally.
        if (d.hasWar()) {
            button("Surrender", right - 70, by, 70, () -> war(3, ""));
        } else if (!d.allies().isEmpty()) {
            // Joining stands by an ally already at war; the server picks the war.
            button("Join attackers", left(), by, 90, () -> war(4, ""));
            button("Join defenders", left() + 94, by, 90, () -> war(5, ""));
        }
    }

    private void initTreasury(SyncNationDataPacket d) {
        int by = screen.originY + CodexScreen.GUI_HEIGHT - 22;
        // The amount box and the deposit, withdraw and level buttons exist only with the economy
        // enabled. The core and doctrine buttons below do not depend on it.
        if (d.economyEnabled()) {
            amountBox = new EditBox(screen.getFont(), left(), by, 70, 12, Component.literal("Amount"));
            amountBox.setHint(Component.literal("§7Amount"));
            amountBox.setMaxLength(12);
            amountBox.setValue(amountText);
            // The responder copies every edit into amountText so that a rebuild triggered by tick
            // keeps the typed value.
            amountBox.setResponder(t -> amountText = t);
            screen.addWidgetEntry(amountBox);
            button("Deposit", left() + 74, by, 50, () -> sendAmount(0));
            button("Withdraw", left() + 128, by, 56, () -> sendAmount(1)).active = d.canSpendTreasury();
            button("Level up", left() + 188, by, 56, () -> economy(2, 0, "")).active = d.canLevelUp();
        }
        int right = screen.originX + CodexScreen.GUI_WIDTH - 8;
        // coreTier is zero-based. With tier 1 of 3 the button shows (2 < 3); with tier 2 of 3 it
        // does not (3 < 3 is false).
        if (d.coreInstalled() && d.coreTier() + 1 < d.coreTierCount()) {
            button("Upgrade core", right - 80, by, 80, () -> economy(7, 0, ""));
        }
        // Must equal the first doctrine row in renderTreasury: contentTop + 5 rows, then LINE + 2
        // for the core line and LINE + 2 for the doctrine heading.
        int y = contentTop() + 5 * LINE + 2 * (LINE + 2);
        for (SyncNationDataPacket.DoctrineEntry doc : d.doctrineChoices()) {
            // The chosen doctrine gets no Adopt button. Others get one that is greyed out unless
            // the entry is selectable.
            if (!doc.chosen()) {
                button("Adopt", right - 44, y - 2, 44, () -> economy(8, 0, doc.key())).active = doc.selectable();
            }
            y += LINE + 2;
        }
    }

    /** The amount box holds whole currency; the packet carries cents. */
    private void sendAmount(int action) {
        try {
            // Converts whole currency to cents exactly. "12.5" gives 1250. "1.234" leaves a
            // fraction and throws ArithmeticException, as does a value past the long range. An
            // empty or non-numeric text throws NumberFormatException.
            long cents = new BigDecimal(amountText.trim()).movePointRight(2).longValueExact();
            // Zero and negative amounts are dropped silently and leave the box untouched.
            if (cents > 0) economy(action, cents, "");
        } catch (NumberFormatException | ArithmeticException e) {
            // amountBox is set here because this method is only reached from buttons that
            // initTreasury creates after the box.
            amountBox.setValue("");
        }
    }

    private void initWonders(SyncNationDataPacket d) {
        int right = screen.originX + CodexScreen.GUI_WIDTH - 8;
        // Each wonder card is 34 px tall, as in renderWonders. Most buttons go on its second text
        // line at y + 10.
        int y = contentTop();
        for (SyncNationDataPacket.WonderEntry w : visibleWonders(d)) {
            if (w.active()) {
                button("Items", right - 160, y + 10, 38, () -> Minecraft.getInstance().setScreen(new WonderContributeScreen()));
                button("Deposit all", right - 118, y + 10, 62, () -> economy(5, 0, ""));
                button("Pay stage", right - 52, y + 10, 52, () -> economy(6, 0, "")).active = w.stageReady();
                if (w.unique()) {
                    button("Propose joint", right - 160, y, 76, () -> economy(9, 0, ""));
                }
            } else if (!w.completed() && w.holderName().isEmpty()) {
                button("Start", right - 44, y + 10, 44, () -> economy(4, 0, w.id()));
            }
            y += 34;
        }
    }

    private List<SyncNationDataPacket.WonderEntry> visibleWonders(SyncNationDataPacket d) {
        List<SyncNationDataPacket.WonderEntry> all = d.wonders();
        // A five-entry window whose start is clamped so that a shorter list still fills it. With 7
        // wonders and scroll 4, from = min(4, 2) = 2, showing entries 2 to 6.
        int from = Math.min(scroll, Math.max(0, all.size() - 5));
        // subList returns a view of the snapshot's list.
        return all.subList(from, Math.min(all.size(), from + 5));
    }

    // ── Rendering ──

    @Override
    public void renderHeader(GuiGraphics g) {
        SyncNationDataPacket d = ClientNationData.latestData;
        String title = d != null && d.hasNation() ? "§f⚑ " + d.nationName() + " ⚑" : "§f⚑ Nations ⚑";
        g.drawString(screen.getFont(), title, screen.originX + 10, screen.originY + 5, 0xFFFFFF, true);
        if (d != null && d.hasNation()) {
            String right = "§7Lv §f" + d.level() + " §7· " + d.tier();
            // Right-aligned by subtracting the text width from the right margin.
            g.drawString(screen.getFont(), right, screen.originX + CodexScreen.GUI_WIDTH - 10 - screen.getFont().width(right),
                    screen.originY + 5, 0xFFFFFF, false);
        }
    }

    @Override
    public void renderContent(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        SyncNationDataPacket d = ClientNationData.latestData;
        int x = left() + 2;
        int y = contentTop();
        // A null snapshot means no nation data has arrived yet.
        if (d == null) {
            g.drawCenteredString(screen.getFont(), "§7Gathering reports...", screen.originX + CodexScreen.GUI_WIDTH / 2, y + 60, 0xFFFFFF);
            return;
        }
        if (!d.hasNation()) {
            text(g, "§7You are not part of a nation.", x, y);
            // Nationless players still see the standings, two rows below the message.
            renderStandings(g, d, x, y + 2 * LINE);
            return;
        }
        switch (page) {
            case OVERVIEW -> renderOverview(g, d, x, y);
            case DIPLOMACY -> renderDiplomacy(g, d, x, y);
            case TREASURY -> renderTreasury(g, d, x, y);
            case WONDERS -> renderWonders(g, d, x, y);
            case HISTORY -> renderHistory(g, d, x, y);
        }
    }

    private void text(GuiGraphics g, String s, int x, int y) {
        g.drawString(screen.getFont(), s, x, y, 0xFFFFFF, false);
    }

    private void renderOverview(GuiGraphics g, SyncNationDataPacket d, int x, int y) {
        text(g, "§7Tier §f" + d.tier() + " §7· Level §f" + d.level() + (d.rogue() ? " §c[Rogue]" : ""), x, y);
        text(g, "§7Reputation §f" + d.reputation() + " §7(" + d.reputationTierName() + ")", x, y += LINE);
        text(g, "§7Population §f" + d.population() + " §7· Territories §f" + d.territories(), x, y += LINE);
        text(g, "§7Total EP §f" + String.format(Locale.ROOT, "%,d", d.totalEP()), x, y += LINE);
        text(g, "§7Awakened §f" + d.awakened() + " §7· Heroes §f" + d.heroCount() + " §7· Lords §f" + d.demonLordCount(), x, y += LINE);
        // A foundedAt of zero or less hides the line.
        if (d.foundedAt() > 0) text(g, "§7Founded §f" + DATE.format(new Date(d.foundedAt())), x, y += LINE);
        long unlocked = d.achievements().stream().filter(SyncNationDataPacket.AchievementEntry::unlocked).count();
        text(g, "§7Achievements §f" + unlocked + "/" + d.achievements().size() + " §7(" + d.achievementPoints() + " pts)", x, y += LINE);
        y += LINE;
        // The blank row separates the statistics from the doctrine and core lines.
        text(g, "§7Doctrine §f" + (d.doctrineName().isEmpty() ? "None" : d.doctrineName())
                + (d.doctrineSuspended() ? " §c(suspended)" : ""), x, y += LINE);
        text(g, d.coreInstalled()
                ? "§7Core §f" + d.coreHp() + "/" + d.coreMaxHp() + " HP §7· tier §f" + (d.coreTier() + 1) + "/" + d.coreTierCount()
                : "§7Core §8not installed", x, y += LINE);
        // Standings go in a right-hand column that starts at the top of the content area.
        renderStandings(g, d, screen.originX + 200, contentTop());
    }

    private void renderStandings(GuiGraphics g, SyncNationDataPacket d, int x, int y) {
        text(g, "§6Standings", x, y);
        // The rank is the entry's position in the list as sent, starting at 1.
        int rank = 1;
        for (SyncNationDataPacket.StandingEntry s : d.standings()) {
            // The player's own nation is green. Rogue nations are red, unless the entry is also
            // the player's own.
            String color = s.own() ? "§a" : s.rogue() ? "§c" : "§f";
            String name = screen.getFont().plainSubstrByWidth(s.name(), 100);
            text(g, "§7" + rank++ + ". " + color + name + " §7Lv " + s.level() + " · " + s.territories() + "c", x, y += LINE);
        }
    }

    private void renderDiplomacy(GuiGraphics g, SyncNationDataPacket d, int x, int y) {
        text(g, "§6Alliance proposals" + (d.proposals().isEmpty() ? " §8— none" : ""), x, y);
        y += LINE;
        for (SyncNationDataPacket.ProposalEntry p : d.proposals()) {
            text(g, "§f" + p.proposerName(), x + 6, y);
            y += LINE + 3;
        }
        text(g, "§6Allies" + (d.allies().isEmpty() ? " §8— none" : ""), x, y);
        y += LINE;
        for (SyncNationDataPacket.AllyEntry a : d.allies()) {
            text(g, "§f" + a.name() + " §7" + String.format(Locale.ROOT, "%,d EP", a.totalEP()), x + 6, y);
            y += LINE + 3;
        }
        y += 4;
        if (!d.hasWar()) {
            // Without war details the line still says "at war" when inTensuraWar is set.
            text(g, d.inTensuraWar() ? "§cYour nation is at war." : "§7Your nation is at peace.", x, y);
        } else {
            String side = d.warIsAttacker() ? "§a(attacking)" : "§a(defending)";
            text(g, "§c⚔ §f" + d.warAttacker() + " §7vs §f" + d.warDefender() + " " + side, x, y);
            // Clamped at zero and divided into whole minutes, rounded down. For example, 3000
            // ticks left at 1200 ticks per minute shows 2 min.
            long ticksLeft = Math.max(0L, d.warPhaseEndTicks() - d.nowTicks());
            text(g, "§7Phase §f" + d.warPhase() + " §7· " + (ticksLeft / SharedConstants.TICKS_PER_MINUTE) + " min left · score §f"
                    + d.warAttackerPoints() + "§7-§f" + d.warDefenderPoints(), x, y += LINE);
            if (!d.warBountyDescription().isEmpty()) text(g, "§7Bounty: §e" + d.warBountyDescription(), x, y += LINE);
            for (String k : d.warTopKillers()) text(g, "§7 ⚔ §f" + k, x, y += LINE);
            for (SyncNationDataPacket.NexusEntry n : d.warNexuses()) {
                // An empty control string means neutral. Otherwise the holder is green when it is
                // the player's side and red when it is not.
                String owner = n.control().isEmpty() ? "§8neutral" : (n.ours() ? "§a" : "§c") + n.control();
                // index is shown one-based, and the capture percentage appears only while the
                // nexus is contested.
                text(g, "§7 Nexus " + (n.index() + 1) + " " + owner + (n.contested() ? " §e" + n.progressPct() + "%" : ""), x, y += LINE);
            }
        }
        // Terms entries are drawn after the war block whether or not a war is running.
        for (SyncNationDataPacket.TermsEntry t : d.terms()) text(g, "§7 ✎ §f" + t.description(), x, y += LINE);
    }

    private void renderTreasury(GuiGraphics g, SyncNationDataPacket d, int x, int y) {
        if (!d.economyEnabled()) {
            text(g, "§7The nation economy is disabled.", x, y);
        } else {
            text(g, "§7Treasury §6" + d.treasuryFormatted(), x, y);
            // A cost of zero or less shows "max".
            text(g, "§7Next level §f" + (d.nextLevelCost() > 0 ? d.nextLevelCostFormatted() : "§8max"), x, y += LINE);
            if (d.paysUpkeep()) text(g, "§7Upkeep §c" + d.upkeepFormatted() + " §7due " + DATE.format(new Date(d.nextUpkeepAtMillis())), x, y += LINE);
            text(g, "§7Territory income §a" + d.territoryIncomeFormatted(), x, y += LINE);
            // The ledger uses the right-hand column, level with the top of the content area.
            int ly = contentTop();
            int lx = screen.originX + 200;
            text(g, "§6Ledger", lx, ly);
            for (SyncNationDataPacket.LedgerLine l : d.recentLedger()) {
                text(g, (l.positive() ? "§a" : "§c") + screen.getFont().plainSubstrByWidth(l.text(), 160), lx, ly += LINE);
            }
        }
        // A fixed row independent of the economy lines above, so the core and doctrine rows stay
        // where initTreasury places their buttons.
        y = contentTop() + 5 * LINE;
        if (d.coreInstalled()) {
            text(g, "§7Core repair §f" + d.coreRepairFormatted() + (d.coreUpgradeLabel().isEmpty() ? "" : " §7· next: §f" + d.coreUpgradeLabel()), x, y);
        }
        y += LINE + 2;
        // The lock time is compared against the client's wall clock in milliseconds.
        String lock = d.doctrineLockUntil() > System.currentTimeMillis()
                ? " §7· locked until §f" + DATE.format(new Date(d.doctrineLockUntil())) : "";
        text(g, "§6Doctrine §7(switch: " + d.doctrineSwitchCost() + ")" + lock, x, y);
        y += LINE + 2;
        for (SyncNationDataPacket.DoctrineEntry doc : d.doctrineChoices()) {
            text(g, (doc.chosen() ? "§a✔ " : "§f") + doc.name() + " §7+" + doc.bonus() + " §8-" + doc.penalty(), x, y);
            y += LINE + 2;
        }
    }

    private void renderWonders(GuiGraphics g, SyncNationDataPacket d, int x, int y) {
        if (d.wonders().isEmpty()) {
            text(g, "§7No wonders are known.", x, y);
            return;
        }
        for (SyncNationDataPacket.WonderEntry w : visibleWonders(d)) {
            // The first match wins: completed, then active with its stage, then held by another
            // nation, then the start cost.
            String state = w.completed() ? "§a✔ built" : w.active()
                    ? "§e stage " + (w.stage() + 1) + "/" + w.stageCount() + (w.stageReady() ? " §a(ready)" : "")
                    : !w.holderName().isEmpty() ? "§8held by " + w.holderName() : "§7" + w.costFormatted();
            // Each panel is 32 px tall inside the 34 px step, leaving a 2 px gap between cards.
            PixelTheme.drawPanel(g, x - 2, y - 2, CodexScreen.GUI_WIDTH - 16, 32, 0xFF241F30);
            text(g, "§f" + w.name() + " " + state, x + 2, y);
            text(g, "§7" + screen.getFont().plainSubstrByWidth(w.effectDescription(), 180), x + 2, y + 11);
            if (!w.contractProgress().isEmpty()) text(g, "§8" + w.contractProgress(), x + 2, y + 20);
            y += 34;
        }
    }

    private void renderHistory(GuiGraphics g, SyncNationDataPacket d, int x, int y) {
        List<String> lines = new ArrayList<>();
        // Event lines come first and war results follow; the two lists are not merged by date.
        for (SyncNationDataPacket.HistoryLine h : d.history()) lines.add("§8" + h.date() + " §7" + h.message());
        for (SyncNationDataPacket.WarHistoryEntry w : d.warHistory()) {
            lines.add("§8" + DATE.format(new Date(w.endedAt())) + (w.won() ? " §aVictory" : " §cDefeat") + " §7vs " + w.opponent());
        }
        if (lines.isEmpty()) {
            text(g, "§7No history recorded yet.", x, y);
            return;
        }
        // The number of rows that fit between y and 8 px above the GUI bottom.
        int rows = (screen.originY + CodexScreen.GUI_HEIGHT - 8 - y) / LINE;
        // handleScroll only floors the history scroll at zero, so the upper clamp happens here.
        // With 30 lines and 20 rows the maximum is 10. With fewer lines than rows, the negative
        // bound is raised to 0.
        scroll = Math.max(0, Math.min(scroll, lines.size() - rows));
        for (int i = scroll; i < lines.size() && i < scroll + rows; i++) {
            text(g, screen.getFont().plainSubstrByWidth(lines.get(i), CodexScreen.GUI_WIDTH - 20), x, y);
            y += LINE;
        }
    }

    @Override
    public boolean handleScroll(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Returning false on the other pages leaves the scroll event for the screen to handle.
        if (page != Page.HISTORY && page != Page.WONDERS) return false;
        // A positive scrollY (wheel up) moves one entry toward the start.
        scroll = Math.max(0, scroll - (int) Math.signum(scrollY));
        if (page == Page.WONDERS) {
            SyncNationDataPacket d = ClientNationData.latestData;
            // The wonders window is clamped to the last full window of five, and the widgets are
            // rebuilt because the buttons belong to the visible cards.
            scroll = d == null ? 0 : Math.min(scroll, Math.max(0, d.wonders().size() - 5));
            screen.refreshWidgets();
        }
        return true;
    }
}
