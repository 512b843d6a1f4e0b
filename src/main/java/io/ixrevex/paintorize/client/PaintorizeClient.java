/*
 * Registers a P key binding when the client starts. On the first end-of-tick where
 * client.field_1724 is non-null, it loads overrides and then preferences once, and a failure in
 * one does not stop the other. After that, every tick lets PaintorizePreferences flush pending
 * changes. Each pass of the key-binding loop opens a new PaintorizeScreen.
 */
package io.ixrevex.paintorize.client;

import io.ixrevex.paintorize.client.gui.PaintorizeScreen;
import io.ixrevex.paintorize.client.override.OverrideLoader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class PaintorizeClient implements ClientModInitializer {
    public static final String MOD_ID = "paintorize";
    public static final Logger LOGGER = LoggerFactory.getLogger("Paintorize");

    private static class_304 openEditorKey;
    /**
     * Static one-time guard shared by every tick of the handler registered below.
     */
    private static boolean initialized = false;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Paintorize initializing — paint your world.");

        // Keeps the instance returned by the Fabric helper, because that registered instance is
        // the one the tick handler polls.
        openEditorKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.paintorize.open_editor",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_P,
                class_304.class_11900.field_62556
        ));

        // Lazy init on first client tick (when client.field_1724 is no longer null)
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!initialized && client.field_1724 != null) {
                // Set before either load runs, so a load that throws is logged once and not
                // retried on later ticks.
                initialized = true;
                try {
                    // Runs before preferences load; each step has its own catch so one failing
                    // load does not skip the other.
                    OverrideLoader.reload();
                } catch (Throwable t) {
                    LOGGER.warn("Paintorize: override load failed", t);
                }
                try {
                    PaintorizePreferences.load();
                } catch (Throwable t) {
                    LOGGER.warn("Paintorize: preferences load failed", t);
                }
            }

            // Save dirty preferences at most once per second
            PaintorizePreferences.tickFlush();


            // Repeats while method_1436 returns true, opening a fresh PaintorizeScreen on each
            // pass.
            while (openEditorKey.method_1436()) {
                client.method_1507(new PaintorizeScreen());
            }
        });
    }

}
