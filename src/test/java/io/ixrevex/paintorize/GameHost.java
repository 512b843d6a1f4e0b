/*
 * Gives tests the game's side of the mod. start() empties the working folders and, once per JVM,
 * builds the client, loads mods and sets field_1724. tick(), pressP() and the click helpers then
 * act on whatever screen class_310.method_1551() reports. The finders walk the owo component tree
 * so tests can reach widgets by type or label text, and the PNG helpers seed override files and
 * read back what the editor saved.
 */
package io.ixrevex.paintorize;

import io.ixrevex.paintorize.client.gui.editor.PixelEditorScreen;
import io.wispforest.owo.ui.base.BaseOwoScreen;
import io.wispforest.owo.ui.component.ButtonComponent;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.UIComponent;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part in tests: starts the mod, ticks, presses keys, walks and clicks screens.
 * Surefire gives each test class a new JVM, so the mod starts once per class.
 */
public final class GameHost {
    /**
     * A relative path, so it resolves against the working directory and lies inside the config
     * folder that clean() deletes.
     */
    public static final Path OVERRIDES = Path.of("config/paintorize/overrides");

    private GameHost() {}

    /** Empties the game directory, then starts the mod and joins a world unless already done. */
    public static class_310 start() throws Exception {
        // Runs before the once-only check, so every call starts with empty config and export
        // folders, even when the client already exists.
        clean();
        // A null means no client has been made in this JVM yet; later calls skip setup and reuse
        // the client.
        if (class_310.method_1551() == null) {
            class_310 client = new class_310();
            Launcher.loadMods();
            // Set before the first tick; PaintorizeClientTest shows that a tick without this field
            // loads no overrides.
            client.field_1724 = new class_746();
            tick();
        }
        return class_310.method_1551();
    }

    public static void clean() throws IOException {
        for (String dir : List.of("config", "paintorize_exports")) {
            if (!Files.exists(Path.of(dir))) continue;
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // Reverse order puts each path's children before the path itself, so a folder is
                // already empty when its delete runs; failed deletes go unreported.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    public static void tick() {
        Launcher.tick(class_310.method_1551());
    }

    /** Presses P, ticks and returns the open screen. */
    public static class_437 pressP() {
        class_304.press(GLFW.GLFW_KEY_P);
        tick();
        return class_310.method_1551().currentScreen();
    }

    public static UIComponent root(class_437 screen) {
        return ((BaseOwoScreen<?>) screen).root();
    }

    /**
     * Pre-order walk: a matching root comes before its children's matches, and children keep their
     * order, so get(0) is the first match in tree order.
     */
    public static <T> List<T> find(UIComponent root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (UIComponent child : root.children()) found.addAll(find(child, type));
        return found;
    }

    public static List<String> labels(UIComponent root) {
        return find(root, LabelComponent.class).stream().map(l -> l.text().getString()).toList();
    }

    public static ButtonComponent button(class_437 screen, String label) {
        return find(root(screen), ButtonComponent.class).stream()
                .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    /** The browser's row for a painting, found by its name label. */
    public static FlowLayout row(class_437 browser, String name) {
        // Only a layout whose direct child is a label reading "§f" plus the name matches; for
        // "Kebab" the label must read "§fKebab".
        return find(root(browser), FlowLayout.class).stream()
                .filter(f -> f.children().stream().anyMatch(c -> c instanceof LabelComponent l
                        && l.text().getString().equals("§f" + name)))
                .findFirst().orElseThrow();
    }

    public static void click(FlowLayout component) {
        component.onMouseDown(new class_11909(1, 1, 0), false);
    }

    /** Opens the browser with P, clicks the painting's row and presses Edit. */
    public static PixelEditorScreen openEditor(String name) {
        // The row must be selected before Edit is pressed; PaintorizeScreenTest shows that Edit
        // with no selection leaves the browser open.
        class_437 browser = pressP();
        click(row(browser, name));
        button(browser, "→ Edit Texture").onPress();
        return (PixelEditorScreen) class_310.method_1551().currentScreen();
    }

    public static int[] readPng(Path path) throws IOException {
        BufferedImage image = ImageIO.read(path.toFile());
        // One ARGB int per pixel, row-major with the width as stride, so (x, y) of a 16-wide image
        // sits at y * 16 + x.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    public static void writePng(Path path, int width, int height, int argb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, argb);
        // Required after clean() has removed the folders; it also creates the parents that later
        // plain file writes under OVERRIDES rely on.
        Files.createDirectories(path.getParent());
        ImageIO.write(image, "png", path.toFile());
    }
}
