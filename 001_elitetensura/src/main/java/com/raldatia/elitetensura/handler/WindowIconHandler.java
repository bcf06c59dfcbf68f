package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.mojang.blaze3d.platform.Window;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/**
 * Sets a custom window icon on the Minecraft game window.
 * <p>
 * Triggers on {@link ClientTickEvent.Post} once the window is available.
 * Loads three PNG variants (16/32/48 px) from
 * {@code assets/elitetensura/textures/gui/}.
 * <p>
 * If the PNGs are missing or fail to decode, the default Minecraft icon is
 * kept — no crash, just a console warning.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class WindowIconHandler {

    /**
     * Static-only class; no instances.
     */
    private WindowIconHandler() {}

    /**
     * The leading slash makes each path absolute on the classpath for Class.getResourceAsStream.
     */
    private static final String[] windowIconPaths = {
            "/assets/elitetensura/textures/gui/window_icon_16.png",
            "/assets/elitetensura/textures/gui/window_icon_32.png",
            "/assets/elitetensura/textures/gui/window_icon_48.png",
    };

    /**
     * Static and only touched from the client tick, so the icon is attempted once per game
     * session.
     */
    private static boolean iconApplied = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (iconApplied) return;

        // Wait until the window is fully initialised before touching GLFW.
        Window mcWindow = Minecraft.getInstance().getWindow();
        if (mcWindow == null) return;

        // Set once — even if loading fails, we don't retry every tick.
        iconApplied = true;

        // Native GLFW window handle that glfwSetWindowIcon expects.
        long handle = mcWindow.getWindow();
        applyWindowIcon(handle);
    }

    private static void applyWindowIcon(long windowHandle) {
        List<ByteBuffer> decodedImages = new ArrayList<>();
        GLFWImage.Buffer images = null;

        // The GLFWImage structs live on this stack and vanish when the block exits, so
        // glfwSetWindowIcon has to be called inside it.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            for (String path : windowIconPaths) {
                byte[] bytes = readResourceBytes(path);
                if (bytes == null) continue;

                // Off-heap copy of the file for stb; the inner finally frees it for each path,
                // whether decoding succeeds or not.
                ByteBuffer raw = MemoryUtil.memAlloc(bytes.length);
                raw.put(bytes).flip();

                try {
                    IntBuffer w = stack.mallocInt(1);
                    IntBuffer h = stack.mallocInt(1);
                    IntBuffer c = stack.mallocInt(1);

                    // Requesting 4 channels forces RGBA output, which GLFW icons require; c only
                    // receives the file's own channel count.
                    ByteBuffer pixels = STBImage.stbi_load_from_memory(raw, w, h, c, 4);
                    if (pixels == null) {
                        EliteTensuraAddon.LOGGER.warn(
                                "Window icon decode failed for {}: {}",
                                path, STBImage.stbi_failure_reason());
                        continue;
                    }
                    decodedImages.add(pixels);

                    GLFWImage img = GLFWImage.malloc(stack);
                    img.set(w.get(0), h.get(0), pixels);

                    if (images == null) {
                        // Allocate enough slots for all paths we'll try.
                        images = GLFWImage.malloc(windowIconPaths.length, stack);
                    }
                    images.put(img);
                } finally {
                    MemoryUtil.memFree(raw);
                }
            }

            if (images == null || images.position() <= 0) {
                EliteTensuraAddon.LOGGER.warn("No window icon PNGs found — keeping default icon.");
                return;
            }

            // Flipping sets the limit to the number of images put, so GLFW reads only the filled
            // slots.
            images.flip();
            GLFW.glfwSetWindowIcon(windowHandle, images);
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.warn("Failed to set custom window icon", e);
        } finally {
            // GLFW copies pixel data into its own storage, so the decoded
            // buffers can (and must) be freed once glfwSetWindowIcon returns
            // or when any of the decode steps above throw.
            for (ByteBuffer pixels : decodedImages) {
                STBImage.stbi_image_free(pixels);
            }
        }
    }

    /**
     * Returns null when the resource is missing or unreadable; the caller skips that size.
     */
    private static byte[] readResourceBytes(String path) {
        try (InputStream is = WindowIconHandler.class.getResourceAsStream(path)) {
            if (is == null) return null;
            return is.readAllBytes();
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.warn("Failed to read window icon resource {}", path, e);
            return null;
        }
    }
}
