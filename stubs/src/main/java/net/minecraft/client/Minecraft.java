// Stand-in for Minecraft's client object: one instance holding player, level, screen, options, font, window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final Gui gui = new Gui(this);
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    private ClientPacketListener connection;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final GameNarrator narrator = new GameNarrator();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private boolean paused;

    public Minecraft() {
        instance = this;
    }

    /**
     * Builds an instance on first call when none exists; Minecraft never creates one here and
     * gives null before startup.
     */
    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    /**
     * Null just closes the screen; Minecraft swaps in the title or death screen for null and also
     * grabs or frees the mouse.
     */
    public void setScreen(Screen next) {
        if (screen != null && screen != next) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.added();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Runs queued tasks and ticks the open screen. */
    public void tick() {
        runAllTasks();
        if (screen != null) {
            screen.tick();
        }
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /**
     * Always queues until tick or runAllTasks; Minecraft runs the task at once when called on its
     * own thread outside another task.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tell(Runnable task) {
        execute(task);
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public GameNarrator getNarrator() {
        return narrator;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public ItemInHandRenderer getItemInHandRenderer() {
        return gameRenderer.itemInHandRenderer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String createTitle() {
        return "Minecraft* 1.21.1";
    }

    public boolean shouldEntityAppearGlowing(Entity entity) {
        return entity.hasGlowingTag();
    }
}
