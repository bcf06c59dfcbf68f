package com.raldatia.elitetensura.client.screen;

import com.raldatia.elitetensura.crate.CrateCeremonyTiming;
import com.raldatia.elitetensura.crate.data.CrateRarity;
import com.raldatia.elitetensura.network.packet.c2s.CrateRevealAckPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCrateScreenPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Loot Crate reveal UI. The server has already rolled the result; this screen
 * is pure presentation of the data carried by the {@link OpenCrateScreenPacket}.
 *
 * <h3>Visual phases</h3>
 * <ol>
 *   <li><b>Spin</b> — a horizontal strip of item icons scrolls right-to-left
 *       past a center pointer with an ease-out curve. Its duration depends on
 *       the rarity.</li>
 *   <li><b>Bell</b> — a rarity-coloured tint is drawn over the strip,
 *       stepping up one rarity tier at a time, each step with a rising bell note.</li>
 *   <li><b>Flash</b> — a white wash fades out over the strip.</li>
 *   <li><b>Reveal</b> — the item icon pops in with its name and rarity.</li>
 * </ol>
 *
 * <h3>Lifetime</h3>
 * A click during the ceremony skips straight to the reveal; a click after the
 * reveal closes the screen. A {@link CrateRevealAckPacket} is sent once, when
 * the reveal lands or when the screen is removed.
 *
 * <h3>Client state</h3>
 * The packet data is stashed in {@link State}, which the constructor reads back.
 */
public class CrateOpenScreen extends Screen {

    /** Handoff slot for the data the open-crate packet delivers. */
    public static class State {
        public static volatile String crateName = "";
        public static volatile String itemName = "";
        public static volatile String itemId = "";
        public static volatile String rarityName = "COMMON";
        public static volatile boolean pityTriggered = false;
        public static volatile int pityCount = 0;
        public static volatile int pityThreshold = 0;
        public static volatile int revealId = 0;
        public static volatile List<OpenCrateScreenPacket.StripEntry> strip = List.of();

        /**
         * Copies every packet field into the static slots. The constructor reads them back, so
         * this must run before the screen is built.
         */
        public static void apply(OpenCrateScreenPacket packet) {
            crateName = packet.crateName();
            itemName = packet.itemName();
            itemId = packet.itemId();
            rarityName = packet.rarity();
            pityTriggered = packet.pityTriggered();
            pityCount = packet.pityCount();
            pityThreshold = packet.pityThreshold();
            revealId = packet.revealId();
            strip = packet.strip();
        }
    }

    private static final int WIDTH = 360;
    private static final int HEIGHT = 210;
    private static final int SLOT_WIDTH = 28;
    private static final int STRIP_HEIGHT = 40;
    private static final int VISIBLE_SLOTS = 10;

    private int left;
    private int top;

    // ── animation timeline (ticks) ──
    private int ticks = 0;
    private final int spinEndTick;
    private final int bellEndTick;
    private final int closeTick;
    /** Tick at which the reveal landed; -1 until then. Drives the result pop-in. */
    private int resultTick = -1;

    // ── data snapshot ──
    private final String crateName;
    private final String itemName;
    private final CrateRarity rarity;
    private final boolean pityTriggered;
    private final int pityCount;
    private final int pityThreshold;
    private final ItemStack resultStack;

    private final List<ItemStack> stripStacks = new ArrayList<>();
    private final List<CrateRarity> stripRarities = new ArrayList<>();
    private final float stripOffset;

    private int lastSlot = -1;
    private int lastSoundTick = -100;
    private int lastBellStep = -1;
    private boolean soundPlayed = false;
    private boolean ackSent = false;
    private final int revealId;

    public CrateOpenScreen() {
        super(Component.translatable("elitetensura.screen.crate.title"));

        this.crateName = State.crateName;
        this.itemName = State.itemName;
        // Rarity names that do not parse fall back to COMMON. The same applies to strip entries.
        this.rarity = CrateRarity.parseOrDefault(State.rarityName, CrateRarity.COMMON);
        this.pityTriggered = State.pityTriggered;
        this.pityCount = State.pityCount;
        this.pityThreshold = State.pityThreshold;
        this.revealId = State.revealId;
        // An id that fails to parse, or that resolves to air, shows a barrier icon instead.
        this.resultStack = stackFromId(State.itemId);

        // Both strip lists are filled in step, so index i in stripStacks and stripRarities always
        // describes the same entry.
        for (OpenCrateScreenPacket.StripEntry entry : State.strip) {
            stripStacks.add(stackFromId(entry.itemId()));
            stripRarities.add(CrateRarity.parseOrDefault(entry.rarity(), CrateRarity.COMMON));
        }

        this.spinEndTick = CrateCeremonyTiming.durationFor(rarity);
        // 12 ticks per bell step, then 15 ticks of flash before the result.
        this.bellEndTick = spinEndTick + CrateCeremonyTiming.rarityIndex(rarity) * 12;
        this.closeTick = bellEndTick + 15;

        // Random landing offset within the slot.
        float jitter = Minecraft.getInstance().level != null
                ? Minecraft.getInstance().level.random.nextFloat() : 0.5f;
        // A jitter in [0, 1) gives an offset from -9.8 to just under 9.8 pixels. That is well
        // inside the 14-pixel half slot, so the landing stays within one slot. Without a level the
        // offset is 0 and the strip stops dead centre.
        this.stripOffset = jitter * SLOT_WIDTH * 0.7f - 9.8f;
    }

    @Override
    protected void init() {
        left = (width - WIDTH) / 2;
        top = (height - HEIGHT) / 2;

        // The close button is a widget, so super.mouseClicked gives it the click before the
        // skip/close handling.
        addRenderableWidget(Button.builder(Component.literal("\u2715"), b -> onClose())
                .bounds(left + WIDTH - 14, top + 2, 12, 12)
                .build());
    }

    /**
     * Anything unresolvable becomes a barrier, so the strip and the result never draw an empty
     * slot.
     */
    static ItemStack stackFromId(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl != null) {
            Item item = BuiltInRegistries.ITEM.get(rl);
            if (item != Items.AIR) return new ItemStack(item);
        }
        return new ItemStack(Items.BARRIER);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** No vanilla background; render draws its own translucent overlay. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    // ────────────────────────────── ticking / accelerator ──────────────────────────────

    private boolean isRevealDone() {
        return ticks >= closeTick;
    }

    /** How many bell steps have played, capped at the rarity's ordinal. */
    private int currentBellStep() {
        // Example: 25 ticks after the spin ends the step is 2, unless the rarity's ordinal is
        // lower.
        return Math.min(rarity.ordinal(), (ticks - spinEndTick) / 12);
    }

    /** The rarity shown after {@code step} bell steps, capped at the final rarity. */
    private CrateRarity rarityAt(int step) {
        // Step 0 already shows the constant one above the first, so the first bell lifts the tint
        // off the lowest tier. The cap stops at the final rarity. This relies on CrateRarity
        // constants being declared lowest first.
        return CrateRarity.values()[Math.min(rarity.ordinal(), step + 1)];
    }

    @Override
    public void tick() {
        ticks++;
        if (ticks < spinEndTick) {
            float eased = easeOut(ticks);
            // Index of the slot nearest the pointer. A click plays when it changes, at most once
            // every 2 ticks. lastSoundTick starts at -100 so the first change always sounds.
            int slot = Math.round(scrollDistance(eased) / SLOT_WIDTH);
            if (slot != lastSlot && ticks - lastSoundTick >= 2) {
                lastSlot = slot;
                lastSoundTick = ticks;
                playUiSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.4f, 0.4f);
            }
        } else if (ticks < bellEndTick) {
            // Each tier of the climb gets its own bell, rising in pitch.
            int step = currentBellStep();
            if (step != lastBellStep) {
                lastBellStep = step;
                // Example: step 0 rings at pitch 1.0, step 1 at 1.2 and step 2 at 1.4.
                playUiSound(SoundEvents.NOTE_BLOCK_BELL.value(), 0.8f + 0.2f * (step + 1), 0.8f);
            }
        } else if (ticks >= closeTick) {
            finishReveal();
        }
    }

    private void finishReveal() {
        // Keeps the first landing tick so later calls do not restart the pop-in.
        if (resultTick < 0) resultTick = ticks;
        sendRevealAck();
        if (!soundPlayed) {
            soundPlayed = true;
            // The switch covers every CrateRarity constant with no default. A new constant must be
            // added here and in renderFadeOut before this compiles.
            SoundEvent sound = switch (rarity) {
                case COMMON, UNCOMMON -> SoundEvents.ITEM_PICKUP;
                case RARE -> SoundEvents.PLAYER_LEVELUP;
                case EPIC, LEGENDARY -> SoundEvents.UI_TOAST_CHALLENGE_COMPLETE;
            };
            playUiSound(sound, 1.0f, 1.0f);
        }
    }

    /**
     * The accelerator: any click while the ceremony is still playing snaps
     * straight to the reveal. Once it is done, any click closes the screen.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets such as the close button get the click first; only unclaimed clicks skip or
        // close.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        if (isRevealDone()) {
            onClose();
        } else {
            // Jumping to closeTick makes isRevealDone true, so the next frame draws the result.
            // resultTick becomes closeTick, so the pop-in starts from zero.
            ticks = closeTick;
            finishReveal();
        }
        return true;
    }

    private void sendRevealAck() {
        // Keeps the ack to a single send. finishReveal and removed may both call this, in either
        // order.
        if (ackSent) return;
        ackSent = true;
        PacketDistributor.sendToServer(new CrateRevealAckPacket(revealId));
    }

    /** Covers every exit path that bypasses {@link #finishReveal}. */
    @Override
    public void removed() {
        // Sent before the base removal. This does nothing if the reveal already sent the ack.
        sendRevealAck();
        super.removed();
    }

    /**
     * SimpleSoundInstance.forUI takes pitch before volume. The parameter named volume therefore
     * sets the pitch, and pitch sets the volume. For example, the spin click plays at pitch 1.4
     * and volume 0.4.
     */
    private static void playUiSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(sound, volume, pitch));
    }

    // ────────────────────────────── rendering ──────────────────────────────

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0xAA000000);

        int borderColor = borderColor();
        g.fill(left, top, left + WIDTH, top + HEIGHT, borderColor);
        g.fill(left + 1, top + 1, left + WIDTH - 1, top + HEIGHT - 1, 0xEE12082A);

        // Title bar
        g.fill(left + 1, top + 1, left + WIDTH - 1, top + 18, 0xFF2A1200);
        g.fill(left + 1, top + 17, left + WIDTH - 1, top + 18, borderColor);
        g.drawCenteredString(font, "\u00A7e" + crateName, width / 2, top + 5, 0xFFFFFF);

        if (ticks < spinEndTick) {
            // partialTick smooths the scroll between ticks. tick() uses whole ticks only to time
            // the click sound.
            renderStrip(g, easeOut(ticks + partialTick));
        } else if (ticks < bellEndTick) {
            // The strip stays at its final position behind the tint.
            renderStrip(g, 1f);
            renderTint(g);
        } else if (ticks < closeTick) {
            renderStrip(g, 1f);
            renderFadeOut(g);
        } else {
            renderResult(g);
        }

        // Hidden once the reveal is done, because renderResult draws its own close hint at the
        // same height.
        if (!isRevealDone()) {
            g.drawCenteredString(font,
                    Component.translatable("elitetensura.crate.skip_hint"),
                    width / 2, top + HEIGHT - 18, 0x888888);
        }

        // Drawn last so the close button sits above the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /** Border follows neutral → the colour climbing up → the rarity's own colour. */
    private int borderColor() {
        if (ticks < spinEndTick) return 0xFF9C7A00;
        if (ticks < bellEndTick) return rarityAt(currentBellStep()).color;
        return rarity.color;
    }

    /** Fast at first, relaxing toward a stop. Returns 0..1 over the spin. */
    private float easeOut(float t) {
        // p is clamped at 1, so calls past the spin return exactly 1. Example: halfway through (p
        // = 0.5) gives 1 - 0.125 = 0.875 of the travel.
        float p = Math.min(1f, t / (float) spinEndTick);
        return 1f - (float) Math.pow(1f - p, 3);
    }

    /** Scroll distance in pixels for the given eased progress. */
    private float scrollDistance(float easedProgress) {
        // 952 is exactly 34 slots of 28 pixels. At full progress strip entry 34 is centred under
        // the pointer, shifted by stripOffset.
        float travel = 952.0f + stripOffset;
        return easedProgress * travel;
    }

    private void renderStrip(GuiGraphics g, float easedProgress) {
        int centerX = width / 2;
        int stripTop = top + HEIGHT / 2 - STRIP_HEIGHT / 2;

        int maskLeft = left + 8;
        int maskRight = left + WIDTH - 8;
        g.fill(maskLeft, stripTop, maskRight, stripTop + STRIP_HEIGHT, 0xFF0A0418);
        // Scissoring clips icons to the mask; the check below only skips slots wholly outside it.
        g.enableScissor(maskLeft, stripTop, maskRight, stripTop + STRIP_HEIGHT);

        float scroll = scrollDistance(easedProgress);
        for (int i = 0; i < stripStacks.size(); i++) {
            float slotCenter = centerX + i * SLOT_WIDTH - scroll;
            int slotLeft = Math.round(slotCenter - SLOT_WIDTH / 2f);
            if (slotLeft + SLOT_WIDTH < maskLeft || slotLeft > maskRight) continue;

            g.fill(slotLeft + 1, stripTop + 2, slotLeft + SLOT_WIDTH - 1, stripTop + STRIP_HEIGHT - 2, 0xFF1A1030);
            // Item icons are 16 pixels wide, so -8 centres each one on its slot.
            g.renderItem(stripStacks.get(i), Math.round(slotCenter) - 8, stripTop + 12);
            g.fill(slotLeft + 3, stripTop + STRIP_HEIGHT - 6, slotLeft + SLOT_WIDTH - 3,
                    stripTop + STRIP_HEIGHT - 3, stripRarities.get(i).color);
        }

        g.disableScissor();

        // Center pointer
        g.fill(centerX - 1, stripTop - 4, centerX + 1, stripTop + STRIP_HEIGHT + 4, 0xFFFFFFFF);
    }

    /** Translucent tint in the colour of the current bell step, below the title bar. */
    private void renderTint(GuiGraphics g) {
        // 0x4D is about 30% opacity.
        int alpha = 0x4D;
        int rgb = rarityAt(currentBellStep()).color & 0xFFFFFF;
        g.fill(left + 1, top + 18, left + WIDTH - 1, top + HEIGHT - 1, (alpha << 24) | rgb);
    }

    private void renderFadeOut(GuiGraphics g) {
        float peakAlpha = switch (rarity) {
            case COMMON -> 0.4f;
            case UNCOMMON -> 0.55f;
            case RARE -> 0.7f;
            case EPIC -> 0.85f;
            case LEGENDARY -> 1.0f;
        };
        // t runs from 0 to 14/15 while the flash shows, since closeTick is 15 ticks after
        // bellEndTick. Example: RARE at t = 0.5 gives alpha (int)(0.7 × 0.5 × 255) = 89.
        float t = (ticks - bellEndTick) / 15f;
        // White flash whose strength depends on the rarity, fading out over the linger ticks.
        int alpha = (int) (peakAlpha * (1f - t) * 255) << 24;
        g.fill(left + 1, top + 1, left + WIDTH - 1, top + HEIGHT - 1, alpha | 0xFFFFFF);
    }

    private void renderResult(GuiGraphics g) {
        int centerX = width / 2;
        int centerY = top + HEIGHT / 2;

        g.drawCenteredString(font,
                Component.translatable("elitetensura.crate.received").getString(),
                centerX, centerY - 55, 0x55FF55);

        // Pop in over the first few ticks after the reveal lands.
        float pop = resultTick < 0 ? 0f : Math.min(1f, (ticks - resultTick) / 10f);
        float scale = 1f + pop;

        g.pose().pushPose();
        // Translating before scaling keeps the icon growing around its own centre.
        g.pose().translate(centerX, centerY - 22, 0);
        g.pose().scale(scale, scale, scale);
        g.renderItem(resultStack, -8, -8);
        g.pose().popPose();

        g.drawCenteredString(font, itemName, centerX, centerY + 8, rarity.color);

        String rarityLabel = "[" + Component.translatable(rarity.getTranslationKey()).getString() + "]";
        g.drawCenteredString(font, rarityLabel, centerX, centerY + 20, rarity.color);

        if (pityTriggered) {
            g.drawCenteredString(font,
                    Component.translatable("elitetensura.crate.pity.badge").getString(),
                    centerX, centerY + 34, 0xFFAA00);
        }

        // The pity counter appears only when a positive threshold was sent.
        if (pityThreshold > 0) {
            g.drawCenteredString(font,
                    Component.translatable("elitetensura.crate.pity.line", pityCount, pityThreshold).getString(),
                    centerX, top + HEIGHT - 30, 0xAAAAAA);
        }

        g.drawCenteredString(font,
                Component.translatable("elitetensura.crate.click_close").getString(),
                centerX, top + HEIGHT - 18, 0x888888);
    }
}
