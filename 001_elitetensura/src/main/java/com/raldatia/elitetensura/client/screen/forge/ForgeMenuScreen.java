package com.raldatia.elitetensura.client.screen.forge;

import com.raldatia.elitetensura.client.screen.PixelButton;
import com.raldatia.elitetensura.client.screen.PixelTheme;
import com.raldatia.elitetensura.network.packet.c2s.RequestSalvageMenuPacket;
import com.raldatia.elitetensura.network.packet.c2s.StartCraftPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenForgeMenuPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Forge main menu: a searchable list of recipes, per-slot input display
 * (tag-aware), a mastery summary, a specialize button and a salvage button.
 * <p>
 * The server sends flat id-strings (see {@link OpenForgeMenuPacket}). The
 * recipe outputs and the per-slot input alternatives (a tag expanded via the
 * {@link net.minecraft.core.Registry item registry} into every matching item,
 * or a single entry for a regular id) are resolved HERE so each slot can
 * cycle through them.
 */
public class ForgeMenuScreen extends Screen {

    private static final int PANEL_W = 320, PANEL_H = 220;
    private static final int ROW_H = 22;
    private static final int VISIBLE_ROWS = 6;
    private static final int HEADER_H = 16;
    private static final int ACCENT = -3650816;
    private static final int HIGHLIGHT = -29696;
    private static final int SLOT_PITCH = 18;
    private static final int SLOT_COLUMNS = 4;
    private static final int SLOT_HI = -14796254;
    private static final int SLOT_LO = -12968418;
    private static final int LINE_H = 12;
    private static final int LIST_TOP = 38;

    private final OpenForgeMenuPacket packet;

    /** Parallel to {@link OpenForgeMenuPacket#getRecipes()}: the output as a renderable ItemStack. */
    private final List<ItemStack> outputStacks = new ArrayList<>();
    /** Parallel: per recipe, per input slot, the list of alternative ItemStacks to cycle. */
    private final List<List<List<ItemStack>>> inputStacks = new ArrayList<>();

    private int left, top;
    private int selectedIndex = -1;
    private int scrollOffset = 0;

    /** Local animation tick counter — cycles tag alternatives and pulses the selected row. */
    private int ticks = 0;

    private PixelButton forgeButton;
    private EditBox searchBox;
    private String searchText = "";
    /** Indices into {@link OpenForgeMenuPacket#getRecipes()} that match the current search filter. */
    private final java.util.List<Integer> visibleRecipes = new java.util.ArrayList<>();

    public ForgeMenuScreen(OpenForgeMenuPacket packet) {
        super(Component.translatable("elitetensura.screen.forge.title"));
        this.packet = packet;
    }

    @Override
    protected void init() {
        // The panel is centred, and init runs again whenever the window is resized, so every
        // position below is measured from left and top.
        this.left = (this.width - PANEL_W) / 2;
        this.top = (this.height - PANEL_H) / 2;

        // Resolve each recipe's OUTPUT id string into a renderable ItemStack client-side.
        outputStacks.clear();
        // Fills outputStacks index-for-index with the packet's recipes. filterRecipes and render
        // read it by recipe index, so it must be filled before filterRecipes runs. An id that does
        // not parse gives ItemStack.EMPTY, and the recipe id is then shown as text instead.
        for (OpenForgeMenuPacket.RecipeDto recipe : packet.getRecipes()) {
            ResourceLocation id = ResourceLocation.tryParse(recipe.getItemId());
            Item item = id != null ? BuiltInRegistries.ITEM.get(id) : null;
            outputStacks.add(item != null ? new ItemStack(item, recipe.getCount()) : ItemStack.EMPTY);
        }

        // Resolve every recipe's input id strings into per-slot ItemStack alternatives client-side.
        inputStacks.clear();
        // Fills inputStacks with the same indexing: per recipe, then per input slot, a list of
        // alternatives that is never empty.
        for (OpenForgeMenuPacket.RecipeDto recipe : packet.getRecipes()) {
            List<List<ItemStack>> perRecipe = new ArrayList<>();
            for (OpenForgeMenuPacket.InputDto input : recipe.getInputs()) {
                ResourceLocation id = ResourceLocation.tryParse(input.getId());
                List<ItemStack> alternatives = new ArrayList<>();
                // A tag expands to every item bound to it, each carrying the input's count. An
                // unknown or unbound tag adds nothing and falls through to the placeholder below.
                if (id != null && input.isTag()) {
                    TagKey<Item> tagKey = TagKey.create(Registries.ITEM, id);
                    BuiltInRegistries.ITEM.getTag(tagKey).ifPresent(named ->
                        named.forEach(holder -> alternatives.add(new ItemStack(holder.value(), input.getCount()))));
                } else if (id != null) {
                    Item item = BuiltInRegistries.ITEM.get(id);
                    // The item registry hands back air for an unknown id. Skipping air lets the
                    // barrier placeholder take over.
                    if (item != Items.AIR) {
                        alternatives.add(new ItemStack(item, input.getCount()));
                    }
                }
                // This keeps every slot list non-empty, so the modulo on alternatives.size() in
                // render never divides by zero.
                if (alternatives.isEmpty()) {
                    // Unknown tag or removed item — show a placeholder so the slot isn't blank.
                    alternatives.add(new ItemStack(Items.BARRIER, input.getCount()));
                }
                perRecipe.add(alternatives);
            }
            inputStacks.add(perRecipe);
        }

        // This must come after outputStacks is filled, because the filter reads the output names
        // from it.
        filterRecipes();

        // Search bar — sits just below the panel header, above the recipe list.
        this.searchBox = new EditBox(this.font, this.left + 6, this.top + 22, 224, 12, Component.empty());
        this.searchBox.setHint(Component.literal("§7Search..."));
        this.searchBox.setMaxLength(48);
        this.searchBox.setValue(this.searchText);
        // Scrolling goes back to the top on each edit so the offset never points past the end of a
        // shorter filtered list.
        this.searchBox.setResponder(text -> {
            this.searchText = text;
            this.scrollOffset = 0;
            filterRecipes();
        });
        addRenderableWidget(this.searchBox);

        this.forgeButton = addRenderableWidget(PixelButton
            .pixelBuilder(Component.translatable("elitetensura.screen.forge.forge_button"), b -> startSelectedCraft(),
                ACCENT, HIGHLIGHT)
            .bounds(this.left + PANEL_W - 70, this.top + PANEL_H - 26, 60, 20).build());
        // The button stays off until a recipe is selected. It is then enabled only if
        // that recipe is unlocked.
        this.forgeButton.active = selectedIndex >= 0 && selectedIndex < packet.getRecipes().size()
            && packet.getRecipes().get(selectedIndex).isUnlocked();

        // The button is enabled once mastery reaches the required value. openSpecializeScreen
        // checks the same condition again.
        addRenderableWidget(PixelButton
            .pixelBuilder(Component.translatable("elitetensura.screen.forge.specialize_button"), b -> openSpecializeScreen())
            .bounds(this.left + 8, this.top + PANEL_H - 26, 84, 20).build())
            .active = packet.getMastery() >= packet.getMasteryRequired();

        // The salvage button exists only when the server allows it. It asks the server for the
        // salvage menu tied to this menu id.
        if (packet.canSalvage()) {
            addRenderableWidget(PixelButton
                .pixelBuilder(Component.translatable("elitetensura.screen.forge.salvage_button"),
                    b -> PacketDistributor.sendToServer(new RequestSalvageMenuPacket(packet.getMenuId())))
                .bounds(this.left + 96, this.top + PANEL_H - 26, 60, 20).build());
        }

        addRenderableWidget(PixelButton.pixelBuilder(Component.literal("✕"), b -> onClose())
            .bounds(this.left + PANEL_W - 14, this.top + 3, 11, 11).build());
    }

    /**
     * Rebuilds {@link #visibleRecipes} from the current {@link #searchText}.
     * Matches when either the output item name or its ID contain the query.
     * Called on init and whenever the search box text changes.
     */
    private void filterRecipes() {
        visibleRecipes.clear();
        // A blank query, empty or whitespace only, lists every recipe. Any other query is a
        // case-folded substring match on the display name or the recipe id.
        String q = searchText.toLowerCase();
        for (int i = 0; i < packet.getRecipes().size(); i++) {
            if (q.isBlank()) { visibleRecipes.add(i); continue; }
            OpenForgeMenuPacket.RecipeDto r = packet.getRecipes().get(i);
            ItemStack out = outputStacks.get(i);
            // Falls back to the recipe id when the output did not resolve, which is the same text
            // the row shows.
            String name = out.isEmpty() ? r.getId() : out.getHoverName().getString();
            if (name.toLowerCase().contains(q) || r.getId().toLowerCase().contains(q)) {
                visibleRecipes.add(i);
            }
        }
    }

    private void startSelectedCraft() {
        if (selectedIndex < 0 || selectedIndex >= packet.getRecipes().size()) {
            return;
        }
        OpenForgeMenuPacket.RecipeDto recipe = packet.getRecipes().get(selectedIndex);
        // A locked recipe is never sent to the server, even if this is reached while the button is
        // disabled.
        if (!recipe.isUnlocked()) {
            return;
        }
        // The screen closes straight after the request, so it never waits for a reply.
        PacketDistributor.sendToServer(new StartCraftPacket(recipe.getId(), packet.getMenuId()));
        // Dismiss immediately after requesting the craft.
        onClose();
    }

    private void openSpecializeScreen() {
        if (packet.getMastery() < packet.getMasteryRequired()) {
            return;
        }
        if (this.minecraft != null) {
            this.minecraft.setScreen(new ForgeSpecializeScreen(packet));
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        this.ticks++;
    }

    /** Intentionally empty so NeoForge doesn't run the vanilla blur during {@code render}. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent black (0xAA000000) dims the world. It takes the place of the skipped
        // vanilla blur.
        graphics.fill(0, 0, this.width, this.height, -1442840576);
        PixelTheme.drawFramedPanel(graphics, this.left, this.top, PANEL_W, PANEL_H, HEADER_H, ACCENT);
        PixelTheme.drawSpeckles(graphics, this.left + 4, this.top + HEADER_H + 4, PANEL_W - 8, PANEL_H - HEADER_H - 8,
            this.ticks, ACCENT, HIGHLIGHT, 8);

        // Title + current tier.
        graphics.drawCenteredString(this.font,
            Component.translatable("elitetensura.screen.forge.title")
                .append(" — ")
                .append(Component.translatable("elitetensura.forge.tier." + packet.getTier())),
            this.width / 2, this.top + 5, -10496);

        // Left pane: recipe list — each row is a panel with a pulsing border when selected.
        int listX = this.left + 6, listY = this.top + 38, listW = 224;
        // Draws at most VISIBLE_ROWS rows. Each row maps a list position (scrollOffset + vi) to a
        // recipe index through visibleRecipes.
        for (int vi = 0; vi < VISIBLE_ROWS; vi++) {
            int listIdx = scrollOffset + vi;
            if (listIdx >= visibleRecipes.size()) {
                break;
            }
            int i = visibleRecipes.get(listIdx);
            OpenForgeMenuPacket.RecipeDto recipe = packet.getRecipes().get(i);
            int rowY = listY + vi * ROW_H;
            // A row is 20 px tall, which leaves a 2 px gap before the next 22 px pitch.
            int rowH = ROW_H - 2;
            // selectedIndex holds a recipe index, not a row position, so the selection survives
            // filtering and scrolling.
            boolean selected = i == selectedIndex;
            PixelTheme.drawPanel(graphics, listX, rowY, listW, rowH,
                recipe.isUnlocked() ? -14409936 : -14018022);
            // Pulsing 1px border on the selected recipe.
            if (selected) {
                int glow = PixelTheme.pulseColor(ACCENT, HIGHLIGHT, this.ticks);
                graphics.fill(listX, rowY, listX + listW, rowY + 1, glow);
                graphics.fill(listX, rowY + rowH - 1, listX + listW, rowY + rowH, glow);
                graphics.fill(listX, rowY, listX + 1, rowY + rowH, glow);
                graphics.fill(listX + listW - 1, rowY, listX + listW, rowY + rowH, glow);
            }
            ItemStack out = outputStacks.get(i);
            if (!out.isEmpty()) {
                graphics.renderItem(out, listX + 3, rowY + 2);
            }
            Component name = out.isEmpty()
                ? Component.literal(recipe.getId())
                : out.getHoverName();
            graphics.drawString(this.font,
                name.copy().withStyle(recipe.isUnlocked() ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY),
                listX + 24, rowY + 6, 0xFFFFFF);
            graphics.drawString(this.font, "§7T" + recipe.getTime(), listX + listW - 18, rowY + 6, 0xAAAAAA);
        }

        // Right pane: selected recipe details — mini slot frames plus a divider.
        int detailX = this.left + PANEL_W - 84, detailY = this.top + 24;
        // This draws a 1 px vertical divider between the recipe list and the details pane.
        graphics.fill(detailX - 4, this.top + 16 + 3, detailX - 3, this.top + PANEL_H - 28, -15396324);
        if (selectedIndex >= 0 && selectedIndex < packet.getRecipes().size()) {
            OpenForgeMenuPacket.RecipeDto recipe = packet.getRecipes().get(selectedIndex);
            graphics.drawString(this.font, Component.translatable("elitetensura.screen.forge.inputs"),
                detailX, detailY, -10496);
            int iy = detailY + 12;
            java.util.List<OpenForgeMenuPacket.InputDto> inputs = recipe.getInputs();
            java.util.List<java.util.List<ItemStack>> selectedInputStacks = inputStacks.get(selectedIndex);
            // Cycle the tag alternatives once per second using the local tick counter.
            for (int j = 0; j < inputs.size(); j++) {
                OpenForgeMenuPacket.InputDto in = inputs.get(j);
                // Slots are 4 per row at an 18 px pitch. For example, j = 5 lands at column 1, row
                // 1, which is (detailX + 18, iy + 18). inputX and inputY must stay in step with
                // this for tooltips to line up.
                int col = j % 4, row = j / 4;
                int slotX = detailX + col * 18, slotY = iy + row * 18;
                PixelTheme.drawInsetPanel(graphics, slotX, slotY, 17, 17,
                    in.isRequired() ? SLOT_HI : SLOT_LO);
                java.util.List<ItemStack> alternatives = selectedInputStacks.get(j);
                // At 20 ticks per second the shown alternative changes once a second. With 3
                // alternatives and ticks = 45, 45 / 20 = 2 and 2 % 3 = 2, so the third is shown.
                int cycleIdx = (this.ticks / 20) % alternatives.size();
                ItemStack display = alternatives.get(cycleIdx);
                graphics.renderItem(display, slotX + 1, slotY + 1);
                graphics.renderItemDecorations(this.font, display, slotX + 1, slotY + 1);
            }
        }

        // Mastery summary.
        int masteryY = this.top + PANEL_H - 38;
        graphics.drawString(this.font,
            Component.translatable("elitetensura.screen.forge.mastery",
                packet.getMastery(), (int) packet.getXp()),
            this.left + 8, masteryY, HIGHLIGHT);

        // Widgets are drawn after the panel so they sit on top of it. The slot tooltip comes after
        // the widgets so it covers them.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Manually render input-slot tooltips — vanilla only handles hovered renderable widgets,
        // and these icons are drawn raw, so without this a slot shows no tooltip.
        if (selectedIndex >= 0 && selectedIndex < packet.getRecipes().size()) {
            OpenForgeMenuPacket.RecipeDto recipe = packet.getRecipes().get(selectedIndex);
            detailX = this.left + PANEL_W - 84;
            detailY = this.top + 24;
            int inputY = detailY + 12;
            java.util.List<OpenForgeMenuPacket.InputDto> inputs = recipe.getInputs();
            java.util.List<java.util.List<ItemStack>> selectedInputStacks = inputStacks.get(selectedIndex);
            for (int j = 0; j < inputs.size(); j++) {
                // Uses the same layout as the drawing loop. Only the first slot under the cursor
                // gets a tooltip.
                int ox = inputX(detailX, j), oy = inputY(inputY, j);
                if (mouseX >= ox && mouseX < ox + 17 && mouseY >= oy && mouseY < oy + 17) {
                    java.util.List<ItemStack> alternatives = selectedInputStacks.get(j);
                    // Uses the same cycle index as the icon, so the tooltip names the item
                    // currently shown.
                    ItemStack display = alternatives.get((this.ticks / 20) % alternatives.size());
                    graphics.renderTooltip(this.font, display, mouseX, mouseY);
                    break;
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button selects. A click on a row is consumed; any other click falls
        // through to the widgets.
        if (button == 0) {
            int listX = this.left + 6, listY = this.top + 38, listW = 224;
            for (int vi = 0; vi < VISIBLE_ROWS; vi++) {
                int listIdx = scrollOffset + vi;
                if (listIdx >= visibleRecipes.size()) {
                    break;
                }
                int i = visibleRecipes.get(listIdx);
                int rowY = listY + vi * ROW_H;
                // The hit box covers the drawn 20 px row and includes its edges, so clicks in the
                // 2 px gap select nothing.
                if (mouseX >= listX && mouseX <= listX + listW && mouseY >= rowY && mouseY <= rowY + ROW_H - 2) {
                    selectedIndex = i;
                    forgeButton.active = packet.getRecipes().get(i).isUnlocked();
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // For example, 10 matching recipes give a maxScroll of 10 - 6 = 4. Scrolling up (positive
        // scrollY) lowers the offset one row per notch, clamped to [0, maxScroll].
        int maxScroll = Math.max(0, visibleRecipes.size() - VISIBLE_ROWS);
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(scrollY)));
        return true;
    }

    /**
     * Must match the column math in render, both the 4 columns and the 18 px pitch.
     */
    private int inputX(int detailX, int index) {
        return detailX + (index % 4) * 18;
    }

    private int inputY(int detailY, int index) {
        return detailY + (index / 4) * 18;
    }
}
