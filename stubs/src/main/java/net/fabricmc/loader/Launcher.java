/*
 * Unlike the real game, which ticks continuously, this runs exactly three end-of-tick events,
 * around a world join and a P press.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.wispforest.owo.ui.base.BaseOwoScreen;
import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.core.UIComponent;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * Stand-in for the game's launcher and the loader: starts each client entrypoint named in a
 * fabric.mod.json on the classpath, ticks, joins a world, presses P and prints the open screen.
 */
public final class Launcher {
    private static final int KEY_P = 80;

    public static void main(String[] args) throws Exception {
        loadMods();
        class_310 client = new class_310();
        tick(client);
        client.field_1724 = new class_746();
        System.out.println("Joined a world");
        tick(client);
        class_304.press(KEY_P);
        tick(client);
        class_437 screen = client.currentScreen();
        System.out.println("Open screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen instanceof BaseOwoScreen<?> owo) print(owo.root());
    }

    /** The loader's part: starts each client entrypoint named in a fabric.mod.json on the classpath. */
    public static void loadMods() throws Exception {
        Enumeration<URL> mods = Launcher.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (InputStreamReader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                System.out.println("Loading mod " + mod.get("id").getAsString());
                // Unlike Fabric Loader, this reads only the client entrypoint list and takes each
                // entry as a plain class name with a no-argument constructor. It has no method
                // references, language adapters, dependency checks or ordering across mods.
                for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    ClientModInitializer init = (ClientModInitializer) Class.forName(entry.getAsString())
                            .getDeclaredConstructor().newInstance();
                    init.onInitializeClient();
                }
            }
        }
    }

    /** The game's end of a client tick. */
    public static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static void print(UIComponent component) {
        if (component instanceof LabelComponent label) {
            System.out.println("  label: " + label.text().getString().replaceAll("§.", ""));
        } else if (component instanceof ButtonComponent button) {
            System.out.println("  button: " + button.getMessage().getString());
        }
        for (UIComponent child : component.children()) print(child);
    }
}
