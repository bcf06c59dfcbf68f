package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.client.screen.AgendaSubmitScreen;
import com.raldatia.elitetensura.client.screen.CouncilBoardScreen;
import com.raldatia.elitetensura.client.screen.DuelTargetScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Client-side keybind registration and key-press dispatch for the Walpurgis council.
 *
 * <ul>
 *   <li>{@link WalpurgisKeybinds#registerKeyMappings} — adds {@link #councilKey} to the key
 *       mapping list so it appears in the Controls menu.</li>
 *   <li>{@link WalpurgisKeybinds#onClientTick} (GAME bus) — polls {@link #councilKey} every tick;
 *       when pressed, delegates to {@link #handleKeyPress()} which opens the appropriate screen
 *       based on {@link WalpurgisClientState#phase}.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class WalpurgisKeybinds {

    private WalpurgisKeybinds() {
    }

    // ── Key Mapping ───────────────────────────────────────────────────────────

    /**
     * The Walpurgis council keybind. Defaults to {@code GLFW_KEY_UNKNOWN} (unbound); the player
     * assigns a key in Options → Controls.
     */
    public static final KeyMapping councilKey = new KeyMapping(
            "key.elitetensura.open_council",
            InputConstants.UNKNOWN.getValue(),   // default unbound
            "key.categories.elitetensura"
    );

    // ── Registration (MOD bus) ────────────────────────────────────────────────

    /**
     * Adds {@link #councilKey} to the game's registered-mapping collection.
     *
     * <p>Must be on the MOD bus because {@link RegisterKeyMappingsEvent} is a {@code IModBusEvent}.
     */
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Only registered mappings show up in Controls and receive input. This method carries no
        // @SubscribeEvent, so it has to be added to the mod bus by hand.
        event.register(councilKey);
    }

    // ── Tick-based input polling (GAME bus) ───────────────────────────────────

    /**
     * Polls {@link #councilKey} on the client tick and handles every queued press.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Each consumeClick takes one queued press. Looping drains every press from this tick so
        // none carry into later ticks, and each press runs handleKeyPress. While the key is
        // unbound, no presses are queued.
        while (councilKey.consumeClick()) {
            handleKeyPress();
        }
    }

    // ── Key Handler ───────────────────────────────────────────────────────────

    /**
     * Called when {@link #councilKey} is pressed. Opens a screen based on the current
     * {@link WalpurgisClientState#phase}:
     *
     * <ul>
     *   <li>{@code 2} → {@link AgendaSubmitScreen}</li>
     *   <li>{@code 3} → {@link CouncilBoardScreen}</li>
     *   <li>{@code 4} → {@link DuelTargetScreen} (for {@link WalpurgisClientState#roster})</li>
     * </ul>
     *
     * If the client state is not active the keypress is ignored.
     */
    private static void handleKeyPress() {
        // This is checked before phase is read, so a phase value left over in an inactive state
        // opens nothing.
        if (!WalpurgisClientState.isActive()) return;
        // Phase is compared as a plain int. Any value other than 2, 3 or 4 falls to the default
        // branch.
        switch (WalpurgisClientState.phase) {
            case 2 -> WalpurgisClientState.openScreen(new AgendaSubmitScreen());
            case 3 -> WalpurgisClientState.openScreen(new CouncilBoardScreen());
            // The screen receives the roster value read at the moment of the press.
            case 4 -> WalpurgisClientState.openScreen(
                    new DuelTargetScreen(WalpurgisClientState.roster));
            default -> { /* other phases: key has no effect */ }
        }
    }
}
