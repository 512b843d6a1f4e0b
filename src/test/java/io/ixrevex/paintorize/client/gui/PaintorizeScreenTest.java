/*
 * Opens a fresh browser before each test through GameHost, which also empties the config folder,
 * then drives the search box, row selection, the preview and the Edit and Close buttons. Painting
 * names come from the sidebar labels, and saved results from the PNGs that the editor's Save
 * writes.
 */
package io.ixrevex.paintorize.client.gui;

import static io.ixrevex.paintorize.GameHost.*;
import static org.junit.jupiter.api.Assertions.*;

import io.ixrevex.paintorize.client.gui.editor.PixelEditorScreen;
import io.wispforest.owo.ui.component.TextBoxComponent;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 6: the browser's search, selection, Edit and Close. */
class PaintorizeScreenTest {
    /**
     * The outline colour that marks the selected row.
     */
    static final int ACCENT = 0xFFFF6B35;
    class_310 client;
    class_437 browser;

    @BeforeEach
    void openBrowser() throws Exception {
        client = start();
        browser = pressP();
    }

    List<String> names() {
        // Only labels that start with "§f" are names; substring(2) strips those two characters, so
        // "§fKebab" becomes "Kebab".
        return labels(find(root(browser), PaintingSidebarWidget.class).get(0)).stream()
                .filter(l -> l.startsWith("§f")).map(l -> l.substring(2)).toList();
    }

    @Test
    void searchListsMatchingNamesAndIdsIgnoringCase() {
        TextBoxComponent search = find(root(browser), TextBoxComponent.class).get(0);
        search.setText("SK");
        assertEquals(List.of("Burning Skull", "Skeleton", "Skull and Roses"), names());
        // "Donkey Kong" has no underscore, so this match must come from the ID.
        search.setText("donkey_");
        assertEquals(List.of("Donkey Kong"), names());
        search.setText("");
        // An empty query lists every painting, 51 of them.
        assertEquals(51, names().size());
    }

    @Test
    void selectingARowOutlinesItAndShowsItsPreview() throws Exception {
        writePng(OVERRIDES.resolve("backyard.png"), 48, 64, 0xFF00FF00);
        click(row(browser, "Backyard"));
        assertTrue(row(browser, "Backyard").surface().hasOutline(ACCENT));
        List<String> shown = labels(find(root(browser), PaintingPreviewWidget.class).get(0));
        // 48 x 64 pixels shows as 3 x 4 blocks, 16 pixels per block; the file written above makes
        // the status read as active.
        assertEquals(List.of("§lBackyard", "ID: backyard", "Size: 3x4 blocks (48x64 px)",
                "Asset: minecraft:backyard", "● Override active"), shown);

        click(row(browser, "Kebab"));
        assertFalse(row(browser, "Backyard").surface().hasOutline(ACCENT));
        assertTrue(labels(root(browser)).contains("○ No override (vanilla)"));
    }

    @Test
    void editOpensTheSelectedPaintingAndCloseClosesTheBrowser() throws Exception {
        button(browser, "→ Edit Texture").onPress();
        // With no row selected, Edit does nothing and the browser stays open.
        assertSame(browser, client.currentScreen());

        click(row(browser, "Backyard"));
        button(browser, "→ Edit Texture").onPress();
        PixelEditorScreen editor = (PixelEditorScreen) client.currentScreen();
        button(editor, "Save").onPress();
        // The setup's clean removed any backyard.png, so the editor starts blank at the painting's
        // size: 48 * 64 = 3072 pixels, all 0.
        assertEquals(48 * 64, readPng(OVERRIDES.resolve("backyard.png")).length);
        assertEquals(0, readPng(OVERRIDES.resolve("backyard.png"))[0]);

        assertTrue(labels(root(openEditor("Alban"))).contains("§lAlban"));
        button(client.currentScreen(), "Save").onPress();
        int[] vanilla = readPng(OVERRIDES.resolve("alban.png"));
        // With no override, the editor opens from the vanilla texture, and its first two pixels
        // are saved unchanged, alpha included.
        assertEquals(0xFF336699, vanilla[0]);
        assertEquals(0x80CC0000, vanilla[1]);

        writePng(OVERRIDES.resolve("kebab.png"), 16, 16, 0xFF445566);
        button(openEditor("Kebab"), "Save").onPress();
        // Index 17 is (1, 1) in a 16-wide image, which shows the editor opened from the override
        // file.
        assertEquals(0xFF445566, readPng(OVERRIDES.resolve("kebab.png"))[17]);

        button(pressP(), "Close").onPress();
        assertNull(client.currentScreen());
    }
}
